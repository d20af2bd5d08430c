/*
 * Shows the signed-in user's stored profile in an edit form and writes the edited profile back.
 * Stored values from an LSUserDB record fill the views, and dialogs change sex, certificate date,
 * channel and role. Tapping the head image starts the camera. Saving validates the form, updates
 * the local record and passes it to EditMyInfoLogic for upload. Background work reports back as
 * Messages to MainHandler, which closes the shared progress dialog and dispatches on msg.what. The
 * handler and the click handlers share channel, role, imagePath, mResult1 and the channel arrays
 * and map.
 */
package com.sylarix.cs.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.regist.RegistLogic;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class EditMyInfoFragment extends Fragment implements View.OnClickListener {

    private Button bt_save;
    /**
     * Clickable rows that open the sex, date, channel and role pickers; rl_role and rl_channel are
     * also shown or hidden by channel code.
     */
    private RelativeLayout rl_select_sex, rl_qulification_date, rl_channel,
            rl_role;
    private TextView et_sex, et_role, et_channel;
    private EditText et_qulification_code;
    private TextView et_qulification_date;
    private EditText et_certificate_code;
    private EditText et_name;

    private Button me_head_back;
    private MainHandler handler;
    private ImageView shoot_touxiang;
    private EditMyInfoLogic logic;
    /**
     * File the camera was told to write into; stays null until the head image is tapped, and
     * onActivityResult checks it before loading a bitmap.
     */
    private File mResult1;
    /**
     * Full path of the camera target once intentCamera has run; saving always passes a File built
     * from it to updateUserData, whether or not a photo was taken.
     */
    private String imagePath = "";
    private SharedPreferences preferences;
    /**
     * Parallel arrays filled by message 1011: displayChannel[i] is the label shown for the code
     * valueChannel[i].
     */
    private String[] displayChannel, valueChannel;
    /**
     * Maps channel code to display label; it is empty until message 1011 arrives, which is how the
     * channel row knows the list is missing.
     */
    private HashMap<String, String> channelMap = new HashMap<>();
    /**
     * Static so the static MainHandler can reach it; initData creates a new one and onDestroy sets
     * it back to null.
     */
    private static ProgressDialog progressDialog;
    private TextView tv_isTrainMode;
    private Context mContext;

    /**
     * One record instance is used both to load the form and to build the saved profile.
     */
    private LSUserDB lsUserDB = new LSUserDB();
    /**
     * Channel and role codes being edited; the role is kept in the record's ModifyTime field, and
     * "S" is used whenever the channel is not A11.
     */
    private String channel = "";
    private String role = "";
    /**
     * Parallel to roleNames: index 0 pairs code "M" with 客户经理, index 1 pairs "P" with 保险规划师.
     */
    final String[] valueRole = {"M", "P"};
    final String[] roleNames = {"客户经理", "保险规划师"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it, and initCtrl binds the fields before initData
        // in onActivityCreated uses them.
        View view = inflater.inflate(R.layout.fragment_edit_mine_info,
                container, false);
        initCtrl(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading runs here rather than in onCreateView because initData needs getActivity() as
        // its Context.
        initData();

    }

    /**
     * Looks up every form view and makes this fragment the click listener for the save and back
     * buttons, the head image and the picker rows.
     */
    private void initCtrl(View view) {
        et_sex = (TextView) view.findViewById(R.id.et_sex);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_channel = (TextView) view.findViewById(R.id.et_channel);
        bt_save = (Button) view.findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        me_head_back = (Button) view.findViewById(R.id.me_head_back);
        me_head_back.setOnClickListener(this);
        tv_isTrainMode = (TextView) view.findViewById(R.id.tv_is_train_mode);
        shoot_touxiang = (ImageView) view.findViewById(R.id.shoot_touxiang);
        shoot_touxiang.setOnClickListener(this);
        et_qulification_code = (EditText) view
                .findViewById(R.id.et_qulification_code);
        et_qulification_date = (TextView) view
                .findViewById(R.id.et_qulification_date);
        et_certificate_code = (EditText) view
                .findViewById(R.id.et_certificate_code);
        rl_select_sex = (RelativeLayout) view.findViewById(R.id.rl_select_sex);
        rl_select_sex.setOnClickListener(this);
        rl_qulification_date = (RelativeLayout) view
                .findViewById(R.id.rl_qulification_date);
        rl_qulification_date.setOnClickListener(this);
        et_role = (TextView) view.findViewById(R.id.et_role);
        rl_channel = (RelativeLayout) view.findViewById(R.id.rl_channel);
        rl_channel.setOnClickListener(this);
        rl_role = (RelativeLayout) view.findViewById(R.id.rl_role);
        rl_role.setOnClickListener(this);
    }

    private void initData() {
        // The context must be set first, since checkTrainMode, the logic object and the progress
        // dialog all use it.
        mContext = getActivity();
        checkTrainMode(tv_isTrainMode);
        // The handler and logic are created before the channel request and the profile load,
        // because both of those report through them.
        handler = new MainHandler(this);
        logic = new EditMyInfoLogic(mContext);
        progressDialog = new ProgressDialog(mContext);
        // Asks for the channel list up front; it comes back as message 1011, which labels
        // et_channel from the channel code set by showData.
        RegistLogic.getChannelDropListData(handler, mContext);
        getUserInformation();
    }

    private void getUserInformation() {
        // The form is filled only when getDataFromDB reports success; otherwise the views keep
        // their layout defaults.
        if (logic.getDataFromDB(lsUserDB)) {
            showData(lsUserDB);
        }
    }

    /**
     * Copies the record into the views and turns stored codes into display text, for example sex
     * "0" into 男 and role "M" into 客户经理.
     */
    private void showData(LSUserDB db) {

        String qulification_code = db.getISECNo();
        String qulification_date = db.getISECDate();
        String certificate_code = db.getCCIANo();
        role = db.getModifyTime();
        channel = db.getChannel();
        String name = db.getName();
        String sex = db.getSex();
        et_name.setText(name);
        // Sex code "0" shows 男, and any other value, including "1", shows 女.
        if (sex.equals("0")) {
            sex = "男";
        } else {
            sex = "女";
        }
        et_sex.setText(sex);
        et_qulification_code.setText(qulification_code);
        et_qulification_date.setText(qulification_date);
        et_certificate_code.setText(certificate_code);

        // Only channel A11 uses the role row. A16 hides both the role and channel rows, and other
        // channels leave visibility as the layout set it.
        if (channel.equals("A11")) {
            rl_role.setVisibility(View.VISIBLE);
            // A role code other than M or P leaves the role text unchanged.
            if (role.equals("M")) {
                et_role.setText("客户经理");
            } else if (role.equals("P")) {
                et_role.setText("保险规划师");
            }
        } else if(channel.equals("A16")){
            rl_role.setVisibility(View.GONE);
            rl_channel.setVisibility(View.GONE);
        }

        try {
            if (db.getHeadImg() != null && !db.getHeadImg().equals("")) {
                // The cache key is the decimal text of the head image string's hashCode, so a hash
                // of -42 gives the key "-42".
                String uuidKey = db.getHeadImg().hashCode() + "";
                Bitmap bitmap = logic.getBitmapFromCache(uuidKey);
                if (bitmap != null) {
                    shoot_touxiang.setImageBitmap(bitmap);
                } else {
                    // On a cache miss a non-cancellable progress dialog stays up until MainHandler
                    // dismisses it; the downloaded bitmap arrives as message 1005.
                    progressDialog.setCancellable(false)
                            .setLabel("正在获取头像，请稍后。").show();
                    String key = db.getHeadImg().hashCode() + "";
                    logic.downLoadHeadAndSave2Cache(handler, key,
                            db.getHeadImg());
                }
            } else {
                shoot_touxiang
                        .setImageResource(R.mipmap.touxiang);
            }
        } catch (IOException e) {
            // If reading the cache fails, the user is told and the default avatar is shown
            // instead.
            Toast.makeText(mContext, "获取头像失败。", Toast.LENGTH_LONG).show();
            shoot_touxiang
                    .setImageResource(R.mipmap.touxiang);
        }
    }

    private void checkTrainMode(TextView tv_isTrainMode) {
        // Reads the "isTrainMode" flag from the private "config" preferences, defaulting to false;
        // INVISIBLE hides the label but keeps its space in the layout.
        preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (preferences.getBoolean("isTrainMode", false)) {
            tv_isTrainMode.setVisibility(View.VISIBLE);
        } else {
            tv_isTrainMode.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 保存
            case R.id.bt_save: {
                // Nothing is saved unless checkInfo passes; it shows its own toast on failure.
                if (checkInfo()) {
                    // 调用接口保存
                    lsUserDB.setUserID(Constants.Operator);
                    // Reloads the operator's record first, so fields that are not on the form keep
                    // their stored values. The form values are applied only when that load
                    // succeeds.
                    if (lsUserDB.getInfo()) {
                        lsUserDB.setISECDate(et_qulification_date.getText()
                                .toString());
                        lsUserDB.setISECNo(et_qulification_code.getText()
                                .toString());
                        lsUserDB.setCCIANo(et_certificate_code.getText()
                                .toString());
                        lsUserDB.setName(et_name.getText().toString());
                        lsUserDB.setChannel(channel);
                        lsUserDB.setModifyTime(role);
                        String sex;
                        // Reverses showData's mapping: exactly 男 becomes "0", and anything else
                        // becomes "1".
                        if (et_sex.getText().toString().equals("男")) {
                            sex = "0";
                        } else {
                            sex = "1";
                        }
                        lsUserDB.setSex(sex);
                        // The local record is written before the upload starts; the upload's
                        // outcome comes back as message 1000, 2000, 3000 or 4000.
                        lsUserDB.update();
                        try {
                            progressDialog.setCancellable(false)
                                    .setLabel("正在保存，请稍后。").show();
                            logic.updateUserData(handler, lsUserDB, new File(imagePath));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            // 返回
            case R.id.me_head_back: {
                // Back closes the host activity without saving.
                getActivity().finish();
                break;
            }
            // 性别
            case R.id.rl_select_sex: {
                new AlertDialog.Builder(getActivity())
                        .setTitle("请选择性别")
                        .setItems(new String[]{"男", "女"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item 0 is 男 and every other index is 女, matching the
                                        // order of the items array.
                                        if (which == 0) {
                                            et_sex.setText("男");
                                        } else {
                                            et_sex.setText("女");
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();

                break;
            }

            // 取证日期
            case R.id.rl_qulification_date: {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                LinearLayout dateLayout = (LinearLayout) getActivity()
                        .getLayoutInflater().inflate(R.layout.dialog_date, null);
                final DatePicker datePicker = (DatePicker) dateLayout
                        .findViewById(R.id.dpPicker);
                // The picker starts on today's date and shows only the spinner form, without a
                // calendar view.
                datePicker.setCalendarViewShown(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), null);
                builder.setView(dateLayout);
                builder.setTitle("设置日期信息");
                builder.setPositiveButton("确  定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                StringBuffer date = new StringBuffer();
                                // DatePicker months count from zero, hence the +1. Month index 0
                                // with day 5 is written as "-01-05" after the year.
                                date.append(String.format("%d-%02d-%02d",
                                        datePicker.getYear(),
                                        datePicker.getMonth() + 1,
                                        datePicker.getDayOfMonth()));

                                et_qulification_date.setText(date);
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton("取  消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                break;
            }
            // 渠道
            case R.id.rl_channel: {
                // If the channel list has not arrived yet, it is requested again and no dialog
                // opens, so the user has to tap once more.
                if (channelMap.isEmpty()) {
                    RegistLogic.getChannelDropListData(handler, mContext);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("请选择渠道")
                            .setItems(displayChannel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            et_channel
                                                    .setText(displayChannel[which]);
                                            // The chosen code comes from the same index as the
                                            // label. Picking a channel other than A11 forces role
                                            // "S" and hides the role row.
                                            channel = valueChannel[which];
                                            if (channel.equals("A11")) {
                                                rl_role.setVisibility(View.VISIBLE);
                                            } else {
                                                role = "S";
                                                rl_role.setVisibility(View.GONE);
                                            }
                                            dialog.dismiss();
                                        }
                                    }).show();
                }
                break;
            }
            // 角色
            case R.id.rl_role: {
                new AlertDialog.Builder(getActivity())
                        .setTitle("请选择角色")
                        .setItems(roleNames,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        et_role.setText(roleNames[which]);
                                        // The role code comes from valueRole at the same index as
                                        // the chosen name.
                                        role = valueRole[which];
                                        dialog.dismiss();
                                    }
                                }).show();
                break;
            }
            case R.id.shoot_touxiang:
                // Remembers the target file so onActivityResult can load the photo taken.
                mResult1 = intentCamera();
                break;
            default:
                break;
        }
    }

    public File intentCamera() {
        // The photo goes to a headImg folder under the SD path, named after Constants.Operator.
        // Each new photo for the same operator overwrites the last one.
        imagePath = CommonUtils.getSDPath() + File.separator
                + "VideoRecorder" + File.separator + "headImg"  + File.separator;
        FileUtil.mkDir(imagePath);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePath = imagePath + Constants.Operator + ".jpg";
        File cametaImgFile = new File(imagePath);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", cametaImgFile);
        } else {
            contentUri = Uri.fromFile(cametaImgFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        cameraIntent.putExtra("return-data", true);
        // Request code 1 is the one onActivityResult handles.
        EditMyInfoFragment.this.startActivityForResult(cameraIntent, 1);
        return cametaImgFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed capture is handled; if the camera is cancelled, the current avatar
        // stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (mResult1 == null) {
                        Toast.makeText(mContext, "没有照片哦", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // The logic object processes the captured file and returns the bitmap that
                        // is shown.
                        Bitmap bitmap = logic.saveNewHeadImgFile(mResult1);
                        shoot_touxiang.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order, and each failure shows one toast and returns false. The name
     * must pass verifyName. Sex, name and channel must be non-empty. The certificate number and
     * date must be both empty or both filled; for example, a number with no date fails. The CCIA
     * number is not checked.
     */
    private boolean checkInfo() {
        // 证书号
        String ISECNo = et_qulification_code.getText().toString();
        // 取证日期
        String ISECDate = et_qulification_date.getText().toString();
        // 承接号
        String CCIANo = et_certificate_code.getText().toString();
        // 姓名
        String name = et_name.getText().toString();
        // 性别
        String sex = et_sex.getText().toString();

        // 判斷信息是否输入完整

        if (!CommonUtils.verifyName(name)) {
            Toast.makeText(mContext, "姓名输入错误", Toast.LENGTH_SHORT).show();
        } else if (sex.isEmpty() || name.isEmpty() || channel.equals("")) {
            Toast.makeText(mContext, "录入信息不完整，请重新录入后再试。", Toast.LENGTH_LONG)
                    .show();
        } else if ((ISECDate.isEmpty() && ISECNo.isEmpty())
                || (!ISECNo.isEmpty() && !ISECDate.isEmpty())) {
            return true;
        } else {
            Toast.makeText(mContext, "录入信息不完整，请重新录入后再试。", Toast.LENGTH_LONG)
                    .show();
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none reach the handler after the fragment is gone. The
        // static dialog reference is cleared so the handler's null check skips it.
        handler.removeCallbacksAndMessages(null);
        progressDialog = null;
    }

    /**
     * The class is static and holds only a weak reference, so queued messages do not keep the
     * fragment alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<EditMyInfoFragment> mFragment;

        public MainHandler(EditMyInfoFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, even when the fragment is
            // already gone.
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            EditMyInfoFragment fragment = mFragment == null ? null : mFragment.get();
            // Messages are acted on only while the fragment still has an activity that is not
            // finishing.
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 保存成功
                    case 1000: {
                        Toast.makeText(fragment.mContext, "保存成功！", Toast.LENGTH_SHORT).show();
                        // The saved role becomes the app-wide Constants.ROLE before the screen
                        // closes.
                        Constants.ROLE = fragment.role;
                        fragment.getActivity().finish();
                        break;
                    }
                    // 如果发生错误
                    case 2000: {
                        AlertDialog.Builder mDialog_ER = new AlertDialog.Builder(
                                fragment.mContext);
                        // The error text is taken from msg.obj and shown in a dialog with a single
                        // confirm button.
                        mDialog_ER.setTitle("错误").setMessage(msg.obj.toString())
                                .setPositiveButton("确定", null).create();
                        mDialog_ER.show();
                        break;
                    }
                    // 如果发生异常
                    case 3000: {
                        String exception_mess = msg.obj.toString();
                        Toast.makeText(fragment.mContext, exception_mess,
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                    case 4000: {
                        String exception_mess = msg.obj.toString();
                        Toast.makeText(fragment.mContext, exception_mess,
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                    // 渠道下拉列表数据
                    case 1011: {
                        // msg.obj holds two arrays under the keys channel_display and
                        // channel_value.
                        HashMap<String, String[]> mapChannel = (HashMap<String, String[]>) msg.obj;

                        fragment.displayChannel = mapChannel.get("channel_display");
                        fragment.valueChannel = mapChannel.get("channel_value");
                        List<String> channelList = new ArrayList<>();
                        channelList.addAll(Arrays.asList(fragment.displayChannel));
                        // The loop runs over the display list's length and pairs each label with
                        // the code at the same index. If the current channel code is not in the
                        // map, get returns null for the label.
                        for (int i = 0; i < channelList.size(); i++) {
                            fragment.channelMap.put(fragment.valueChannel[i], channelList.get(i));
                        }
                        fragment.et_channel.setText(fragment.channelMap.get(fragment.channel));
                    }
                    break;
                    // 头像下载完成
                    case 1005: {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        // The downloaded avatar requested by showData on a cache miss.
                        fragment.shoot_touxiang.setImageBitmap(bitmap);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }
}

/*
 * Shows the signed-in operator's profile (certificate number and date, organization, name, sex, ID
 * number and head image) and offers entry to recording and to a full-size view of the head image.
 * After the activity is created, initData loads the user and organization rows through
 * PersonInfoLogic, fills the text views, and fetches the head image from the disk cache or
 * downloads it. It also asks the server about the app version. Replies from those background calls
 * come back as Message codes to MainHandler, which updates the views or shows toasts and dialogs.
 * The static progressDialog is shared by every instance and cleared in onDestroy.
 */
package com.sylarix.cs.personinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSOrganizationDB;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.BigImgActivity;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.watch.list.view.NewContListFragement;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class PersonInfoFragment extends Fragment implements View.OnClickListener {


    private Button btn_scan;
    private TextView tv_isTrainMode;
    private Context mContext;
    private SharedPreferences preferences;
    private TextView tv_personinfo_zgzshm, tv_personinfo_fzrq, tv_personinfo_cyqy,
            tv_personinfo_sex, tv_personinfo_idno, tv_personinfo_name;
    private PersonInfoLogic logic;
    private ImageView im_userHead;
    /**
     * Static, so one dialog is shared by all instances; showData creates it once and then reuses
     * it, MainHandler dismisses it, and onDestroy drops it.
     */
    private static ProgressDialog progressDialog;
    private MainHandler handler;
    /**
     * Filled in place by PersonInfoLogic.getDataFromDB; onClick later reads getModifyTime from it,
     * so it must have been loaded by then.
     */
    private LSUserDB lsUserDB = new LSUserDB();
    private LSOrganizationDB lsOrganizationDB = new LSOrganizationDB();
    //创建视图时完成UI初始化
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_person_info, container, false);
        // Views are bound here, before onActivityCreated, because initData writes into them.
        initCtrl(view);
        return view;
    }

    //fragment和activity建立关联后完成数据初始化
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field is already set when the data arrives.
        initData();
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void initCtrl(View view) {
        btn_scan = (Button) view.findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(this);
        tv_isTrainMode = (TextView) view.findViewById(R.id.tv_is_train_mode);

        tv_personinfo_zgzshm = (TextView) view.findViewById(R.id.tv_personinfo_zgzshm);
        tv_personinfo_fzrq = (TextView) view.findViewById(R.id.tv_personinfo_fzrq);
        tv_personinfo_cyqy = (TextView) view.findViewById(R.id.tv_personinfo_cyqy);
        tv_personinfo_sex = (TextView) view.findViewById(R.id.tv_personinfo_sex);
        tv_personinfo_idno = (TextView) view.findViewById(R.id.tv_personinfo_idno);
        tv_personinfo_name = (TextView) view.findViewById(R.id.tv_personinfo_name);
        im_userHead = (ImageView) view.findViewById(R.id.im_userHead);
        im_userHead.setOnClickListener(this);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        mContext = getActivity();
        logic = new PersonInfoLogic(mContext);

        // The handler is created before getUserInformation, because showData may hand it to the
        // head-image download.
        handler = new MainHandler(PersonInfoFragment.this);
        //获取用户信息
        getUserInformation();
        // The views are filled from the local database first; the version check then runs as a
        // network request whose answer arrives later on the handler.
        checkTrainMode(tv_isTrainMode);
        //检查app版本号
        logic.uploadAppVersion(handler, getActivity());


    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null through
            // reflection; if the field is missing or cannot be written, the error is rethrown
            // unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInformation() {
        // Fields are shown only when both the user row and its organization row load; otherwise
        // the views keep their layout defaults.
        if (logic.getDataFromDB(lsUserDB, lsOrganizationDB)) {
            showData(lsUserDB, lsOrganizationDB);
        }
    }

    /**
     * 展示个人信息数据
     *
     * @param db
     */
    private void showData(LSUserDB db, LSOrganizationDB orgdb) {

        tv_personinfo_zgzshm.setText(getResources().getString(R.string.personinfo_zgzshm) + db.getISECNo());
        tv_personinfo_fzrq.setText(getResources().getString(R.string.personinfo_fzrq) + db.getISECDate());
        tv_personinfo_cyqy.setText(getResources().getString(R.string.personinfo_cyqy) + orgdb.getOrgName());
        tv_personinfo_name.setText(getResources().getString(R.string.personinfo_name) + db.getName());
        // Any sex code other than "0" shows 女.
        tv_personinfo_sex.setText(getResources().getString(R.string.personinfo_sex) + (db.getSex().equals("0") ? "男" : "女"));
        tv_personinfo_idno.setText(getResources().getString(R.string.personinfo_idno) + db.getIDNo());
        try {
            if (db.getHeadImg() != null && !db.getHeadImg().equals("")) {
                // The cache key is the decimal hashCode of the image URL string; for example "ab"
                // gives 97*31+98 = 3105, so the key is "3105". The same string always maps to the
                // same entry.
                String uuidKey = "" + db.getHeadImg().hashCode();
                Bitmap bitmap = logic.getBitmapFromCache(uuidKey);
                if (bitmap != null) {
                    im_userHead.setImageBitmap(bitmap);
                } else {
                    // If nothing is cached, the dialog stays up until MainHandler receives 1005,
                    // 3000 or 4000.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext).
                                setCancellable(false).
                                setLabel("正在获取头像，请稍后。").
                                show();
                    } else {
                        progressDialog.show();
                    }
                    String key = "" + db.getHeadImg().hashCode();
                    // Asynchronous: the bitmap arrives later as message 1005, and failures arrive
                    // as 3000 or 4000.
                    logic.downLoadHeadAndSave2Cache(handler, key.toString(), db.getHeadImg());
                }

            } else {
                im_userHead.setImageResource(R.mipmap.touxiang);
            }
        } catch (IOException e) {
            // Reached when reading the cache or starting the download throws; the default head
            // image is shown instead.
            Toast.makeText(mContext, "获取头像失败。", Toast.LENGTH_LONG).show();
            im_userHead.setImageResource(R.mipmap.touxiang);
        }

    }

    /**
     * 检测当前app状态
     */
    private void checkTrainMode(TextView tv_isTrainMode) {
        preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The label is shown only when the "config" preferences hold isTrainMode true; INVISIBLE
        // keeps its layout space.
        if (preferences.getBoolean("isTrainMode", false)) {
            tv_isTrainMode.setVisibility(View.VISIBLE);
        } else {
            tv_isTrainMode.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                Intent intent = new Intent(mContext, RecogniseRecordeActivity.class);
                intent.putExtra("isPractice", false);
                // The "role" extra carries the user's modify time exactly as loaded in
                // getUserInformation.
                intent.putExtra("role", lsUserDB.getModifyTime());
                intent.putExtra("AUDIO_OR_NOT", false);
                // These four shared fields are emptied before the recording screen starts, so no
                // earlier values reach it.
                Constants.CONTID = "";
                Constants.BusiNum = "";
                Constants.APPNT = "";
                Constants.INSURED = "";
                startActivityForResult(intent, 100);
                break;
            case R.id.im_userHead:
                // Looks up the user again by Constants.Operator rather than reusing lsUserDB, and
                // opens the viewer only if that lookup succeeds.
                LSUserDB lsDB = new LSUserDB();
                lsDB.setUserID(Constants.Operator);
                if (lsDB.getInfo()) {
                    Intent bigImg = new Intent(mContext, BigImgActivity.class);
                    bigImg.putExtra("url", lsDB.getHeadImg());
                    startActivity(bigImg);
                }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode alone: result 1 from any request switches MainActivity to a
        // freshly built "watch" fragment and its background, and other codes do nothing here.
        switch (resultCode) {
            case 1:
                Constants.fragmentMap.put("watch", new NewContListFragement());
                ((MainActivity) getActivity()).turnAnyStep("watch");
                ((MainActivity) getActivity()).changeBackground("watch");
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no queued download or version reply runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        progressDialog = null;
    }

    /**
     * 使用静态内部类处理handler与Activity造成的内存泄露问题
     */
    private static class MainHandler extends Handler {
        //内部类持有外部类的弱引用
        private final WeakReference<PersonInfoFragment> mFragment;

        public MainHandler(PersonInfoFragment fragment) {
            // The weak reference lets the fragment be collected while a message is still queued.
            mFragment = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the fragment check, so it closes even when the
            // fragment is already gone.
            if (progressDialog != null && (msg.what == 1005 || msg.what == 3000 || msg.what == 4000)) {
                progressDialog.dismiss();
            }
            PersonInfoFragment fragment = null;
            if (mFragment == null) {
                fragment = null;
            } else {
                fragment = mFragment.get();
            }
            // Stops when the fragment was collected or its activity is missing or finishing,
            // because every case below uses the fragment's context or activity.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            // 3000 and 4000 carry a text to toast, 1003 carries the version data object, 2000
            // carries joined server messages, and 1005 carries the downloaded bitmap; codes with
            // no case are ignored.
            switch (msg.what) {
                case 3000:
                case 4000:
                    Toast.makeText(fragment.mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 1003:
                    JSONObject object = (JSONObject) msg.obj;
                    fragment.logic.updateOnline(object,fragment.getActivity());
                    break;
                case 2000:
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
                    builder.setTitle("错误").setMessage(msg.obj.toString()).setPositiveButton("确定", null).create();
                    builder.show();
                    break;
                case 1005:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // The bitmap may be null if the cache entry could not be read back, which
                    // leaves the image view empty.
                    fragment.im_userHead.setImageBitmap(bitmap);
                    break;
            }
        }
    }
}

/*
 * Shows the signed-in user's profile page: name, company and organization names, avatar, a
 * training-mode switch, and entries that open other screens. onCreateView binds the views,
 * onActivityCreated sets up the context, preferences, handler and MyInfoLogic, and onResume
 * reloads the user and resyncs the training-mode label and switch from the "config" preferences.
 * The user row is read from the local database through MyInfoLogic, and the two names come from
 * direct SQL queries. The avatar comes from a disk cache or, on a miss, is downloaded in the
 * background, with the result posted back to MainHandler.
 */
package com.sylarix.cs.me;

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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.ExeSQL;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class MyInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, assigned in initData; null until onActivityCreated has run.
     */
    private Context mContext;
    private MyInfoLogic logic;
    private LinearLayout rl_unbind_tel_num;
    private LinearLayout rl_change_password;
    private TextView tv_userName;
    private ImageView im_edit;
    private ImageView im_userHead;
    private TextView tv_com;
    private TextView tv_org;
    /**
     * Filled in place by MyInfoLogic.getDataFromDB on each load, so the same object is reused
     * across resumes.
     */
    private LSUserDB lsUserDB = new LSUserDB();
    /**
     * Static, so one dialog is shared by every instance of this fragment; MainHandler reaches it
     * without a fragment reference, and onDestroy clears it.
     */
    private static ProgressDialog progressDialog;
    private LinearLayout ll_feedback;
    private LinearLayout ll_about;
    private Switch switch_trainMode;
    private LinearLayout enter_practice;
    private TextView tv_isTrainMode;
    private MainHandler handler;
    /**
     * Handle to the "config" preferences holding the isTrainMode flag; set in initData before any
     * switch change or practice click can read it.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载主视图
        View view = inflater.inflate(R.layout.fragment_mine_info, container, false);
        initCtrl(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data setup needs getActivity(), so it runs here rather than in onCreateView; the views
        // bound in initCtrl must already exist because showData writes to them.
        initData();
    }

    private void initCtrl(View view) {
        rl_unbind_tel_num = (LinearLayout) view.findViewById(R.id.ll_unbind_tel_num);
        rl_unbind_tel_num.setOnClickListener(this);

        rl_change_password = (LinearLayout) view.findViewById(R.id.ll_change_password);
        rl_change_password.setOnClickListener(this);

        im_userHead = (ImageView) view.findViewById(R.id.im_userHead);
        // Default avatar, shown until a cached or downloaded image replaces it.
        im_userHead.setImageResource(R.mipmap.touxiang);
        im_userHead.setOnClickListener(this);
        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_com = (TextView) view.findViewById(R.id.tv_com);
        tv_org = (TextView) view.findViewById(R.id.tv_org);

        im_edit = (ImageView) view.findViewById(R.id.im_edit_info);
        im_edit.setOnClickListener(this);

        enter_practice = (LinearLayout) view.findViewById(R.id.enter_practice);
        enter_practice.setOnClickListener(this);

        ll_about = (LinearLayout) view.findViewById(R.id.ll_about);
        ll_about.setOnClickListener(this);

        //意见反馈
        ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        ll_feedback.setOnClickListener(this);

        tv_isTrainMode = (TextView) view.findViewById(R.id.tv_is_train_mode);
        switch_trainMode = (Switch) view.findViewById(R.id.switch_train_mode);
        //设置是否是培训模式
        switch_trainMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() updates the in-memory preferences at once, so checkTrainMode sees the
                // new value immediately even though the disk write is asynchronous.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isTrainMode", isChecked);
                editor.apply();

                if (isChecked) {
                    tv_isTrainMode.setVisibility(View.VISIBLE);
                } else {
                    tv_isTrainMode.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private child fragment manager field
            // to null after detach; a missing field or denied access is rethrown as a
            // RuntimeException.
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
     * Refreshes the preferences handle and shows the label only when isTrainMode is stored as
     * true; a missing key counts as false.
     */
    void checkTrainMode(TextView tv_isTrainMode) {
        preferences = mContext.getSharedPreferences("config", mContext.MODE_PRIVATE);
        if (preferences.getBoolean("isTrainMode", false)) {
            tv_isTrainMode.setVisibility(View.VISIBLE);
        } else {
            tv_isTrainMode.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        mContext = getActivity();
        preferences = mContext.getSharedPreferences("config", mContext.MODE_PRIVATE);
        // The context must be set first because the preferences and MyInfoLogic need it, and the
        // handler must exist before getUserInformation, since a cache miss passes it to the
        // download.
        handler= new MainHandler(this);
        logic=new MyInfoLogic(mContext);
        getUserInformation();
    }

    private void getUserInformation() {
        //从数据库中获取用户信息

        if (logic.getDataFromDB(lsUserDB)) {
            // Only a successful database read updates the views; on failure the previous text and
            // avatar stay.
            showData(lsUserDB);
        }

    }

    private void showData(LSUserDB db) {
        tv_userName.setText(db.getName());
        ExeSQL exeSQL = new ExeSQL();
        // Company and organization names come from single-value queries keyed by the user's codes.
        // String.valueOf turns a null code into the text "null", and single quotes are doubled,
        // e.g. O'B becomes O''B, so the SQL literal stays closed.
        String comName = exeSQL.getOneValue("select comname from lscom where comcode='" + String.valueOf(db.getComCode()).replace("'", "''") + "'");
        String orgName = exeSQL.getOneValue("select orgname from lsorganization where orgcode='" + String.valueOf(db.getOrgCode()).replace("'", "''") + "'");
        tv_com.setText(comName);
        tv_org.setText(orgName);
        try {
            if (db.getHeadImg() != null && !db.getHeadImg().equals("")) {
                // The cache key is the decimal hash of the avatar URL, e.g. a hash of -1234 gives
                // key "-1234". The download below stores under the same key, so the next load hits
                // the cache.
                String uuidKey = db.getHeadImg().hashCode() + "";
                Bitmap bitmap = logic.getBitmapFromCache(uuidKey);
                if (bitmap != null) {
                    im_userHead.setImageBitmap(bitmap);
                } else {
                    // The shared dialog is created once and reshown afterwards; MainHandler
                    // dismisses it when any download result arrives.
                    if(progressDialog==null){
                        progressDialog = new ProgressDialog(mContext).setCancellable(false).setLabel("正在获取头像，请稍后。").show();
                    }else{
                        progressDialog.show();
                    }
                    String key = db.getHeadImg().hashCode() + "";
                    // Returns at once; the result reaches MainHandler as message 1005 (bitmap),
                    // 3000 (cache failure) or 4000 (network failure).
                    logic.downLoadHeadAndSave2Cache(handler,key, db.getHeadImg());
                }
            } else {
                im_userHead.setImageResource(R.mipmap.touxiang);
            }
        } catch (IOException e) {
            Toast.makeText(getActivity(), "获取头像失败。", Toast.LENGTH_LONG).show();
            im_userHead.setImageResource(R.mipmap.touxiang);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_unbind_tel_num:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), UnBindTelNumActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_change_password:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), ChangePasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.im_edit_info:
                Intent intent4 = new Intent();
                intent4.setClass(getActivity(), EditMyInfoActivity.class);
                startActivity(intent4);
                break;
            case R.id.enter_practice:
                // Entering practice forces training mode on, clears four shared Constants fields,
                // and starts the recording screen with isPractice set to true.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isTrainMode", true);
                editor.apply();
                Intent intent = new Intent(mContext, RecogniseRecordeActivity.class);
                intent.putExtra("isPractice", true);
                Constants.CONTID = "";
                Constants.BusiNum = "";
                Constants.APPNT = "";
                Constants.INSURED = "";
                startActivity(intent);
                break;
            case R.id.ll_about:
                Intent intent5 = new Intent();
                intent5.setClass(getActivity(), AboutActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_feedback:
                Intent intent6 = new Intent();
                intent6.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the displayed profile follows the current database row
        // whenever the fragment returns.
        getUserInformation();
        // The label and the switch follow the saved training mode (enter_practice turns it on).
        checkTrainMode(tv_isTrainMode);
        switch_trainMode.setChecked(preferences.getBoolean("isTrainMode", false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending download results so none run after destruction. The dialog is then
        // dismissed and the static reference cleared, so the next instance creates its own.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Static with a weak reference, so a queued download result does not keep a destroyed fragment
     * alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MyInfoFragment> mFragment;

        public MainHandler(MyInfoFragment fragment) {
            mFragment = new WeakReference<MyInfoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, even when the fragment is already gone,
            // because it is reached through the static field.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MyInfoFragment fragment = mFragment == null ? null : mFragment.get();
            if (fragment != null) {
                // Results are ignored once the host activity is gone or finishing, so no dialog or
                // toast is shown on a dead context.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Code 2000 shows msg.obj in an error dialog, while 3000 and 4000 show it
                        // as a toast.
                        case 2000:
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
                            builder.setTitle("错误")
                                    .setMessage(msg.obj.toString())
                                    .setPositiveButton("确定", null)
                                    .create();
                            builder.show();
                            break;
                        case 3000:
                            Toast.makeText(fragment.mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
                            break;
                        case 1005:
                            // 1005 carries the decoded avatar, which is null if the cached entry
                            // could not be read back or decoded.
                            Bitmap bitmap = (Bitmap) msg.obj;
                            fragment.im_userHead.setImageBitmap(bitmap);
                            break;
                        case 4000:
                            Toast.makeText(fragment.mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }
        }
    }
}

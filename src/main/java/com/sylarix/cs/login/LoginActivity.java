/*
 * Runs the login screen. It first asks for a fixed set of runtime permissions. Once they are
 * granted, it prepares preferences, a LoginLogic helper and the copied database. It then either
 * fills the form from saved credentials and checks the version, or, when launched with the isEHome
 * flag and an info string, starts a login without the form. LoginLogic calls are handed
 * MainHandler, whose message cases dismiss the shared progress dialog, save or clear credentials
 * and open MainActivity. The download state in downloadStatus is set by MainHandler and by
 * EventBus DownloadEvent posts, and it decides whether tapping login submits the form, shows a
 * notice or re-checks the version.
 */
package com.sylarix.cs.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.caught_exception.ExceptionHandler;
import com.sylarix.cs.event_handle.DownloadEvent;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.regist.SelectChannelActivity;
import com.sylarix.cs.utils.BuildSelector;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four views wired in initCtrl, and all setup beyond the
 * views waits on permissionCheck or onRequestPermissionsResult.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are asked for in one request, and onRequestPermissionsResult maps each denied entry to
     * its own tip string. A denied storage entry also blocks the buttons through hasPermission1.
     */
    private final static String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Tags the permission request so onRequestPermissionsResult can match its reply; only this
     * code is handled there.
     */
    private final int PERMISSION_REQUEST_CODE = 1000;

    /**
     * Static so the static nested MainHandler can dismiss it. It is created lazily by mockLogin or
     * attemptLogin and lives until onDestroy clears it.
     */
    private static ProgressDialog progressDialog = null;
    private EditText edt_username, edt_password;

    /**
     * Created in initData, so it stays null if permissions were never granted; onDestroy checks
     * for that.
     */
    private MainHandler handler;
    private LoginLogic logic;
    private SharedPreferences preferences;
    private CheckBox btn_remember_password;
    private Button btn_login;
    private Button btn_qq;
    private Button btn_weibo;
    private Button btn_ms;
    private LinearLayout btn_forgot_password;
    private Button btn_passwordVisibale;
    private TextView tv_bangDing;

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Set by MainHandler after messages 2000, 3000 or 4000. The next login tap re-runs the version
     * check without the extra toast and clears it.
     */
    private boolean checkVersionAgain = false;
    /**
     * Gates the password toggle, login and register actions. It is set true once permissionCheck
     * passes or the permission result reports no denial, and cleared when a storage permission is
     * denied.
     */
    private boolean hasPermission1 = false;
    /**
     * Keeps updateCamera from showing its dialog more than once per activity instance.
     */
    private boolean showCameraDia = false;

    //e家通服务
    private boolean isEHome = false;
    /**
     * Raw info string from the launching intent, passed unchanged to logic.mockLogin. eHome mode
     * is entered only when this is non-null.
     */
    private String eData;
    /**
     * The initial -1 matches none of the states onClick handles. Until a DownloadEvent or message
     * 1004 sets it, a login tap re-runs the version check instead of logging in.
     */
    private int downloadStatus = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: -------");

        // An instance launched only to bring an existing task forward finishes at once, so it
        // makes no second login screen, exception handler setup or permission request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        /**
         * 初始化异常捕捉器
         */
        ExceptionHandler.getInstance().init();
        initCtrl();

        // When permissions are missing, setup is skipped here and redone in
        // onRequestPermissionsResult after the user answers. The same order of initData,
        // getIntentData and the init choice runs in both places.
        if (permissionCheck()) {
            hasPermission1 = true;
            initData();
            getIntentData();
            Log.d(TAG, "onCreate: -----------" + isEHome + "\n" + eData);
            // eHome mode needs both the flag and the info string; with only the flag, the normal
            // form flow runs.
            if (isEHome && eData != null) {
                eHomeInit();
            } else {
                normalInit();
            }
        }
    }

    /**
     * isEHome changes only when an isEHome extra is present. If both info keys are set, eHomeInfo
     * wins because it is read last.
     */
    private void getIntentData() {
        Log.d(TAG, "getIntentData: ------");
        Intent intent = getIntent();
        if (intent.hasExtra("isEHome")) {
            Log.d(TAG, "getIntentData: ------" + isEHome);
            isEHome = intent.getBooleanExtra("isEHome", false);
            if (intent.hasExtra("ehomeinfo")) {
                eData = intent.getStringExtra("ehomeinfo");
            }
            if (intent.hasExtra("eHomeInfo")) {
                eData = intent.getStringExtra("eHomeInfo");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: =-----");
        // Once eHome mode is on, the extras are not re-read, so a later start cannot clear it;
        // otherwise they are read again on each start.
        if (!isEHome) {
            getIntentData();
        }
    }

    private void initCtrl() {
        btn_remember_password = (CheckBox) findViewById(R.id.btn_remember_password);
        btn_forgot_password = (LinearLayout) findViewById(R.id.btn_forgot_password);
        btn_forgot_password.setOnClickListener(this);
        btn_passwordVisibale = (Button) findViewById(R.id.btn_passwordVisibale);
        // Tags the button with the closed-eye icon id, keyed by its own view id, as its starting
        // icon.
        btn_passwordVisibale.setTag(btn_passwordVisibale.getId(), R.mipmap.icon_eye_unpress);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_passwordVisibale.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        tv_bangDing = (TextView) findViewById(R.id.tv_zhucebangding);
        tv_bangDing.setOnClickListener(this);
    }

    /**
     * Runs only after permissions are granted, since it copies the database file and reads
     * preferences. It also resets isTrainMode to false on each such start.
     */
    private void initData() {

        handler = new MainHandler(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isTrainMode", false);
        editor.apply();
        logic = new LoginLogic();
        logic.initCommonConstants(this);
        try {
            // A failed copy only shows a long toast; setup continues with checkSP and the saved
            // credentials.
            CommonUtils.copyDBFile(this, DBConnPool.FILE_PATH);
        } catch (Exception e) {
            Toast.makeText(this, "糟糕，数据库拷贝失败了= =!", Toast.LENGTH_LONG).show();
        }
        logic.checkSP(this);
        String password = preferences.getString("login_password", "");
        // Only a non-empty saved password restores the form. The remember box is ticked to match,
        // so MainHandler keeps saving the credentials after the next success.
        if (!password.equals("")) {
            String username = preferences.getString("login_username", "");
            edt_username.setText(username);
            edt_password.setText(password);
            btn_remember_password.setChecked(true);
        }

    }

    //正常初始化
    private void normalInit() {
        // Given the external storage root joined with the crash-easyRecord folder name.
        logic.checkErrorFile
                (this, Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/crash-easyRecord/");
        // checkVersion gets the handler along with the context. onClick calls it again whenever
        // downloadStatus is not 0, 1, 2 or 4.
        logic.checkVersion(this, handler);
        String password = preferences.getString("login_password", "");
        if (!password.equals("") && !password.equals("")) {
            String username = preferences.getString("login_username", "");
            edt_username.setText(username);
            edt_password.setText(password);
            btn_remember_password.setChecked(true);
        }
    }

    //e家通初始化
    private void eHomeInit() {
        // In eHome mode the version check and the login start together, with no saved credentials
        // or crash folder check.
        logic.checkVersion(this, handler);
        mockLogin();
    }

    /**
     * 模拟登录
     */
    private void mockLogin() {

        // The shared static dialog is made only once and reused until onDestroy sets it back to
        // null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancellable(false).setLabel("正在初始化").show();
        try {
            // If mockLogin throws JSONException, the dialog is dismissed here so it does not stay
            // up with cancelling turned off.
            logic.mockLogin(eData, handler, this);
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The password toggle, login and register need hasPermission1; forgot password opens
        // without it.
        switch (v.getId()) {
            case R.id.btn_passwordVisibale:
                if (hasPermission1) {
                    logic.changePasswordState(btn_passwordVisibale, edt_password);
                } else {
                    ToastUtils.showToast(this, "没有获取到外部储存读写权限,请开启权限后重启APP并重试。", 0);
                }
                break;
            case R.id.btn_login:
                if (hasPermission1) {
                    // downloadStatus 0 is the only value that submits the form. Values 1, 2 and 4
                    // each show a notice, and any other value, including the initial -1, calls
                    // checkVersion again.
                    if (downloadStatus == 0) {
                        attemptLogin();
                    } else if (downloadStatus == 2) {
                        ToastUtils.showToast(this, "下载更新失败，请重新打开APP或联系管理员。", 1);
                    } else if (downloadStatus == 1) {
                        ToastUtils.showToast(this, "正在下载更新，请稍后。", 0);
                    } else if (downloadStatus == 4) {
                        ToastUtils.showToast(this, "请您安装更新后重试登陆。（安装包在手机根目录）", 0);
                    } else {
                        // Both branches re-run the check. After an error message from MainHandler
                        // (flag true), the "checking" toast is left out and the flag reset, so
                        // only later taps show it.
                        if (checkVersionAgain) {
                            logic.checkVersion(this, handler);
                            checkVersionAgain = false;
                        } else {
                            logic.checkVersion(this, handler);
                            ToastUtils.showToast(this, "正在检查更新，请稍后。", 0);
                        }
                    }
                } else {
                    ToastUtils.showToast(this, "没有获取到外部储存读写权限,请开启权限后重启APP并重试。", 0);
                }
                break;
            case R.id.btn_forgot_password:
                Intent intent1 = new Intent();
                intent1.setClass(this, ForgotPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_zhucebangding:
                if (hasPermission1) {
                    Intent intent = new Intent();
                    intent.setClass(this, SelectChannelActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "没有获取到外部储存读写权限,请开启权限后重启APP并重试。", 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when nothing needs asking: always on releases before Android 6.0, and on newer
     * ones only when every listed permission is already granted. Otherwise it starts the request
     * and returns false.
     */
    private boolean permissionCheck() {
        boolean flag = true;
        //6.0以上系统做动态权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean showCheckDialog = false;
            // Starts at 0, the value of PERMISSION_GRANTED, and becomes PERMISSION_DENIED on any
            // missing permission. For example, if only WRITE_EXTERNAL_STORAGE is missing, it still
            // turns to denied and triggers one request for the whole list.
            int cameraCheck = 0x0000;
            for (String aPermissionManifest : permissionManifest) {
                if (PermissionChecker.checkSelfPermission(this, aPermissionManifest) != PackageManager.PERMISSION_GRANTED) {
                    cameraCheck = PermissionChecker.PERMISSION_DENIED;
                }
                // True for a permission the user turned down before, which adds an explanatory
                // toast ahead of the system prompt.
                if (shouldShowRequestPermissionRationale(aPermissionManifest)) {
                    showCheckDialog = true;
                }
            }
            //如果权限没有全通过的话
            if (cameraCheck != PermissionChecker.PERMISSION_GRANTED) {
                if (showCheckDialog) {
                    Toast.makeText(this, "双录需要您同意所申请的所有权限才能正常使用，请开通所有权限。", Toast.LENGTH_LONG).show();
                }
                requestPermissions(permissionManifest, PERMISSION_REQUEST_CODE);
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                int showTip = -1;
                // An empty result array, as happens when the request is interrupted, counts as not
                // granted, so setup is not run.
                boolean hasPermission = grantResults.length > 0;
                // showTip is reset for each entry. Each of the seven listed permissions maps to a
                // tip, so any denial among them shows its tip and blocks setup.
                for (int i = 0; i < permissions.length; i++) {
                    showTip = 0;
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            showTip = R.string.no_camera_permission;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            showTip = R.string.no_record_audio_permission;
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                            hasPermission1 = false;
                            showTip = R.string.no_read_external_storage_permission;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            showTip = R.string.no_write_external_storage_permission;
                            hasPermission1 = false;
                        } else if (Manifest.permission.ACCESS_WIFI_STATE.equals(permissions[i])) {
                            showTip = R.string.no_access_wifi_state_permission;
                        } else if (Manifest.permission.CHANGE_WIFI_STATE.equals(permissions[i])) {
                            showTip = R.string.no_change_wifi_state_permission;
                        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                            showTip = R.string.no_access_coarse_location_permission;
                        }
                        if (showTip != 0) {
                            ToastUtils.showToast(this, showTip);
                            hasPermission = false;
                        }
                    }
                }
                // Runs the same setup sequence as onCreate's granted path, now that no requested
                // permission was denied.
                if (hasPermission) {
                    hasPermission1 = true;
                    initData();
                    getIntentData();
                    if (isEHome && eData != null) {
                        eHomeInit();
                    } else {
                        normalInit();
                    }
                }
                break;
        }
    }

    /**
     * The password is checked first, so with both fields empty only the password message shows and
     * focus goes to the password field. Otherwise the dialog shows and logic.login gets the
     * handler.
     */
    private void attemptLogin() {
        edt_username.setError(null);
        edt_password.setError(null);
        String userName = edt_username.getText().toString();
        String password = edt_password.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.password_required), Toast.LENGTH_SHORT).show();
            focusView = edt_password;
            cancel = true;
        } else if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, getString(R.string.username_required), Toast.LENGTH_SHORT).show();
            focusView = edt_username;
            cancel = true;
        }
        if (!cancel) {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                // The dialog is non-cancellable, so it stays until MainHandler dismisses it on the
                // next message or onDestroy clears it.
                progressDialog.setCancellable(false).setLabel("正在登录").show();
                logic.login(userName, password, handler, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            focusView.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none reach MainHandler after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Nulled because it is static and holds this activity's context; the next instance builds
        // a fresh one.
        progressDialog = null;
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity in memory.
     * It reaches the activity's private fields through that reference.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<LoginActivity> mActivity;

        public MainHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message closes the shared dialog first, even one that arrives after the activity
            // is gone.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            LoginActivity activity = mActivity == null ? null : mActivity.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage: ---" + msg.what);
            // Message 1000 leads on to MainActivity, and 1003 passes a JSONObject to updateOnline.
            // Messages 2000 to 4000 show msg.obj as text and set checkVersionAgain, and 1004 sets
            // download status 0 both locally and through EventBus.
            switch (msg.what) {
                case 1000:
                    // In eHome mode the saved credentials are left untouched, and msg.obj, which
                    // must be a String, is forwarded to MainActivity as jumpTermnData.
                    if (activity.isEHome) {
                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);
                        intent.putExtra("isEHome", true);
                        intent.putExtra("jumpTermnData", (String) msg.obj);
                        activity.startActivity(intent);
                        activity.finish();
                        return;
                    }
                    // The checkbox decides whether the typed values are stored for initData to
                    // restore next time, or both keys are blanked so the form is not refilled.
                    if (activity.btn_remember_password.isChecked()) {
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("login_password", activity.edt_password.getText().toString());
                        editor.putString("login_username", activity.edt_username.getText().toString());
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("login_password", "");
                        editor.putString("login_username", "");
                        editor.apply();
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;

                default:
                    break;
                case 1003:
                    JSONObject object = (JSONObject) (msg.obj);
                    activity.logic.updateOnline(object, activity);
                    break;
                case 2000:
                    activity.checkVersionAgain = true;
                    // Shown as a modal dialog whose single button only closes it, unlike the
                    // toasts used for 3000 and 4000.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("错误")
                            .setMessage(msg.obj.toString())
                            .setPositiveButton("确定", null)
                            .create();
                    builder.show();
                    break;
                case 3000:
                    activity.checkVersionAgain = true;
                    Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 4000:
                    activity.checkVersionAgain = true;
                    Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                //下载状态
                case 1004:
                    // Status 0 is posted to EventBus subscribers and also set directly here, so
                    // login is enabled even if this activity is not registered for the event.
                    DownloadEvent event = new DownloadEvent();
                    event.setDownloadStauts(0);
                    EventBus.getDefault().post(event);
                    activity.downloadStatus = 0;
                    break;
            }
        }
    }

    /**
     * Shows the camera dialog unless it was already shown in this instance or the user opted out
     * for the current cameraVersion. For example, a stored version equal to the properties value
     * with isShowCameraDia "false" shows nothing, while a new version or an empty flag shows it.
     */
    private void updateCamera() {
        if (!showCameraDia) {
            String version = preferences.getString("camera_version", "");
            if (!version.equals("")) {
                String cameraVersion = new BuildSelector(this).getValueFromProperties("cameraVersion");
                if (version.equals(cameraVersion)) {
                    String result = preferences.getString("isShowCameraDia", "");
                    if (!result.equals("")) {
                        if (result.equals("true")) {
                            updateCameraDialog();
                        }
                    } else {
                        updateCameraDialog();
                    }
                } else {
                    updateCameraDialog();
                }
            } else {
                updateCameraDialog();
            }
        }
    }

    private void updateCameraDialog() {
        // Records the current cameraVersion so updateCamera's next comparison matches, leaving
        // only the stored flag to decide.
        showCameraDia = true;
        final SharedPreferences.Editor editor = preferences.edit();
        String cameraVersion = new BuildSelector(this).getValueFromProperties("cameraVersion");
        editor.putString("camera_version", cameraVersion);
        editor.apply();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_prompt);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(R.string.show_camera_dialog);
        // Opens a fixed web page through an ACTION_VIEW intent.
        builder.setPositiveButton(R.string.besure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.baidu.com/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.no_prompt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Saves "false" so updateCamera stays quiet until cameraVersion changes; the
                // editor captured here is the same one used above.
                editor.putString("isShowCameraDia", "false");
                editor.apply();
            }
        });
        // Only closes the dialog, so it can appear again on a later call.
        builder.setNeutralButton(R.string.dierb_jump, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /**
     * 接收下载状态事件
     *
     * @param downloadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandle(DownloadEvent downloadEvent) {
        Log.d(TAG, "onEventHandle: ----" + downloadEvent.getDownloadStauts());
        downloadStatus = downloadEvent.getDownloadStauts();
    }
}

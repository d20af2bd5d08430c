/*
 * Lets a user reset a forgotten password in two steps: request a verification code for a phone
 * number, then submit that code with a new password. Clicks are checked on the device first and
 * then handed to ForgotPasswordLogic. ForgotPasswordLogic posts a result code back to MainHandler,
 * which dismisses the shared progress dialog and acts on msg.what. Code 1000 opens the login
 * screen, 1500, 3000 and 4000 show a toast, and 2000 shows an alert. A 60-second CountDownTimer
 * keeps the code button disabled after a request, and some failures cancel it and call onFinish to
 * re-enable the button early.
 */
package com.sylarix.cs.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.CommonUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 忘记密码界面
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {


    private Button me_head_back;
    private Button bt_save, bt_yanzhengma;
    private EditText et_new_password;
    private EditText et_tel;
    private EditText et_yanzhengma;
    /**
     * Static so that the static MainHandler can dismiss it without going through the activity; it
     * is created lazily on the first submit and cleared in onDestroy.
     */
    private static ProgressDialog progressDialog = null;
    private ForgotPasswordLogic logic;
    private MainHandler handler;
    private SharedPreferences preferences;


    /**
     * Company code read from properties in initData and sent with every verification-code request;
     * it stays empty until initData runs.
     */
    private String com_code="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initCtrl, because findViewById looks views up in the
        // inflated layout.
        setContentView(R.layout.activity_forgot_password);
        initCtrl();
        initData();
    }

    private void initData() {
        preferences=getSharedPreferences("config",MODE_PRIVATE);
        handler = new MainHandler(ForgotPasswordActivity.this);
        logic = new ForgotPasswordLogic();
        com_code=CommonUtils.getStringByproperties(ForgotPasswordActivity.this,"ComCode");
    }

    private void initCtrl() {
        me_head_back = (Button) findViewById(R.id.me_head_back);
        me_head_back.setOnClickListener(this);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);

        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);


        bt_yanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
        bt_yanzhengma.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_head_back:
                finish();
                break;
            case R.id.btn_yanzhengma:
                String tel= et_tel.getText().toString();

                if (tel == null || tel.equals("")){
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_LONG).show();
                }else {
                    // Only the length is tested, so any 11-character entry is passed on as the
                    // phone number.
                    if (tel.length() == 11) {
                        try {
                            // The countdown starts and the button is disabled before the request
                            // goes out, so further taps do nothing until the timer finishes or the
                            // handler resets it.
                            timer.start();
                            bt_yanzhengma.setEnabled(false);
                            bt_yanzhengma.setBackgroundResource(R.drawable.regist_button3);
                            logic.getVerification(handler,com_code,tel,ForgotPasswordActivity.this);

                        } catch (JSONException e) {
                            // If building the request fails here, the timer has already started,
                            // so the button stays disabled until the countdown ends.
                            e.printStackTrace();
                           }
                    } else {
                        Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
                    }
                }
                    break;

            case R.id.bt_save:
                /**
                 * 提交记录
                 */
                String tel1 = et_tel.getText().toString();
                String verification = et_yanzhengma.getText().toString();
                String new_password = et_new_password.getText().toString();

                // Submitting needs all three fields non-empty; the phone length is not checked on
                // this path.
                if (tel1.equals("") || verification.equals("") || new_password.equals("")){
                    Toast.makeText(this, "请完整填写信息", Toast.LENGTH_SHORT).show();
                } else {
                    if (new_password.length()<6){
                        Toast.makeText(this, "密码不能小于六位", Toast.LENGTH_SHORT).show();
                    }else{
                        // A single dialog is reused across submits; it is made non-cancellable so
                        // it stays up until MainHandler dismisses it on the reply.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
                        }
                        progressDialog.setCancellable(false).setLabel("正在处理，请稍后。。。").show();
                        logic.forgotPassword(tel1,verification,new_password,handler,ForgotPasswordActivity.this);
                    }

                }
                break;
        }
    }

    /**
     * Runs 60000 ms with 1000 ms ticks; the label shows the whole seconds left, e.g. 59999 / 1000
     * = 59 gives "59s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            bt_yanzhengma.setText(millisUntilFinished / 1000 + "s");
        }
        @Override
        public void onFinish() {
            // Restores the enabled state, background and label; the handler also calls this
            // directly to end the countdown early.
            bt_yanzhengma.setEnabled(true);
            bt_yanzhengma.setBackgroundResource(R.drawable.regist_button2);
            bt_yanzhengma.setText(getResources().getString(R.string.getVerificationCode));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from touching the button after destroy, and because timer is
        // then null, the handler checks it before use.
        timer.cancel();
        timer=null;
        // Drops any replies still queued, so none are handled for a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        progressDialog=null;
    }

    /**
     * Static and holding only a WeakReference, so pending messages do not keep a destroyed
     * activity alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<ForgotPasswordActivity> mActivity;

        public MainHandler(ForgotPasswordActivity activity) {
            mActivity = new WeakReference<ForgotPasswordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, even when the activity is gone.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            ForgotPasswordActivity activity = mActivity == null ? null : mActivity.get();
            // Results are ignored once the activity has been collected or is finishing.
            if (activity != null && !activity.isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1000://修改成功跳转到登陆页
                        // Saved login name and password are blanked so the login screen does not
                        // reuse the old credentials.
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putString("login_password", "");
                        editor.putString("login_username", "");
                        editor.apply();
                        Intent intent = new Intent();
                        intent.setClass(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 1500://验证码发送成功
                        Toast.makeText(activity, "消息发送成功！", Toast.LENGTH_LONG).show();
                        break;
                    case 2000://提示报错信息
                        // When the reply says the number is not registered, the countdown is reset
                        // so the user can correct the number and ask again at once.
                        if (msg.obj.toString().trim().equals("该手机号没有注册过，无法修改密码")){
                            if (activity.timer != null) {
                                activity.timer.cancel();
                                activity.timer.onFinish();
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("错误")
                                .setMessage(msg.obj.toString())
                                .setPositiveButton("确定", null).create();
                        builder.show();
                        break;
                    case 3000: //服务器返回错误
                    case 4000://网络错误
                        // The countdown is reset only when the sender sets arg1 to 1; other
                        // 3000/4000 messages just show the toast.
                        if (msg.arg1 == 1){
                            if (activity.timer != null) {
                                activity.timer.cancel();
                                activity.timer.onFinish();
                            }
                            }
                        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
            }
    }
}

/*
 * Lets the user bind the account to a new phone number. The user first requests a verification
 * code for the new number, then submits the number, code and password. UnBindTelNumLgic sends both
 * requests and reports back to MainHandler by message code. After each code request, the
 * verification button is locked for a 60-second countdown. On success, the saved login credentials
 * are cleared and the app returns to the login screen.
 */
package com.sylarix.cs.me;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.app.App;
import com.sylarix.cs.login.LoginActivity;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.utils.CommonUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 功  能：解绑手机号
 */
public class UnBindTelNumActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText et_NewTel;
    private EditText et_verification;
    private EditText et_password;
    private Button bt_verification, bt_commit;
    private Button me_head_back;
    /**
     * Company code read from the app properties in initData and sent with each verification-code
     * request.
     */
    private String com_code = "";
    private String newTel;
    private UnBindTelNumLgic logic;
    private MainHandler handler;
    /**
     * Set by checkTrainMode during onCreate, so it is ready when MainHandler clears the saved
     * login on success.
     */
    private SharedPreferences preferences;
    private TextView tv_isTrainMode;
    /**
     * Counts down 60000 ms in 1000 ms steps. The label shows whole seconds left by integer
     * division, e.g. 59999 ms shows "59s". onFinish restores the enabled button with its original
     * text and background.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            bt_verification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            bt_verification.setEnabled(true);
            bt_verification.setBackgroundResource(R.drawable.regist_button2);
            bt_verification.setText(getResources().getString(R.string.getVerificationCode));
        }
    };

    private FragmentManager fm;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_unbind_telnum);
        mContext = this;
        // The logic object exists before any click, and initData creates the handler that the
        // logic calls receive.
        logic=new UnBindTelNumLgic(mContext);
        initCtrl();
        initData();
    }

    private void initData() {
        handler = new MainHandler(this);
        com_code = CommonUtils.getStringByproperties(this, "ComCode");
    }

    /**
     * Shows the training-mode label only when the stored isTrainMode flag is true; a missing key
     * counts as false.
     */
    void checkTrainMode(TextView tv_isTrainMode) {
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        if (preferences.getBoolean("isTrainMode", false)) {
            tv_isTrainMode.setVisibility(View.VISIBLE);
        } else {
            tv_isTrainMode.setVisibility(View.INVISIBLE);
        }
    }

    private void initCtrl() {
        me_head_back = (Button) findViewById(R.id.me_head_back);
        me_head_back.setOnClickListener(this);
        et_NewTel = (EditText) findViewById(R.id.et_tel);
        et_verification = (EditText) findViewById(R.id.et_yanzhengma);
        et_password= (EditText) findViewById(R.id.et_password);
        bt_verification = (Button) findViewById(R.id.btn_yanzhengma);
        bt_verification.setOnClickListener(this);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        tv_isTrainMode = (TextView) findViewById(R.id.tv_is_train_mode);
        checkTrainMode(tv_isTrainMode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                String phoneNum=et_NewTel.getText().toString();
                String password=et_password.getText().toString();
                String verification=et_verification.getText().toString();
                // All three fields must be non-empty; the number gets no length check here, unlike
                // in the verification-code branch.
                if(phoneNum!=null&&!phoneNum.equals("")
                        &&password!=null&&!password.equals("")
                        &&verification!=null&&!verification.equals("")){
                    //直接调用接口，执行改绑手机的操作
                    try {
                        // A JSONException while building the request is only logged, and the user
                        // sees no message.
                        logic.changePhoneNo(handler,password,phoneNum,verification);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(this,"请完整填写信息",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_yanzhengma:
                String telNum = et_NewTel.getText().toString();

                //非空校验
                if (telNum != null && !telNum.equals("")) {
                    //手机号码必须是11位
                    if (telNum.length() == 11) {
                        //发送消息
                        try {
                            // Only an 11-character number gets here; a 10-digit entry is rejected
                            // with a toast. The countdown starts and the button is disabled before
                            // the request goes out, so repeated taps cannot resend during the 60
                            // seconds.
                            timer.start();
                            bt_verification.setEnabled(false);
                            bt_verification.setBackgroundResource(R.drawable.regist_button3);
                            logic.getVerification(handler,com_code,telNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.me_head_back:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and nulled, which the 2000 branch of MainHandler checks for.
        // Pending handler messages are then dropped so none run after destruction.
        timer.cancel();
        timer = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static with a weak reference, so queued replies do not keep a finished activity alive;
     * messages are handled only while the activity exists and is not finishing.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<UnBindTelNumActivity> mActivity;

        public MainHandler(UnBindTelNumActivity activity) {
            mActivity = new WeakReference<UnBindTelNumActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UnBindTelNumActivity activity = mActivity == null ? null : mActivity.get();
            if (activity != null) {
                if (activity != null && !activity.isFinishing()) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // 1500 confirms the code request; 3000 and 4000 show the text carried in
                        // msg.obj.
                        case 1500:
                            Toast.makeText(activity, "消息发送成功！", Toast.LENGTH_LONG).show();
                            break;
                        case 3000:
                        case 4000:
                            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                            break;
                        case 2000:
                            // When the server reports the number as already registered, the
                            // countdown is stopped and onFinish is called directly, so the button
                            // is usable again at once. The error dialog is shown in either case.
                            if(msg.obj.toString().trim().equals("该手机号已经注册过，无法再次注册")){
                                if(activity.timer!=null){
                                    activity.timer.cancel();
                                    activity.timer.onFinish();
                                }
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("错误")
                                    .setMessage(msg.obj.toString())
                                    .setPositiveButton("确定", null)
                                    .create();
                            builder.show();
                            break;
                        case 1000://解绑成功
                            // Success clears the saved username and password, opens the login
                            // screen, then finishes the activities tracked by App, so the user has
                            // to log in again.
                            SharedPreferences.Editor editor = activity.preferences.edit();
                            editor.putString("login_password", "");
                            editor.putString("login_username", "");
                            editor.apply();
                            Toast.makeText(activity.mContext, "解绑成功。", Toast.LENGTH_LONG).show();
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            ((App)activity.getApplicationContext()).finishActivityList();
                            break;
                    }
                }
            }
        }
    }
}

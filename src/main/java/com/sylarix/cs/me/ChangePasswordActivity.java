/*
 * Collects the old and new passwords, checks them locally, shows a progress dialog the user cannot
 * cancel and passes the request to ChangePasswordLogic along with a MainHandler. The logic posts a
 * message back with a code of 1000, 2000, 3000 or 4000. MainHandler dismisses the dialog and then
 * either clears the saved login and closes the screen, shows an error dialog, or shows a toast.
 * The static progress dialog is shared by the click path and the handler. The preferences that the
 * handler's success branch edits are loaded by checkTrainMode while initCtrl runs.
 */
package com.sylarix.cs.me;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;

import java.lang.ref.WeakReference;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private Button me_head_back,bt_save;
	private FragmentManager fm;
    private FragmentTransaction transaction;
    private ChangePasswordLogic logic;
    private Context context;
    private SharedPreferences preferences;
    private MainHandler handler;
    private EditText et_new_password,et_old_password;
    private TextView tv_isTrainMode;
	/**
	 * Static, so the static nested MainHandler can reach it without holding the activity.
	 * onDestroy sets it to null, so the next instance builds a dialog on its own context.
	 */
	private static ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_change_password);
		initCtrl();
		initData();              
	}
	private void initData(){
		handler = new MainHandler(ChangePasswordActivity.this);
		context = this;
		logic = new ChangePasswordLogic();
	}
    /**
     * Stores the "config" preferences in the field as a side effect. MainHandler's case 1000 edits
     * that same object, so this call must come before any reply arrives.
     */
    void checkTrainMode(TextView tv_isTrainMode){
    	preferences = getSharedPreferences("config", MODE_PRIVATE);
    	if(preferences.getBoolean("isTrainMode", false)){
    		tv_isTrainMode.setVisibility(View.VISIBLE);
    	}else{
    		tv_isTrainMode.setVisibility(View.INVISIBLE);
    	}
    }
	private void initCtrl(){
		tv_isTrainMode = (TextView) findViewById(R.id.tv_is_train_mode);
        checkTrainMode(tv_isTrainMode);
		me_head_back = (Button) findViewById(R.id.me_head_back);
		me_head_back.setOnClickListener(this);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_save.setOnClickListener(this);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		
		et_old_password = (EditText) findViewById(R.id.et_old_password);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			String old_password = et_old_password.getText().toString();
			String new_password = et_new_password.getText().toString();
			// Rejects the input if either field is empty. A field holding only spaces is not
			// empty, so it passes this check.
			if(old_password.equals("") || new_password.equals("")){
				Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_not_null), Toast.LENGTH_LONG).show();
			}else{
				// Only the new password is checked for length. For example, "abc12" (5 characters)
				// shows a toast, while "abc123" goes on to the request.
				if(new_password.length()<6){
					Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_not_six), Toast.LENGTH_LONG).show();
				}else{
					// The same dialog is reused across clicks until onDestroy clears it.
					if(progressDialog==null){
						progressDialog = new ProgressDialog(context);
					}
					// The dialog stays up until MainHandler receives a message of any code,
					// because that is the only place that dismisses it.
					progressDialog.setCancellable(false)
						.setLabel("正在处理，请稍后。。。").show();
					logic.changePassword(old_password, new_password, handler, context);
				}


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
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending replies so that handleMessage does not run against a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		progressDialog=null;
	}
	/**
	 * Holds the activity only through a WeakReference, so a queued reply does not keep a closed
	 * activity in memory.
	 */
	private static class MainHandler extends Handler {
		private final WeakReference<ChangePasswordActivity> mActivity;
		public MainHandler(ChangePasswordActivity activity) {
			mActivity = new WeakReference<ChangePasswordActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// Runs before the activity checks, so the dialog is dismissed even when the activity
			// is gone or finishing.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			ChangePasswordActivity activity = null;
			if (mActivity == null) {
				activity = null;
			} else {
				activity = mActivity.get();
			}
			if (activity != null) {
				if (activity.isFinishing()) {
					return;
				}
				super.handleMessage(msg);
				switch(msg.what){
				case 1000:
					// Clear the saved login so the user signs in again with the new password
					SharedPreferences.Editor editor = activity.preferences.edit();
					// Overwrites both saved credentials with empty strings instead of removing the
					// keys.
					editor.putString("login_password", "");
					editor.putString("login_username", "");
					editor.apply();
					activity.finish();
					break;
				case 2000:
					// Code 2000 carries the server's messages joined by newlines, shown in a
					// dialog with a single button.
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("错误").setMessage(msg.obj.toString()).setPositiveButton("确定", null).create();
					builder.show();
					break;
				case 3000:
					// Code 3000 means the reply could not be parsed as expected.
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				case 4000:
					// Code 4000 means the request itself failed.
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				}
			}
		}
	}
}

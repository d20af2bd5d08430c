/*
 * Screen where the user types a feedback title and body and submits them through FeedbackLogic,
 * which calls back into this activity as its IFeedbackView. Submitting shows a progress dialog. On
 * success a toast appears and the screen closes, a server message opens an alert, and a thrown
 * error is shown as a toast of its text. The destroyed flag, set in onDestroy, makes every
 * callback ignore results that arrive after the screen is gone.
 */
package com.sylarix.cs.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, IFeedbackView {

    private Button btn_head_back;
    private Button btn_commit;
    private ProgressDialog progressDialog;
    private FeedbackLogic logic;
    private EditText et_title;
    private EditText et_content;
    private boolean destroyed;

    /**
     * Every result callback dismisses the progress dialog first. It was shown non-cancellable, so
     * only these callbacks or onDestroy can close it.
     */
    @Override
    public void showResultSuccess() {
        if (destroyed)
            return;
        if (progressDialog != null)
            progressDialog.dismiss();
        Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showErrorHandle(Throwable e) {
        if (destroyed)
            return;
        if (progressDialog != null)
            progressDialog.dismiss();
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResultError(String msg) {
        if (destroyed)
            return;
        if (progressDialog != null)
            progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The create() result is discarded, because builder.show() builds and shows its own
        // dialog.
        builder.setTitle("错误").setMessage(msg).setPositiveButton("确定", null).create();
        builder.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initCtrl();
        initData();
    }

    private void initCtrl(){
        btn_head_back = (Button) findViewById(R.id.btn_head_back);
        btn_head_back.setOnClickListener(this);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        // A single dialog is made per activity, reused for each submission and dismissed in
        // onDestroy.
        progressDialog = new ProgressDialog(this);

        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    private void initData(){
        // The activity is passed both as the Context and as the view that receives the results.
        logic = new FeedbackLogic(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.btn_commit:
                // Only fields that are exactly empty are rejected, so whitespace-only text is
                // still sent.
                if (et_title.getText().toString().equals("") || et_content.getText().toString().equals(""))
                    Toast.makeText(this, "请填写完整信息。", Toast.LENGTH_SHORT).show();
                else {
                    // The dialog is non-cancellable, so the user cannot dismiss it while the
                    // request is in flight.
                    progressDialog.setCancellable(false).setLabel("正在提交，请稍后。").show();
                    logic.rxFeedBack(et_title.getText().toString(), et_content.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before dismissing, so callbacks already queued on the main thread return
        // early.
        destroyed = true;
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
}

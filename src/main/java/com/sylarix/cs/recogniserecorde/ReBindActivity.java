/*
 * Screen for editing the proposal numbers linked to the current saved contract. initData loads the
 * contract named by Constants.CONTID, splits its stored number string into a list and adds one
 * deletable row per number. Numbers can be added by typing one twice or by scanning a code, with
 * at most ten entries, 16 digits each and no duplicates. Closing the screen joins the list back
 * into one string and, unless that string is empty, saves it locally, uploads the old and new
 * strings and returns a result.
 */
package com.sylarix.cs.recogniserecorde;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改保存的录音文件 关联新的投保单号
 */
public class ReBindActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = ReBindActivity.class.getSimpleName();
	private Context mcontext = null;
	private ImageView iv_close;
	private LinearLayout ll_business_num;
	private Intent intent = null;
	private Button iv_dlt_add_bussinessNum;
	private String originBusiNum;
	/**
	 * Holds the numbers in the order shown; addBusinessView and its delete button keep the rows
	 * and this list in step.
	 */
	private List<String> business_nums = new ArrayList<String>();
	private MainLogic logic = null;
	/**
	 * Receives the reply to uploadNewBusiNum. The activity finishes right after starting the
	 * upload, so the codes are only logged.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1000:
					Log.d(TAG, "handleMessage: ----success");
					break;
				case 2000:
					Log.d(TAG, "handleMessage: ----error");
					break;
				case 3000:
					Log.d(TAG, "handleMessage: ----JSON_EXCEPTION");
					break;
				case 4000:
					Log.d(TAG, "handleMessage: ----ERROR_HANDLE");
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebind);
		// initView must run first, because initData adds rows to ll_business_num.
		initView();
		initData();
	}

	private void initData() {
		mcontext = this;
		logic = new MainLogic(mcontext, null,null);
		if(Constants.CONTID != null && !Constants.CONTID.equals("")){
			LSContDB lsContDB = new LSContDB();
			lsContDB.setContId(Constants.CONTID);
			// Rows are added only when the contract record is found and has a non-empty number
			// string.
			if(lsContDB.getInfo() && lsContDB.getBusiNum() != null && !lsContDB.getBusiNum().equals("")){
				originBusiNum = lsContDB.getBusiNum();
				business_nums = logic.makeShortStringList(originBusiNum);
				for(String businessNum : business_nums){
					addBusinessView(businessNum);
				}

			}
		}

	}

	private void initView() {
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);

		ll_business_num = (LinearLayout) findViewById(R.id.ll_business_num);
		ImageView dlt_saomiao = (ImageView) findViewById(R.id.iv_dlt_saomiao);
		dlt_saomiao.setOnClickListener(this);
		iv_dlt_add_bussinessNum = (Button) findViewById(R.id.iv_dlt_add_bussinessNum);
		iv_dlt_add_bussinessNum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				ExeSQL exeSQL = new ExeSQL();
				// An isdone value of P marks a practice record; any other value, including an
				// empty result, is saved as a normal one.
				String getIsPractice = exeSQL.getOneValue("select isdone from lscont where contid='" +
						Constants.CONTID + "'");

				Boolean isPractice = false;
				if (!getIsPractice.equals("") && getIsPractice.equals("P")) {
					isPractice = true;
				}



				// If the joined string is empty, nothing is saved and the screen stays open with a
				// warning.
				String newBusiNum = logic.makeLongString(business_nums);
				if("".equals(newBusiNum)){
					Toast.makeText(mcontext, "投保单号不能为空，请重新输入", Toast.LENGTH_SHORT).show();
				}else{
					MainLogic.saveBusinum(newBusiNum,isPractice);
					logic.uploadNewBusiNum(originBusiNum,newBusiNum,this,handler);
					// -1 equals RESULT_OK, and because the activity finishes right away, the
					// upload's reply only reaches the handler's log output.
					setResult(-1);
					finish();
				}
				break;
			case R.id.iv_dlt_add_bussinessNum:
				// Adding is refused once there are ten numbers; the same check guards scanning.
				if(business_nums.size() == 10){
					Toast.makeText(mcontext, "投保单号最多录制10条", Toast.LENGTH_SHORT).show();
					break;
				}
				{
				final EditText inputServer = new EditText(mcontext);
				inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
				// The field accepts digits only and at most 16 characters, so the check below only
				// has to reject shorter input.
				inputServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				builder.setTitle("请输入投保单号").setIcon(
						R.mipmap.ic_launcher).setView(inputServer)
						.setNegativeButton("取消", null);
				builder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final String policyNumFirst = inputServer.getText()
								.toString();
						if (policyNumFirst.equals("") || policyNumFirst.length() != 16) {
							Toast.makeText(mcontext, "投保单号不足16位。",
									Toast.LENGTH_SHORT).show();
						} else {
							final EditText inputServer2 = new EditText(mcontext);
							inputServer2.setInputType(InputType.TYPE_CLASS_NUMBER);
							inputServer2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
							AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
							builder.setTitle("请再次输入投保单号").setIcon(
									R.mipmap.ic_launcher).setView(inputServer2)
									.setNegativeButton("取消", null);
							builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									String policyNumSecond = inputServer2.getText()
											.toString();
									// The second entry must match the first exactly. A true result
									// from removeDuplicateAndAdd leads to a new row, and false
									// leads to a duplicate warning.
									if (policyNumFirst.equals(policyNumSecond)) {
										if (logic.removeDuplicateAndAdd(business_nums, policyNumFirst)) {
											addBusinessView(policyNumFirst);
										} else {
											Toast.makeText(mcontext, "投保单号重复",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										// 利用 runOnUiThread 来处理UI操作
										Activity activity = (Activity) mcontext;
										activity.runOnUiThread(new Runnable() {
											public void run() {
												Toast.makeText(mcontext,
														"两次输入的投保单号不一致！",
														Toast.LENGTH_LONG).show();
											}
										});
									}
								}
							});
							builder.show();
						}
					}
				});
				builder.show();
			}
				break;
			case R.id.iv_dlt_saomiao:
				if(business_nums.size() == 10){
					Toast.makeText(this, "投保单号最多录制10条", Toast.LENGTH_SHORT).show();
					break;
				}
				intent = new Intent(mcontext, CaptureActivity.class);
				// Request code 100 is matched in onActivityResult.
				startActivityForResult(intent, 100);
				break;
		}
	}

	/**
	 * Builds one row from the list-item layout and appends it to ll_business_num; the caller must
	 * already have put num into business_nums for the delete button to remove it.
	 */
	private void addBusinessView(String num) {
		RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		final RelativeLayout linearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main_first_item_list,
				null);

		final TextView tv_business = (TextView) linearLayout
				.findViewById(R.id.buisness_num);
		Button btn_delete = (Button) linearLayout.findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// List.remove drops the first string equal to the row's text, so the list and the
				// removed row stay matched.
				business_nums.remove(tv_business.getText().toString());
				ll_business_num.removeView(linearLayout);
			}

		});

		ll_business_num.addView(linearLayout, llLayoutParams);
		tv_business.setText(num);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					if (data != null) {
						Bundle bundle = data.getExtras();
						// The scanner returns its text under the key result. Only a 16-character
						// numeric text is kept: 15 characters gives the too-short warning, 17
						// gives the too-long one, and 16 with a letter gives the digits-only
						// warning.
						String scanResult = bundle.getString("result");
						if (scanResult.length() < 16) {
							Toast.makeText(mcontext, "投保单号不足16位。",
									Toast.LENGTH_SHORT).show();
						} else if (scanResult.length() > 16) {
							Toast.makeText(mcontext, "投保单号大于16位。",
									Toast.LENGTH_SHORT).show();
						} else {
							if (CommonUtils.isNumeric(scanResult)) {

								if(logic.removeDuplicateAndAdd(business_nums, scanResult)){
									addBusinessView(scanResult);
								}else{
									Toast.makeText(mcontext, "投保单号重复",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(mcontext, "投保单号必须为数字",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
					break;

				default:
					break;
			}
		}

	}

}

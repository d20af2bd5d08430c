/*
 * Registration screen for an insurance agent that collects identity, phone, password, agent code,
 * channel and role, then passes them to RegistLogic. Start-up binds the views, reads the company
 * code from properties and requests the channel list. Every RegistLogic reply comes back through
 * MainHandler as a message code that fills a spinner, shows a result or closes the screen.
 * Entering a four-character agent code fetches the organisation list once, then resolves the
 * agent's organisation from the cached parallel arrays. The verification button runs a 60-second
 * countdown, and confirming the summary dialog opens a progress dialog that the handler dismisses
 * on its next message.
 */
package com.sylarix.cs.regist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class RegistForInsuranceActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created in initData; every RegistLogic request posts its reply here.
	 */
	private MainHandler handler;
	private Button btn_regist;
	private EditText edt_name, edt_birthday, edt_id_number, edt_tel_number,
			edt_yanzhengma, edt_password, edt_confirm_password, edt_saleCode;
	private EditText edt_operator;
	private Button btn_yanzhengma;
	private Button head_back;
	private Context context;
	private SpinnerAdapter adapterCom, adapterChannel, adapterOrg,
			adapterRole;
	/**
	 * Parallel arrays filled by message 1001: displayOrg[i] is the name shown for valueOrg[i].
	 * While both are empty, the agent-code watcher requests the list instead of matching.
	 */
	private String[] displayOrg = {};
	private String[] valueOrg = {};
	private TextView edt_org_code;
	private TextView tv_role;
	private RadioGroup radioGroup;
	private RadioButton male, female;
	/**
	 * Holds "none" for the role placeholder, "M" or "P" from the role spinner, or "S" for any
	 * channel other than A11.
	 */
	private String role_code = "";
	private Spinner channel_sp, role_sp;
	private String channel_code = "";
	private String company_code = "";
	private String org_code = "";
	private String birth = "";
	private String name = "";
	private String num = "";
	/**
	 * Kept in sync by the radio group listener and sent unchanged to dealRegist.
	 */
	private String sex = "男";
	private Button btn_OCR;
	/**
	 * First four characters of the agent code, matched against valueOrg by setOrgName.
	 */
	private String jobNum = "";
	private TextView tv_company;
	private TextView edt_company_code;
	private File mResult1;
	private RegistLogic logic = new RegistLogic(RegistForInsuranceActivity.this);
	private boolean firstItemShow = true;
	private RelativeLayout birthday_spinner;
	/**
	 * Static, so the static MainHandler reads it directly; set when registration is confirmed and
	 * cleared in onDestroy.
	 */
	private static ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_insurance);
		// Views must be bound before initData starts the channel request, because the 1011 reply
		// writes into channel_sp.
		initCtrl();
		initData();
	}

	private void initCtrl() {
		edt_saleCode = (EditText) findViewById(R.id.edt_saleCode);
		birthday_spinner = (RelativeLayout) findViewById(R.id.birthday_spinner_btn);
		birthday_spinner.setOnClickListener(this);
		tv_company = (TextView) findViewById(R.id.company_code);
		edt_company_code = (TextView) findViewById(R.id.edt_company_code);
		edt_org_code = (TextView) findViewById(R.id.edt_org_code);
		channel_sp = (Spinner) findViewById(R.id.edt_channel);
		role_sp = (Spinner) findViewById(R.id.edt_role);
		tv_role = (TextView) findViewById(R.id.tv_role);
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_birthday = (EditText) findViewById(R.id.edt_birthday);
		edt_id_number = (EditText) findViewById(R.id.edt_id_number);
		edt_tel_number = (EditText) findViewById(R.id.edt_tel_number);
		edt_yanzhengma = (EditText) findViewById(R.id.edt_yanzhengma);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
		btn_yanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		btn_OCR = (Button) findViewById(R.id.btn_OCR);
		head_back = (Button) findViewById(R.id.head_back);
		edt_operator = (EditText) findViewById(R.id.edt_operator);
		edt_operator.addTextChangedListener(new TextWatcher() { // 根据输入的4位代理人号码去保险公司接口查询,返回机构代码。
					private CharSequence sequence;
					private int preCount;

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						// Stores the edit's start offset, not the old length. Typing the fourth
						// digit after "123" gives start 3 and length 4, so a lookup runs. Deleting
						// the fifth character of "12345" gives start 4 and length 4, so no lookup
						// runs.
						preCount = start;
						sequence = s;
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Reacts only when the text is exactly four characters long. Other lengths
						// leave the organisation name as it was, except for the empty case below.
						if (edt_operator.getText().toString().length() == 4
								&& preCount != 4) {
							// The first lookup fetches the list through interface 24001, and reply
							// 1001 calls setOrgName. Later lookups match against the cached arrays
							// without a new request.
							if (displayOrg.length == 0
									&& valueOrg.length == 0) {
								try {
									jobNum = String.valueOf(sequence
											.subSequence(0, 4));
									logic.getOrgDropListData(handler, "24001"); // 尚无org值时请求
																				// 24001 接口
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								jobNum = String.valueOf(sequence.subSequence(0,
										4));
								setOrgName();
							}
						}
						if (edt_operator.getText().toString().length() == 0) { // 清除后置空
							edt_org_code.setText("");
						}
					}
				});
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_sex);
		male = (RadioButton) findViewById(R.id.radioMale);
		female = (RadioButton) findViewById(R.id.radioFemale);
		radioGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						edt_operator.clearFocus();
						if (checkId == R.id.radioMale) {
							sex = "男";
						} else {
							sex = "女";
						}
						Log.i("log", "性别：" + sex);
					}
				});
		btn_yanzhengma.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		btn_OCR.setOnClickListener(this);
		head_back.setOnClickListener(this);

		// Validates only when the field loses focus and is non-empty. A failure shows a toast and
		// does not block input, so registration checks the name again.
		edt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 姓名校验
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String name = edt_name.getText().toString().trim();
							if (!"".equals(name)) {
								boolean verifyResult = CommonUtils
										.verifyName(name);
								if (verifyResult == false) {
									ToastUtils.showToast(
											RegistForInsuranceActivity.this,
											"姓名输入错误");
								}
							}
						}
					}
				});

	}

	private void initData() {
		context = this;
		handler = new MainHandler(this);
		// company_code is sent with both the verification request and the registration.
		company_code = CommonUtils.getStringByproperties(this,"ComCode");
		// The reply arrives as message 1011 and builds the channel spinner.
		logic.getChannelDropListData(handler, context);
	}

	/**
	 * Builds the role spinner with a placeholder followed by two roles. The spinner position minus
	 * one indexes valueChannel, so position 2 ("保险规划师") gives "P". The adapter is created once and
	 * reused, while the listener is attached again on every call.
	 */
	private void initRoleSelect() {
		final String[] valueChannel = {"M","P"};
		List<String> listRole = new ArrayList<String>();
		listRole.add("请选择");
		listRole.add("客户经理");
		listRole.add("保险规划师");
		if (adapterRole == null) {
			adapterRole = new SpinnerAdapter(RegistForInsuranceActivity.this,
					android.R.layout.simple_spinner_item, listRole, tv_company);
		}
		adapterRole.setDropDownViewResource(android.R.layout.simple_spinner_item); // 下拉列表的样式；
		role_sp.setAdapter(adapterRole);
		role_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					role_code = "none";
				} else {
					role_code = valueChannel[position - 1];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.btn_yanzhengma:
			// An empty number shows a toast. Exactly 11 characters starts the countdown and
			// disables the button before the request is sent. Any other length, for example 10
			// digits, shows the "correct number" toast.
			String tel_number = edt_tel_number.getText().toString();
			if (tel_number == null || tel_number.equals("")) {
				Toast.makeText(this, "请输入手机号！", Toast.LENGTH_LONG).show();
				return;
			} else if (tel_number.length() == 11) {
				try {
					timer.start();
					btn_yanzhengma.setEnabled(false);
					btn_yanzhengma.setBackgroundResource(R.drawable.regist_button3); // 无效时换背景
					logic.getVerification(handler, company_code, tel_number);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case R.id.btn_regist:
			String msg = "";
			// The summary includes the role line only for channel A11, the only channel whose role
			// spinner is visible.
			if (!channel_code.equals("A11")) {
				msg = "公司代码：示例保险" + "\n" + "省级机构编码：" + edt_org_code.getText()
						+ "\n" + "代理人姓名：" + edt_name.getText().toString() + "\n"
						+ "代理人代码:" + edt_operator.getText().toString() + "\n" +
						"性别:" + sex + "\n" +
						"电话:" + edt_tel_number.getText().toString() + "\n" +
						"渠道编码:" + channel_sp.getSelectedItem();
			} else {
				msg = "公司代码：示例保险" + "\n" + "省级机构编码：" + edt_org_code.getText()
						+ "\n" + "代理人姓名：" + edt_name.getText().toString() + "\n"
						+ "代理人代码:" + edt_operator.getText().toString() + "\n" +
						"性别:" + sex + "\n" +
						"电话:" + edt_tel_number.getText().toString() + "\n" +
						"渠道编码:" + channel_sp.getSelectedItem() + "\n" +
						"角色选择:" + role_sp.getSelectedItem();
			}
			// 弹出对话框
			boolean verifyResult = CommonUtils.verifyName(edt_name.getText().toString().trim());
			if (verifyResult){
			new AlertDialog.Builder(this).setTitle("信息确认").setMessage(msg)
					.setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogI, int which) {
							dialogI.dismiss();
							// Assigned to the static field so the handler can dismiss it when
							// RegistLogic replies.
							dialog = new ProgressDialog(RegistForInsuranceActivity.this);
							dialog.setLabel("正在注册，请稍后。。。");
							dialog.show();
							regist(dialog);
						}
					}).show();
			}else {
				ToastUtils.showToast(RegistForInsuranceActivity.this, "姓名输入错误");
			}
			break;
		case R.id.btn_OCR:

			SharedPreferences sp = getSharedPreferences("config",
					Context.MODE_PRIVATE);
			String ocr = sp.getString("ocr", "");
			Log.i("log", "SharedPreferences:ocr：" + ocr);
			if (ocr.equals("wentong")) {
			} else if (ocr.equals("ali")) {
			}

			break;
		case R.id.birthday_spinner_btn:
			// Date dialog that opens on today's date with the calendar view hidden.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.dialog_date, null);
			final DatePicker datePicker = (DatePicker) layout
					.findViewById(R.id.dpPicker);
			datePicker.setCalendarViewShown(false);
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), null);
			builder.setView(layout);
			builder.setTitle("设置日期信息");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					// DatePicker months are zero-based, hence +1. Year Y, month index 0 and day 5
					// format as "Y-01-05".
					sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),datePicker.getMonth() + 1,datePicker.getDayOfMonth()));
					edt_birthday.setText(sb);
					dialog.cancel();
					}
			});
			builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.create().show();
			break;

		default:
			break;
		}
	}

	/**
	 * Counts down 60 seconds in one-second ticks. A tick with 59000 ms left shows "59s". onFinish
	 * re-enables the button and restores its text and background. The 2000 handler also calls
	 * onFinish to end the wait early.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) { // 剩余时间
			btn_yanzhengma.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() { // 完成
			btn_yanzhengma.setEnabled(true);
			btn_yanzhengma.setBackgroundResource(R.drawable.regist_button2);// 有效时换背景
			btn_yanzhengma.setText(getResources().getString(
					R.string.getVerificationCode));
		}
	};

	/**
	 * Holds the activity only through a weak reference. If the activity has been collected or is
	 * finishing, a message only dismisses the progress dialog.
	 */
	private static class MainHandler extends Handler {
		private final WeakReference<RegistForInsuranceActivity> mActivity;

		public MainHandler(RegistForInsuranceActivity activity) {
			mActivity = new WeakReference<RegistForInsuranceActivity>(activity);
		}

		public void handleMessage(Message msg) {
			// Runs before the activity check, so any reply, including an error, closes the
			// progress dialog.
			if (dialog != null) { dialog.dismiss(); }
			RegistForInsuranceActivity activity = mActivity == null ? null : mActivity.get();
			if (activity != null && !activity.isFinishing()) {
				super.handleMessage(msg);
				final RegistForInsuranceActivity target = activity;
				switch (msg.what) {
				case 1000: // 获取下拉列表数据
					HashMap<String, String[]> map = (HashMap<String, String[]>) msg.obj;
					String[] d = map.get("display");
					String[] v = map.get("value");
					break;
				case 1001: // 获取下拉列表数据
					// Stores the organisation arrays. A match is attempted only when valueOrg is
					// non-empty; otherwise the arrays stay empty and the next four-character entry
					// requests them again.
					HashMap<String, String[]> mapOrg = (HashMap<String, String[]>) msg.obj;
					activity.displayOrg = mapOrg.get("org_display");
					activity.valueOrg = mapOrg.get("org_value");
					if (activity.valueOrg != null && activity.valueOrg.length != 0) {
						activity.setOrgName();
					}
					break;
				// Registration succeeded: show the notice and close the screen.
				case 1002:
					Toast.makeText(activity, "注册成功,请十分钟后登陆!",
							Toast.LENGTH_LONG).show();
					activity.finish();
					break;
				case 1500:
					Toast.makeText(activity, "消息发送成功！",
							Toast.LENGTH_LONG).show();
					break;
				// The placeholder is prepended, so spinner position n maps to valueChannel[n - 1].
				// Position 1 is the first server channel.
				case 1011: // 下拉列表
					HashMap<String, String[]> map_channel = (HashMap<String, String[]>) msg.obj;
					String[] displayChannel = map_channel.get("channel_display");
					final String[] valueChannel = map_channel.get("channel_value");
					List<String> listChannel = new ArrayList<String>();
					listChannel.add("请选择");
					listChannel.addAll(Arrays.asList(displayChannel));
					if (activity.adapterChannel == null) {
						activity.adapterChannel = new SpinnerAdapter(activity,
								android.R.layout.simple_spinner_item, listChannel, activity.tv_company);
					}
					activity.adapterChannel
							.setDropDownViewResource(android.R.layout.simple_spinner_item); // 下拉列表的样式；
					activity.channel_sp.setAdapter(activity.adapterChannel);
					activity.channel_sp
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {
									// The placeholder sets channel_code to "none", rebuilds the
									// role spinner and hides it. A11 shows the role spinner. Every
									// other channel fixes role_code to "S" and hides it.
									if (position == 0) {
										target.initRoleSelect();
										target.channel_code = "none";
										target.tv_role.setVisibility(View.GONE);
										target.role_sp.setVisibility(View.GONE);
									} else {
										target.channel_code = valueChannel[position - 1];
										if (target.channel_code.equals("A11")) {
											target.tv_role.setVisibility(View.VISIBLE);
											target.role_sp.setVisibility(View.VISIBLE);
										}else {
											target.role_code = "S";
											target.initRoleSelect();
											target.tv_role.setVisibility(View.GONE);
											target.role_sp.setVisibility(View.GONE);
										}
									}
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {

								}
							});
					break;
				case 1100:
					// Confirming this dialog enables the identity fields and fills them from the
					// activity's name, birth and num fields.
					String ocr_result = msg.obj.toString();
					// 弹出提示框
					new AlertDialog.Builder(activity).setTitle("信息确认").setMessage(ocr_result)
							.setNegativeButton("重新检测", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									target.edt_name.setEnabled(true);
									target.edt_birthday.setEnabled(true);
									target.edt_id_number.setEnabled(true);
									target.edt_id_number.setTextSize(13);
									// 设置内容
									target.edt_name.setText(target.name);
									target.edt_birthday.setText(target.birth);
									target.edt_id_number.setText(target.num);
								}
							}).show();
					break;
				case 1101:
					Toast.makeText(activity, "扫描失败！",
							Toast.LENGTH_LONG).show();
					break;
				case 2000:
					// Only the "already registered" message stops the countdown and re-enables the
					// button at once. Every 2000 reply, including that one, shows its text in an
					// error dialog.
					if (msg.obj.toString().trim().equals("该手机号已经注册，无法再次注册")) {
						if (activity.timer != null) {
							activity.timer.cancel();
							activity.timer.onFinish();
						}
					}
					AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
					builder3.setTitle("错误").setMessage(msg.obj.toString())
							.setPositiveButton("确定", null).create();
					builder3.show();
					break;
				// Codes 3000 and 4000 share the same error dialog that shows the reply text.
				case 3000:
				case 4000:
					//消息提示框
					AlertDialog.Builder builder4 = new AlertDialog.Builder(activity);
					builder4.setTitle("错误").setMessage(msg.obj.toString())
							.setPositiveButton("确定", null).create();
					builder4.show();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * matchingCode returns an index into valueOrg, or -1 when no entry matches. The same index
	 * reads displayOrg for the name. A miss clears both the shown name and org_code, then asks the
	 * user to check the agent code.
	 */
	private void setOrgName() {
		int position = logic.matchingCode(jobNum, valueOrg); // 根据代理人工号四位 和 查询回来的org_value 匹配获取索引值
		if (position != -1) {
			edt_org_code.setText(displayOrg[position]); // 根据索引值绑定当前代理人的实际管理单位
			org_code = valueOrg[position];
		} else {
			edt_org_code.setText("");
			org_code = "";
			Toast.makeText(this, "请检查代理人代码是否输入正确！",
					Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * 识别身份证的回调函数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				// 文通sdk返回信息格式
				// 姓名:xxx,性别:男，民族:xx（如汉族），
				// 出生：包含年月日,地址：包含详细地址，身份证号码:xxxxxxxxxxxxxxx
				String result = data.getStringExtra("recogResult");
				if (result!=null && !result.equals("")) {
					// Each comma-separated part is "label:value", and fixed substring offsets cut
					// off the label. Part 2 is not used. A first part that does not start with
					// "姓名" counts as a failed scan.
					String[] tag = result.split(",");
					if(tag[0].substring(0,2).toString().equals("姓名")){
						// These locals hide the fields of the same names. The dialog listener uses
						// them, and the activity fields are not updated.
						String name = tag[0].substring(3);
						String sex = tag[1].substring(3);
						String birth = tag[3].substring(3);
						String addr = tag[4].substring(3);
						String idNum = tag[5].substring(7);

						// 展示
						String msg = "名字：" + name + "\n性别：" + sex + "\n生日："+ birth + "\n身份证号:"+ idNum + "\n地址:"+ addr;
						new AlertDialog.Builder(this).setTitle("信息确认").setMessage(msg)
								.setNegativeButton("重新检测", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {}
								}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// 设置内容
										edt_name.setEnabled(true);
										edt_id_number.setEnabled(true);
										edt_name.setText(name);
										edt_birthday.setText(birth);
										edt_id_number.setText(idNum);
										if (sex.equals("女")){
											female.setChecked(true);
										}else {
											male.setChecked(true);
										}
									}
								}).show();
					} else {
						Toast.makeText(RegistForInsuranceActivity.this, "扫描失败，请重试！", Toast.LENGTH_LONG).show();
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Reads every input at confirm time and hands it, together with handler and dialog, to
	 * dealRegist. The reply returns as a handler message, and saleName is always empty.
	 */
	private void regist(ProgressDialog dialog) {

		String name = edt_name.getText().toString();
		String birthday = edt_birthday.getText().toString();
		String id_number = edt_id_number.getText().toString();
		String tel_number = edt_tel_number.getText().toString();
		String yanzhengma = edt_yanzhengma.getText().toString();
		String password = edt_password.getText().toString();
		String operator = edt_operator.getText().toString();
		String saleCode = edt_saleCode.getText().toString();
		String saleName = "";
		String confirm_password = edt_confirm_password.getText().toString();
		// For any channel other than A11, role_code is set to "S" here, so a value left by the
		// role spinner listener is never sent.
		if (!channel_code.equals("A11")) {
			role_code = "S";
		}
		logic.dealRegist(saleCode, saleName, name, birthday, id_number,
				tel_number, yanzhengma, password, operator, confirm_password,
				company_code, org_code, channel_code, sex, role_code, "", "",
				handler, dialog);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its ticks no longer touch the button. Pending handler messages
		// are then removed and the static dialog reference is cleared.
		timer.cancel();
		timer = null;
		handler.removeCallbacksAndMessages(null);
		dialog = null;
	}

}

/*
 * Runs a bank-channel agent registration form: it binds the widgets, checks the name, looks up an
 * organization from the first four characters of the agent code, and lets the user pick a birth
 * date, a bank and extra manager codes before submitting through RegistLogic. Server results come
 * back two ways. RegistLogic calls the IRegistLogic methods here for bank lists, manager lists and
 * errors, and it posts Messages to MainHandler keyed by msg.what codes. The static progress dialog
 * is created when the user confirms, handed to dealRegist, and dismissed by the next message the
 * handler receives. onCreate wires the views before initData creates the logic and handler that
 * the listeners use later.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class RegistForBankActivity extends BaseActivity implements View.OnClickListener, IRegistLogic {

  //渠道
  private EditText channel_sp;
  /**
   * Overwritten with a fixed value inside regist just before submission, so this initial value
   * never reaches the request.
   */
  private String channel_code = "";
  //公司代码
  private TextView tv_company;
  private String company_code = "";
  //机构
  private TextView edt_company_code;
  private TextView edt_org_code;
  /**
   * Set by setOrgName to the value matching the agent code, or "" when nothing matches.
   */
  private String org_code = "";
  //客户经理工号
  private EditText edt_saleCode;
  //客户经理工号组
  private LinearLayout ll_manager_code;
  private Button btn_add_manager__code;
  //出生日期
  private RelativeLayout birthday_spinner;
  private EditText edt_birthday;
  /**
   * Together with name and num, written back into the form by the 1100 handler case when the user
   * confirms.
   */
  private String birth = "";
  //姓名
  private EditText edt_name;
  private String name = "";
  //身份证件号码
  private EditText edt_id_number;
  private String num = "";
  //开户行
  private EditText et_bank;
  private RelativeLayout btn_bank;

  // 手机号码
  private EditText edt_tel_number;
  // 验证码
  private Button btn_yanzhengma;
  private EditText edt_yanzhengma;
  // 登录密码
  private EditText edt_password;
  private EditText edt_confirm_password;
  // 注册
  private Button btn_regist;
  //身份证识别
  private Button btn_OCR;
  //返回
  private Button head_back;
  /**
   * 性别
   */
  private RadioGroup radioGroup;
  private RadioButton male;
  private RadioButton female;
  /**
   * 代理人工号
   */
  private EditText edt_operator;
  /**
   * First four characters of the agent code; setOrgName matches it against valueOrg.
   */
  private String jobNum = "";
  /**
   * Starts as the male value to match the default radio choice; the radio listener updates it and
   * regist passes it to dealRegist.
   */
  private String sex="男";// 性别
  /**
   * Filled from the BankActivity result (request 520) and sent with the registration.
   */
  private String bankCode = "";
  private EditText edt_site;
  /**
   * 注册业务逻辑
   */
  private RegistLogic logic;
  private Context context;
  private boolean firstItemShow = true;
  /**
   * One EditText per manager row on screen; addManagerCodeView and the row's delete button keep it
   * in step with ll_manager_code's children.
   */
  private List<EditText> managerView_list = new ArrayList<EditText>();
  private List<String> manager_list = new ArrayList<String>();
  private String managers;
  /**
   * These three parallel lists are replaced wholesale by getBankList; a non-empty name list is
   * what allows BankActivity to open.
   */
  private ArrayList<String> bankName_list = new ArrayList<String>();
  private ArrayList<String> bankNameU_list = new ArrayList<String>();
  private ArrayList<String> bankCode_list = new ArrayList<String>();
  private SpinnerAdapter adapterChannel;
  private SpinnerAdapter adapterCom;
  private ArrayList<String> managerName_list = new ArrayList<String>();
  private ArrayList<String> managerCode_list = new ArrayList<String>();
  /**
   * Index 0 is always the manual-entry label, and the picker dialog relies on that to add an empty
   * row.
   */
  private String[] managerCodes = {"手动输入"};
  /**
   * 消息处理
   */
  private MainHandler handler;
  private SpinnerAdapter adapterOrg;
  /**
   * displayOrg and valueOrg are parallel arrays, empty until the 1001 message fills them;
   * setOrgName uses one index into both.
   */
  private String[] displayOrg = new String[]{};
  private String[] valueOrg = new String[]{};
  private File mResult1;
  /**
   * Static so the static MainHandler can dismiss it without holding the activity.
   */
  private static ProgressDialog dialog;//进度条
  /**
   * 验证码
   */
  private CountDownTimer timer = new CountDownTimer(60000, 1000) {// 60s的倒计时

    @Override
    public void onTick(long millisUntilFinished) {
      btn_yanzhengma.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
      btn_yanzhengma.setEnabled(true);
      btn_yanzhengma.setBackgroundResource(R.drawable.regist_button2);
      btn_yanzhengma.setText(getResources().getString(R.string.getVerificationCode));
    }
  };

  /**
   * Holds the activity only through a WeakReference so a queued message cannot keep a finished
   * screen alive; messages arriving after the activity is gone or finishing are ignored apart from
   * closing the dialog.
   */
  private static class MainHandler extends Handler {
    private final WeakReference<RegistForBankActivity> mActivity;
    public MainHandler(RegistForBankActivity activity) {
      mActivity = new WeakReference<RegistForBankActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // Runs before the activity check, so the progress dialog closes even when the screen is
      // already gone.
      if (dialog!=null)dialog.dismiss();
      final RegistForBankActivity activity = mActivity == null ? null : mActivity.get();
      // 如果生命周期还在显示就处理UI
      if (activity != null && !activity.isFinishing()) {
        super.handleMessage(msg);
        String content;
        AlertDialog.Builder builder;
        switch (msg.what) {
          case 1500:
            Toast.makeText(activity, "消息发送成功！", Toast.LENGTH_LONG).show();
            break;
          // Organization lists arrived; only when values exist does it match the agent code
          // already typed, which completes the lookup started in the agent-code watcher.
          case 1001:
            HashMap<String, String[]> map = (HashMap<String, String[]>) msg.obj;
            activity.displayOrg = map.get("org_display");
            activity.valueOrg = map.get("org_value");
            if (activity.valueOrg == null || activity.valueOrg.length == 0) {
            } else {
              activity.setOrgName();
            }
            break;
          case 1000:
            HashMap<String, String[]> map1 = (HashMap<String, String[]>) msg.obj;
            map1.get("display");
            map1.get("value");
            break;
          case 2000:
            // For the duplicate-phone message the countdown is cancelled and onFinish is called by
            // hand, because cancel alone does not run onFinish and the code button would otherwise
            // stay disabled.
            if (msg.obj.toString().trim().equals("该手机号已经注册，无法再次注册")) {
              if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer.onFinish();
              }
            }
            AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
            builder3.setTitle("错误").setMessage(msg.obj.toString()).setPositiveButton("确定", null).create();
            builder3.show();
            break;
          case 4000:

            builder = new AlertDialog.Builder(activity);
            builder.setTitle("错误").setMessage(msg.obj.toString()).setPositiveButton("确定", null).create();
            builder.show();
            break;
          case 3000:
            builder = new AlertDialog.Builder(activity);
            builder.setTitle("错误").setMessage(msg.obj.toString()).setPositiveButton("确定", null).create();
            builder.show();
            break;
          // Registration succeeded, so the screen closes.
          case 1002:
            Toast.makeText(activity, "注册成功,请十分钟后登陆!", Toast.LENGTH_LONG).show();
            activity.finish();
            break;
          // Shows the message for confirmation; the positive button re-enables the identity fields
          // and refills them from the stored name, birth and num, while the negative button only
          // closes the dialog.
          case 1100:
            content = msg.obj.toString();
            RegistForBankActivity activity1 = activity;
            new AlertDialog.Builder(activity).setTitle("信息确认").setMessage(content)
              .setNegativeButton("重新检测",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog,
                                      int which) {
                  }
                })
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  activity1.edt_name.setEnabled(true);
                  activity1.edt_birthday.setEnabled(true);
                  activity1.edt_id_number.setEnabled(true);
                  activity1.edt_id_number.setTextSize(13);
                  activity1.edt_name.setText(activity1.name);
                  activity1.edt_birthday.setText(activity1.birth);
                  activity1.edt_id_number.setText(activity1.num);
                }
              }).show();
            break;
          case 1101:
            Toast.makeText(activity, "扫描失败！", Toast.LENGTH_LONG).show();
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Reads every field at submit time and forwards them; validation happens earlier in onClick
   * through checkRegistInfo. The sales name stays "" and the role code is fixed.
   */
  private void regist(final ProgressDialog dialog) {
    String name;
    String birthday;
    String id_number;
    String tel_number;
    String yanzhengma;
    String password;
    String operator;
    String saleCode = "";
    String saleName = "";
    String confirm_password;
    name = edt_name.getText().toString();
    birthday = edt_birthday.getText().toString();
    id_number = edt_id_number.getText().toString();
    tel_number = edt_tel_number.getText().toString();
    yanzhengma = edt_yanzhengma.getText().toString();
    password = edt_password.getText().toString();
    operator = edt_operator.getText().toString();
    saleCode = edt_saleCode.getText().toString();
    confirm_password = edt_confirm_password.getText().toString();
    String role_code = "B";
    String siteCode = edt_site.getText().toString();
    // Forces the channel code regardless of what the channel field shows.
    channel_code = "A16";

    // The argument order must match dealRegist's parameters. company_code comes from properties
    // and org_code from setOrgName. bankCode stays "" until a bank is picked in BankActivity.
    logic.dealRegist(saleCode, saleName, name, birthday, id_number, tel_number, yanzhengma, password, operator, confirm_password, company_code, org_code, channel_code, sex, role_code, bankCode, siteCode, handler, dialog);
  }

  /**
   * initCtrl must run before initData so the views exist before the first bank-list request is
   * sent.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_bank);
    initCtrl();
    initData();
  }

  /**
   * 控件实例化
   */
  private void initCtrl() {
    edt_saleCode = (EditText) findViewById(R.id.edt_saleCode);
    ll_manager_code = (LinearLayout) findViewById(R.id.ll_manager_code);
    btn_add_manager__code = (Button) findViewById(R.id.iv_dlt_add_manager_code);
    btn_add_manager__code.setOnClickListener(this);
    birthday_spinner = (RelativeLayout) findViewById(R.id.birthday_spinner_btn);
    birthday_spinner.setOnClickListener(this);
    et_bank = (EditText) findViewById(R.id.edt_bank);
    et_bank.setOnClickListener(this);
    btn_bank = (RelativeLayout) findViewById(R.id.btn_bank);
    btn_bank.setOnClickListener(this);
    tv_company = (TextView) findViewById(R.id.company_code);
    edt_company_code = (TextView) findViewById(R.id.edt_company_code);
    edt_org_code = (TextView) findViewById(R.id.edt_org_code);
    channel_sp = (EditText) findViewById(R.id.edt_channel);
    channel_sp.setText("银行");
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
    edt_site = (EditText) findViewById(R.id.edt_site);

    // Checks the name only when the field loses focus and holds non-blank text; a failure shows a
    // toast but does not block input.
    edt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {//如果失去焦点
          //验证
          String name = edt_name.getText().toString().trim();
          if (!"".equals(name)) {   //不为空的时候再验证是否正确
            boolean verifyResult = verifyName(name);
            if (!verifyResult) {
              ToastUtils.showToast(RegistForBankActivity.this, "姓名输入错误");
            }
          }
        }
      }
    });

    edt_operator = (EditText) findViewById(R.id.edt_operator);
    // preCount keeps the start offset of the edit, not the old length. Typing a fourth character
    // has start 3, so the length becomes 4 and the lookup runs; deleting a fifth character has
    // start 4, so the length drops to 4 and it is skipped.
    edt_operator.addTextChangedListener(new TextWatcher() {
      private int preCount;
      private CharSequence sequence;
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        preCount = start;
        sequence = s;
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
      @Override
      public void afterTextChanged(Editable s) {

        // 输入满4位代理人代码时匹配机构
        if (edt_operator.getText().toString().length() == 4 && preCount != 4) {
          try {
            // If the organization lists are not loaded yet they are requested and the 1001 reply
            // calls setOrgName; otherwise matching happens at once against the cached arrays.
            if (displayOrg.length == 0 && valueOrg.length == 0) {
              jobNum = String.valueOf(sequence.subSequence(0, 4));
              logic.getOrgDropListData(handler, "24001");
            } else {
              jobNum = String.valueOf(sequence.subSequence(0, 4));
              setOrgName();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        // An emptied agent code clears the shown organization name.
        if (edt_operator.getText().toString().length() == 0) {
          edt_org_code.setText("");
        }
      }
    });

    radioGroup = (RadioGroup) findViewById(R.id.radioGroup_sex);
    male = (RadioButton) findViewById(R.id.radioMale);
    female = (RadioButton) findViewById(R.id.radioFemale);

    // Any radio choice other than the male button records the female value.
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        edt_operator.clearFocus();
        if (checkedId == R.id.radioMale) {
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
  }

  /**
   * 正则验证姓名 是否正确
   */
  private boolean verifyName(String name) {
    // Accepts either Chinese characters optionally joined by middle dots, or a Latin form made of
    // letters or digits, an optional whitespace, then letters, dots, middle dots, hyphens, spaces
    // or parentheses, ending in a letter. "Ann Lee" matches, and "Ann " fails because it must end
    // in a letter. matches() requires the whole string to fit.
    String regex = "^(?:[\\u4e00-\\u9fa5]+)(?:·[\\u4e00-\\u9fa5]+)*$|^[a-zA-Z0-9]+\\s?[\\.·\\- ()a-zA-Z]*[a-zA-Z]+$";
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(name);
    return m.matches();
  }

  /**
   * The company code comes from the properties key "ComCode", and the bank list is requested now
   * so the bank picker usually has data ready.
   */
  private void initData() {
    //实例化RegistLogic
    logic = new RegistLogic(this, this);
    context = this;
    handler = new MainHandler(this);
    //默认公司代码
    company_code = CommonUtils.getStringByproperties(this, "ComCode");
    //请求数据
    logic.rxGetBankList();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      // Shows the manager codes; choosing index 0 adds an empty row for typing, and any other
      // choice adds a row prefilled with that code.
      case R.id.iv_dlt_add_manager_code:
        new AlertDialog.Builder(RegistForBankActivity.this).setTitle("请选择客户经理工号")
          .setItems(managerCodes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 第一项为手动输入
              if (which == 0) {
                addManagerCodeView("");
              } else {
                addManagerCodeView(managerCodes[which]);
              }
              dialog.dismiss();
            }
          }).show();

        break;
      // The picker starts at today's date with the calendar view hidden. DatePicker months are
      // 0-based, so +1 is added; year 1990, month index 0, day 5 gives "1990-01-05".
      case R.id.birthday_spinner_btn:
        // 日期控件
        final AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LinearLayout layout=(LinearLayout) getLayoutInflater().inflate(R.layout.dialog_date, null);

        final DatePicker datePicker = (DatePicker)layout.findViewById(R.id.dpPicker);

        datePicker.setCalendarViewShown(false);
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        builder.setView(layout);
        builder.setTitle("设置日期信息");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            StringBuffer sb=new StringBuffer();
            sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth()));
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

      // Both the bank text field and its row open the picker; request code 520 is matched in
      // onActivityResult. With no list yet it asks the server again and tells the user to retry.
      case R.id.edt_bank:
      case R.id.btn_bank:
        // 开启单选按钮界面
        if (bankName_list.size() != 0) {
          Intent intent = new Intent();
          intent.setClass(RegistForBankActivity.this, BankActivity.class);
          intent.putStringArrayListExtra("bankNameList", bankName_list);
          intent.putStringArrayListExtra("bankCodeList", bankCode_list);
          intent.putStringArrayListExtra("bankNameUList", bankNameU_list);
          // 跳转,并期望取得返回结果
          startActivityForResult(intent, 520);
        } else {
          logic.rxGetBankList();
          ToastUtils.showToast(this,"正在获取银行列表，请稍后再试");
        }
        break;
      // checkRegistInfo returns "" when input is acceptable, otherwise the message to show; on
      // success the user confirms a summary before anything is sent.
      case R.id.btn_regist:
        managers = dealManagerView();
        String checkResult = checkRegistInfo();
        if (!"".equals(checkResult)) {
          ToastUtils.showToast(this, checkResult);
          break;
        }
        String content =
          "公司代码：" + "中国人寿" + "\n" + "省级机构编码：" + edt_org_code.getText().toString() + "\n"
            + "代理人姓名：" + edt_name.getText().toString() + "\n" + "代理人代码:" + edt_operator.getText().toString() + "\n" + "性别:" + sex + "\n"
            + "电话:" + edt_tel_number.getText().toString() + "\n" + "渠道编码:" + channel_sp.getText().toString() + "\n" + "银行:" + et_bank.getText().toString() + "\n"
            + "网点编码:" + edt_site.getText().toString();

        new AlertDialog.Builder(this).setTitle("信息确认").setMessage(content)
          .setNegativeButton("重新输入",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

              }
            })
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogI, int which) {
              //开启等待框
              dialogI.dismiss();

              // Assigns the static dialog field, which the listener parameter name dialogI keeps
              // apart from; regist hands it to RegistLogic and MainHandler dismisses it.
              dialog = new ProgressDialog(RegistForBankActivity.this);
              dialog.setLabel("正在注册，请稍后。。。");
              dialog.show();

              regist(dialog);
            }
          }).show();
        break;
      case R.id.btn_yanzhengma:
        // The phone number must be non-empty and exactly 11 characters; its content is not
        // checked. The countdown starts and the button is disabled before the code request is
        // sent.
        String tel_number = edt_tel_number.getText().toString();
        if (tel_number == null || tel_number.equals("")) {
          Toast.makeText(this, "请输入手机号！", Toast.LENGTH_LONG).show();
        } else {
          if (tel_number.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
          } else {
            try {
              timer.start();
              btn_yanzhengma.setEnabled(false);
              btn_yanzhengma.setBackgroundResource(R.drawable.regist_button3);
              logic.getVerification(handler, company_code, tel_number);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        break;
      case R.id.btn_OCR:
        // Reads the "ocr" entry from the private "config" preferences, defaulting to "".
        SharedPreferences sharePref = getSharedPreferences("config", Context.MODE_PRIVATE);
        String typeOCR = sharePref.getString("ocr", "");
        Log.i("log", "SharedPreferences:ocr：" + typeOCR);
        if (typeOCR.equals("wentong")) {
        } else if (typeOCR.equals("ali")) {
        }
        break;
      case R.id.head_back:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * 检查录入信息
   */
  private String checkRegistInfo() {

    //判断姓名输入
    boolean nameResult = CommonUtils.verifyName(edt_name.getText().toString().trim());
    if (!nameResult) {
      return "姓名输入错误";
    }
    return "";
  }

  /**
   * 增加一个客户经理工号输入项
   */
  private void addManagerCodeView(String managerCode) {
    // 定义布局属性
    RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    final RelativeLayout linearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.register_manager_item, null);

    final EditText et_manager_code = (EditText) linearLayout.findViewById(R.id.et_manager_code);
    ImageView btn_delete = (ImageView) linearLayout.findViewById(R.id.btn_delete);
    btn_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        managerView_list.remove(et_manager_code);
        ll_manager_code.removeView(linearLayout);
      }
    });
    // 根据属性增加到ll
    ll_manager_code.addView(linearLayout, llLayoutParams);
    managerView_list.add(et_manager_code);
    et_manager_code.setText(managerCode);
  }
  /**
   * 处理增加的客户经理工号
   *
   * @return managers
   */
  private String dealManagerView() {

    manager_list.clear();
    for (EditText editText : managerView_list) {
      CommonUtils.removeDuplicateAndAdd(manager_list, editText.getText().toString());
    }
    String managers = CommonUtils.makeLongString(manager_list);
    return managers;
  }

  /**
   * matchingCode returns an index into valueOrg or -1; a match sets both the shown name and
   * org_code from the same index, and no match clears both and asks the user to check the agent
   * code.
   */
  private void setOrgName() {
    int position = logic.matchingCode(jobNum, valueOrg);
    if (position != -1) {
      edt_org_code.setText(displayOrg[position]);
      org_code = valueOrg[position];
    } else {
      edt_org_code.setText("");
      org_code = "";
      Toast.makeText(RegistForBankActivity.this, "请检查代理人代码是否输入正确！", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Only RESULT_OK results are handled.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 3:
          // The result is comma-separated; the first part must start with a two-character label,
          // and values are taken after a three-character prefix (label plus separator), except the
          // ID number, which skips seven. Parts 0, 1, 3, 4 and 5 are used and part 2 is skipped.
          String recogResult = data.getStringExtra("recogResult");
          if (recogResult == null || recogResult.equals("")) {
          } else {
            String[] recogResults = recogResult.split(",");
            if (recogResults[0].substring(0, 2).toString().equals("姓名")) {
              final String name = recogResults[0].substring(3);
              String sex = recogResults[1].substring(3);
              final String birth = recogResults[3].substring(3);
              String addr = recogResults[4].substring(3);
              final String idNum = recogResults[5].substring(7);
              String content1 = "名字：" + name + "\n" + "性别：" + sex + "\n" + "生日：" + birth + "\n"
                + "身份证号:" + idNum + "\n" + "地址:" + addr;
              new AlertDialog.Builder(this).setTitle("信息确认").setMessage(content1)
                .setNegativeButton("重新检测",
                  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                  })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    edt_name.setEnabled(true);
                    edt_id_number.setEnabled(true);
                    edt_name.setText(name);
                    edt_birthday.setText(birth);
                    edt_id_number.setText(idNum);
                    if (sex.equals("女")) {
                      female.setChecked(true);
                    } else {
                      male.setChecked(true);
                    }
                  }
                }).show();
            } else {
              Toast.makeText(this, "扫描失败，请重试！", Toast.LENGTH_LONG).show();
            }
          }
          break;
        // Shows the chosen bank name and keeps its code for dealRegist.
        case 520:
          et_bank.setText(data.getStringExtra("bankName"));
          bankCode = data.getStringExtra("bankCode");
          break;

        default:
          break;
      }
    }
  }

  /**
   * Replaces the list references outright; a later call swaps in new lists instead of merging.
   */
  @Override
  public void getBankList(ArrayList<String> bankNameList, ArrayList<String> bankCodeList,
                          ArrayList<String> bankNameUpperList) {
    bankName_list = bankNameList;
    bankCode_list = bankCodeList;
    bankNameU_list = bankNameUpperList;
  }
  /**
   * 获取客户经理信息
   *
   * @param managerNameList
   * @param managerCodeList
   */
  @Override
  public void getManagerList(ArrayList<String> managerNameList, ArrayList<String> managerCodeList) {
    managerName_list = managerNameList;
    managerCode_list.add("手动输入");
    managerCode_list.addAll(managerCodeList);
    String[] code_array = new String[managerCode_list.size()];
    for (int i = 0; i < managerCode_list.size(); i++) {
      code_array[i] = managerCode_list.get(i);
    }
    managerCodes = code_array;
  }
  /**
   * 注册成功
   */
  @Override
  public void showResultSuccess() {


  }
  /**
   * 注册失败
   *
   * @param error
   */
  @Override
  public void showResultError(String error) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("错误").setMessage(error).setPositiveButton("确定", null).create();
    builder.show();
  }

  @Override
  public void showErrorHandle(Throwable thr) {
    Toast.makeText(this, thr.getMessage(), Toast.LENGTH_SHORT).show();
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    timer.cancel();
    timer = null;
    handler.removeCallbacksAndMessages(null);
    dialog=null;
  }
}

/*
 * Form screen where the user enters the applicant and the insured person, up to ten 16-digit
 * application numbers, an insurer and up to ten products, captures ID photos, and then starts the
 * recording fragment. onCreateView binds the widgets through initView. onActivityCreated then runs
 * initData, which builds a MainLogic, asks for the insurer and bank lists, and restores any
 * contract saved under Constants.CONTID. Replies come back either as Handler messages keyed by
 * numeric codes or through the IMainLogic callbacks near the end of the class. The record button
 * saves the contract and requests a papers list; a confirmed papers dialog leads to getWordList,
 * then jumpToRecord, then actualJump. Static flags on RecogniseRecordeActivity and Constants
 * (CONTID, A_OR_I, BusiNum, wordList) carry state shared with other screens.
 */
package com.sylarix.cs.recogniserecorde;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.custom_view.PapersDialogFragment;
import com.sylarix.cs.custom_view.slid_list.SelectPicPopupWindow;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.recogniserecorde.tencent.RecordVideoFragment;
import com.sylarix.cs.regist.BankActivity;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.SinoLog;
import com.sylarix.cs.utils.ToastUtils;
import com.sylarix.cs.utils.VerifyIdcard;
import com.zxing.activity.CaptureActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable widget is routed through the single onClick switch on the view id. The
 * IMainLogic methods at the bottom receive results and errors from MainLogic. Most saves depend on
 * Constants.A_OR_I being set to "A" or "I" just before MainLogic is asked to store details or
 * photos.
 */
public class MainFragment extends Fragment implements OnClickListener, IMainLogic {
    private static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Sentinel returned by verifyNum, isNumeric, judgeContainsStr and getMessage when a check
     * passes. onClick compares against the literal "success", which holds the same text, so
     * changing this value would make every birth-certificate check fail.
     */
    private static final String BIRTH_VERIFY_SUCCESS = "success";
    private static final String AGE_OUT_OF_RANGE_ERROR = "投保人年龄不符合选择出生医学证明作为有效证件";
    private static final String CARD_AND_BIRTHDAY_DONT_MATCH_ERROR = "出生日期与证件号码不符,请重新填写";
    private static final String LENGTH_ERROR = "证件号码格式有误,请重新填写";
    /**
     * LOCATION_CODE_ERROR and FORMAT_CODE_ERROR carry the same text as LENGTH_ERROR. Whichever of
     * the three checks fails, the user sees one identical message.
     */
    private static final String LOCATION_CODE_ERROR = "证件号码格式有误,请重新填写";
    private static final String FORMAT_CODE_ERROR = "证件号码格式有误,请重新填写";

    public String type = "";
    private Context mContext = null;
    private Intent intent = null;
    private Button btn_save_appnt, btn_dlt_add_product, iv_dlt_add_bussinessNum, btn_save_insurance, btn_add_bei, cancel_bei;
    private ImageView dlt_saomiao, iv_dlt_paizhao, iv_dlt_paizhao_bei;
    private String scanResult = null;
    private LinearLayout ll_product;
    private RelativeLayout company_spinner_btn, select_idType, btn_birthday, btn_birthday_bei, select_sex, select_sex_bei, select_idType_bei;
    private EditText company_spinner_et = null, edt_product;
    private InformationEditText et_name, et_sex, et_birthday, et_address, et_idNum, et_idType, et_name_bei, et_sex_bei, et_birthday_bei, et_address_bei, et_idNum_bei, et_idType_bei;
    /**
     * Static, so these arrays are shared by every instance of this fragment and outlive a
     * recreated view. They are replaced whenever message 1007 arrives and are read as a parallel
     * pair, display text at index i matching code at index i.
     */
    private static String[] displayRisk = new String[]{};
    private static String[] valueRisk = new String[]{};
    private String fileName, cametaImgFile;
    private LinearLayout ll_business_num;
    private AlertDialog.Builder dateDialogBuilder;
    private DatePicker datePicker;
    /**
     * This class never reassigns this field, so both exit paths pass 0, the value of
     * Activity.RESULT_CANCELED, to setResult. The parameter of the same name in onActivityResult
     * shadows it.
     */
    private int resultCode = 0;
    private LinearLayout select_company;
    private Button head_back, btn_select_manager,btn_select_bank;
    private LinearLayout third;
    private FragmentManager fm;
    private FragmentTransaction transaction;
    private Boolean isBackofInsured = false;
    /**
     * Acts as the skip-scan toggle. initData seeds it from the activity's static flag, the
     * iv_dlt_tiaoguo button flips it, and starting a scan sets it true. The photo and record
     * buttons proceed only when it is true or RecogniseRecordeActivity.baoDanHao is non-null.
     */
    private boolean isclicked;
    private MainLogic logic = null;
    /**
     * Holds the application numbers. onClick caps the list at 10 entries, and
     * removeDuplicateAndAdd refuses repeats. After each add or delete the whole list is joined and
     * stored through saveBusinum; the rows rebuilt from storage in initData are not saved again.
     */
    private List<String> business_nums = new ArrayList<String>();
    /**
     * Product codes and their display names are added and removed together, so index i of one list
     * should match index i of the other. The 10-item limit and the record checks look only at
     * products. Both lists are joined by makeLongString for saveContData.
     */
    private List<String> products = new ArrayList<String>();
    private List<String> productsName = new ArrayList<String>();
    private LinearLayout ll_bei;
    /**
     * idTypes and idTypesValues are parallel arrays: label i has code i + 4. initData applies the
     * inverse, code minus 4. For example, code "7" selects idTypes[3], and "15" selects the last
     * label.
     */
    private String[] idTypes = {"身份证", "户口簿", "户籍证明", "中国护照", "台湾居民来往大陆通行证", "港澳居民来往内地通行证", "外国公民护照", "外国人永久居留证", "军官证", "其他", "出生医学证明","港澳台居民居住证"};
    private String[] idTypesValues = {"4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
    /**
     * appntType and insuranceType hold the chosen ID type code. "0" means nothing has been chosen
     * yet, and both photo buttons refuse to start while it is "0".
     */
    private String appntType = "0";
    private String insuranceType = "0";
    private ImageView iv_dlt_luxiang;
    private Button iv_dlt_tiaoguo;
    private Boolean isPractice = false;
    private RelativeLayout rl_manager_code;
    private Button  btn_extend_appnt;
    private LinearLayout ll_site_code;
    private EditText et_manager_code, et_bank,et_site_code;
    private SharedPreferences preferences;
    private TextView tv_isTrainMode;
    private ArrayList<String> bankName_list = new ArrayList<>();
    private ArrayList<String> bankNameU_list = new ArrayList<>();
    private ArrayList<String> bankCode_list = new ArrayList<>();
    private ArrayList<String> managerName_list = new ArrayList<>();
    private ArrayList<String> managerCode_list = new ArrayList<>();
    private RelativeLayout rl_select_bank;
    private String bankCode = "";
    private String work_type = "";
    /**
     * Set true when a manager-list request is sent for a 14-character site code, and set false by
     * getManagerList, showResultError and showErrorHandle. While the code list is empty it decides
     * whether the manager button asks for a site code or repeats the request.
     */
    private boolean isRequest = false;
    /**
     * Read from the fragment arguments in initView. When true, initData and the row builders lock
     * the form so it can be viewed but not edited.
     */
    private boolean isEHome = false;
    private static final int START_SHOOT_BEI_PHOTO = 0x111;
    PapersDialogFragment papersDialogFragment;

    /**
     * 当初始化用户数据时，数据没有弹框
     */
    private ProgressDialog progressDialog;


    /**
     * 通过Handler来接收线程发来的消息并处理.
     */
    public Handler handler = new Handler() {

        // Each branch casts msg.obj to what its sender posts. 1006, 1007 and 1008 carry a HashMap
        // of String arrays, 2600 carries a JSONArray, and 2000, 3000 and 4000 carry any object
        // whose toString is shown to the user.
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed before any code runs, so the spinner started by the
            // record button closes on every reply, error or not. The null check matters because
            // onDestroy sets the field to null.
            if (progressDialog!=null){
                progressDialog.dismiss();
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Insurer list. The first entry is always auto-selected: its display text goes
                // into the field and its code into the field's tag. onClick and getWordList later
                // read that tag as comcode. An empty array leaves the previous selection
                // untouched.
                case 1006: {
                    HashMap<String, String[]> comMap = (HashMap<String, String[]>) msg.obj;
                    String[] display = comMap.get("display");
                    String[] value = comMap.get("value");
                    if (display.length != 0) {
                        company_spinner_et.setText(display[0]);
                        company_spinner_et.setTag(value[0]);
                    }
                }
                break;
                // Product list for the insurer. It is stored in the static arrays, passed through
                // logic.Screening with an empty filter string, and the resulting displayResult and
                // valueResult arrays feed the chooser dialog built by addProductView(String[],
                // String[]).
                case 1007: {
                    HashMap<String, String[]> riskTypeMap = (HashMap<String, String[]>) msg.obj;
                    displayRisk = riskTypeMap.get("display");
                    valueRisk = riskTypeMap.get("value");
                    HashMap<String, String[]> result = logic.Screening(displayRisk, valueRisk, "");
                    addProductView(result.get("displayResult"), result.get("valueResult"));
                }
                break;
                case 1012: {
                    AlertDialog.Builder builderF = new AlertDialog.Builder(mContext);
                    builderF.setTitle("错误").setMessage(getResources().getString(R.string.fail_rerecording)).setPositiveButton("确定", null).create();
                    builderF.show();
                }
                break;
                // Recording script. One WordBean is built per index of the wordId array, taking
                // the same index from title, content, order and isRead. Each of those arrays must
                // therefore be at least as long as wordId. The list goes into the static
                // Constants.wordList before jumpToRecord asks for the playback mode.
                case 1008:
                    HashMap<String, String[]> wordListMap = (HashMap<String, String[]>) msg.obj;
                    List<WordBean> list = new ArrayList<WordBean>();
                    String[] wordid = wordListMap.get("wordId");
                    String[] title = wordListMap.get("title");
                    String[] content = wordListMap.get("content");
                    String[] order = wordListMap.get("order");
                    String[] ss = wordListMap.get("runTime");
                    String[] read = wordListMap.get("isRead");
                    int length = wordid.length;
                    for (int i = 0; i < length; i++) {
                        WordBean bean = new WordBean();
                        bean.setWordid(wordid[i]);
                        bean.setTitle(title[i]);
                        bean.setContent(content[i]);
                        bean.setOrder(order[i]);
                        bean.setIsRead(read[i]);
                        list.add(bean);
                    }
                    Constants.wordList = list;
                    jumpToRecord();
                    break;
                // The error codes 2000, 3000 and 4000 make the add-product button clickable again
                // and reattach the record listener that the record branch removed, so the user can
                // retry. 2000 shows a dialog; the other two show a long toast.
                case 2000:
                    btn_dlt_add_product.setClickable(true);
                    iv_dlt_luxiang.setOnClickListener(MainFragment.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("错误").setMessage(msg.obj.toString()).setPositiveButton("确定", null).create();
                    builder.show();
                    break;
                // Papers list returned for the chosen products. It opens the confirmation dialog
                // through showPaperList.
                case 2600:
                    JSONArray array = (JSONArray) msg.obj;
                    showPaperList(array);
                    break;
                case 3000:
                    btn_dlt_add_product.setClickable(true);
                    iv_dlt_luxiang.setOnClickListener(MainFragment.this);
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 4000:
                    btn_dlt_add_product.setClickable(true);
                    iv_dlt_luxiang.setOnClickListener(MainFragment.this);
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;

            }
        }

    };
    /**
     * The dialog is not cancellable, so the user must choose a button. The positive button starts
     * recording with audio playback of the script, and the neutral button starts it with the user
     * introducing the script.
     */
    private void jumpToRecord() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.dialog_alert)
                .setMessage("请您选择双录话术播报方式")
                .setCancelable(false)
                .setPositiveButton("语音播报", (dialog, which) -> {
                    actualJump(true);
                })
                .setNeutralButton("自己介绍", (dialog, which) -> {
                    actualJump(false);
                })
                .show();
    }
    /**
     * The "video" value in the "config" preferences selects the recorder. Only "tencent" creates a
     * RecordVideoFragment. The new fragment receives FINISH_OR_NOT false and the audio choice. It
     * replaces the activity's R.id.fragment_content_q container through the activity-level manager
     * fm, under the tag "RecordVideoFragment". The transaction is not added to the back stack.
     */
    private void actualJump(boolean isAudio) {
        Fragment fragment = null;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        String type = sp.getString("video", "");
        if (type.equals("tencent")) {
            fragment = new RecordVideoFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("FINISH_OR_NOT", false);
        bundle.putBoolean("AUDIO_OR_NOT", isAudio);

        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment_content_q, fragment, "RecordVideoFragment");
        transaction.commit();
    }

    /**
     * Each element of the JSONArray is copied as a string into the list the dialog shows under
     * "list". When the user confirms, paperCheckResult is set and getWordList requests the script.
     * Otherwise the user is asked to confirm everything and the record listener is reattached. The
     * dialog is dismissed in both cases.
     */
    private void showPaperList(JSONArray array) {
        final ArrayList<String> mList = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                mList.add(array.getString(i));
            }
            papersDialogFragment = new PapersDialogFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("list", mList);
            papersDialogFragment.setArguments(args);
            papersDialogFragment.setClickListener(new PapersDialogFragment.ConfirmClickListener() {
                @Override
                public void onClick(boolean checkResult) {
                    if (checkResult) {
                        paperCheckResult = true;
                        getWordList();
                    } else {
                        Toast.makeText(getContext(), "请确认全部信息", Toast.LENGTH_SHORT).show();
                        iv_dlt_luxiang.setOnClickListener(MainFragment.this::onClick);
                    }
                    papersDialogFragment.dismiss();
                }
            });
            papersDialogFragment.show(getFragmentManager(), "paper");
        } catch (JSONException e) {
            Log.d(TAG, "showPaperList: --");
            e.printStackTrace();
        }
    }

    private boolean paperCheckResult = false;


    /**
     * Only views are bound here. Loading data waits for onActivityCreated because initData takes
     * mContext from getActivity() and builds MainLogic with it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recognise, container, false);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Order matters: mContext must be set first, because everything after it uses the context.
     * work_type starts from the arguments, may be replaced by the saved contract's remark8, and is
     * finally forced to "Y" or "I" by the role check below.
     */
    private void initData() {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            work_type = bundle.getString("work_type", "");
        }
        isclicked = RecogniseRecordeActivity.isclicked;
        if (isclicked) {
            iv_dlt_tiaoguo.setBackgroundResource(R.drawable.blue_circle_ego_solid);
            iv_dlt_tiaoguo.setTextColor(getResources().getColor(R.color.white));
        }
        // MainLogic gets this fragment twice as its callback arguments. The insurer request passes
        // the handler, so its reply arrives as message 1006. The bank lists stay empty until
        // getBankList is called; while they are empty, the bank button asks again.
        logic = new MainLogic(mContext, this, this);
        logic.getComDropListData(handler);
        logic.rxGetBankList();
        // Restores a contract saved under Constants.CONTID. Application numbers are rebuilt as
        // rows without being saved again. Products are restored only when remark9, the joined
        // names, is non-empty. Codes and names are paired by index, so the name list must be at
        // least as long as the code list.
        if (Constants.CONTID != null && !Constants.CONTID.equals("")) {
            LSContDB contDB = new LSContDB();
            contDB.setContId(Constants.CONTID);
            if (contDB.getInfo()) {
                if (contDB.getBusiNum() != null && !contDB.getBusiNum().equals("")) {
                    business_nums = logic.makeShortStringList(contDB.getBusiNum());
                    for (String businessNum : business_nums) {
                        addBusinessViewInit(businessNum);
                    }
                    Constants.BusiNum = contDB.getBusiNum();
                }
                if (contDB.getremark9() != null && !contDB.getremark9().equals("")) {
                    products = logic.makeShortStringList(contDB.getRiskType());
                    productsName = logic.makeShortStringList(contDB.getremark9());
                    for (int i = 0; i < products.size(); i++) {
                        addProductView(productsName.get(i), products.get(i), true);
                    }
                    Constants.BusiNum = contDB.getBusiNum();
                }
                // remark4 to remark8 hold, in order, the manager code, bank name, bank code, site
                // code and work type. Setting the site code fires the TextWatcher registered in
                // initView, so a stored 14-character code requests the manager list immediately.
                et_manager_code.setText(contDB.getremark4());
                et_bank.setText(contDB.getremark5());
                bankCode = contDB.getremark6();
                et_site_code.setText(contDB.getremark7());
                work_type = contDB.getremark8();
            }

        }

        /**
         * 接上，从数据库中获取投保人信息显示出来
         */
        String[] apppntInfo = logic.getAppntInfo(Constants.CONTID);

        if (apppntInfo != null && !apppntInfo.toString().equals("")) {
            if (apppntInfo[0] != null && !apppntInfo[0].equals("")) {
                et_name.setText(apppntInfo[0]);
            }
            if (apppntInfo[1] != null && !apppntInfo[1].equals("")) {
                et_sex.setText(apppntInfo[1]);
            }
            if (apppntInfo[2] != null && !apppntInfo[2].equals("")) {
                et_birthday.setText(apppntInfo[2]);
            }
            if (apppntInfo[3] != null && !apppntInfo[3].equals("")) {
                et_address.setText(apppntInfo[3]);
            }
            if (apppntInfo[4] != null && !apppntInfo[4].equals("")) {
                et_idNum.setText(apppntInfo[4]);
            }
            // "J" is mapped to code 15, the last label. Any other value is treated as a numeric
            // code offset by 4, so "10" shows idTypes[6]. A non-numeric value leaves the label
            // blank, but appntType still keeps the raw string rather than "0".
            String idTypeStr = apppntInfo[5];
            if (idTypeStr != null && !idTypeStr.equals("")) {
                if ("J".equals(idTypeStr)) {
                    appntType = "15";
                    et_idType.setText(idTypes[Integer.valueOf(appntType) - 4]);
                } else {
                    appntType = idTypeStr;
                    try {
                        et_idType.setText(idTypes[Integer.valueOf(idTypeStr) - 4]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        et_idType.setText("");
                    }
                }
            }
        }


        String[] insuredInfo = logic.getInsuredInfo(Constants.CONTID);

        // Arrays.deepToString prints null for a null entry. When all six entries print that way,
        // the insured block stays hidden. Unlike the applicant block, these fields skip the
        // literal text "null" instead of empty text.
        if (insuredInfo != null && !Arrays.deepToString(insuredInfo).equals("[null, null, null, null, null, null]")) {
            ll_bei.setVisibility(View.VISIBLE);
            if (insuredInfo[0] != null && !insuredInfo[0].equals("null")) {
                et_name_bei.setText(insuredInfo[0]);
            }
            if (insuredInfo[1] != null && !insuredInfo[1].equals("null")) {
                et_sex_bei.setText(insuredInfo[1]);
            }
            if (insuredInfo[2] != null && !insuredInfo[2].equals("null")) {
                et_birthday_bei.setText(insuredInfo[2]);
            }
            if (insuredInfo[3] != null && !insuredInfo[3].equals("null")) {
                et_address_bei.setText(insuredInfo[3]);
            }
            if (insuredInfo[4] != null && !insuredInfo[4].equals("null")) {
                et_idNum_bei.setText(insuredInfo[4]);
            }
            String insureIdTypeStr = insuredInfo[5];
            if (insureIdTypeStr != null && !insureIdTypeStr.equals("null")) {
                if ("J".equals(insureIdTypeStr)) {
                    insuranceType = "15";
                    et_idType_bei.setText(idTypes[Integer.valueOf(insuranceType) - 4]);
                } else {
                    insuranceType = insureIdTypeStr;
                    try {
                        et_idType_bei.setText(idTypes[Integer.valueOf(insureIdTypeStr) - 4]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        et_idType_bei.setText("");
                    }
                }
            }
        }
        // isPractice is later passed to getContID, saveContData and saveBusinum.
        isPractice = getArguments().getBoolean("isPractice", false);
        LSUserDB userDB = new LSUserDB();
        userDB.setUserID(Constants.Operator);
        userDB.getInfo();
        // The user record of Constants.Operator supplies the role through getModifyTime. Role "B"
        // enables the bank-channel fields.
        role = userDB.getModifyTime();
        // Role "B" or a saved work type "Y" shows the site code, bank and manager fields and
        // normalises work_type to "Y". Anything else hides them and uses "I". With role "B" or
        // work type "Y", the record button insists on all three fields being filled.
        if (role.equals("B") || work_type.equals("Y")) {
            work_type = "Y";
            rl_manager_code.setVisibility(View.VISIBLE);
            rl_select_bank.setVisibility(View.VISIBLE);
            ll_site_code.setVisibility(View.VISIBLE);
        } else {
            work_type = "I";
            rl_manager_code.setVisibility(View.GONE);
            rl_select_bank.setVisibility(View.GONE);
            ll_site_code.setVisibility(View.GONE);
        }
        //判断是否是e家渠道 影藏不需要的功能
        if (isEHome){
            et_name.setFocusable(false);
            et_sex.setFocusable(false);
            et_birthday.setFocusable(false);
            et_birthday.setClickable(false);
            et_address.setFocusable(false);
            et_idNum.setFocusable(false);
            et_idType.setFocusable(false);
            et_idType.setClickable(false);

            et_name_bei.setFocusable(false);
            et_sex_bei.setFocusable(false);
            et_birthday_bei.setFocusable(false);
            et_address_bei.setFocusable(false);
            et_idNum_bei.setFocusable(false);
            et_idType_bei.setFocusable(false);
            et_idType_bei.setClickable(false);

            iv_dlt_add_bussinessNum.setEnabled(false);
            dlt_saomiao.setEnabled(false);
            btn_add_bei.setEnabled(false);

            cancel_bei.setEnabled(false);
            btn_extend_appnt.setEnabled(false);
            btn_dlt_add_product.setEnabled(false);

            select_idType.setEnabled(false);
            select_idType_bei.setEnabled(false);
            select_sex.setEnabled(false);
            select_sex_bei.setEnabled(false);
            btn_birthday_bei.setEnabled(false);
            btn_birthday.setEnabled(false);
            work_type = "I";
            rl_manager_code.setVisibility(View.GONE);
            rl_select_bank.setVisibility(View.GONE);
            ll_site_code.setVisibility(View.GONE);
        }
    }

    private String role;

    /**
     * 初始化控件
     */
    public void initView(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isEHome =getArguments().getBoolean("isEHome",false);
        btn_select_manager = (Button) view.findViewById(R.id.btn_select_manager);
        btn_select_manager.setOnClickListener(this);
        rl_manager_code = (RelativeLayout) view.findViewById(R.id.rl_manager_code);
        rl_select_bank = (RelativeLayout) view.findViewById(R.id.rl_select_bank);
        rl_select_bank.setOnClickListener(this);
        ll_site_code = (LinearLayout) view.findViewById(R.id.ll_site_code);
        btn_select_bank = (Button) view.findViewById(R.id.btn_select_bank);
        btn_select_bank.setOnClickListener(this);
        btn_dlt_add_product = (Button) view.findViewById(R.id.btn_dlt_add_product);
        btn_dlt_add_product.setOnClickListener(this);
        et_manager_code = (EditText) view.findViewById(R.id.et_manager_code);
        et_manager_code.setOnClickListener(this);
        et_bank = (EditText) view.findViewById(R.id.et_bank);
        et_bank.setOnClickListener(this);
        et_site_code = (EditText) view.findViewById(R.id.et_site_code);
        select_idType = (RelativeLayout) view.findViewById(R.id.select_id_type);
        select_idType.setOnClickListener(this);
        select_idType_bei = (RelativeLayout) view.findViewById(R.id.select_id_type_bei);
        select_idType_bei.setOnClickListener(this);
        et_idType = (InformationEditText) view.findViewById(R.id.tv_id_type);
        et_idType_bei = (InformationEditText) view.findViewById(R.id.tv_id_type_bei);
        ll_product = (LinearLayout) view.findViewById(R.id.ll_product);
        ll_business_num = (LinearLayout) view.findViewById(R.id.ll_business_num);
        select_sex = (RelativeLayout) view.findViewById(R.id.select_sex);
        select_sex.setOnClickListener(this);
        select_sex_bei = (RelativeLayout) view.findViewById(R.id.select_sex_bei);
        select_sex_bei.setOnClickListener(this);
        btn_extend_appnt = (Button) view.findViewById(R.id.btn_extend_appnt);
        btn_extend_appnt.setOnClickListener(this);
        btn_birthday_bei = (RelativeLayout) view.findViewById(R.id.btn_birthday_bei);
        btn_birthday_bei.setOnClickListener(this);
        btn_save_appnt = (Button) view.findViewById(R.id.btn_save_appnt);
        btn_save_appnt.setOnClickListener(this);
        btn_save_insurance = (Button) view.findViewById(R.id.btn_save_insurance);
        btn_save_insurance.setOnClickListener(this);
        btn_birthday = (RelativeLayout) view.findViewById(R.id.btn_birthday);
        btn_birthday.setOnClickListener(this);
        tv_isTrainMode = (TextView) view.findViewById(R.id.tv_is_train_mode);
        checkTrainMode(tv_isTrainMode);
        //投保人电子版
        iv_dlt_paizhao = (ImageView) view.findViewById(R.id.iv_dlt_paizhao);
        iv_dlt_paizhao.setOnClickListener(this);
        //被保人电子版
        iv_dlt_paizhao_bei = (ImageView) view.findViewById(R.id.iv_dlt_paizhao_bei);
        iv_dlt_paizhao_bei.setOnClickListener(this);
        et_idNum = (InformationEditText) view.findViewById(R.id.tv_idNum);
        et_name = (InformationEditText) view.findViewById(R.id.tv_name);
        et_sex = (InformationEditText) view.findViewById(R.id.tv_sex);
        et_birthday = (InformationEditText) view.findViewById(R.id.tv_birthday);
        et_address = (InformationEditText) view.findViewById(R.id.tv_address);
        et_idNum_bei = (InformationEditText) view.findViewById(R.id.tv_idNum_bei);
        et_name_bei = (InformationEditText) view.findViewById(R.id.tv_name_bei);
        et_sex_bei = (InformationEditText) view.findViewById(R.id.tv_sex_bei);
        et_birthday_bei = (InformationEditText) view.findViewById(R.id.tv_birthday_bei);
        et_address_bei = (InformationEditText) view.findViewById(R.id.tv_address_bei);
        iv_dlt_luxiang = (ImageView) view.findViewById(R.id.iv_dlt_luxiang);
        iv_dlt_luxiang.setOnClickListener(this);
        dlt_saomiao = (ImageView) view.findViewById(R.id.iv_dlt_saomiao);
        dlt_saomiao.setOnClickListener(this);
        iv_dlt_tiaoguo = (Button) view.findViewById(R.id.iv_dlt_tiaoguo);
        iv_dlt_tiaoguo.setOnClickListener(this);
        iv_dlt_add_bussinessNum = (Button) view.findViewById(R.id.iv_dlt_add_bussinessNum);
        iv_dlt_add_bussinessNum.setOnClickListener(this);
        company_spinner_btn = (RelativeLayout) view.findViewById(R.id.company_spinner_btn);
        company_spinner_btn.setOnClickListener(this);
        company_spinner_et = (EditText) view.findViewById(R.id.company_spinner_et);
        // The activity's support fragment manager, not this fragment's child manager. actualJump
        // uses it to swap the whole content container.
        fm = getActivity().getSupportFragmentManager();
        head_back = (Button) view.findViewById(R.id.recognise_head_back);
        head_back.setOnClickListener(this);
        btn_add_bei = (Button) view.findViewById(R.id.btn_add_bei);
        btn_add_bei.setOnClickListener(this);
        ll_bei = (LinearLayout) view.findViewById(R.id.ll_bei);
        select_company = (LinearLayout) view.findViewById(R.id.select_company);
        cancel_bei = (Button) view.findViewById(R.id.cancel_bei);
        cancel_bei.setOnClickListener(this);
        // Created here and shown only by the record branch. The handler, showResultError and
        // showErrorHandle dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        et_site_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Fires a manager-list request each time an edit leaves exactly 14 characters. For
            // example, replacing one character of a 14-character code requests again. Shorter or
            // longer text sends nothing.
            @Override
            public void afterTextChanged(Editable editable) {
                if (et_site_code.getText().length() == 14 ) {
                    logic.rxGetManagerList(editable.toString());
                    isRequest = true;
                }
            }
        });

        if (!isEHome){
            et_idType.setOnClickListener(this);
            et_idType_bei.setOnClickListener(this);
            et_sex.setOnClickListener(this);
            et_sex_bei.setOnClickListener(this);
            et_birthday.setOnClickListener(this);
            et_birthday_bei.setOnClickListener(this);
        }


    }

    /**
     * Also initialises the preferences field. The back button later uses that field to clear
     * isTrainMode, so this must run in initView before any click. INVISIBLE keeps the label's
     * layout space.
     */
    private void checkTrainMode(TextView tv_isTrainMode) {
        preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        if (preferences.getBoolean("isTrainMode", false)) {
            tv_isTrainMode.setVisibility(android.view.View.VISIBLE);
        } else {
            tv_isTrainMode.setVisibility(android.view.View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // The applicant's ID type label and the insurer code from the field's tag are read before
        // the switch for every click. The save and copy branches and the product and record
        // branches rely on them.
        String idTypeStr = et_idType.getText().toString();// 获取校验信息的名字
        Object tag = company_spinner_et.getTag();
        String comcode = "";
        if (tag != null) {
            comcode = tag.toString();
        }
        switch (v.getId()) {
            case R.id.btn_add_bei:
                ll_bei.setVisibility(View.VISIBLE);
                break;
            // The text field and the wrapper for each person open the same chooser. The picked
            // index selects both the label and the matching code from the parallel arrays.
            case R.id.tv_id_type:
                new AlertDialog.Builder(getActivity()).setTitle("请选择证件类型").setItems(idTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_idType.setText(idTypes[which]);
                        appntType = idTypesValues[which];
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.select_id_type:
                //投保人证件类型
                new AlertDialog.Builder(getActivity()).setTitle("请选择证件类型").setItems(idTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_idType.setText(idTypes[which]);
                        appntType = idTypesValues[which];
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.select_id_type_bei:
                //被保人证件类型
                new AlertDialog.Builder(getActivity()).setTitle("请选择证件类型").setItems(idTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_idType_bei.setText(idTypes[which]);
                        insuranceType = idTypesValues[which];
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_id_type_bei:
                //被保人证件类型
                new AlertDialog.Builder(getActivity()).setTitle("请选择证件类型").setItems(idTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_idType_bei.setText(idTypes[which]);
                        insuranceType = idTypesValues[which];
                        dialog.dismiss();
                    }
                }).show();
                break;
            // The picker is capped at today. It starts at the field's current text parsed as
            // yyyy-MM-dd. Empty or unparseable text throws ParseException, which is caught, so the
            // calendar stays at the current time.
            case R.id.btn_birthday:
            case R.id.tv_birthday:
                //投保人生日
                dateDialogBuilder = new AlertDialog.Builder(getActivity());

                LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);

                datePicker = (DatePicker) view.findViewById(R.id.dpPicker);
                datePicker.setMaxDate(new Date().getTime());
                datePicker.setCalendarViewShown(false);

                Calendar calendar = Calendar.getInstance();
                try {
                    Editable choosedTime = et_birthday.getText();
                    if (choosedTime == null) {
                        calendar.setTimeInMillis(System.currentTimeMillis());
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        calendar.setTime(simpleDateFormat.parse(choosedTime.toString()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                dateDialogBuilder.setView(view);
                dateDialogBuilder.setTitle("设置日期信息");

                dateDialogBuilder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based, hence the +1. For example, year 1990,
                        // month index 4 and day 7 produce "1990-05-07".
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        et_birthday.setText(sb.toString());
                        dialog.cancel();
                    }
                });
                dateDialogBuilder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dateDialogBuilder.create().show();
                break;
            case R.id.tv_birthday_bei:
            case R.id.btn_birthday_bei:
                //被保人生日
                dateDialogBuilder = new AlertDialog.Builder(getActivity());

                LinearLayout viewDialogDate = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);
                datePicker = (DatePicker) viewDialogDate.findViewById(R.id.dpPicker);
                datePicker.setMaxDate(new Date().getTime());
                datePicker.setCalendarViewShown(false);

                Calendar calendardate = Calendar.getInstance();
                try {
                    Editable choosedTime = et_birthday_bei.getText();
                    if (choosedTime == null) {
                        calendardate.setTimeInMillis(System.currentTimeMillis());
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        calendardate.setTime(simpleDateFormat.parse(choosedTime.toString()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePicker.updateDate(calendardate.get(Calendar.YEAR), calendardate.get(Calendar.MONTH), calendardate.get(Calendar.DAY_OF_MONTH));

                dateDialogBuilder.setView(viewDialogDate);
                dateDialogBuilder.setTitle("设置日期信息");

                dateDialogBuilder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        et_birthday_bei.setText(sb);
                        dialog.cancel();
                    }
                });
                dateDialogBuilder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dateDialogBuilder.create().show();
                break;
            // Item 0 writes 男 and any other item writes 女; the insured branch below does the same.
            case R.id.tv_sex:
            case R.id.select_sex:
                //投保人性别
                new AlertDialog.Builder(getActivity()).setTitle("请选择性别").setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            et_sex.setText("男");
                        } else {
                            et_sex.setText("女");
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.select_sex_bei:
            case R.id.tv_sex_bei:
                //被保人人性别
                new AlertDialog.Builder(getActivity()).setTitle("请选择性别").setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            et_sex_bei.setText("男");
                        } else {
                            et_sex_bei.setText("女");
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            // Blocked once 10 numbers exist. The first numeric dialog allows up to 16 digits and
            // must get exactly 16. A second dialog must repeat the same text. Only then is the
            // number added, unless removeDuplicateAndAdd returns false, which is reported as a
            // duplicate.
            case R.id.iv_dlt_add_bussinessNum:
                //保险单号添加
                if (business_nums.size() == 10) {
                    Toast.makeText(mContext, "投保单号最多录制10条", Toast.LENGTH_SHORT).show();
                } else {
                    final EditText inputServer = new EditText(mContext);
                    inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    inputServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                    builder2.setTitle("请输入投保单号").setIcon(R.mipmap.ic_launcher).setView(inputServer).setNegativeButton("取消", null);
                    builder2.setPositiveButton("下一步", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String policyNumFist = inputServer.getText().toString();
                            if (!policyNumFist.equals("") && policyNumFist.length() == 16) {
                                final EditText inputServer = new EditText(mContext);
                                inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
                                inputServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle("请再次输入投保单号").setIcon(R.mipmap.ic_launcher).setView(inputServer).setNegativeButton("取消", null);
                                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String policyNumSecond = inputServer.getText().toString();
                                        if (policyNumFist.equals(policyNumSecond)) {

                                            if (logic.removeDuplicateAndAdd(business_nums, policyNumFist)) {
                                                scanResult = policyNumSecond;
                                                addBusinessView(scanResult);
                                            } else {
                                                Toast.makeText(mContext, "投保单号重复", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // mContext came from getActivity(), so the cast holds.
                                            // The toast is posted through runOnUiThread rather
                                            // than shown directly.
                                            Activity ac = (Activity) mContext;
                                            ac.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(mContext, "两次输入的投保单号不一致！", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                });
                                builder.show();
                            } else {
                                Toast.makeText(mContext, "投保单号不足16位。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder2.show();
                }
                break;
            // Re-requesting the insurer list replaces any earlier choice, because message 1006
            // always selects the first entry.
            case R.id.company_spinner_btn:
                logic.getComDropListData(handler);
                break;
            // Starting a scan sets isclicked, which opens the photo and record gates. The
            // scanner's reply returns with request code 100 to onActivityResult.
            case R.id.iv_dlt_saomiao:// 扫描
                if (business_nums.size() == 10) {
                    Toast.makeText(mContext, "投保单号最多录制10条", Toast.LENGTH_SHORT).show();
                } else {
                    isclicked = true;
                    intent = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            // Checks run in order: all six applicant fields must be filled, with name, address and
            // ID number trimmed; the name must pass CommonUtils.verifyName; then a type-specific
            // check. Each failure shows one toast and nothing is saved.
            case R.id.btn_save_appnt:
                // 保存投保人信息
                if (et_name.getText().toString().trim().equals("") || et_sex.getText().toString().equals("") || et_birthday.getText().toString().equals("") || et_address.getText().toString().trim().equals("") || et_idNum.getText().toString().trim().equals("") || idTypeStr.equals("")) {
                    Toast.makeText(mContext, "请完善投保人信息", Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.verifyName(et_name.getText().toString())) {
                    Toast.makeText(mContext, "姓名输入错误", Toast.LENGTH_SHORT).show();
                } else if ("出生医学证明".equals(idTypeStr)) {
                    String verifyResult = verifyNum(et_birthday.getText().toString().trim(), et_idNum.getText().toString());
                    if (!"success".equals(verifyResult)) {
                        Toast.makeText(mContext, verifyResult, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (logic.checkPicFile("A")) {
                            Constants.A_OR_I = "A";
                            logic.memoryAorI(mContext, et_name.getText().toString(), et_sex.getText().toString(), et_birthday.getText().toString(), et_address.getText().toString(), et_idNum.getText().toString(), appntType, Constants.CONTID);
                            Toast.makeText(mContext, "保存成功。", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "请录入投保人身份证图像信息。", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("身份证".equals(idTypeStr) || "户口簿".equals(idTypeStr) || "港澳台居民居住证".equals(idTypeStr)) {
                    if (et_idNum.length() != 18 && et_idNum.length() != 15) {
                        Toast.makeText(mContext, "请输入完整的投保人证件号。", Toast.LENGTH_SHORT).show();
                    } else {
                        VerifyIdcard verifyIdcard = new VerifyIdcard();
                        if (!verifyIdcard.verifyIdCard(et_idNum.getText().toString().trim(), et_birthday.getText().toString().trim(), et_sex.getText().toString().trim())) {
                            Toast.makeText(mContext, "证件号码不正确！请检查证件中的出生日期、性别是否与输入相符", Toast.LENGTH_SHORT).show();
                        } else {
                            // The applicant's photo must already exist (checkPicFile("A")). A_OR_I
                            // is set to "A" before memoryAorI so the details are stored against
                            // the applicant.
                            if (logic.checkPicFile("A")) {
                                Constants.A_OR_I = "A";
                                logic.memoryAorI(mContext, et_name.getText().toString(), et_sex.getText().toString(), et_birthday.getText().toString(), et_address.getText().toString(), et_idNum.getText().toString(), appntType, Constants.CONTID);
                                Toast.makeText(mContext, "保存成功。", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "请录入投保人身份证图像信息。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (logic.checkPicFile("A")) {
                        Constants.A_OR_I = "A";
                        logic.memoryAorI(mContext, et_name.getText().toString(), et_sex.getText().toString(), et_birthday.getText().toString(), et_address.getText().toString(), et_idNum.getText().toString(), appntType, Constants.CONTID);
                        Toast.makeText(mContext, "保存成功。", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "请录入投保人身份证图像信息。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Mirrors the applicant checks for the insured fields. The outcome then depends on
            // whether the insured was copied from the applicant through btn_extend_appnt.
            case R.id.btn_save_insurance:
                String idTypeStrBei = et_idType_bei.getText().toString();
                if (et_name_bei.getText().toString().trim().equals("") || et_sex_bei.getText().toString().equals("") || et_birthday_bei.getText().toString().equals("") || et_address_bei.getText().toString().trim().equals("") || et_idNum_bei.getText().toString().trim().equals("") || idTypeStrBei.equals("")) {
                    Toast.makeText(mContext, "请完善被保人信息", Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.verifyName(et_name_bei.getText().toString())) {
                    Toast.makeText(mContext, "姓名输入错误", Toast.LENGTH_SHORT).show();
                } else if ("身份证".equals(idTypeStrBei) || "户口簿".equals(idTypeStrBei) || "港澳台居民居住证".equals(idTypeStrBei)) {
                    if (et_idNum_bei.length() != 18 && et_idNum_bei.length() != 15) {
                        Toast.makeText(mContext, "请输入完整的被保人证件号。", Toast.LENGTH_SHORT).show();
                    } else {
                        VerifyIdcard verifyIdcard = new VerifyIdcard();
                        if (!verifyIdcard.verifyIdCard(et_idNum_bei.getText().toString().trim(), et_birthday_bei.getText().toString().trim(), et_sex_bei.getText().toString().trim())) {
                            Toast.makeText(mContext, "证件号码号码不正确！请检查证件中的出生日期、性别是否与输入相符", Toast.LENGTH_SHORT).show();
                        } else {
                            if (idTypeStrBei.equals("出生医学证明")) {
                                String verifyResult = verifyNum(et_birthday_bei.getText().toString().trim(), et_idNum_bei.getText().toString());
                                if (!"success".equals(verifyResult)) {
                                    Toast.makeText(mContext, verifyResult, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            // For an insured copied from the applicant, the save is refused if
                            // either side was edited since the copy or a photo flag is set.
                            // Otherwise the insured reuses the applicant's photo: any old IIDPic
                            // file is deleted, the AIDPic file id is handed to saveIIDPicPath, and
                            // the details are stored with A_OR_I "I".
                            if (RecogniseRecordeActivity.clickedTong) {
                                if (checkAppntChange() || RecogniseRecordeActivity.needTakePhotoA) {
                                    RecogniseRecordeActivity.needTakePhotoA = true;
                                    Toast.makeText(mContext, "投保人信息有改变,被保人信息需重新同步或重新扫描", Toast.LENGTH_SHORT).show();
                                } else if (checkInsuranceChange() || RecogniseRecordeActivity.needTakePhotoI) {
                                    RecogniseRecordeActivity.needTakePhotoI = true;
                                    Toast.makeText(mContext, "被保人信息有改变重新扫描", Toast.LENGTH_SHORT).show();
                                } else {
                                    ExeSQL exesql = new ExeSQL();
                                    String oldFilePath = exesql.getOneValue("select filepath from LSRecord  where ContId='" + Constants.CONTID + "' and OperationType = 'IIDPic'");
                                    if (!oldFilePath.equals("")) {
                                        File orgFile = new File(oldFilePath);
                                        if (orgFile != null) {
                                            orgFile.delete();
                                        }
                                    }
                                    String AIDPicID = exesql.getOneValue("select fileid from LSRecord  where ContId='" + Constants.CONTID + "' and OperationType = 'AIDPic'");
                                    if (AIDPicID != null && !AIDPicID.equals("")) {
                                        Constants.A_OR_I = "I";
                                        logic.saveIIDPicPath(AIDPicID);
                                        logic.memoryAorI(mContext, et_name_bei.getText().toString(), et_sex_bei.getText().toString(), et_birthday_bei.getText().toString(), et_address_bei.getText().toString(), et_idNum_bei.getText().toString(), insuranceType, Constants.CONTID);
                                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(mContext, "请录入投保人身份证图像信息。", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // For an insured entered separately, the insured's own photo must
                                // exist. getContID is called, as in the photo branches, before
                                // memoryAorI receives Constants.CONTID.
                                if (logic.checkPicFile("I")) {
                                    Constants.A_OR_I = "I";
                                    logic.getContID(isPractice, work_type);
                                    logic.memoryAorI(mContext, et_name_bei.getText().toString(), et_sex_bei.getText().toString(), et_birthday_bei.getText().toString(), et_address_bei.getText().toString(), et_idNum_bei.getText().toString(), insuranceType, Constants.CONTID);
                                    Toast.makeText(mContext, "保存成功。", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "请录被保人入身份证图像信息。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    if (idTypeStrBei.equals("出生医学证明")) {
                        String verifyResult = verifyNum(et_birthday_bei.getText().toString().trim(), et_idNum_bei.getText().toString());
                        if (!"success".equals(verifyResult)) {
                            Toast.makeText(mContext, verifyResult, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    if (RecogniseRecordeActivity.clickedTong) {
                        if (checkAppntChange() || RecogniseRecordeActivity.needTakePhotoA) {
                            RecogniseRecordeActivity.needTakePhotoA = true;
                            Toast.makeText(mContext, "投保人信息有改变,被保人信息需重新同步或重新扫描", Toast.LENGTH_SHORT).show();
                        } else if (checkInsuranceChange() || RecogniseRecordeActivity.needTakePhotoI) {
                            RecogniseRecordeActivity.needTakePhotoI = true;
                            Toast.makeText(mContext, "被保人信息有改变重新扫描", Toast.LENGTH_SHORT).show();
                        } else {
                            ExeSQL exesql = new ExeSQL();
                            String oldFilePath = exesql.getOneValue("select filepath from LSRecord  where ContId='" + Constants.CONTID + "' and OperationType = 'IIDPic'");
                            if (!oldFilePath.equals("")) {
                                File orgFile = new File(oldFilePath);
                                if (orgFile != null) {
                                    orgFile.delete();
                                }
                            }
                            String AIDPicID = exesql.getOneValue("select fileid from LSRecord  where ContId='" + Constants.CONTID + "' and OperationType = 'AIDPic'");
                            if (AIDPicID != null && !AIDPicID.equals("")) {
                                Constants.A_OR_I = "I";
                                logic.saveIIDPicPath(AIDPicID);
                                logic.memoryAorI(mContext, et_name_bei.getText().toString(), et_sex_bei.getText().toString(), et_birthday_bei.getText().toString(), et_address_bei.getText().toString(), et_idNum_bei.getText().toString(), insuranceType, Constants.CONTID);
                                Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, "请录入投保人身份证图像信息。", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        if (logic.checkPicFile("I")) {
                            Constants.A_OR_I = "I";
                            logic.getContID(isPractice, work_type);
                            logic.memoryAorI(mContext, et_name_bei.getText().toString(), et_sex_bei.getText().toString(), et_birthday_bei.getText().toString(), et_address_bei.getText().toString(), et_idNum_bei.getText().toString(), insuranceType, Constants.CONTID);
                            Toast.makeText(mContext, "保存成功。", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "请录被保人入身份证图像信息。", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // The limit counts product codes. An insurer must be shown in the field; if none is,
            // the list is requested again instead. ProductActivity receives the insurer code and
            // answers with request code 1.
            case R.id.btn_dlt_add_product:
                //添加产品

                if (products.size() == 10) {
                    Toast.makeText(mContext, "产品最多添加10条。", Toast.LENGTH_SHORT).show();
                } else {
                    if (!company_spinner_et.getText().toString().trim().equals("")) {
                        Intent intent1 = new Intent(getActivity(), ProductActivity.class);
                        intent1.putExtra("comCode", comcode);
                        startActivityForResult(intent1, 1);
                    } else {
                        btn_dlt_add_product.setClickable(true);
                        logic.getComDropListData(handler);
                        ToastUtils.showToast(mContext, "正在获取保险公司", Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Copies every applicant field to the insured, sets clickedTong, and clears both photo
            // flags. The change flags on all twelve fields are reset after the setText calls, so
            // the copy itself is not counted as an edit; checkAppntChange and checkInsuranceChange
            // then detect only later edits.
            case R.id.btn_extend_appnt:
                //同投保人
                et_idNum_bei.setText(et_idNum.getText().toString());
                et_name_bei.setText(et_name.getText().toString());
                et_address_bei.setText(et_address.getText().toString());
                et_sex_bei.setText(et_sex.getText().toString());
                et_birthday_bei.setText(et_birthday.getText().toString());
                et_idType_bei.setText(idTypeStr);
                RecogniseRecordeActivity.clickedTong = true;
                RecogniseRecordeActivity.needTakePhotoA = false;
                RecogniseRecordeActivity.needTakePhotoI = false;
                insuranceType = appntType;
                et_name.setHasChange(false);
                et_birthday.setHasChange(false);
                et_address.setHasChange(false);
                et_idNum.setHasChange(false);
                et_sex.setHasChange(false);
                et_idType.setHasChange(false);
                et_name_bei.setHasChange(false);
                et_birthday_bei.setHasChange(false);
                et_address_bei.setHasChange(false);
                et_idNum_bei.setHasChange(false);
                et_sex_bei.setHasChange(false);
                et_idType_bei.setHasChange(false);
                break;
            // Hides and clears the insured block and deletes the stored insured details for the
            // current contract.
            case R.id.cancel_bei:
                ll_bei.setVisibility(View.GONE);
                cleanViews();
                logic.deleteInsuredInfo(Constants.CONTID);
                break;
            // Returns "back" = "0" with result 0, resets the activity's static scan flags, and
            // clears isTrainMode in the preferences loaded by checkTrainMode before finishing.
            case R.id.recognise_head_back:
                new ExeSQL();
                Intent mIntent = new Intent();
                mIntent.putExtra("back", "0");
                getActivity().setResult(resultCode, mIntent);

                RecogniseRecordeActivity.isclicked = false;
                RecogniseRecordeActivity.isOne = false;
                RecogniseRecordeActivity.baoDanHao = "";
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isTrainMode", false);
                editor.apply();
                getActivity().finish();
                break;
            // Both photo buttons are gated like the record button. They then set A_OR_I, require a
            // chosen ID type, call getContID, and take a photo only when Constants.CONTID is
            // non-empty afterwards.
            case R.id.iv_dlt_paizhao://投保人证件拍照
                if(null==RecogniseRecordeActivity.baoDanHao&&!isclicked){
                    Toast.makeText(mContext, "如要跳过扫描请点击扫描并记得补充扫描", Toast.LENGTH_LONG).show();
                }else {
                    Constants.A_OR_I = "A";
                    if (appntType.equals("0")) {
                        Toast.makeText(mContext, "请先选择证件类型", Toast.LENGTH_LONG).show();
                        break;
                    }
                    logic.getContID(isPractice, work_type);
                    if (Constants.CONTID != null && !Constants.CONTID.equals("")) {
                        shootPhoto();

                    }
                }
                break;
            case R.id.iv_dlt_paizhao_bei://被保人证件拍照
                if(null==RecogniseRecordeActivity.baoDanHao&&!isclicked){
                    Toast.makeText(mContext, "如要跳过扫描请点击扫描并记得补充扫描", Toast.LENGTH_LONG).show();
                }else {
                    isBackofInsured = true;
                    Constants.A_OR_I = "I";
                    if (insuranceType.equals("0")) {
                        Toast.makeText(mContext, "请先选择证件类型", Toast.LENGTH_LONG).show();
                        break;
                    }
                    logic.getContID(isPractice, work_type);
                    if (Constants.CONTID != null && !Constants.CONTID.equals("")) {
                        shootPhoto();
                    }
                }
                break;
            // With the bank lists loaded, BankActivity receives all three lists and answers with
            // request code 520. Otherwise the lists are requested again and the user is asked to
            // retry.
            case R.id.btn_select_bank:
            case R.id.et_bank:
                if (bankName_list.size() != 0) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, BankActivity.class);
                    intent1.putStringArrayListExtra("bankNameList", bankName_list);
                    intent1.putStringArrayListExtra("bankCodeList", bankCode_list);
                    intent1.putStringArrayListExtra("bankNameUList", bankNameU_list);
                    startActivityForResult(intent1, 520);
                } else {
                    logic.rxGetBankList();
                    ToastUtils.showToast(mContext, "正在获取银行列表，请稍后再试");
                }
                break;
            // With no manager codes, the message depends on isRequest: no request yet means the
            // site code is missing or incomplete, while a pending request is repeated. With codes
            // loaded, the picked code goes into the field.
            case R.id.btn_select_manager:
            case R.id.et_manager_code:
                {
                    if (managerCode_list.size() == 0) {
                        if (!isRequest) {
                            ToastUtils.showToast(mContext, "请先输入正确的网点编码");
                        } else {
                            logic.rxGetManagerList(et_site_code.getText().toString());
                            ToastUtils.showToast(mContext, "正在请求，请稍后重试");
                        }
                    } else {
                        new AlertDialog.Builder(mContext).setTitle("请选择客户经理工号").setItems(managerCodes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                et_manager_code.setText(managerCodes[which]);
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    break;
                }
            // Recording checks run in order: an applicant row (appntno) must exist for the
            // contract, the applicant photo, an insured row, the insured photo, the bank-channel
            // fields when they apply, a selected insurer tag with at least one product, and at
            // least 200 reported by getSDAvailableSize. Any empty or "null" lookup stops the chain
            // with a toast.
            case R.id.iv_dlt_luxiang:
                if(null==RecogniseRecordeActivity.baoDanHao&&!isclicked){
                    Toast.makeText(mContext, "如要跳过扫描请点击扫描并记得补充扫描", Toast.LENGTH_LONG).show();
                }else {
                    ExeSQL exe = new ExeSQL();
                    String appnt = exe.getOneValue("select appntno from lsappnt where contno ='" + Constants.CONTID + "'");
                    if (appnt.equals("") || appnt.equals("null")) {
                        Toast.makeText(mContext, "请进行身份验证", Toast.LENGTH_LONG).show();
                    } else {
                        if (logic.checkPicFile("A")) {
                            String insurance = exe.getOneValue("select insuredno from lsinsured where contno ='" + Constants.CONTID + "'");
                            if (!insurance.equals("") && !insurance.equals("null")) {
                                if (logic.checkPicFile("I")) {
                                    //check work type
                                    if (role.equals("B") || work_type.equals("Y")) {
                                        if (et_site_code.getText().toString().equals("")) {
                                            Toast.makeText(mContext, "请输入网点编码", Toast.LENGTH_LONG).show();
                                            break;
                                        }

                                        if (et_bank.getText().toString().equals("")) {
                                            Toast.makeText(mContext, "请选择银行", Toast.LENGTH_LONG).show();
                                            break;
                                        }

                                        if (et_manager_code.getText().toString().equals("")) {
                                            Toast.makeText(mContext, "请输入客户经理工号", Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                    }

                                    if (tag != null&&products.size()!=0) {
                                        int size = CommonUtils.getSDAvailableSize(mContext);
                                        if (size < 200) {
                                            new AlertDialog.Builder(mContext).setTitle(R.string.dialog_alert).setMessage("SD剩余容量小于200MB，请对SD卡进行清理").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                            break;
                                        }
                                        // The non-cancellable spinner covers the save and the
                                        // papers request. The joined product codes go to both
                                        // calls, and the papers reply arrives as message 2600.
                                        progressDialog.setCancellable(false).setLabel("正在初始化，请稍后。。。").show();
                                        String riskType = logic.makeLongString(products);
                                        logic.saveContData(comcode, riskType, isPractice, et_manager_code.getText().toString(),
                                                et_bank.getText().toString(), bankCode, et_site_code.getText().toString(), work_type, logic.makeLongString(productsName));
                                        try {
                                            logic.getPapersList(handler, mContext, logic.makeLongString(products));
                                            // The record button is detached while the papers check
                                            // runs, so a second tap cannot save the contract and
                                            // request the papers again. showPaperList attaches it
                                            // again when the check is declined, and error replies
                                            // attach it again as well.
                                            iv_dlt_luxiang.setOnClickListener(null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "请选择保险公司及险种类型", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(mContext, "请录入被保人身份证图像信息并保存。", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(mContext, "请进行被保人身份验证", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请录入投保人身份证图像信息并保存。", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            // Flips the skip-scan flag and switches the button between the solid blue style and
            // the orange outline style.
            case R.id.iv_dlt_tiaoguo:
                if (!isclicked) {
                    isclicked = true;
                    iv_dlt_tiaoguo.setBackgroundResource(R.drawable.blue_circle_ego_solid);
                    iv_dlt_tiaoguo.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isclicked = false;
                    iv_dlt_tiaoguo.setBackgroundResource(R.drawable.orange_circle_ego);
                    iv_dlt_tiaoguo.setTextColor(getResources().getColor(R.color.orange));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clears only the insured text fields. The stored insured row is removed separately by the
     * caller.
     */
    private void cleanViews() {
        et_address_bei.setText("");
        et_birthday_bei.setText("");
        et_name_bei.setText("");
        et_idNum_bei.setText("");
        et_idType_bei.setText("");
        et_sex_bei.setText("");
    }

    /**
     * The insurer tag is non-null here because the record branch required it before requesting
     * papers. Gender and name come from the stored applicant row and the name from the stored
     * insured row, not from the form. The handler is passed so the script arrives as message 1008.
     */
    private void getWordList() {
        String comcode = company_spinner_et.getTag().toString();
        String riskType = logic.makeLongString(products);
        try {
            ExeSQL exeSQL = new ExeSQL();
            String appntGender = exeSQL.getOneValue("select appntsex from lsappnt where contno='" + Constants.CONTID + "'");
            String appntName = exeSQL.getOneValue("select appntname from lsappnt where contno='" + Constants.CONTID + "'");
            String businessNums = logic.makeLongString(business_nums);
            String insuredName = exeSQL.getOneValue("select name from lsinsured where contno='" + Constants.CONTID + "'");
            logic.getWordListData(handler, businessNums, comcode, riskType, appntGender, appntName, Constants.CONTID, mContext, insuredName);
            // check isPractice
            String isPractice = exeSQL.getOneValue("select isdone from lscont where contid='" + Constants.CONTID + "'");
            SinoLog.i("录像的isPractice：" + isPractice + "  保单号：" + Constants.BusiNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private SelectPicPopupWindow menuWindow;

    /***
     * 弹出菜单
     */
    private void popupMenu(View v) {
        menuWindow = new SelectPicPopupWindow(getActivity(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        shootPhoto();
                        break;

                    case R.id.btn_pick_photo:
                        selectPic();
                        break;
                    default:
                        break;
                }
                menuWindow.dismiss();
            }
        });
        // 显示窗口
        menuWindow.showAtLocation(v, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 照相获取图片
     */
    private void shootPhoto() {
        // Keeps entry 0 as the file name and entry 1 as the image path. saveAndCheckPic reads them
        // back when request code 1400 returns, so the array must hold at least two entries.
        String[] shootPicInfo = logic.shootPic();
        fileName = shootPicInfo[0];
        cametaImgFile = shootPicInfo[1];
    }

    /**
     * 从相册中选择图片
     */
    private void selectPic() {
        // A gallery pick returns with request code 1411 and is copied into the contract folder by
        // saveToPrivateFloder.
        Intent intent = new Intent();
        // 开启Pictures画面Type设定为image
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1411);
    }

    /**
     * A reusable form of the inline birthday dialogs. The builder and the picker are kept in the
     * shared fields and each is created only when the field is null. Seeding and formatting work
     * as in onClick.
     */
    private void showDatePicker(final EditText editText) {
        if (dateDialogBuilder == null) {
            dateDialogBuilder = new AlertDialog.Builder(getActivity());
        }

        LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);
        if (datePicker == null) {
            datePicker = (DatePicker) view.findViewById(R.id.dpPicker);
            datePicker.setMaxDate(new Date().getTime());
            datePicker.setCalendarViewShown(false);
        }

        Calendar calendar = Calendar.getInstance();
        try {
            Editable choosedTime = editText.getText();
            if (choosedTime == null) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(simpleDateFormat.parse(choosedTime.toString()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dateDialogBuilder.setView(view);
        dateDialogBuilder.setTitle("设置日期信息");

        dateDialogBuilder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                editText.setText(sb);
                dialog.cancel();
            }
        });
        dateDialogBuilder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dateDialogBuilder.create().show();
    }

    /**
     * Birth-certificate check: the birthday must pass CommonUtils.checkBirthday, then the number
     * must be exactly 10 characters. For example, an accepted birthday with "A123456789" returns
     * the success sentinel.
     */
    private String verifyNum(String birthDay, String CardNum) {
        if (!CommonUtils.checkBirthday(birthDay)) {
            return AGE_OUT_OF_RANGE_ERROR;
        } else if (CardNum.length() != 10) {
            return LENGTH_ERROR;
        } else {
            return BIRTH_VERIFY_SUCCESS;
        }
    }

    /**
     * The first character, upper-cased, is taken as a year letter. The rest must be digits
     * accepted by isNumeric. The letter is then compared with the birth year by getMessage. An
     * empty string throws at charAt(0).
     */
    public String judgeContainsStr(String birthDay, String str) {
        Log.d(TAG, "judgeContainsStr: -----");

        char code = str.toUpperCase().charAt(0);
        String idCode = str.substring(1, str.length());

        String regex = "[a-zA-Z].*";
        Matcher m = Pattern.compile(regex).matcher(str);
        if (m.matches()) {
            //前面为字母，后面为数字
            String answer = isNumeric(idCode);
            if (BIRTH_VERIFY_SUCCESS.equals(answer)) {
                return getMessage(birthDay, code);
            } else {
                return FORMAT_CODE_ERROR;
            }
        } else {
            return FORMAT_CODE_ERROR;
        }

    }

    /**
     * Returns a sentinel string, not a boolean. Digits only; then the first two digits must be a
     * key of the city.json asset, so "3201234" looks up "32". If reading fails, the buffer is
     * emptied, parsing "" throws JSONException, and the method returns success.
     */
    public String isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return LOCATION_CODE_ERROR;
        } else {
            //开始判断前两位地址为真是地址
            StringBuilder sb = new StringBuilder();
            AssetManager am = mContext.getAssets();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(am.open("city.json")));
                String next = "";
                while (null != (next = br.readLine())) {
                    sb.append(next);
                }
            } catch (IOException e) {
                e.printStackTrace();
                sb.delete(0, sb.length());//清空
            }
            try {
                JSONObject obj = new JSONObject(sb.toString());
                if (obj.has(str.substring(0, 2))) {
                    return BIRTH_VERIFY_SUCCESS;
                } else {
                    return LOCATION_CODE_ERROR;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return BIRTH_VERIFY_SUCCESS;
            }
        }
    }

    /**
     * Maps the letter to a year as its code minus 65 plus 2000. 'B' is 66, giving 2001, which must
     * equal the first four characters of the birthday, as in "2001-05-03". birthDay must have at
     * least four characters.
     */
    public String getMessage(String birthDay, char code) {
        Integer code1 = (int) code;
        int codeNum = code1 - 65 + 2000;
        Log.d(TAG, "getMessage: -----" + birthDay);
        if (codeNum != Integer.valueOf(birthDay.substring(0, 4))) {
            return CARD_AND_BIRTHDAY_DONT_MATCH_ERROR;
        } else {
            return BIRTH_VERIFY_SUCCESS;
        }
    }

    /**
     * True when any applicant field has been edited since the change flags were last reset by
     * btn_extend_appnt.
     */
    private boolean checkAppntChange() {
        return et_name.isHasChange() || et_idNum.isHasChange() || et_sex.isHasChange()
                || et_address.isHasChange() || et_birthday.isHasChange() || et_idType.isHasChange();
    }

    private boolean checkInsuranceChange() {
        return et_name_bei.isHasChange() || et_idNum_bei.isHasChange() || et_sex_bei.isHasChange()
                || et_address_bei.isHasChange() || et_birthday_bei.isHasChange() || et_idType_bei.isHasChange();
    }

    // 调用系统相机相关
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1411:
                    saveToPrivateFloder(data);
                    break;
                case 1400:
                    saveAndCheckPic();
                    break;
                case 100:// 扫描返回
                    if (data != null) {
                        // A scanned number must be exactly 16 characters and numeric. A duplicate
                        // is refused; otherwise a row is built and the list saved.
                        scanResult = data.getExtras().getString("result");
                        if (scanResult.length() < 16) {
                            Toast.makeText(mContext, "投保单号不足16位。", Toast.LENGTH_SHORT).show();
                        } else if (scanResult.length() > 16) {
                            Toast.makeText(mContext, "投保单号大于16位。", Toast.LENGTH_SHORT).show();
                        } else if (CommonUtils.isNumeric(scanResult)) {
                            if (logic.removeDuplicateAndAdd(business_nums, scanResult)) {
                                addBusinessView(scanResult);
                            } else {
                                Toast.makeText(mContext, "投保单号重复", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "投保单号必须为数字", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    // 返回险种数据
                    String riskName = data.getStringExtra("riskName");
                    final String riskCode = data.getStringExtra("riskCode");
                    final RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    final RelativeLayout linearLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.main_third_item, null);
                    final TextView tv_product_name = (TextView) linearLayout.findViewById(R.id.product_name);
                    Button btn_delete = (Button) linearLayout.findViewById(R.id.btn_delete);
                    btn_delete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            products.remove(tv_product_name.getTag().toString());
                            String riskType = logic.makeLongString(products);
                            productsName.remove(riskName);
                            ll_product.removeView(linearLayout);
                        }
                    });
                    if (logic.removeDuplicateAndAdd(products, riskCode)) {
                        tv_product_name.setText(riskName);
                        tv_product_name.setTag(riskCode);
                        productsName.add(riskName);
                        ll_product.addView(linearLayout, llLayoutParams);
                    } else {
                        Toast.makeText(mContext, "产品不能重复选择。", Toast.LENGTH_SHORT).show();
                    }

                    break;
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
     * Does nothing unless both paths are set and neither is the literal "null". After
     * logic.saveInfo, A_OR_I chooses the preview. An insured photo clears both flags, while an
     * applicant photo sets needTakePhotoA, so a copied insured must be copied again or
     * photographed before it can be saved.
     */
    private void saveAndCheckPic() {
        if (fileName != null && !fileName.equals("null") && cametaImgFile != null && !cametaImgFile.equals("null")) {
            Bitmap bitmap = CommonUtils.compressPicture(cametaImgFile);
            logic.saveInfo(fileName, cametaImgFile);
            if (Constants.A_OR_I.equals("I")) {
                RecogniseRecordeActivity.needTakePhotoA = false;
                RecogniseRecordeActivity.needTakePhotoI = false;
                iv_dlt_paizhao_bei.setImageBitmap(bitmap);
            } else {
                iv_dlt_paizhao.setImageBitmap(bitmap);
                RecogniseRecordeActivity.needTakePhotoA = true;
            }
            Toast.makeText(mContext, "图像录制完成，请保存！", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Copies the picked image to SD path / VideoRecorder / CONTID / uuid.jpg. With an SD path of
     * "/sdcard" and CONTID "C1", that is /sdcard/VideoRecorder/C1/<uuid>.jpg. The field fileName
     * keeps the bare uuid. Exceptions are only logged, and saveAndCheckPic runs afterwards in
     * every case.
     */
    private void saveToPrivateFloder(Intent data) {
        Uri inputUri = data.getData();
        try {
            UUID uuid = UUID.randomUUID();
            fileName = uuid.toString();
            String filName = uuid+".jpg";
            StringBuilder dir = new StringBuilder();
            dir.append(CommonUtils.getSDPath()).append(File.separator);
            dir.append("VideoRecorder");
            dir.append(File.separator);
            dir.append(Constants.CONTID);
            dir.append(File.separator);
            // This local shadows the field and holds only the directory, which makeFilePath
            // receives along with the file name.
            String fileName = dir.toString();
            dir.append(filName);
            cametaImgFile = dir.toString();
            CommonUtils.makeFilePath(fileName, filName);
            File f1 = CommonUtils.getFileByUri(inputUri, getContext());
            CommonUtils.copyFile(f1.getAbsolutePath(),cametaImgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveAndCheckPic();
    }

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null after detaching, so
     * a later call builds a new child manager. If the field is missing or inaccessible, a
     * RuntimeException is thrown.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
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
     * The root view takes focus so it receives key events. On the release of the back key it
     * returns result 0, resets the activity's static scan flags and finishes. Unlike the header
     * back button, it leaves isTrainMode as it is. Returning false leaves the event unconsumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    Intent mIntent = new Intent();
                    mIntent.putExtra("back", "0");
                    // 设置结果，并进行传送
                    getActivity().setResult(resultCode, mIntent);
                    RecogniseRecordeActivity.isclicked = false;
                    RecogniseRecordeActivity.isOne = false;
                    RecogniseRecordeActivity.baoDanHao = "";
                    getActivity().finish();
                    Log.i("log", "在MainFragment中点击返回！");
                }

                return false;
            }
        });
    }

    // 保险单号编辑
    private void enterOddNumber(TextView textview_num, final String scanResult2) {
        textview_num.setText(scanResult2);
        logic.saveBusinum(logic.makeLongString(business_nums), isPractice);
    }

    // 创建业务编号页面数据
    private void addBusinessView(final String scanResult2) {
        logic.getContID(isPractice, work_type);

        final RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout linearLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.main_first_item, null);
        final TextView tv_business = (TextView) linearLayout.findViewById(R.id.buisness_num);
        Button btn_delete = (Button) linearLayout.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                business_nums.remove(tv_business.getText().toString());
                logic.saveBusinum(logic.makeLongString(business_nums), isPractice);
                ll_business_num.removeView(linearLayout);
            }
        });
        ll_business_num.addView(linearLayout, llLayoutParams);

        enterOddNumber(tv_business, scanResult2);
    }

    // 创建业务编号页面数据
    private void addBusinessViewInit(final String scanResult2) {
        final RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout linearLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.main_first_item, null);
        final TextView tv_business = (TextView) linearLayout.findViewById(R.id.buisness_num);
        Button btn_delete = (Button) linearLayout.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                business_nums.remove(tv_business.getText().toString());
                logic.saveBusinum(logic.makeLongString(business_nums), isPractice);
                ll_business_num.removeView(linearLayout);
            }
        });
        if (isEHome) {
            btn_delete.setEnabled(false);
        }
        ll_business_num.addView(linearLayout, llLayoutParams);
        tv_business.setText(scanResult2);

    }

    /**
     * One row is prepared before the choice and added only when the chosen code is new. Dismissing
     * the chooser, picked or not, makes the add button clickable again. An empty array shows a
     * not-found notice instead, and its OK button does the same.
     */
    private void addProductView(final String[] displayRisk, final String[] valueRisk) {
        if (displayRisk.length > 0) {
            final RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            final RelativeLayout linearLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                    R.layout.main_third_item, null);
            final TextView tv_product_name = (TextView) linearLayout.findViewById(R.id.product_name);
            Button btn_delete = (Button) linearLayout.findViewById(R.id.btn_delete);
            btn_delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    products.remove(tv_product_name.getTag().toString());

                    String riskType = logic.makeLongString(products);
                    productsName.remove(tv_product_name.getText().toString());
                    ll_product.removeView(linearLayout);
                }
            });

            Dialog alertDialogR = new AlertDialog.Builder(getActivity())
                    .setTitle("请选择")
                    .setItems(displayRisk, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (logic.removeDuplicateAndAdd(products, valueRisk[which])) {
                                tv_product_name.setText(displayRisk[which]);
                                tv_product_name.setTag(valueRisk[which]);
                                productsName.add(displayRisk[which]);
                                ll_product.addView(linearLayout, llLayoutParams);
                            } else {
                                Toast.makeText(mContext, "产品不能重复选择。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            btn_dlt_add_product.setClickable(true);
                        }
                    }).create();
            alertDialogR.show();
        } else {
            Dialog alertDialogR = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_alert)
                    .setMessage("未找到该产品！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            btn_dlt_add_product.setClickable(true);
                        }
                    }).create();
            alertDialogR.show();
        }
    }

    // 创建险种编号页面数据
    private void addProductView(final String displayRisk, final String valueRisk, boolean isInit) {
        final RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout linearLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.main_third_item, null);
        final TextView tv_product_name = (TextView) linearLayout.findViewById(R.id.product_name);
        Button btn_delete = (Button) linearLayout.findViewById(R.id.btn_delete);
        if (isInit && !isEHome) {
            btn_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    products.remove(tv_product_name.getTag().toString());
                    String riskType = logic.makeLongString(products);
                    productsName.remove(tv_product_name.getText().toString().trim());
                    ll_product.removeView(linearLayout);
                }
            });
        } else {
            btn_delete.setEnabled(false);
        }
        tv_product_name.setText(displayRisk);
        tv_product_name.setTag(valueRisk);
        ll_product.addView(linearLayout, llLayoutParams);
    }

    /**
     * Removing all pending messages stops the handler from touching views after destroy. Nulling
     * the dialog matches the null checks in the handler and the error callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        progressDialog = null;
    }

    @Override
    public void showResultSuccess() {
    }

    /**
     * Same recovery as message 2000: the spinner closes, a pending manager request is forgotten,
     * the record listener is reattached, and the message is shown in a dialog.
     */
    @Override
    public void showResultError(String errorMsg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isRequest = false;
        iv_dlt_luxiang.setOnClickListener(this);
        AlertDialog.Builder builderF= new AlertDialog.Builder(mContext);
        builderF.setTitle("错误").setMessage(errorMsg).setPositiveButton("确定", null).create();
        builderF.show();
    }

    @Override
    public void showErrorHandle(Throwable e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isRequest = false;
        iv_dlt_luxiang.setOnClickListener(this);
        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the lists passed in; the bank button needs a non-empty name list before opening
     * BankActivity.
     */
    @Override
    public void getBankList(ArrayList<String> BankNameList, ArrayList<String> BankCodeList, ArrayList<String> BankNameUperList) {
        bankName_list = BankNameList;
        bankCode_list = BankCodeList;
        bankNameU_list = BankNameUperList;
    }

    /**
     * The codes are copied into an array because the chooser's setItems takes a String array.
     * Clearing isRequest ends the pending state.
     */
    @Override
    public void getManagerList(ArrayList<String> managerNameList, ArrayList<String> managerCodeList) {
        managerName_list = managerNameList;
        managerCode_list = managerCodeList;
        String[] array = new String[managerCode_list.size()];
        for (int i = 0; i < managerCode_list.size(); i++) {
            array[i] = managerCode_list.get(i);
        }
        managerCodes = array;
        isRequest = false;
    }

    private String[] managerCodes;
}

/*
 * Hosts the main screen: a content area that shows one fragment at a time and a five-tab footer
 * whose button and label colours follow the selected tab. onCreate binds the views, then initData
 * fills the per-tab lookup maps and either shows the default "main" tab or, when the launch intent
 * carries jumpTermnData JSON, opens the screen that JSON names, writing policy, applicant and
 * insured rows through the database helper classes on the way. Tab fragments live in the shared
 * static Constants.fragmentMap keyed by tab name, so onClick creates each one only once and
 * turnAnyStep swaps it into the container.
 */
package com.sylarix.cs.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.guide.GuideFragment;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.me.MyInfoFragment;
import com.sylarix.cs.message.MessageFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.utils.BuildSelector;
import com.sylarix.cs.utils.SinoLog;
import com.sylarix.cs.video.UniversalMediaController;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.view.NewContListFragement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页的Activity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rebuilt for every swap, because a committed FragmentTransaction cannot be reused; initData
     * and turnAnyStep each call beginTransaction before using it.
     */
    private FragmentTransaction transaction;
    private FragmentManager fm;
    private PersonInfoFragment personInfoFragment;
    private MyInfoFragment myInfoFragment;
    private MessageFragment messageFragment;
    private GuideFragment guideFragment;
    private NewContListFragement contListFragment;

    /**
     * Static handles set in onCreate; each new instance overwrites them, so they refer to the most
     * recently created MainActivity.
     */
    public static Context mContext = null;
    public static Activity mActivity = null;
    public static Button btn_main, btn_watch, btn_message, btn_guide, btn_me;
    private LinearLayout ll_main, ll_watch, ll_message, ll_guide, ll_me;
    private TextView tv_main, tv_watch, tv_message, tv_guide, tv_me;
    private LinearLayout ll_fragment_content;
    private LinearLayout ll_foot;
    private View view_line;
    private RelativeLayout mFullLayout;

    /**
     * Tab key (main, watch, message, guide, me) to its pressed and unpressed drawables;
     * changeBackground looks up both maps with each key of btnMap, so every key there must also
     * appear here.
     */
    private HashMap<String, Integer> btnPressBackgroud = new HashMap<String, Integer>();
    private HashMap<String, Integer> btnUnPressBackgroud = new HashMap<String, Integer>();
    /**
     * Tab key to its footer button and label, filled in initData from the views initCtrl found;
     * changeBackground iterates btnMap to repaint every tab.
     */
    private HashMap<String, Button> btnMap = new HashMap<String, Button>();
    private HashMap<String, TextView> tvMap = new HashMap<String, TextView>();

    private boolean isOut = false;

    /**
     * Uptime in ms of the last back press that showed the exit toast; 0 until the first one.
     */
    private long clickTime = 0;

    private static final String TAG=MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        mActivity = this;
        // initCtrl must run first, because initData copies the views it finds into btnMap and
        // tvMap.
        initCtrl();
        initData();
    }

    private void initCtrl() {
        btn_main = (Button) findViewById(R.id.btn_main);
        btn_watch = (Button) findViewById(R.id.btn_watch);
        btn_message = (Button) findViewById(R.id.btn_message);
        btn_guide = (Button) findViewById(R.id.btn_guide);
        btn_me = (Button) findViewById(R.id.btn_me);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_watch = (LinearLayout) findViewById(R.id.ll_watch);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        ll_me = (LinearLayout) findViewById(R.id.ll_me);

        btn_main.setOnClickListener(this);
        btn_watch.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_guide.setOnClickListener(this);
        btn_me.setOnClickListener(this);
        ll_main.setOnClickListener(this);
        ll_watch.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_guide.setOnClickListener(this);
        ll_me.setOnClickListener(this);

        tv_main = (TextView) findViewById(R.id.tv_main);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_me = (TextView) findViewById(R.id.tv_me);

        ll_fragment_content = (LinearLayout) findViewById(R.id.ll_fragment_content);
        ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
        view_line = (View) findViewById(R.id.view_line);
        mFullLayout = (RelativeLayout) findViewById(R.id.ll_video_content);

    }

    private void initData() {

        btnPressBackgroud.put("main", R.mipmap.btn_main_press);
        btnPressBackgroud.put("watch", R.mipmap.btn_watch_press);
        btnPressBackgroud.put("message", R.mipmap.btn_message_press);
        btnPressBackgroud.put("guide", R.mipmap.btn_guide_press);
        btnPressBackgroud.put("me", R.mipmap.btn_me_press);

        btnUnPressBackgroud.put("main", R.mipmap.btn_main_unpress);
        btnUnPressBackgroud.put("watch", R.mipmap.btn_watch_unpress);
        btnUnPressBackgroud.put("message", R.mipmap.btn_message_unpress);
        btnUnPressBackgroud.put("guide", R.mipmap.btn_guide_unpress);
        btnUnPressBackgroud.put("me", R.mipmap.btn_me_unpress);

        btnMap.put("main", btn_main);
        btnMap.put("watch", btn_watch);
        btnMap.put("message", btn_message);
        btnMap.put("guide", btn_guide);
        btnMap.put("me", btn_me);

        tvMap.put("main", tv_main);
        tvMap.put("watch", tv_watch);
        tvMap.put("message", tv_message);
        tvMap.put("guide", tv_guide);
        tvMap.put("me", tv_me);

        fm = getSupportFragmentManager();
        // One transaction adds the first fragment and each branch below commits it; a jumpTermn
        // value that matches none of the three branches adds nothing, leaving the content area
        // empty.
        transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // These are the launch intent's extras, not restored state; null when the activity starts
        // without extras, which falls through to the default main tab.
        Bundle savedInstanceState= getIntent().getExtras();
        if (savedInstanceState != null && savedInstanceState.containsKey("jumpTermnData")) {// 如果是跳转页面过来的，按jumpTermn加载对应页面
            String jumpDt=savedInstanceState.getString("jumpTermnData", "");
            try {
                // Expected shape is {"data": {"jumpTermn": ...}, ...}; a malformed string or
                // missing key throws JSONException, caught below, before any fragment is
                // committed.
                JSONObject object=new JSONObject(jumpDt);
                JSONObject json = object.getJSONObject("data");
                String jumpTermn = json.getString("jumpTermn");
                //录制
                if(jumpTermn.equals("kinescope")){
                    // 此处代码只是为了模拟外部接口传过来的数据
                    mockSavePolicy(this, object);

                    // Starts the recording screen with only isEHome set, so
                    // RecogniseRecordeActivity reads FINISH_OR_NOT as false; the main tab is still
                    // added here underneath it.
                    Intent intent = new Intent();
                    intent.putExtra("isEHome", true);
                    intent.setClass(this, RecogniseRecordeActivity.class);
                    startActivity(intent);

                    personInfoFragment = new PersonInfoFragment();
                    Constants.fragmentMap.put("main", personInfoFragment);
                    transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("main"), "main");
                    transaction.commit();
                }
                //查看保单状态
                else if(jumpTermn.equals("warrantyStatu")){
                    contListFragment = new NewContListFragement();
                    Constants.fragmentMap.put("watch", contListFragment);
                    transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("watch"), "watch");
                    transaction.commit();
                    // Only this branch repaints the footer, marking the watch tab as selected.
                    changeBackground("watch");
                }
                //去保单详情
                else if(jumpTermn.equals("warrantyDetail")){
                    // Writes the policy state from result[0] and sets Constants.CONTID before the
                    // detail fragment is shown.
                    handleInfo(this,object);
                    // Only the "tencent" video setting creates a new InfoFragment; otherwise
                    // whatever "watch_info" already holds in the shared map is used.
                    String saved = getSharedPreferences("config", MODE_PRIVATE).getString("video", "");
                    if(saved.equals("tencent")){
                        Constants.fragmentMap.put("watch_info", new InfoFragment());
                    }
                    // A second reference to the same fragment; turnAnyStep later deletes the
                    // "watch_info" key but still shows this one.
                    Constants.fragmentMap.put("watch_info_back", Constants.fragmentMap.get("watch_info"));
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FINISH_OR_NOT", false);
                    bundle.putString("PRACTICE_OR_NOT", "0");
                    bundle.putString("DAI_OR_YI", "Y");
                    bundle.putBoolean("isEHome", true);
                    Constants.fragmentMap.get("watch_info").setArguments(bundle);
                    transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("watch_info"), "watch_info");
                    transaction.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            personInfoFragment = new PersonInfoFragment();
            Constants.fragmentMap.put("main", personInfoFragment);
            transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("main"), "main");
            transaction.commit();
        }
    }

    /**
     * 改变按钮的背景
     *
     * @param code
     * @return
     */
    public int changeBackground(String code) {
        // Walks all five entries of btnMap: the entry whose key equals code gets its pressed
        // drawable and a green label, every other entry its unpressed drawable and a grey label.
        // An unknown code therefore leaves all five unpressed. The result is 0 in every case.
        int result = 0;
        for (Iterator it = btnMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = entry.getKey().toString();
            if (key.equals(code)) {
                btnMap.get(key).setBackground(getResources().getDrawable(btnPressBackgroud.get(key)));
                tvMap.get(key).setTextColor(getResources().getColor(R.color.main_head_green));
            } else {
                btnMap.get(key).setBackground(getResources().getDrawable(btnUnPressBackgroud.get(key)));
                tvMap.get(key).setTextColor(getResources().getColor(R.color.grgray));
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Each button and its surrounding layout share one case, so a tap anywhere on a tab acts
        // the same. A tab's fragment is created only when the shared map has none for its key, so
        // returning to a tab reuses the same instance; then the content is swapped and the footer
        // repainted.
        switch (v.getId()) {
            case R.id.btn_main:
            case R.id.ll_main:
                if (Constants.fragmentMap.get("main") == null) {
                    personInfoFragment = new PersonInfoFragment();
                    Constants.fragmentMap.put("main", personInfoFragment);
                }
                turnAnyStep("main");
                changeBackground("main");
                break;
            case R.id.btn_watch:
            case R.id.ll_watch:
                if (Constants.fragmentMap.get("watch") == null) {
                    contListFragment = new NewContListFragement();
                    Constants.fragmentMap.put("watch", contListFragment);
                }
                turnAnyStep("watch");
                changeBackground("watch");
                break;
            case R.id.btn_message:
            case R.id.ll_message:
                if (Constants.fragmentMap.get("message") == null) {
                    messageFragment = new MessageFragment();
                    Constants.fragmentMap.put("message", messageFragment);
                }
                turnAnyStep("message");
                changeBackground("message");
                break;
            case R.id.btn_guide:
            case R.id.ll_guide:
                if (Constants.fragmentMap.get("guide") == null) {
                    guideFragment = new GuideFragment();
                    Constants.fragmentMap.put("guide", guideFragment);
                }
                turnAnyStep("guide");
                changeBackground("guide");
                break;
            case R.id.btn_me:
            case R.id.ll_me:
                if (Constants.fragmentMap.get("me") == null) {
                    myInfoFragment = new MyInfoFragment();
                    Constants.fragmentMap.put("me", myInfoFragment);
                }
                turnAnyStep("me");
                changeBackground("me");
                break;
            default:
                break;
        }

    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    public void turnAnyStep(String fragment) {
        // Precondition: fragmentMap holds a non-null fragment for the key, which onClick ensures
        // before calling.
        transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The detail fragment opened by the warrantyDetail jump is taken down on the first tab
        // switch. Deleting its key makes later switches skip this block. For example, after that
        // jump a tap on "me" removes the detail fragment, then replaces the container with
        // MyInfoFragment.
        if (Constants.fragmentMap.containsKey("watch_info")) {
            transaction.hide(Constants.fragmentMap.get("watch_info"));
            transaction.remove(Constants.fragmentMap.get("watch_info"));
            transaction.show(Constants.fragmentMap.get("watch_info_back"));
            Constants.fragmentMap.remove("watch_info");
        }
        // replace takes out whatever is in the container, then adds the chosen fragment tagged
        // with its key.
        transaction.replace(R.id.ll_fragment_content, Constants.fragmentMap.get(fragment), fragment);
        transaction.commit();
    }


    /**
     * Not calling super leaves the fragment manager's state out of the bundle, so a recreated
     * activity has no saved fragments to restore and initData builds the screen again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Press back twice to exit. A press more than 1500 ms after clickTime records the time,
        // shows the toast and returns false without calling super.onKeyDown. A closer press
        // finishes the activity and kills the process. For example, presses at uptime 20000 and
        // 20900 ms: the first sets clickTime to 20000, and the second sees 900 ≤ 1500 and exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (android.os.SystemClock.uptimeMillis() - clickTime > 1500) {
                clickTime = android.os.SystemClock.uptimeMillis();
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
                return false;
            }
            // killProcess ends the whole app process, which also drops static state such as
            // Constants.fragmentMap.
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SinoLog.i("横屏了m");
        super.onConfigurationChanged(newConfig);
        // Portrait restores the content, divider and footer. Landscape with
        // UniversalMediaController.mIsFullScreen_c set hides them. Landscape without that flag
        // clears the fullscreen window flag, forces portrait, and empties and hides mFullLayout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖向
            ll_fragment_content.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            ll_foot.setVisibility(View.VISIBLE);
        } else if (UniversalMediaController.mIsFullScreen_c) {
            ll_fragment_content.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            ll_foot.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mFullLayout.removeAllViews();
            mFullLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 处理跳转时传入的保单详情
     *
     * @param context
     * @param data
     */
    public void handleInfo(Context context, JSONObject data) {
        JSONObject results;
        try {
            // Only the first element of "result" is read: contNo becomes Constants.CONTID and type
            // the stored state. If getInfo() returns true for that id, the state is updated;
            // otherwise a row is inserted with Constants.Operator as operator. A missing "type"
            // throws after CONTID is already set.
            results = data.getJSONArray("result").getJSONObject(0);
            Constants.CONTID = results.getString("contNo");
            LSContDB cscDB = new LSContDB(context);
            cscDB.setContId(Constants.CONTID);
            if (cscDB.getInfo()) {
                cscDB.setState(results.getString("type"));
                cscDB.update();
            } else {
                cscDB.setOperator(Constants.Operator);
                cscDB.setState(results.getString("type"));
                cscDB.insert();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 此处代码是为了模拟外部接口将保单信息传过来
     * @param context
     */
    public void mockSavePolicy(Context context, JSONObject data){
        Log.d(TAG, "mockSavePolicy: ======"+data.toString());
        // Creates a policy row under a random UUID, sets that id as Constants.CONTID, and stores
        // state "0" and the current date and time joined by a space. It then saves the cont,
        // applicant and insured details from the same JSON against that id. The insert must come
        // first, because saveInnerData only updates an existing cont row.
        String contID=UUID.randomUUID().toString();
        Constants.CONTID=contID;
        LSContDB cscDB = new LSContDB(context);
        cscDB.setContId(contID);
        cscDB.setOperator(Constants.Operator);
        cscDB.setState("0");
        cscDB.setMakeDate(BuildSelector.getDate()+" "+BuildSelector.getTime());
        cscDB.insert();
        savePrtData(data,contID);
    }

    private void savePrtData(JSONObject data,String contid) {
        try {
            // Accepts either the full jump payload, whose details sit under "data", or the inner
            // object itself. A JSONException from saveInnerData is logged and stops saving at the
            // failing field, and earlier writes stay in place.
            if(data.has("data")){
                JSONObject dataObj = data.getJSONObject("data");
                saveInnerData(contid,dataObj);
            } else{
                saveInnerData(contid,data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveInnerData(String contid, JSONObject dataObj) throws JSONException {
        // Requires a "cont" object with busiNum, comCode, riskType, scanDate, scanTime, riskName
        // and an "appnt" object; any missing field throws.
        JSONObject cont = dataObj.getJSONObject("cont");
        LSContDB contDB=new LSContDB();
        contDB.setContId(contid);
        // Updates only: if getInfo() returns false, the cont fields are not stored. riskName goes
        // into the row through setremark9.
        if(contDB.getInfo()){
            contDB.setBusiNum(cont.getString("busiNum"));
            contDB.setComCode(cont.getString("comCode"));
            contDB.setRiskType(cont.getString("riskType"));
            contDB.setScanDate(cont.getString("scanDate"));
            contDB.setScanTime(cont.getString("scanTime"));
            contDB.setBusiNum(cont.getString("busiNum"));
            contDB.setremark9(cont.getString("riskName"));
            contDB.update();
        }
        JSONObject appntObj = cont.getJSONObject("appnt");
        LSAppntDB appntDB=new LSAppntDB();
        appntDB.setContNo(contid);
        // With no applicant row for this id, a new UUID becomes appntNo and a row is inserted;
        // otherwise the existing row keeps its number and the other fields are overwritten. sex
        // "0" is stored as 男, and any other value, including "1" or "", as 女.
        if(!appntDB.getInfo()){
            appntDB.setAppntNo(UUID.randomUUID().toString());
            appntDB.setAppntName(appntObj.getString("name"));
            if(appntObj.getString("sex").equals("0")){
                appntDB.setAppntSex("男");
            }else{
                appntDB.setAppntSex("女");
            }
            appntDB.setAppntBirthday(appntObj.getString("birthday"));
            appntDB.setIDType(appntObj.getString("idType"));
            appntDB.setIDNo(appntObj.getString("idNo"));
            appntDB.setAddressNo(appntObj.getString("address"));
            appntDB.insert();
        }else{
            appntDB.setAppntName(appntObj.getString("name"));
            if(appntObj.getString("sex").equals("0")){
                appntDB.setAppntSex("男");
            }else {
                appntDB.setAppntSex("女");
            }
            appntDB.setAppntBirthday(appntObj.getString("birthday"));
            appntDB.setIDType(appntObj.getString("idType"));
            appntDB.setIDNo(appntObj.getString("idNo"));
            appntDB.setAddressNo(appntObj.getString("address"));
            appntDB.update();
        }
        // The insured object is optional. It is skipped when the key is absent or holds JSON null,
        // which getString returns as the text "null". Otherwise it follows the same
        // insert-or-update and sex rules as the applicant.
        if(cont.has("insured") && cont.getString("insured")!=null && !cont.getString("insured").equals("null")){
            JSONObject insuredObj = cont.getJSONObject("insured");
            LSInsuredDB insuredDB=new LSInsuredDB();
            insuredDB.setContNo(contid);
            if(!insuredDB.getInfo()){
                insuredDB.setInsuredNo(UUID.randomUUID().toString());
                insuredDB.setName(insuredObj.getString("name"));
                if(insuredObj.getString("sex").equals("0")){
                    insuredDB.setSex("男");
                }else {
                    insuredDB.setSex("女");
                }
                insuredDB.setBirthday(insuredObj.getString("birthday"));
                insuredDB.setIDType(insuredObj.getString("idType"));
                insuredDB.setIDNo(insuredObj.getString("idNo"));
                insuredDB.setAddressNo(insuredObj.getString("address"));
                insuredDB.insert();
            }else{
                insuredDB.setName(insuredObj.getString("name"));
                if(insuredObj.getString("sex").equals("0")){
                    insuredDB.setSex("男");
                }else {
                    insuredDB.setSex("女");
                }
                insuredDB.setBirthday(insuredObj.getString("birthday"));
                insuredDB.setIDType(insuredObj.getString("idType"));
                insuredDB.setIDNo(insuredObj.getString("idNo"));
                insuredDB.setAddressNo(insuredObj.getString("address"));
                insuredDB.update();
            }
        }
    }


}

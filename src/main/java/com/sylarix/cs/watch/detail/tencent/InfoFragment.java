/*
 * Shows the detail screen for the contract whose id is in Constants.CONTID: applicant and insured
 * data, bank codes, quality-check status and recorded video, with buttons to re-record, reload,
 * view the script or go back. onCreateView binds views first, then onActivityCreated runs
 * initData, which reads the arguments and the local state and either fills the screen from the
 * local database or asks InfoLogic for server data. Results come back as MainHandler messages: the
 * policy-info reply (1000) triggers a script request, and the script reply (1008) builds the
 * VideoPlayImp player. Shared state lives in static Constants fields (CONTID, fragmentMap,
 * wordList) and the static progressDialog. The isEncrypt flag pairs each logic.encryptFiles call
 * made before local playback with a logic.encryptAddFiles call made on every path that leaves the
 * screen except the reload button.
 */
package com.sylarix.cs.watch.detail.tencent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.message.MessageFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.recogniserecorde.WordBean;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.SinoLog;
import com.sylarix.cs.watch.list.view.NewContListFragement;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Handles every button on the screen itself through onClick; all of them act on the single
 * contract in Constants.CONTID rather than on anything passed to the fragment.
 */
public class InfoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = InfoFragment.class.getSimpleName();

    /**
     * Static so that the static MainHandler can dismiss it on error codes without going through
     * the fragment; each new dialog replaces the reference, so only the most recent one can be
     * dismissed here.
     */
    private static ProgressDialog progressDialog;

    private Context mContext;

    /**
     * Set once logic.encryptFiles has run on the local video list; cleared after
     * logic.encryptAddFiles runs in onDestroy, on back, or when re-recording is confirmed. This
     * stops encryptFiles from running twice before its pairing call.
     */
    private boolean isEncrypt = false;
    private TextView tv_isTrainMode;
    private SharedPreferences preferences;

    //ui
    private Button backButton;

    private TextView tv_appnt;//投保人姓名
    private TextView tv_appnt_sex;
    private TextView tv_appnt_age;
    private TextView tv_reason;//原因
    private TextView tv_insured;//被保险人姓名
    private TextView tv_insured_sex;
    private TextView tv_insured_age;

    private Button rerecording;

    private FrameLayout localvideo;
    private View videohold;
    private TXCloudVideoView vodvideoView;
    private ImageView playVideo;

    private Button btn_reload;//app删除视频重录

    private ImageView qualityState;//判断视频质检状态

    private Button btnToDetail;

    //bank View
    private LinearLayout ll_bankCode;
    private LinearLayout ll_managerCode;
    private LinearLayout ll_siteCode;
    private TextView tv_bankCode;
    private TextView tv_managerCode;
    private TextView tv_siteCode;

    /**
     * Created in initData, so onDestroy's removeCallbacksAndMessages relies on initData having run
     * first.
     */
    private MainHandler handler;

    //Logic
    private InfoLogic logic = null;

    //video
    private VideoPlayImp play;

    //flag
    private boolean FINISH_OR_NOT = false;
    /**
     * Read from the RELOAD argument; only decides whether btn_reload is visible.
     */
    private boolean RELOAD = false;

    /**
     * Second element of logic.getStateRemark2; the value "N" changes which video the play button
     * uses and stops case 1000 from writing the server path into lsrecord.
     */
    private String remark2 = "";

    /**
     * Stays empty until MainHandler case 1000 stores infoResult[2], so a video list built before
     * that reply holds one empty path.
     */
    private String messageVideoPath = "";//信息中推送的视频

    //数据
    private List<WordBean> wordsList = new ArrayList<>();
    /**
     * True only for local state "0", or "L" opened from the to-do list ("D"); passed to
     * VideoPlayImp.setTalks together with wordsList.
     */
    private boolean showWordsList = false;

    /**
     * state stays "" unless getStateRemark2 returns a non-empty value; isDone gets "0" unless the
     * PRACTICE_OR_NOT argument is set, and "P" marks practice mode.
     */
    private String state = "", isDone;
    private String D_OR_Y = "";

    //e家保
    private boolean isEHome = false;


    /**
     * Releases the player, then runs the pairing encryption on the same local URL list if playback
     * had encrypted it. Finally it drops pending messages so no queued reply runs against this
     * fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (play != null) {
            play.release();
        }
        if (isEncrypt) {
            List listurl = logic.getViddeoLocalUrl(Constants.CONTID);
            logic.encryptAddFiles(listurl);
            isEncrypt = false;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_tencent, container, false);
        initview(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Shows the practice label only when isDone is "P". It also loads the "config" preferences
     * that the re-record dialog later writes isTrainMode into, so it must run before that dialog
     * is used, and isDone must already be set.
     */
    void checkTrainMode(TextView tv_isTrainMode) {
        preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (isDone.equals("P")) {
            tv_isTrainMode.setVisibility(View.VISIBLE);
        } else {
            tv_isTrainMode.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the views and makes this fragment the click listener for the play image and the four
     * buttons; the bank-code rows start in whatever visibility the layout gives them.
     */
    private void initview(View root) {
        tv_isTrainMode = root.findViewById(R.id.tv_is_train_mode);
        ll_bankCode = root.findViewById(R.id.ll_bank_code);
        ll_managerCode = root.findViewById(R.id.ll_manager_code);
        ll_siteCode = root.findViewById(R.id.ll_site_code);

        tv_bankCode = root.findViewById(R.id.tv_bank_code);
        tv_managerCode = root.findViewById(R.id.tv_manager_code);
        tv_siteCode = root.findViewById(R.id.tv_site_code);

        tv_appnt = (TextView) root.findViewById(R.id.info_wordlayout_insure_content);//投保人
        tv_reason = (TextView) root.findViewById(R.id.tv_reason);

        tv_appnt_sex = (TextView) root.findViewById(R.id.info_wordlayout_insure_sex);
        tv_appnt_age = (TextView) root.findViewById(R.id.info_wordlayout_insure_age);

        tv_insured = (TextView) root.findViewById(R.id.infor_wordlayout_insured_content);//被保人
        tv_insured_sex = (TextView) root.findViewById(R.id.infor_wordlayout_insured_sex);
        tv_insured_age = (TextView) root.findViewById(R.id.infor_wordlayout_insured_age);

        videohold = root.findViewById(R.id.info_holdvideo_content);
        vodvideoView = (TXCloudVideoView) root.findViewById(R.id.info_livevideo_content);
        playVideo = (ImageView) root.findViewById(R.id.info_videopaly_content);//点击播放
        playVideo.setOnClickListener(this);

        qualityState = root.findViewById(R.id.imageView3);

        rerecording = (Button) root.findViewById(R.id.btn_re_record);//重新录制视频
        rerecording.setOnClickListener(this);

        localvideo = (FrameLayout) root.findViewById(R.id.info_localvideo_content);

        backButton = (Button) root.findViewById(R.id.infor_btn_back_content);
        backButton.setOnClickListener(this);

        btn_reload = (Button) root.findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(this);

        btnToDetail = (Button) root.findViewById(R.id.btn_infor_goto_detail);
        btnToDetail.setOnClickListener(this);

    }

    //详细信息数据处理
    private void initData() {
        // Every later dialog, toast, database helper and intent uses this context.
        mContext = getActivity();

        handler = new MainHandler(InfoFragment.this);
        //从参数获得数据
        Bundle bundle = getArguments();
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        isEHome = bundle.getBoolean("isEHome", false);

        FINISH_OR_NOT = bundle.getBoolean("FINISH_OR_NOT", false);//APP有无完成过视频
        isDone = bundle.getString("PRACTICE_OR_NOT", "0");//P-练习
        D_OR_Y = bundle.getString("DAI_OR_YI", "D");//待办内容还是已办内容

        RELOAD = bundle.getBoolean("RELOAD", false);//app删除视频，显示重录按钮

        // Must follow the PRACTICE_OR_NOT read above, because checkTrainMode calls equals on
        // isDone.
        checkTrainMode(tv_isTrainMode);

        logic = new InfoLogic(mContext);

        Log.d(TAG, "initData: ---state = " + state + ",d -or - y= " + D_OR_Y);

        if (RELOAD) {
            btn_reload.setVisibility(View.VISIBLE);
        } else {
            btn_reload.setVisibility(View.GONE);
        }
        // Shown before any loading starts; it is dismissed in checkVideoContent or in the 2000,
        // 3000 and 4000 error cases.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancellable(false).setLabel("正在初始化，请稍后。。。").show();
        // info[0] is the local state and info[1] is remark2; a null or empty element leaves the
        // field at its "" default.
        String[] info = logic.getStateRemark2(Constants.CONTID);
        if (info[0] != null && !info[0].equals("")) {
            state = info[0];
        }
        if (info[1] != null && !info[1].equals("")) {
            remark2 = info[1];
        }

        // Only state "0", or "L" from the to-do list, fills the screen from local data straight
        // away. Every other combination makes the same getContDataFromServer call. For example,
        // state "L" with D_OR_Y "Y" skips the local display, and showWordsList stays false.
        if ("0".equals(state)) {
            //草稿状态(并没有展示语音播报部分，而是应该只展示录制)--去查话术--无录制，无上传--查看话术文件夹预览
            showWordsList = true;
            showAppntAndInsuredAndThen();

        } else if ("L".equals(state) && "D".equals(D_OR_Y)) {
            //代办质检中,可以录制与播报
            showWordsList = true;
            showAppntAndInsuredAndThen();

        } else if ("L".equals(state) && "Y".equals(D_OR_Y)) {
            //已办质检中
            showWordsList = false;
            logic.getContDataFromServer(Constants.CONTID, handler);
        } else if ("R".equals(state) && "Y".equals(D_OR_Y)) {
            //不通过--已办点击进来是重录,无其他任何操作
            showWordsList = false;
            logic.getContDataFromServer(Constants.CONTID, handler);
        } else {
            //其它所有状态--查看服务器上的录制视频--无录制，无上传--联网播放
            showWordsList = false;
            logic.getContDataFromServer(Constants.CONTID, handler);
        }

    }

    //赋值
    private void showAppntAndInsuredAndThen() {
        //显示投被保人信息
        String[] apppntInfo = logic.getAppntInfo(Constants.CONTID);
        // An all-null triple prints as "[null, null, null]" and is treated as no record. Each
        // applicant field is written only when non-null and non-empty, so the layout's text stays
        // otherwise.
        if (apppntInfo != null && !Arrays.deepToString(apppntInfo).equals("[null, null, null]")) {
            if (apppntInfo[0] != null && !apppntInfo[0].equals("")) {
                tv_appnt.setText(apppntInfo[0]);
            }
            if (apppntInfo[1] != null && !apppntInfo[1].equals("")) {
                tv_appnt_sex.setText(apppntInfo[1]);
            }
            if (apppntInfo[2] != null && !apppntInfo[2].equals("")) {
                tv_appnt_age.setText(apppntInfo[2]);
            }
        }
        String[] insuredInfo = logic.getInsuredInfo(Constants.CONTID);
        if (insuredInfo != null && !Arrays.deepToString(insuredInfo).equals("[null, null, null]")) {
            // Insured fields are skipped when they equal the literal text "null", whereas the
            // applicant checks above skip empty strings.
            if (insuredInfo[0] != null && !insuredInfo[0].equals("null")) {
                tv_insured.setText(insuredInfo[0]);
            }
            if (insuredInfo[1] != null && !insuredInfo[1].equals("null")) {
                tv_insured_sex.setText(insuredInfo[1]);
            }
            if (insuredInfo[2] != null && !insuredInfo[2].equals("null")) {
                tv_insured_age.setText(insuredInfo[2]);
            }
        }

        // The bank rows appear when the user role is "B" or the contract's remark8 is "Y". They
        // show remark7 as site, remark5 as bank and remark4 as manager, and all three rows hide
        // when the contract record cannot be loaded.
        LSContDB contDB = new LSContDB();
        contDB.setContId(Constants.CONTID);
        if (contDB.getInfo()) {
            if (Constants.ROLE.equals("B") || contDB.getremark8().equals("Y")) {
                ll_siteCode.setVisibility(View.VISIBLE);
                ll_managerCode.setVisibility(View.VISIBLE);
                ll_bankCode.setVisibility(View.VISIBLE);
                tv_siteCode.setText(contDB.getremark7());
                tv_bankCode.setText(contDB.getremark5());
                tv_managerCode.setText(contDB.getremark4());
            } else {
                ll_siteCode.setVisibility(View.GONE);
                ll_managerCode.setVisibility(View.GONE);
                ll_bankCode.setVisibility(View.GONE);
            }
        } else {
            ll_siteCode.setVisibility(View.GONE);
            ll_managerCode.setVisibility(View.GONE);
            ll_bankCode.setVisibility(View.GONE);
        }

        try {
            // The outer branch needs a state other than "0" plus one of these: opened from
            // MessageFragment, opened from the done list, or state "Z". The lookup needs a
            // "watch_info_back" entry in fragmentMap. Example: state "S" with D_OR_Y "Y" takes it
            // and shows the passed icon with the rectify button invisible.
            if (state != null && !state.equals("0") && ((Constants.fragmentMap.get("watch_info_back").getClass().equals(MessageFragment.class))
                    || D_OR_Y.equals("Y") || state.equals("Z"))) {
                //质检中或质检结束，或点击消息图标进入  的视频
                if (state.equals("L") || state.equals("S") || state.equals("R")) {
                    //显示播放按钮和保单信息
                    SinoLog.i("开始查getPolicyInfo");
                    // The policy-info reply handled in case 1000 goes on to request the script,
                    // and case 1008 then builds the player.
                    logic.getPolicyInfo(handler);
                    if (state.equals("L")) {//质检中，显示整改和质检中
                        // Each status branch sets the button text to the same label because
                        // onClick compares the text against it to choose the dialog message.
                        rerecording.setVisibility(View.VISIBLE);
                        rerecording.setText("整改");
                        qualityState.setImageResource(R.mipmap.information_11);
                    } else if (state.equals("S")) {//质检通过显示质检通过
                        rerecording.setVisibility(View.INVISIBLE);
                        rerecording.setText("整改");
                        qualityState.setImageResource(R.mipmap.information_08);
                    } else if (state.equals("R")) {//质检驳回，显示整改和驳回
                        rerecording.setVisibility(View.VISIBLE);
                        rerecording.setText("整改");
                        qualityState.setImageResource(R.mipmap.information_09);
                    }
                } else if (state.equals("Z")) {
                    //查话术列表，显示整改
                    logic.getwordList(handler);
                    rerecording.setVisibility(View.VISIBLE);
                    rerecording.setText("整改");
                }
            } else if (state.equals("0") || remark2.equals("N") || state.equals("L")) {
                //去查话术列表
                // A re-recorded contract still under check (L), opened from the to-do list, loads it too.
                logic.getwordList(handler);
                rerecording.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            // Only logs a JSON parse failure; the progress dialog shown in initData is left open
            // in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (play != null) {
            play.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (play != null) {
            play.resume();
        }
    }


    ///////////////////////////////////////视频部分处理///////////////////////////////////////////////
    //视频选择服务器端还是app端 对应取消息中视频
    private void checkVideoContent() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        int type = logic.checkVideoType(Constants.CONTID);
        if (1 == type) {
            videohold.setVisibility(View.GONE);
            vodvideoView.setVisibility(View.GONE);
            localvideo.setVisibility(View.VISIBLE);
            //有本地视频
            List<String> listurl = new ArrayList<>();
            // From the done list or a message, state "Z" still plays the local files, and every
            // other state plays the single path from case 1000. The to-do list always uses the
            // local list.
            if (D_OR_Y.equals("Y") || Constants.fragmentMap.get("watch_info_back").getClass().equals(MessageFragment.class)) {
                //已办点击进来
                if (state.equals("Z")) {
                    listurl = logic.getViddeoLocalUrl(Constants.CONTID);
                } else {
                    listurl.add(messageVideoPath);
                }
            } else {
                //待办点击进来-用可能带水印的
                listurl = logic.getViddeoLocalUrl(Constants.CONTID);
            }
            // Encrypts only once per pairing, so rebuilding the player does not call encryptFiles
            // again until an encryptAddFiles has cleared the flag.
            if (!isEncrypt) {
                //播放的如果是app的原视频，需要点击完成才加密
                logic.encryptFiles(listurl);
                isEncrypt = true;
            }
            //实例化播放
            play = new VideoPlayImp(mContext, localvideo, listurl);
            play.setVideoPlay(1);
            // Only the local player receives the script list; the server branch below never calls
            // setTalks.
            play.setTalks(wordsList, showWordsList);

        } else if (2 == type) {
            //录制的视频在服务器上
            videohold.setVisibility(View.GONE);
            vodvideoView.setVisibility(View.VISIBLE);
            localvideo.setVisibility(View.GONE);

            // Server playback needs no encryption step, so isEncrypt is untouched on this path.
            List listurl = logic.getVodVideoUrl(Constants.CONTID);
            play = new VideoPlayImp(mContext, vodvideoView, listurl);
            play.setVideoPlay(2);
        } else {
            Toast.makeText(mContext, "您尚未录制视频，请先录制视频再查看。", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_infor_goto_detail://查看话术内容(根据状态是否可修改)

                // Passes the current state so the detail screen can decide what is editable.
                Intent detailIntent = new Intent(mContext, DetailInfoActivity.class);

                detailIntent.putExtra("contid", Constants.CONTID);
                detailIntent.putExtra("state", state);
                startActivity(detailIntent);
                break;

            case R.id.btn_re_record://重新录制=有录制有上传-查看历史记录。重录=不能修改话术，直接录制。
                String message;
                // The message depends on the button text set in showAppntAndInsuredAndThen, so a
                // button left with its layout text gets the plain re-record message.
                if (rerecording.getText().equals("整改")) {
                    message = this.getActivity().getString(R.string.watch_record_server_dialog_message_zhenggai);
                } else {
                    message = this.getActivity().getString(R.string.watch_record_server_dialog_message);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle(this.getActivity().getString(R.string.watch_dialog_title));
                builder.setMessage(message);
                builder.setNegativeButton(this.getActivity().getString(R.string.watch_btn_no), null);
                builder.setPositiveButton(this.getActivity().getString(R.string.watch_btn_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //视频停止播放
                        if (play != null) {
                            // Runs only when the user confirms. It stops playback, reloads the
                            // contract record, and does nothing further when that record is
                            // missing.
                            play.stop();
                        }

                        LSContDB contDB = new LSContDB();
                        contDB.setContId(Constants.CONTID);

                        if (contDB.getInfo()) {
                            // Completes the encryption pairing before leaving, because this screen
                            // is removed below.
                            if (isEncrypt) {
                                //点击以前，加密  好了的app视频包
                                List listurl = logic.getViddeoLocalUrl(Constants.CONTID);
                                logic.encryptAddFiles(listurl);
                                isEncrypt = false;
                            }
                            // A contract never finished and still at local state "0" goes straight
                            // to recording. The work type comes from remark8, and practice
                            // contracts ("P") also store isTrainMode in the preferences loaded by
                            // checkTrainMode.
                            if (FINISH_OR_NOT == false && contDB.getState().equals("0")) {
                                //没完成,没有录制过 否则跳直接录像页面
                                Intent intent = new Intent(getActivity(), RecogniseRecordeActivity.class);
                                intent.putExtra("FINISH_OR_NOT", false);
                                intent.putExtra("work_type", contDB.getremark8());
                                if (contDB.getIsDone().equals("P")) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("isTrainMode", true);
                                    editor.apply();
                                    intent.putExtra("isPractice", true);
                                } else {
                                    intent.putExtra("isPractice", false);
                                }

                                // These static fields are cleared so the recording screen fetches
                                // them again from the server.
                                Constants.BusiNum = "";//变量清空后获取服务器数据
                                Constants.APPNT = "";
                                Constants.INSURED = "";

                                startActivity(intent);

                                //回退到第一页并设置不可缓存
                                FragmentManager fg = getFragmentManager();
                                FragmentTransaction transaction = fg.beginTransaction();
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                                // A fresh list fragment is stored and replaces the content, and
                                // "watch_info" is dropped from the map. The next visit to this
                                // screen therefore needs a new fragment instance.
                                Constants.fragmentMap.put("watch", new NewContListFragement());
                                transaction.hide(Constants.fragmentMap.get("watch_info"));
                                transaction.remove(Constants.fragmentMap.get("watch_info"));
                                transaction.replace(R.id.ll_fragment_content, Constants.fragmentMap.get("watch"), "watch");
                                transaction.commit();
                                Constants.fragmentMap.remove("watch_info");
                            } else {
                                // CommonUtils.getSDAvailableSize is compared with 200, and the
                                // dialog text treats the value as megabytes; below that only a
                                // warning appears.
                                if (CommonUtils.getSDAvailableSize(mContext) < 200) {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle(R.string.dialog_alert)
                                            .setMessage("SD剩余容量小于200MB，请对SD卡进行清理")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();

                                } else {
                                    //去查话术
                                    if (wordsList.size() == 0) {
                                        // When the script list is not loaded yet, the reply in
                                        // case 1008 stores it and rebuilds the player but does not
                                        // jump. A second confirmation is then needed to reach
                                        // actualJump.
                                        progressDialog = new ProgressDialog(mContext);
                                        progressDialog.setCancellable(false).setLabel("正在初始化，请稍后。。。").show();
                                        logic.getwordList(handler);
                                    }else if (wordsList.size() != 0){
                                        //获得appfortencent中的话术，不是待办中的本地话术
                                        actualJump(false);
                                    }
                                }
                            }
                        }
                    }
                });
                builder.setCancelable(false);
                builder.show();
                break;
            case R.id.btn_reload: {//重录按钮（app删除视频可点）
                //重置本地保单状态，跳回第一页
                ExeSQL exeSQL = new ExeSQL();
                // Resets the local contract's isdone to '0', with the id quoted by
                // DatabaseUtils.sqlEscapeString. It then uses the same return-to-list transaction
                // as the recording paths.
                String sql = "update lscont set isdone='0' where contid=" + DatabaseUtils.sqlEscapeString(String.valueOf(Constants.CONTID));
                exeSQL.execUpdateSQL(sql);

                //回退到第一页并设置不可缓存
                FragmentManager fg = getFragmentManager();
                FragmentTransaction transaction = fg.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                Constants.fragmentMap.put("watch", new NewContListFragement());
                transaction.hide(Constants.fragmentMap.get("watch_info"));
                transaction.remove(Constants.fragmentMap.get("watch_info"));
                transaction.replace(R.id.ll_fragment_content, Constants.fragmentMap.get("watch"), "watch");
                transaction.commit();
                Constants.fragmentMap.remove("watch_info");
                break;
            }
            case R.id.info_videopaly_content://播放视频按钮的点击事件
                // Unlike checkVideoContent, this path plays the message video only when remark2 is
                // "N" and the screen was opened from MessageFragment. Any other case uses the
                // local list.
                int type = logic.checkVideoType(Constants.CONTID);

                if (1 == type) {
                    //本地有视频
                    videohold.setVisibility(View.GONE);
                    vodvideoView.setVisibility(View.GONE);
                    localvideo.setVisibility(View.VISIBLE);

                    List<String> listurl = new ArrayList<>();

                    if (remark2.equals("N") && Constants.fragmentMap.get("watch_info_back").getClass().equals(MessageFragment.class)) {
                        //从消息进来，播放消息中的视频
                        listurl.add(messageVideoPath);
                    } else {
                        //默认是app视频
                        listurl = logic.getViddeoLocalUrl(Constants.CONTID);
                    }

                    if (!isEncrypt) {
                        //播放的如果是app的原视频，需要点击完成才加密
                        logic.encryptFiles(listurl);
                        isEncrypt = true;
                    }
                    //实例化播放
                    if (play != null) {
                        // Releases the previous player, which may be the one built in
                        // checkVideoContent, before a new one takes over the same container, and
                        // then starts playback at once.
                        play.release();
                    }
                    play = new VideoPlayImp(mContext, localvideo, listurl);
                    play.setVideoPlay(1);
                    play.playVideo();

                } else if (2 == type) {
                    //本地没视频，要在服务器查
                    videohold.setVisibility(View.GONE);
                    vodvideoView.setVisibility(View.VISIBLE);
                    localvideo.setVisibility(View.GONE);
                    //从服务器查频文件集合
                    List listurl = logic.getVodVideoUrl(Constants.CONTID);
                    if (play != null) {
                        play.release();
                    }
                    play = new VideoPlayImp(mContext, vodvideoView, listurl);
                    play.setVideoPlay(2);
                    play.playVideo();

                } else {
                    //本地、服务器都无
                    Toast.makeText(mContext, "您尚未录制视频，请先录制视频再查看。", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.infor_btn_back_content: {

                // Leaving completes the encryption pairing, as in onDestroy and the re-record
                // dialog.
                if (isEncrypt) {
                    //加密
                    List listurl = logic.getViddeoLocalUrl(Constants.CONTID);
                    logic.encryptAddFiles(listurl);
                    isEncrypt = false;
                }
                //退后到第一页并设置不可缓存
                FragmentManager fg = getFragmentManager();
                FragmentTransaction transaction = fg.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Normally the fragment saved as "watch_info_back" is shown again. With isEHome a
                // new PersonInfoFragment is added as "main" instead, whatever screen came before.
                if (!isEHome) {
                    transaction.hide(Constants.fragmentMap.get("watch_info"));
                    transaction.remove(Constants.fragmentMap.get("watch_info"));
                    transaction.show(Constants.fragmentMap.get("watch_info_back"));
                } else {
                    //E家保：上一层必须是首页
                    transaction.hide(Constants.fragmentMap.get("watch_info"));
                    transaction.remove(Constants.fragmentMap.get("watch_info"));
                    PersonInfoFragment personInfoFragment = new PersonInfoFragment();
                    Constants.fragmentMap.put("main", personInfoFragment);
                    transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("main"), "main");
                }
                transaction.commit();
                Constants.fragmentMap.remove("watch_info");

                break;
            }

            default:
                break;
        }
    }

    /**
     * Lets the user pick spoken or manual reading of the script; the positive button passes true
     * to actualJump and the neutral button passes false.
     */
    private void chooseAudio() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_alert)
                .setMessage("请您选择双录话术播报方式")
                .setCancelable(false)
                .setPositiveButton("语音播报", (dialog, which) -> {
                    //自动读
                    actualJump(true);
                })
                .setNeutralButton("自己介绍", (dialog, which) -> {
                    //手动读
                    actualJump(false);
                }).show();
    }

    /**
     * Hands the loaded script to the recording screen through the static Constants.wordList and
     * sends FINISH_OR_NOT as true, unlike the direct-recording path. After the same list-fragment
     * replacement it casts the host to MainActivity, so the fragment must be hosted there.
     */
    private void actualJump(boolean isAudio) {
        Constants.wordList = wordsList;
        Intent intent = new Intent(mContext, RecogniseRecordeActivity.class);
        intent.putExtra("FINISH_OR_NOT", true);
        intent.putExtra("AUDIO_OR_NOT", isAudio);
        Constants.BusiNum = "";//变量清空后获取服务器数据
        Constants.APPNT = "";
        Constants.INSURED = "";
        startActivity(intent);

        //回退到第一页并设置不可缓存
        FragmentManager fg = getFragmentManager();
        FragmentTransaction transaction = fg.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        Constants.fragmentMap.put("watch", new NewContListFragement());
        transaction.hide(Constants.fragmentMap.get("watch_info"));
        transaction.remove(Constants.fragmentMap.get("watch_info"));
        transaction.replace(R.id.ll_fragment_content, Constants.fragmentMap.get("watch"), "watch");
        transaction.commit();
        Constants.fragmentMap.remove("watch_info");
        ((MainActivity) getActivity()).changeBackground("watch");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive.
     * A message is ignored when the fragment is gone or its activity is missing or finishing, and
     * message codes not listed are ignored too.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<InfoFragment> mFragment;

        public MainHandler(InfoFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            InfoFragment fragment = mFragment == null ? null : mFragment.get();
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1000: //获取保单信息返回
                        //infoResult[0] 状态
                        //infoResult[1] 原因(可能为空)
                        //infoResult[2] 视频文件的服务器地址(可能为空)
                        String[] infoResult = (String[]) msg.obj;
                        // infoResult[0] must be non-null because equals is called on it. Only "L",
                        // "R" and "S" count as success; an empty or other status shows the failure
                        // toast.
                        String type = infoResult[0];
                        if (!type.equals("")) {
                            if (type.equals("L") || type.equals("R") || type.equals("S")) {
                                fragment.tv_reason.setText(infoResult[1]);
                                // Unless remark2 is "N", the server path is written into the
                                // contract's video row of lsrecord. In both cases it becomes
                                // messageVideoPath.
                                if (!fragment.remark2.equals("N")) {
                                    //更新本地视频记录的路径
                                    ExeSQL exeSQL = new ExeSQL();
                                    String s = "update lsrecord set filepath=" + DatabaseUtils.sqlEscapeString(String.valueOf(infoResult[2])) + " where OperationType='video' and " +
                                            "contid=" + DatabaseUtils.sqlEscapeString(String.valueOf(Constants.CONTID));
                                    fragment.messageVideoPath = infoResult[2];
                                    exeSQL.execUpdateSQL(s);
                                } else {
                                    fragment.messageVideoPath = infoResult[2];
                                }

                            } else {
                                Toast.makeText(fragment.mContext, "获取保单信息失败！", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(fragment.mContext, "获取保单信息失败！", Toast.LENGTH_LONG).show();
                        }
                        //去查话术
                        fragment.logic.getwordList(fragment.handler);
                        break;
                    case 1008://得到wordList后
                        // The map holds parallel arrays keyed by field name, and the count comes
                        // from wordId. Each other array must be at least that long; for example,
                        // three ids give three beans in that order. The runTime array is read but
                        // not stored in any bean.
                        HashMap<String, String[]> wordListMap = (HashMap<String, String[]>) msg.obj;
                        List<WordBean> list = new ArrayList<>();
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
                        fragment.wordsList = list;
                        //播放
                        fragment.checkVideoContent();
                        break;
                    case 1010:
                        // Re-runs the full display and status logic, including its own policy-info
                        // or script request.
                        fragment.showAppntAndInsuredAndThen();
                        break;
                    // Dismisses the shared progress dialog and shows the failure text carried in
                    // msg.obj in an alert.
                    case 2000://查话术失败
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
                        builder.setTitle(R.string.dialog_alert)
                                .setMessage(msg.obj.toString())
                                .setPositiveButton("确定", null)
                                .create();
                        builder.show();
                        break;
                    // Both codes share one handler: they dismiss the dialog and toast msg.obj's
                    // text, which must be non-null.
                    case 3000: //删除视频失败
                    case 4000: //获取保单信息失败
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(fragment.mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }

}

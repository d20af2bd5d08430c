/*
 * Runs one recording session. onCreateView builds one row per script line in Constants.wordList.
 * onActivityCreated optionally starts TextToSpeech and connects the external camera through
 * ConnectControl. The record button then steps through connect, start and stop. Camera and save
 * results arrive as messages on handler: the first-I-frame message sets started, starts the clock
 * and makes row 0 confirmable, and each confirm takes a snapshot and advances current. Stopping
 * writes the mp4 on a worker thread, and RECORD_SAVED replaces the contract's old video and
 * screenshot records before the page closes with result 1.
 */
package com.sylarix.cs.recogniserecorde.tencent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.DravoMex.CameraAPI.connection.ConnectControl;
import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.lis.schema.LSRecordSchema;
import com.sylarix.cs.lis.vschema.LSRecordSet;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.recogniserecorde.WordBean;
import com.sylarix.cs.recogniserecorde.WordItemCustomCtrl;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ToastUtils;
import com.xiaomi.smarthome.fastvideo.Photo;
import com.xiaomi.smarthome.fastvideo.VideoFrame;
import com.xiaomi.smarthome.fastvideo.VideoFrameDecoderGPU;
import com.xiaomi.smarthome.fastvideo.VideoGlSurfaceView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 录制双录视频：外接摄像头（ConnectControl）的实时画面和话术列表（Constants.wordList）。录制中逐条确认话术，
 * 每条确认时截图并记下在视频中的时间；AUDIO_OR_NOT 为 true 时由 TextToSpeech 播报话术，否则业务员自己介绍。
 * 视频存为 VideoRecorder/CONTID/CONTID.mp4；消息 RECORD_SAVED 写入 LSRecord（video、ScreenShoot）并把
 * LSCont 置为待上传，再以结果码 1 结束页面。FINISH_OR_NOT 为 true 时是已完成保单的重录，同一保单覆盖原录像。
 */
public class RecordVideoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "RecordVideoFragment";
    /** 视频已存好，arg1 为时长（秒）：写库并结束页面 */
    public static final int RECORD_SAVED = 1000;
    /** 视频没有存成 */
    public static final int RECORD_FAILED = 2000;

    private Context mContext;
    /**
     * Comes from the AUDIO_OR_NOT argument; when it is false, tts stays null and ttsReady stays
     * false, so nothing is ever spoken.
     */
    private boolean isAudio = false;
    /**
     * Is the same list object as Constants.wordList. Row i and words.get(i) share an index, and
     * confirmStep, showCurrent and the speech callbacks depend on that.
     */
    private List<WordBean> words;
    private final List<WordItemCustomCtrl> rows = new ArrayList<>();
    /** 每条已确认的话术：{话术id, 在视频中的秒数, 截图文件id} */
    private final List<String[]> shots = new ArrayList<>();
    /** 下一条待确认的话术 */
    private int current = 0;

    private TextView tv_camera_state, tv_record_time;
    private Button btn_record;
    private ScrollView sv_word_list;
    private VideoGlSurfaceView gl_live_video;
    private ProgressDialog progressDialog;

    /**
     * Comes from ConnectControl.instance(), so the connection and recording state live outside
     * this fragment; onDestroy stops them.
     */
    private ConnectControl control;
    /**
     * Set by message 21002 and cleared by 526, 928 and 25007; while it is false, the record button
     * reconnects.
     */
    private boolean connected = false;
    /** startManualRecord 成功之后为 true */
    private boolean recording = false;
    /** 第一个I帧到了（25015），视频真正开始 */
    private boolean started = false;
    /**
     * Seconds since the epoch when the video began; the clock and each snapshot time subtract it
     * from the current second.
     */
    private long recordStartSec = 0;
    /**
     * Set in onDestroy so that messages still queued, or posted later from other threads, are
     * ignored by both handlers.
     */
    private boolean destroyed = false;

    private TextToSpeech tts;
    /**
     * True only after the engine has initialised and accepted Locale.CHINA.
     */
    private boolean ttsReady = false;

    /** 在 GL 线程上建立和释放 */
    private volatile VideoFrameDecoderGPU decoder;
    /**
     * The latest frame the decoder handed over through setPhoto. It is written and read on the GL
     * thread; while it is null, the view is only cleared.
     */
    private Photo livePhoto;

    /** ConnectControl 的界面消息（§连接、画面、录制）和录像存好后的 RECORD_SAVED / RECORD_FAILED。 */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // ConnectControl or the save thread can post after onDestroy; the early return keeps
            // those messages away from the views.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                // 535 only changes the status text; 21002 also marks the camera connected, so the
                // next press starts recording.
                case 535:
                    tv_camera_state.setText("正在验证摄像头，请稍候…");
                    break;
                case 21002:
                    connected = true;
                    tv_camera_state.setText("摄像头已连接");
                    btn_record.setText("开始录制");
                    break;
                case 25006: {
                    // Reads the volatile field once, so it cannot turn null between the check and
                    // the call when onPause releases the decoder on the GL thread.
                    VideoFrameDecoderGPU d = decoder;
                    if (d != null && msg.obj instanceof VideoFrame) {
                        d.addVideoFrame((VideoFrame) msg.obj);
                    }
                    break;
                }
                case 25015:
                    // 第一个I帧：从这里开始计时、确认话术
                    started = true;
                    // Uses the camera's start time when it is above 0; it was set to 0 before
                    // startManualRecord, so 0 falls back to the phone clock.
                    recordStartSec = control.getStartRecordTime() > 0 ? control.getStartRecordTime() : System.currentTimeMillis() / 1000;
                    tv_camera_state.setText("正在录制，请逐条确认话术");
                    // Starts the once-a-second clock; stopRecordingState and onDestroy remove it.
                    handler.post(tick);
                    // started is now true, so this highlights row 0 and speaks it if speech is
                    // ready.
                    showCurrent(true);
                    break;
                case 526:
                case 928:
                case 25007:
                    // All three codes count as a lost connection. A running recording is stopped
                    // with empty arguments and its confirms and snapshots are discarded, and the
                    // button then reconnects.
                    connected = false;
                    if (recording) {
                        control.stopManualRecord("", "");
                        stopRecordingState();
                        resetSteps();
                        ToastUtils.showToast(mContext, "摄像头连接已断开，本次录制已作废，请重新连接后录制");
                    }
                    tv_camera_state.setText("摄像头连接失败，请确认手机已连接摄像头WiFi后点击重新连接");
                    btn_record.setText("重新连接");
                    break;
                case RECORD_SAVED:
                    // arg1 carries the duration worked out on the save thread.
                    saveRecord(msg.arg1);
                    break;
                case RECORD_FAILED:
                    dismissProgress();
                    resetSteps();
                    ToastUtils.showToast(mContext, "视频保存失败，请重新录制");
                    break;
                default:
                    break;
            }
        }
    };

    /** 语音播报（MainHandlerConstant）：TextToSpeech 的回调从别的线程转到这里。 */
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case MainHandlerConstant.INIT_SUCCESS:
                    // If the engine becomes ready after recording has started, the current row is
                    // spoken at once; before that, showCurrent returns early.
                    ttsReady = true;
                    showCurrent(true);
                    break;
                case MainHandlerConstant.UI_CHANGE_INPUT_TEXT_SELECTION:
                    // arg1 条开始播报（arg2 1）时标橙色，播完（arg2 0）回到普通的当前条颜色
                    if (msg.arg2 == 1 && msg.arg1 == current) {
                        rows.get(msg.arg1).setBackgroundColor(getResources().getColor(R.color.orange));
                    } else {
                        showCurrent(false);
                    }
                    break;
                case MainHandlerConstant.PRINT:
                    ToastUtils.showToast(mContext, String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Formats elapsed seconds as hh:mm:ss; 3725 s gives 01:02:05.
            long s = System.currentTimeMillis() / 1000 - recordStartSec;
            tv_record_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            // Reposts itself every second until its callbacks are removed from handler.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_video, container, false);
        mContext = getActivity();
        Bundle args = getArguments();
        // Arguments are required; a null Bundle throws here.
        isAudio = args.getBoolean("AUDIO_OR_NOT", false);
        if (args.getBoolean("FINISH_OR_NOT", false)) {
            ((TextView) view.findViewById(R.id.tv_record_title)).setText("重新录制");
        }
        tv_camera_state = (TextView) view.findViewById(R.id.tv_camera_state);
        tv_record_time = (TextView) view.findViewById(R.id.tv_record_time);
        btn_record = (Button) view.findViewById(R.id.btn_record);
        btn_record.setOnClickListener(this);
        view.findViewById(R.id.btn_record_back).setOnClickListener(this);
        sv_word_list = (ScrollView) view.findViewById(R.id.sv_word_list);
        gl_live_video = (VideoGlSurfaceView) view.findViewById(R.id.gl_live_video);
        gl_live_video.setRenderer(new LiveRenderer());
        // Frames are drawn only when a render is requested, not continuously.
        gl_live_video.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        words = Constants.wordList;
        LinearLayout ll_word_list = (LinearLayout) view.findViewById(R.id.ll_word_list);
        for (int i = 0; i < words.size(); i++) {
            // Each row's click lambda confirms its own fixed index.
            final int index = i;
            WordItemCustomCtrl row = new WordItemCustomCtrl(mContext);
            row.setOrder(i);
            row.setTitle(words.get(i).getTitle());
            row.setContent(words.get(i).getContent());
            row.setWordId(words.get(i).getWordid());
            row.setCheckButtonVisibility(true);
            row.setOnClickListener(v -> confirmStep(index));
            // Rows start unclickable; once recording has started, showCurrent enables only the
            // current row through setIVClickable.
            row.setIVClickable(false);
            if (i == words.size() - 1) {
                row.dropLastLine();
            }
            rows.add(row);
            ll_word_list.addView(row);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAudio) {
            tts = new TextToSpeech(mContext, status -> {
                // The init callback may run on another thread, so its result goes through
                // ttsHandler. A language result below LANG_AVAILABLE counts as failure, and the
                // user is told to present the lines without speech.
                if (status == TextToSpeech.SUCCESS && tts.setLanguage(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE) {
                    ttsHandler.sendEmptyMessage(MainHandlerConstant.INIT_SUCCESS);
                } else {
                    ttsHandler.obtainMessage(MainHandlerConstant.PRINT, "语音播报不可用，请自己介绍话术").sendToTarget();
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    // Utterance ids are row indices as strings, so parseInt gives back the row;
                    // arg2 is 1 when speech starts and 0 when it is done.
                    ttsHandler.obtainMessage(MainHandlerConstant.UI_CHANGE_INPUT_TEXT_SELECTION, Integer.parseInt(utteranceId), 1).sendToTarget();
                }

                @Override
                public void onDone(String utteranceId) {
                    ttsHandler.obtainMessage(MainHandlerConstant.UI_CHANGE_INPUT_TEXT_SELECTION, Integer.parseInt(utteranceId), 0).sendToTarget();
                }

                @Override
                public void onError(String utteranceId) {
                    ttsHandler.obtainMessage(MainHandlerConstant.PRINT, "语音播报失败，请自己介绍话术").sendToTarget();
                }
            });
        }
        // 没有摄像头时连接不会建立，约20秒后 ConnectControl 的看门狗发来 25007
        control = ConnectControl.instance();
        // Both calls get handler, which receives the connection, frame and recording messages
        // handled above.
        control.init(handler);
        control.startConnectCamera(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record_back:
                leave(0);
                break;
            case R.id.btn_record:
                // The one button has three states: it reconnects while disconnected, starts while
                // connected but idle, and stops while recording.
                if (!connected) {
                    tv_camera_state.setText("正在连接摄像头，请稍候…");
                    control.startConnectCamera(handler);
                } else if (!recording) {
                    // Clears both counters before each start, so the start time read at 25015
                    // belongs to this session or falls back to the phone clock.
                    control.setStartRecordTime(0);
                    control.setFrameTotalNum(0);
                    // A result of 0 means success. Rows still cannot be confirmed until message
                    // 25015 sets started.
                    if (control.startManualRecord(0) == 0) {
                        recording = true;
                        btn_record.setText("结束录制");
                        tv_camera_state.setText("正在等待摄像头画面…");
                    } else {
                        ToastUtils.showToast(mContext, "开始录制失败，请重试");
                    }
                } else if (started && current < rows.size()) {
                    ToastUtils.showToast(mContext, "请逐条确认全部话术后再结束录制");
                } else if (started) {
                    stopAndSave();
                }
                break;
            default:
                break;
        }
    }

    /** 只有录制中的当前条可以确认：截图，记下它在视频中的秒数。 */
    private void confirmStep(int index) {
        // Taps on other rows, or before the first frame, are ignored, so rows are confirmed
        // strictly in order.
        if (!started || index != current) {
            return;
        }
        WordItemCustomCtrl row = rows.get(index);
        row.changeSelectState();
        // The random id names the snapshot png and later becomes its record's FileId.
        String fileId = UUID.randomUUID().toString();
        control.snapshot(videoDir(), fileId);
        // Stores the elapsed second of the confirm: a confirm at second 1090 after a start at 1000
        // stores "90".
        shots.add(new String[]{row.getWordId(), String.valueOf(System.currentTimeMillis() / 1000 - recordStartSec), fileId});
        current++;
        showCurrent(true);
    }

    /** 标出当前条并只让它可确认；speak 时把它交给语音播报（isRead 为 "N" 的是客户的回答，不播）。 */
    private void showCurrent(boolean speak) {
        for (int i = 0; i < rows.size(); i++) {
            // Before started, every row is transparent and unclickable; once all rows are
            // confirmed, current equals rows.size(), so no row is highlighted.
            rows.get(i).setBackgroundColor(started && i == current ? getResources().getColor(R.color.grgray) : Color.TRANSPARENT);
            rows.get(i).setIVClickable(started && i == current);
        }
        if (!started || current >= rows.size()) {
            return;
        }
        sv_word_list.smoothScrollTo(0, rows.get(current).getTop());
        if (speak && ttsReady && !"N".equals(words.get(current).getIsRead())) {
            // QUEUE_FLUSH cuts off any line still being spoken; the row index becomes the
            // utterance id that the progress listener reads back.
            tts.speak(words.get(current).getContent(), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(current));
        }
    }

    /**
     * Resets only the flags, the clock and speech; confirms and snapshots stay for saveRecord or
     * resetSteps.
     */
    private void stopRecordingState() {
        recording = false;
        started = false;
        handler.removeCallbacks(tick);
        if (tts != null) {
            tts.stop();
        }
        btn_record.setText("开始录制");
    }

    /** 话术确认全部取消，已截的图删掉。 */
    private void resetSteps() {
        // Unselects confirmed rows, deletes each snapshot png named by its id, and moves current
        // back to row 0.
        for (WordItemCustomCtrl row : rows) {
            if (row.isSelected()) {
                row.changeSelectState();
            }
        }
        for (String[] shot : shots) {
            new File(videoDir(), shot[2] + ".png").delete();
        }
        shots.clear();
        current = 0;
        showCurrent(false);
    }

    /** 合成 mp4 要花时间，放到子线程；结果回到 handler。 */
    private void stopAndSave() {
        stopRecordingState();
        tv_camera_state.setText("摄像头已连接");
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancellable(false).setLabel("正在保存视频，请稍后。。。").show();
        // The directory and contract id are captured on the UI thread before the worker starts.
        final String dir = videoDir();
        final String contId = Constants.CONTID;
        new Thread(() -> {
            // Runs off the UI thread while ConnectControl writes dir/contId.mp4; success needs a
            // result of 0 and the file on disk.
            int result = control.stopManualRecord(dir, contId);
            // End minus start time is sent as arg1 and stored as the record duration.
            long duration = control.getEndRecordTime() - control.getStartRecordTime();
            if (result == 0 && new File(dir, contId + ".mp4").exists()) {
                handler.obtainMessage(RECORD_SAVED, (int) duration, 0).sendToTarget();
            } else {
                handler.sendEmptyMessage(RECORD_FAILED);
            }
        }).start();
    }

    /**
     * 写库：先删本保单原有的 video / ScreenShoot 记录（及截图和旧录像的 .c/.d），再写新的视频记录和每条确认话术的
     * 截图记录，LSCont 置为待上传（练习保留 "P"）。录像文件存成 .d 形式，和列表、上传、播放的读法一致。
     */
    private void saveRecord(int duration) {
        dismissProgress();
        String contId = Constants.CONTID;
        String dir = videoDir();
        String path = dir + File.separator + contId + ".mp4";

        LSRecordDB recordDB = new LSRecordDB();
        // Removes this contract's earlier video and ScreenShoot rows, so a re-recording replaces
        // them instead of adding a second set.
        LSRecordSet oldSet = recordDB.executeQuery("ContId=? and (OperationType='video' or OperationType='ScreenShoot')",
                new String[]{contId}, null, null, null);
        // This set is indexed from 1 to size.
        for (int i = 1; i <= oldSet.size(); i++) {
            LSRecordSchema old = oldSet.get(i);
            if ("ScreenShoot".equals(old.getOperationType())) {
                // Only screenshot files are deleted by their own path; for both kinds, the .c and
                // .d files beside the path are deleted.
                new File(old.getFilePath()).delete();
            }
            new File(old.getFilePath() + ".c").delete();
            new File(old.getFilePath() + ".d").delete();
            // The shared recordDB gets each old row's FileId set before delete().
            recordDB.setFileId(old.getFileId());
            recordDB.delete();
        }

        // Uses the start second taken at the first frame; if that is 0, the start is worked back
        // as now minus duration.
        long startSec = recordStartSec > 0 ? recordStartSec : System.currentTimeMillis() / 1000 - duration;
        LSRecordDB video = new LSRecordDB();
        video.setFileId(UUID.randomUUID().toString());
        video.setContId(contId);
        video.setFilePath(path);
        video.setFileName(contId);
        video.setFileType("mp4");
        video.setOperationType("video");
        video.setRecordStartTiem(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startSec * 1000)));
        video.setRecordDuration(String.valueOf(duration));
        video.setIsLocal("D");
        video.setremark9(control.getFirmwareVersion());
        video.insert();

        // Writes one ScreenShoot row per confirmed line, with the line id as select info and the
        // elapsed second as time point.
        for (String[] shot : shots) {
            LSRecordDB shotDB = new LSRecordDB();
            shotDB.setFileId(shot[2]);
            shotDB.setContId(contId);
            shotDB.setFilePath(dir + File.separator + shot[2] + ".png");
            shotDB.setFileName(shot[2]);
            shotDB.setFileType("png");
            shotDB.setOperationType("ScreenShoot");
            shotDB.setSelectInfo(shot[0]);
            shotDB.setSelectTimePoint(shot[1]);
            shotDB.setIsLocal("D");
            shotDB.insert();
        }
        shots.clear();

        LSContDB contDB = new LSContDB();
        contDB.setContId(contId);
        if (contDB.getInfo()) {
            // A contract marked "P" keeps that mark, and any other state becomes "0". If the
            // contract is not found, nothing is updated.
            if (!"P".equals(contDB.getIsDone())) {
                contDB.setIsDone("0");
            }
            contDB.update();
        }
        CommonUtils.encryptFileForDestroyVedio(path);
        Log.i(TAG, "saved " + path + " duration=" + duration);
        ToastUtils.showToast(mContext, "视频保存成功");
        leave(1);
    }

    private String videoDir() {
        // Depends on Constants.CONTID at call time; the mp4 and snapshots for contract C1 share
        // the folder VideoRecorder/C1 under the SD path.
        return CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + Constants.CONTID;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 结束页面：1 = 已保存（PersonInfoFragment 据此切到录像列表），0 = 返回不保存。和 MainFragment 的返回一样
     * 清掉本次双录的静态标志和练习模式。
     */
    private void leave(int resultCode) {
        RecogniseRecordeActivity.isclicked = false;
        RecogniseRecordeActivity.isOne = false;
        RecogniseRecordeActivity.baoDanHao = "";
        // Training mode is switched off on every exit, saved or not.
        mContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isTrainMode", false).apply();
        Intent intent = new Intent();
        intent.putExtra("back", String.valueOf(resultCode));
        getActivity().setResult(resultCode, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        gl_live_video.onResume();
        // The root view takes focus so its key listener sees the back key; only ACTION_UP acts, so
        // one press leaves once.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                leave(0);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // 解码器随 GL 上下文一起释放，onResume 后 onSurfaceCreated 再建
        gl_live_video.queueEvent(() -> {
            if (decoder != null) {
                decoder.release();
                decoder = null;
                livePhoto = null;
            }
        });
        gl_live_video.onPause();
    }

    /** 返回或页面被关掉时正在录的视频作废；断开摄像头。 */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Pending ticks, save results and speech updates are dropped first.
        handler.removeCallbacksAndMessages(null);
        ttsHandler.removeCallbacksAndMessages(null);
        // A recording still running is stopped with empty arguments, and its confirms and
        // snapshots are cleared.
        if (recording) {
            control.stopManualRecord("", "");
            resetSteps();
        }
        if (control != null) {
            control.stopAllConnection();
        }
        if (tts != null) {
            tts.shutdown();
        }
        dismissProgress();
    }

    /** 把解码器最新的一帧画满整个 GL 视图（GL 线程）。 */
    private class LiveRenderer implements GLSurfaceView.Renderer {
        /**
         * Holds four vertices of a full-screen strip, each stored as x, y, u, v: 16 floats in 64
         * bytes, with a 16-byte stride.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(new float[]{-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f});
        private int program, width, height;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
                    "attribute vec4 p;attribute vec2 t;varying vec2 v;void main(){gl_Position=p;v=t;}"));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
                    "precision mediump float;uniform sampler2D s;varying vec2 v;void main(){gl_FragColor=texture2D(s,v);}"));
            // Locations 0 and 1 are bound before linking, to match the attribute indices used in
            // onDrawFrame.
            GLES20.glBindAttribLocation(program, 0, "p");
            GLES20.glBindAttribLocation(program, 1, "t");
            GLES20.glLinkProgram(program);
            // The subclass keeps each Photo the decoder hands over, so onDrawFrame can draw its
            // texture.
            VideoFrameDecoderGPU d = new VideoFrameDecoderGPU(gl_live_video) {
                @Override
                public void setPhoto(Photo photo) {
                    super.setPhoto(photo);
                    livePhoto = photo;
                }
            };
            d.initial();
            decoder = d;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {
            width = w;
            height = h;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            VideoFrameDecoderGPU d = decoder;
            if (d != null) {
                d.drawFrame();
            }
            // After the decoder draws, the screen framebuffer and full viewport are restored
            // before the quad is drawn.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Until the first frame arrives, the view is only cleared.
            if (livePhoto == null) {
                return;
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, livePhoto.texture());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "s"), 0);
            for (int i = 0; i < 2; i++) {
                // Offset 0 gives the x,y position and offset 2 gives the u,v texture coordinates
                // within each 4-float vertex.
                quad.position(i * 2);
                GLES20.glVertexAttribPointer(i, 2, GLES20.GL_FLOAT, false, 16, quad);
                GLES20.glEnableVertexAttribArray(i);
            }
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        private int shader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}

/*
 * Drives one camera over a TUTK peer-to-peer link held by TUTKAVModel, turning that link's
 * control, video and audio callbacks into messages for a UI Handler supplied through init.
 * startConnectCamera either queues and sends the connect command or asks the model to build the
 * link, and the control callback's 921 result calls it again once the link exists. Control bytes
 * go to CommandTreatment, which is built around controlHandler, and controlHandler handles the
 * reply codes, updating the inherited CameraInfo state and relaying results to the UI. The video
 * callback queues frames in a static list that ImageThreadSingle drains and posts back to
 * controlHandler for display, and while recording, video frames, gap-filling copies and audio go
 * to the RecordData handler. A one-second Timer ages the head of the static cameraCmd queue and
 * counts seconds since the last displayed frame, and stopAllConnection tears down the link, timer,
 * queues and image thread together.
 */
package com.DravoMex.CameraAPI.connection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.DravoMex.CameraAPI.media.RecordData;
import com.DravoMex.CameraAPI.protocol.CamCommand;
import com.DravoMex.CameraAPI.protocol.CommandInfo;
import com.DravoMex.CameraAPI.protocol.CommandTreatment;
import com.DravoMex.Obj.CameraInfo;
import com.DravoMex.utils.ByteOperator;
import com.DravoMex.utils.CommonMethod;
import com.DravoMex.utils.Log;
import com.decoder.xiaomi.H264Decoder;
import com.xiaomi.smarthome.fastvideo.VideoFrame;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * Singleton reached through instance(); the MAC, P2P ID, resolution, frame rate, firmware version
 * and video size used throughout are read and written through getters and setters inherited from
 * CameraInfo, so the handlers below are what keep that state current.
 */
public class ConnectControl extends CameraInfo {
    /**
     * The check timer ticks once per second and the image thread resets timerCount to 0 whenever
     * it posts a frame, so 20 consecutive seconds without a posted frame make the tick reach this
     * value and trigger the 25007 notice.
     */
    private static final int KEEP_ALIVE_INTERVAL = 20;// 摄像头app连接维持检测超时时间
    private static final String TAG = "ConnectControl ";
    /**
     * Static and set only by init, so every ConnectControl path reports to the same UI Handler;
     * most senders check it for null before use.
     */
    private static Handler mUIHandler = null;
    /**
     * Written by two threads: incremented by the check timer's thread and reset to 0 by the image
     * thread after each posted frame.
     */
    private int timerCount = 0;

    private TUTKAVModel tutkAVModel = null;
    private boolean isCheckConnection = true;// 是否开启定时器去检查 拍摄app是否超时
    private boolean isCheckTimeout = true;// 是否开启定时器去检查 摄像头指令是否超时
    private static ConnectControl mConnectControl = null;
    private TimerTask cameraConnCheckTimerTask = null;
    public boolean isConnectSuccess = false;
    /**
     * Set true by stopAllConnection and false by startConnectCamera; while true the video callback
     * drops frames and a late 921 success stops the new link instead of sending the connect
     * command.
     */
    private boolean isStopReceiveData = false;
    private boolean isRecording = false;
    /**
     * Cleared by every setIsRecording call, so each recording forwards nothing to RecordData until
     * a frame flagged as an I-frame (flag 1) arrives, and audio is held back until then as well.
     */
    private boolean hasFirstIFrame = false;
    private String devID = "";
    private static H264Decoder decoder_single;
    /**
     * Shared by the video callback, which offers frames, and the image thread, which polls them;
     * both sides synchronize on the list object, and the image thread replaces the list when it
     * starts.
     */
    private static LinkedList<VideoData_Single> videoDataQueue_Single = null;
    /**
     * Static, but assigned a new CommandTreatment in the constructor, which receives
     * controlHandler.
     */
    private static CommandTreatment commandTreatment = null;

    /**
     * Static guard so only one createTUTKAV request is outstanding; it is cleared by the 921 and
     * 922 callbacks, by stopAllConnection, or at once when createTUTKAV returns false.
     */
    private static boolean isCreatingTutk = false;
    private static boolean isParseVideo = true;// 是否需要解析视频
    /**
     * Reset to 0 in startConnectCamera so frame IDs from a new connection are not compared with
     * the previous connection's last ID.
     */
    private static int lastDisplayedImageID = 0;    //记录摄像头上次传的图片的ID，如果这次发送的ID小于等于上次的，就不刷新了

    /**
     * Read by snapshot, which returns -3 while it is null; stopAllConnection sets it back to null.
     */
    private static Bitmap videoBmp = null;
    /**
     * Outstanding commands in send order. Entries are removed by reply code in getCmdByAnsNum, by
     * object on control message 9, from the head on failure codes 102 and 104, by the timer when
     * the head times out, and all at once by removeAllCommands. LinkedBlockingQueue iterators do
     * not throw ConcurrentModificationException, which lets the timer thread and the handlers walk
     * and change it concurrently.
     */
    public static Queue<CommandInfo> cameraCmd = new LinkedBlockingQueue<>();

    // 处理序列中的所有命令和消息
    private Handler controlHandler = new Handler(new Handler.Callback() {
        // Handler(Callback) binds to the Looper of the thread that builds this object, so these
        // cases run on that thread; returning false lets the Handler's own empty handleMessage run
        // afterwards.
        public boolean handleMessage(Message msg) {
            // Keeps the per-frame 25006 messages out of this debug log.
            if (msg.what != 25006) {
                Log.d(TAG, "fx handler what=" + msg.what);
            }

            switch (msg.what) {
                // A failure code carries no command reference, so the head of cameraCmd is
                // dropped; remove() throws on an empty queue, which the catch absorbs, and 25007
                // is still forwarded.
                case 102:
                    Log.i(TAG, " handler receive  failed msg: what=" + msg.what + "mac=" + getMac());

                    try {
                        cameraCmd.remove();    //指令无反馈，移除队首命令
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mUIHandler != null) {
                        mUIHandler.obtainMessage(25007).sendToTarget();
                    }
                    break;
                // Same outcome as 102: the head command is dropped and 25007 is forwarded to the
                // UI.
                case 104:
                    Log.i(TAG, " handler receive  failed msg: what=" + msg.what + "mac=" + getMac());
                    cameraCmd.remove();

                    if (mUIHandler != null) {
                        mUIHandler.obtainMessage(25007).sendToTarget();
                    }
                    break;
                // A 25007 posted here, for example by the negative returnMsgWhat callbacks, is
                // relayed unchanged to the UI.
                case 25007:
                    if (mUIHandler != null) {
                        mUIHandler.obtainMessage(25007).sendToTarget();
                    }

                    break;
                case 10006:    //获取当前摄像头分辨率

                    byte[] tempbuf = (byte[]) msg.obj;

                    // Needs at least six bytes; byte 2 equal to 0x03 selects resolution 3 and any
                    // other value selects 1, e.g. {.., .., 0x03, ..} gives 3 and {.., .., 0x02,
                    // ..} gives 1, the same two values func_setResolution accepts.
                    if (tempbuf != null && tempbuf.length >= 6) {
                        setResolution(tempbuf[2] == 0x03 ? 0x03 : 0x01);
                    }

                    break;
                case 10007:
                    if (mUIHandler != null) {
                        mUIHandler.obtainMessage(10007, msg.obj).sendToTarget();
                    }

                    break;

                case 10009:

                    // When arg1 is 1, the camera is sent the 10064 command through func_restartAP
                    // before the result is relayed; the UI gets 10009 with arg1 in every case.
                    if (msg.arg1 == 1) // 重启
                    {
                        ConnectControl.instance().func_restartAP();
                    }

                    if (mUIHandler != null) {
                        mUIHandler.obtainMessage(10009, msg.arg1,
                                -1).sendToTarget();
                    }
                    break;

                case 10030:
                    if (msg.arg1 == 1 && msg.obj != null) {
                        try {
                            JSONObject jobj = (JSONObject) msg.obj;
                            // Each key is looked up as its decimal text, e.g. key 4 under "4"; a
                            // missing key throws inside the inner try, so the remaining keys are
                            // still processed, and setCamParam acts only on key 4.
                            for (int i : CamCommand.defaultParamKeyList) {
                                try {
                                    String val = jobj.getString("" + i);
                                    setCamParam(i, val);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mUIHandler.obtainMessage(msg.what).sendToTarget();
                    }

                    break;

                case 10031:    // 获取固件版本
                    if (msg.arg1 == 1 && msg.obj != null) {
                        try {
                            JSONObject jobj = (JSONObject) msg.obj;
                            // If "fwVer" is missing the exception skips the MAC too; the stored
                            // firmware version later decides, through isSquareCamera, whether
                            // video gap filling runs.
                            setFirmwareVersion(jobj.getString("fwVer"));
                            setMac(jobj.getString("mac"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 21002:  //连接摄像头成功
                    Log.connect("ConnectControl handler", "CONNECT_CAMERA_SUCCESS");
                    // Marks the link as usable, which startManualRecord and snapshot check, and
                    // stops startConnectCamera from reconnecting.
                    isConnectSuccess = true;

                    if (mUIHandler != null) {
                        // Sends current Unix seconds plus one to the camera before notifying the
                        // UI; for example 1,000,500 ms becomes 1000 + 1 = 1001.
                        func_setCameraTime((int) (System.currentTimeMillis() / 1000 + 1));
                        if (mUIHandler != null) {
                            mUIHandler.obtainMessage(21002).sendToTarget();
                        }

                    }
                    break;
                case 25006://获取视频数据
                    // Only frames newer than the last one shown are relayed: with
                    // lastDisplayedImageID 10, a late frame 9 is logged and dropped, while frame
                    // 11 is sent and becomes the new last ID. The relayed message carries the
                    // frame time in seconds in arg2 in place of the I-frame flag.
                    if (mUIHandler != null && msg.arg1 > lastDisplayedImageID) {
                        mUIHandler.obtainMessage(25006, msg.arg1,
                                (int) msg.getData().getLong("frameTimeInSec"), msg.obj).sendToTarget();

                        lastDisplayedImageID = msg.arg1;

                        Log.connect("ConnectControl handler", "img_display refreshed ID=" + msg.arg1 + " when=" + msg.getWhen()
                                + "  time=" + CommonMethod.getCounterTimeString(msg.getData().getLong("frameTimeInSec"), "HH:mm:ss"));
                    } else {
                        Log.connect("ConnectControl handler", "img_display not refresh lastID" + lastDisplayedImageID +
                                "   frameID=" + msg.arg1 + " isIFrame=" + msg.arg2 + " videoBmp="
                                + msg.obj);
                    }

                    break;

                case 25011:
                    if (mUIHandler != null) {
                        mUIHandler.obtainMessage(25011, msg.arg1, -1).sendToTarget();
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    //控制Tutk重启的计数器
    int tutkCreateFailedCount = 0;
    // tutk连接返回消息
    TUTKAVModelCallBack tutkAVCallBackControl = new TUTKAVModelCallBack() {
        @Override
        public void returnMsg(Message msg) {
            switch (msg.what) {
                // Removes the exact CommandInfo carried in the message rather than the head of the
                // queue.
                case 9:
                    if (msg.obj != null) {
                        CommandInfo cmd = (CommandInfo) msg.obj;
                        cameraCmd.remove(cmd);
                    }
                    break;

                case 921: {
                    String mac = (String) msg.obj;
                    Log.d(TAG, "tutkAVCallBack: creat tutk success! deviceMac==" + mac);
                    // A success resets the failure counter, so the one-retry limit in 922 counts
                    // only consecutive failures.
                    tutkCreateFailedCount = 0;
                    Log.e(TAG, "\u8fde\u63a5\u6210\u529f\u540e\uff0c\u8ba1\u6570\u5668\u6e050\uff1atutkCreateFailedCount==" + tutkCreateFailedCount);
                    isCreatingTutk = false;
                    // If stopAllConnection ran while the link was being built, the fresh link is
                    // stopped; otherwise stale commands are cleared and the connect command is
                    // sent through startConnectCamera.
                    if (!isStopReceiveData)// 如果没有停止接收数据
                    {
                        removeAllCommands("TUTK_AV_CREAT_SUCCESS");
                        startConnectCamera(controlHandler);
                    } else {
                        tutkAVModel.stop(getP2pID());
                    }
                }
                break;

                // Each failure sends the UI an empty message (what 0) and then 922 with the
                // model's codes. The counter allows one automatic retry: the first failure makes
                // it 1, so the link is stopped and rebuilt unless data reception was stopped; a
                // second consecutive failure makes it 2, posts 928 and resets it to 0 for the next
                // attempt.
                case 922:
                    Log.d(TAG,
                            "tutkAVCallBack: creat tutk failed,  isStopReceiveData=" + isStopReceiveData
                                    + ", msg.arg1=" + msg.arg1 + ", msg.arg2=" + msg.arg2
                    );
                    removeAllCommands("TUTK_AV_CREAT_FAILED");
                    isCreatingTutk = false;
                    if (mUIHandler != null) {
                        Message failedMsg = mUIHandler.obtainMessage();
                        mUIHandler.sendMessage(failedMsg);
                    }

                    if (mUIHandler != null) {
                        Message failedMsg = mUIHandler.obtainMessage();
                        failedMsg.what = 922;
                        failedMsg.arg1 = msg.arg1;
                        failedMsg.arg2 = msg.arg2;
                        mUIHandler.sendMessage(failedMsg);
                    }

                    Log.e(TAG, "\u589e\u52a0\u524d\uff1atutkCreateFailedCount==" + tutkCreateFailedCount);
                    tutkCreateFailedCount++;
                    Log.e(TAG, "\u589e\u52a0\u540e\uff1atutkCreateFailedCount==" + tutkCreateFailedCount);
                    if (tutkCreateFailedCount < 2) {
                        tutkAVModel.stop(getP2pID());
                        if (!isStopReceiveData)// 如果没有停止接收数据
                        {
                            createTutkConnection("tutkAVCallBackControl");
                        }
                    } else {
                        if (mUIHandler != null) {
                            Message failedMsg = mUIHandler.obtainMessage();
                            failedMsg.what = 928;
                            failedMsg.arg1 = msg.arg1;
                            failedMsg.arg2 = msg.arg2;
                            mUIHandler.sendMessage(failedMsg);
                        }

                        tutkCreateFailedCount = 0;
                        Log.e(TAG, "\u9500\u6bc1\u540e\uff0c\u8ba1\u6570\u5668\u6e050\uff1atutkCreateFailedCount==" + tutkCreateFailedCount);
                    }

                    break;

                // These codes are passed to the UI bare, without arguments.
                case 520:
                case 524:
                case 525:
                case 530:
                    if (mUIHandler != null) {
                        mUIHandler.sendEmptyMessage(msg.what);
                    }
                    break;
                // 526 keeps its arg1 detail when relayed.
                case 526:
                    if (mUIHandler != null) {
                        Message errMsg = mUIHandler.obtainMessage(msg.what, msg.arg1, 0);
                        mUIHandler.sendMessage(errMsg);
                    }
                    break;
                case 927:
                    try {
                        // The error code arrives as a Byte. Codes 0 and 1 clear the stored P2P ID
                        // and go to the UI as 25007, while any other code goes out as 927 with the
                        // code in arg1; with an empty P2P ID, later createTutkConnection calls
                        // fail its 20-character check and only log.
                        int errorNum = (Byte) msg.obj;
                        boolean deliverFlag = true;
                        if (errorNum == 0 || errorNum == 1) {
                            setP2pID("");
                            deliverFlag = false;
                        }

                        if (mUIHandler != null && deliverFlag) {
                            mUIHandler.obtainMessage(927, errorNum, -1).sendToTarget();
                        } else {
                            mUIHandler.obtainMessage(25007).sendToTarget();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 925:// 接收到的其他数据
                    // Control payloads arrive as 925 with arg1 6; the bytes are handed to
                    // CommandTreatment, whose replies return through controlHandler.
                    if (msg.arg1 == 6 && msg.obj != null && msg.obj instanceof byte[]) {
                        Log.d(TAG, "\u6536\u5230TUTK\u6570\u636e \uff1a" + ByteOperator.byteArrayToHexString((byte[]) msg.obj));
                        commandTreatment.processData((byte[]) msg.obj);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void returnMsgWhat(int returnMessage, String mac) {
            if (returnMessage < 0) {
                Log.e(TAG, "tutkAVCallBackControl  returnMsgWhat=" + returnMessage);
                writeLogFile(TAG, "tutkAVCallBackControl  returnMsgWhat=" + returnMessage);
                stopAllConnection();
                controlHandler.sendEmptyMessage(25007);
            }

        }

        @Override
        public void returnMsg(Message msg, int timeStampInSecond, int flag) {
        }
    };

    /**
     * The previous video frame and its time, used as the baseline for gap detection and as the
     * frame copied into gaps; stopAllConnection clears lastMsg so a new session starts without a
     * baseline.
     */
    private Message lastMsg = null;
    private int lastTimeStampInSecond = 0;
    /**
     * Recording statistics exposed through the getters below. startRecordTime is written only
     * while it is 0, endRecordTime when recording stops, and frameTotalNum counts every frame sent
     * to RecordData, fill copies included; none of them is reset by startManualRecord, only by the
     * public setters.
     */
    private long startRecordTime = 0;
    private long endRecordTime = 0;
    private long frameTotalNum = 0;
    //视频数据线程
    TUTKAVModelCallBack tutkAVCallBackVideo = new TUTKAVModelCallBack() {

        @Override
        public void returnMsg(Message msg) {
        }

        @Override
        public void returnMsgWhat(int returnMessage, String mac) {
            if (returnMessage < 0) {
                Log.e(TAG, "tutkAVCallBackVideo  returnMsgWhat=" + returnMessage);
                writeLogFile(TAG, "tutkAVCallBackVideo  returnMsgWhat=" + returnMessage);
                stopAllConnection();
                controlHandler.sendEmptyMessage(25007);
            }

        }

        @Override
        public void returnMsg(Message msg, int timeStampInSecond, int flag) {
            // Video arrives as 925 with arg1 7. The order matters: gap copies of the previous
            // frame reach RecordData before the current frame, and only then is the frame queued
            // for display and remembered as lastMsg.
            if (msg.what == 925 && msg.arg1 == 7) {
                if (!isStopReceiveData) {
                    if (msg.obj != null) {
                        Log.connect(TAG, "get image index --------------" + msg.arg2 + "--------timeStampInSecond------"
                                + CommonMethod.getCounterTimeString(timeStampInSecond, "HH:mm:ss") + "-----------flag---" + flag);
                        writeLogFile(TAG, "get image index --------------" + msg.arg2 + "--------timeStampInSecond------"
                                + CommonMethod.getCounterTimeString(timeStampInSecond, "HH:mm:ss") + "-----------flag---" + flag);
                        boolean isFillFrame = false;
                        // 非方形摄像头才补帧
                        if (!CommonMethod.isSquareCamera(getFirmwareVersion())) {
                            isFillFrame = fillFrame(msg, timeStampInSecond);// 补帧
                        }

                        recordViedeo(msg, flag);// 真实视频帧
                        showTestModeData(timeStampInSecond, flag, msg.arg2, isFillFrame);
                        // The frame is bound to controlHandler, and flag 1 marks it as an I-frame.
                        VideoData_Single videoData_Single = new ConnectControl.VideoData_Single(controlHandler, (byte[]) msg.obj, msg.arg2, timeStampInSecond, flag == 1);

                        try {
                            Log.connect(TAG, " tutk video callback resolution=" + msg.getData().getInt("resolution"));
                            Log.i(TAG, " tutk video callback resolution=" + msg.getData().getInt("resolution"));
                            // Bundle.getInt returns 0 for a missing key, so a frame without a
                            // "resolution" entry is tagged 0 rather than keeping its default 0x03.
                            videoData_Single.setRelusion(msg.getData().getInt("resolution"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Covers frames that arrive before the image thread has created its list.
                        if (videoDataQueue_Single == null) {
                            videoDataQueue_Single = new LinkedList<VideoData_Single>();
                        }

                        LinkedList<VideoData_Single> queue = videoDataQueue_Single;
                        synchronized (queue) {
                            queue.offer(videoData_Single);
                        }
                        // Updated only after the frame is queued, so the next call's fillFrame
                        // compares against this frame.
                        lastMsg = msg;
                        lastTimeStampInSecond = timeStampInSecond;
                    } else {
                        Log.e(TAG, "tutkAVCallBackVideo had null");
                    }

                }
            } else {
                Log.d(TAG, "tutkAVCallBackVideo no video data from " + getMac() + ", msg.arg1=" + msg.arg1);
            }
        }

        // In test mode each frame is reported to the UI as 25012; the fill fields read lastMsg,
        // which fillFrame only reports as filled when lastMsg is non-null.
        private void showTestModeData(int timeStampInSecond, int flag, int FrameNum, boolean isFillFrame) {
            if (isTestMode) {
                Message mssg = new Message();
                mssg.what = 25012;
                Bundle bundle = new Bundle();
                bundle.putInt("flag", flag);
                bundle.putInt("timeStampInSecond", timeStampInSecond);
                bundle.putInt("FrameNum", FrameNum);
                bundle.putInt("isFillFrame", isFillFrame ? 1 : 0);
                if (isFillFrame) {
                    bundle.putInt("fillFramelastFramenum", lastMsg.arg2);
                    bundle.putInt("fillFramelasttime", lastTimeStampInSecond);
                }

                mssg.setData(bundle);
                mUIHandler.sendMessage(mssg);
            }
        }

        // Two gap cases while recording. An ID jump re-sends lastMsg once per missing ID: last 40
        // and current 43 give two copies, for 41 and 42. With no ID jump but a time jump over one
        // second, it sends gap seconds times frame rate copies: 100 to 103 at 15 fps gives 3 × 15
        // = 45. A last ID or time of 0 disables that case.
        private boolean fillFrame(Message msg, int timeStampInSecond) {
            boolean isFillFrame = true;
            if (isRecording && lastMsg != null) {
                int lastframenum = lastMsg.arg2;
                if (lastframenum != 0 && msg.arg2 - lastframenum > 1) {
                    for (int i = lastframenum + 1; i < msg.arg2; i++) {
                        Log.d(TAG, "\u8865\u5e27 \u89c6\u9891---- " + i);
                        writeLogFile(TAG, "\u8865\u5e27 \u89c6\u9891---- " + i);
                        // Copies go through recordViedeo with flag 0, so before the first I-frame
                        // of a recording they are discarded.
                        recordViedeo(lastMsg, 0);
                    }
                }
                // 帧ID正常，时间戳错误
                else if (lastTimeStampInSecond != 0 && timeStampInSecond - lastTimeStampInSecond > 1) {
                    int fps = getFrameRate();
                    Log.d(TAG, "\u8865\u5e27 \u89c6\u9891---- " + "\u5e27ID\u6b63\u5e38\uff0c\u65f6\u95f4\u6233\u9519\u8bef--- " + lastTimeStampInSecond
                            + "~" + timeStampInSecond
                            + "  \u5e27\u7387\uff1a" + fps
                    );
                    writeLogFile(TAG, "\u8865\u5e27 \u89c6\u9891---- " + "\u5e27ID\u6b63\u5e38\uff0c\u65f6\u95f4\u6233\u9519\u8bef--- " + lastTimeStampInSecond
                            + "~" + timeStampInSecond
                            + "  \u5e27\u7387\uff1a" + fps);
                    // With a frame rate of 0 no copies are sent, yet the method still returns
                    // true.
                    for (int i = 0; i < (timeStampInSecond - lastTimeStampInSecond) * fps; i++) {

                        recordViedeo(lastMsg, 0);
                    }
                } else {
                    isFillFrame = false;
                }
            } else {
                isFillFrame = false;
            }

            return isFillFrame;
        }

        // Forwards only while recording. Until the first I-frame, non-I frames are dropped; that
        // I-frame schedules 25015 to the UI 500 ms later, sets startRecordTime if it is still 0,
        // and is counted and sent like every later frame.
        private void recordViedeo(Message msg, int flag) {
            if (isRecording) {
                if (hasFirstIFrame) {
                    Log.d(TAG, "tutkAVCallBackVideo \u53d1\u89c6\u9891\u6570\u636e");
                    frameTotalNum++;
                    Message.obtain(RecordData.instance().handler, 30001, msg.obj).sendToTarget();// 补帧 && 真正视频
                } else {
                    if (flag == 1)// I帧 开始真正发送视频数据
                    {
                        mUIHandler.sendEmptyMessageDelayed(25015, 500);
                        hasFirstIFrame = true;
                        if (startRecordTime == 0) {
                            startRecordTime = System.currentTimeMillis() / 1000;// 第一个I帧的时间点
                        }

                        frameTotalNum++;
                        Log.d(TAG, "tutkAVCallBackVideo \u53d1\u89c6\u9891\u6570\u636e");
                        Message.obtain(RecordData.instance().handler, 30001, msg.obj).sendToTarget();// 补帧 && 真正视频
                    } else {
                        Log.d(TAG, "tutkAVCallBackVideo \u5c1a\u672a\u6536\u5230I\u5e27");
                    }
                }
            }
        }
    };

    /**
     * Last audio message of codec 140, updated even when not recording, so a recording's first gap
     * check compares against audio received before it began.
     */
    private Message lastAudioMsg = null;
    // 接收音频
    TUTKAVModelCallBack tutkAVCallBackAudio = new TUTKAVModelCallBack() {
        @Override
        public void returnMsg(Message msg) {
            // Audio arrives as 925 with arg1 8 and the codec ID in arg2; only codec 140 is
            // handled.
            if (msg.what == 925 && msg.arg1 == 8) {
                if (msg.obj != null) {
                    byte[] audioData = (byte[]) msg.obj;
                    if (audioData != null && audioData.length > 0) {
                        Log.d(TAG, "tutkAVCallBackAudio audioData.length=" + audioData.length + " codecID=" + msg.arg2);
                        writeLogFile(TAG, "tutkAVCallBackAudio audioData.length=" + audioData.length + " codecID=" + msg.arg2);
                        // RecordData receives its own copy of the bytes, separate from msg.obj,
                        // which stays referenced through lastAudioMsg.
                        byte[] tempdata = new byte[audioData.length];
                        System.arraycopy(audioData, 0, tempdata, 0, tempdata.length);

                        switch (msg.arg2) {
                            case 140:
                                if (isRecording && hasFirstIFrame)// 视频真正开始后再接收音频数据
                                {
                                    Log.d(TAG, "tutkAVCallBackVideo \u53d1\u97f3\u9891\u6570\u636e");
                                    // Silent fill buffers are sent before the current audio so the
                                    // recorded order follows frame numbers.
                                    boolean isFillFrame = fillFrame(msg);   //补帧
                                    showTestModeData(msg, isFillFrame);
                                    Message.obtain(RecordData.instance().handler,
                                            30000, tempdata).sendToTarget();// 真正音频
                                }
                                lastAudioMsg = msg;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Reports only filled gaps, as 25014, with the current and previous "time_stamp" and
        // "frame_num" values from the message bundles.
        private void showTestModeData(Message msg, boolean isFillFrame) {
            if (isTestMode && isFillFrame && lastAudioMsg != null) {
                Bundle data = msg.getData();
                Bundle lastData = lastAudioMsg.getData();
                Message mssg = new Message();
                mssg.what = 25014;
                Bundle bundle = new Bundle();
                bundle.putInt("timeStampInSecond", data.getInt("time_stamp"));
                bundle.putInt("FrameNum", data.getInt("frame_num"));
                bundle.putInt("fillFramelastFramenum", lastData.getInt("frame_num"));
                bundle.putInt("fillFramelasttime", lastData.getInt("time_stamp"));
                mssg.setData(bundle);
                if (mUIHandler != null) {
                    mUIHandler.sendMessage(mssg);
                }

            }
        }

        // Uses "frame_num" from the bundles: last 10 and current 13 send two 640-byte zero
        // buffers, for 11 and 12. A missing key reads as 0, and a last number of 0 skips filling.
        private boolean fillFrame(Message msg) {
            boolean isFillFrame = true;
            if (isRecording && lastAudioMsg != null) {
                int frame_num = msg.getData().getInt("frame_num");
                int lastframenum = lastAudioMsg.getData().getInt("frame_num");
                if (lastframenum != 0 && frame_num - lastframenum > 1) {
                    Log.i(TAG, "frame_num = " + frame_num + "  lastframenum = " + lastframenum);
                    writeLogFile(TAG, "frame_num = " + frame_num + "  lastframenum = " + lastframenum);
                    for (int i = lastframenum + 1; i < frame_num; i++) {
                        Log.d(TAG, "\u8865\u5e27 \u97f3\u9891---- " + i);
                        writeLogFile(TAG, "\u8865\u5e27 \u97f3\u9891---- " + i);
                        byte[] snkbytes = new byte[640];
                        for (int j = 0; j < 640; j++) {
                            snkbytes[j] = 0;
                        }

                        Message.obtain(RecordData.instance().handler, 30000, snkbytes).sendToTarget();// 补帧
                    }
                } else {
                    isFillFrame = false;
                }

            } else {
                isFillFrame = false;
            }
            return isFillFrame;
        }

        @Override
        public void returnMsgWhat(int returnMessage, String mac) {
            if (returnMessage < 0) {
                Log.e(TAG, "tutkAVCallBackAudio  returnMsgWhat=" + returnMessage);
                writeLogFile(TAG, "tutkAVCallBackAudio  returnMsgWhat=" + returnMessage);
                stopAllConnection();
                controlHandler.sendEmptyMessage(25007);
            }

        }

        @Override
        public void returnMsg(Message msg, int timeStampInSecond, int flag) {
        }
    };

    private boolean isTestMode = false;
    private boolean isAutoMode = false;

    static {
        try {
            System.loadLibrary("IOTCAPIs");
            Log.i(TAG, "loadLibrary(IOTCAPIs) success");
        } catch (UnsatisfiedLinkError ule) {
            System.out.println("loadLibrary(IOTCAPIs)," + ule.getMessage());
        }
        // 加载AVAPIs库
        try {
            System.loadLibrary("AVAPIs");
            Log.i(TAG, "loadLibrary(AVAPIs) success");
        } catch (UnsatisfiedLinkError ule) {
            System.out.println("loadLibrary(AVAPIsT)," + ule.getMessage());
        }
    }

    /**
     * Private so the single instance comes from instance(); the Handler fields built during
     * construction need the calling thread to have a Looper, otherwise the Handler constructor
     * throws.
     */
    private ConnectControl() {
        tutkAVModel = TUTKAVModel.instance();
        commandTreatment = new CommandTreatment(controlHandler);
    }

    /**
     * Stores the UI Handler in the static field used by every notification and sets the tag that
     * Log adds to its output; it should run before connecting, since several paths send to the
     * handler without a null check.
     */
    public void init(Handler uiHandler) {
        this.mUIHandler = uiHandler;
        // 设置用于区分log的用户标志
        devID = "BaoXian";
        Log.setUserInfo(devID);
    }

    /**
     * checkDevID returns true, so this always yields the lazily created singleton; the first call
     * builds controlHandler on the calling thread's Looper.
     */
    public static ConnectControl instance() {
        ConnectControl instance = null;

        if (!checkDevID()) {
            instance = null;
        } else {
            if (mConnectControl == null) {
                mConnectControl = new ConnectControl();
            }

            instance = mConnectControl;
        }

        return instance;
    }

    private static boolean checkDevID() {
        boolean flag = false;

        flag = true;

        return flag;
    }

    /**
     * Each toggle clears hasFirstIFrame so a new recording waits for a fresh I-frame, and stopping
     * stamps endRecordTime in Unix seconds.
     */
    private void setIsRecording(boolean isRecording1) {
        isRecording = isRecording1;
        hasFirstIFrame = false;
        if (!isRecording) {
            endRecordTime = System.currentTimeMillis() / 1000;// 结束的时间点
        }
    }

    protected boolean getIsRecording() {
        return isRecording;
    }

    //按应答码查找命令，并从cameraCmd中移除
    public static CommandInfo getCmdByAnsNum(int num) {
        CommandInfo tempCMD = null;
        CommandInfo tempInfo = null;

        boolean isDel = false;

        try {
            Iterator<CommandInfo> it = cameraCmd.iterator();

            while (it.hasNext()) {
                tempInfo = it.next();
                int cmdNum = tempInfo.getResponseCode();

                Log.d(TAG, "getCmdByNum num==" + cmdNum + "  cmdNum=" + num);

                if (cmdNum == num) {
                    tempCMD = tempInfo;
                    isDel = true;

                    break;
                }
            }

            if (isDel) {
                try {
                    cameraCmd.remove(tempInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempCMD;
    }

    /**
     * A cancelled Timer cannot schedule again, so the Timer is dropped along with its task and
     * startCheckConnection always builds a new one.
     */
    private void cancelCheckTimer() {
        if (cameraConnCheckTimerTask != null) {
            cameraConnCheckTimerTask.cancel();
            cameraConnCheckTimerTask = null;
        }

        if (cameraConnCheckTimer != null) {
            cameraConnCheckTimer.cancel();
            cameraConnCheckTimer = null;
        }
    }

    private Timer cameraConnCheckTimer;

    // 开始保活和清理发送失败的报文
    private void startCheckConnection() {
        Log.d(TAG, "startCheckConnection  start,mac=" + getMac());
        try {
            isCheckConnection = true;
            timerCount = 0;
            // Cancels any earlier timer so repeated starts never run two tasks that both increment
            // timerCount.
            cancelCheckTimer();

            cameraConnCheckTimer = new Timer();
            cameraConnCheckTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (isCheckConnection) {
                        Log.d(TAG, "watchTask timerCount=" + timerCount);
                        timerCount++;
                        if (timerCount == KEEP_ALIVE_INTERVAL)// 长时间获取不到图像，提示断开
                        {
                            // Cancelling from inside the task lets the current run finish but
                            // stops later ticks, so the timeout check below still runs once more
                            // in this tick.
                            stopCheckingConnection();

                            if (mUIHandler != null) {
                                mUIHandler.sendEmptyMessageDelayed(25007, 500);
                            }

                            Log.d(TAG, "watchTask watching,connection is break,mac=" + getMac());
                        }
                    }

                    if (isCheckTimeout && cameraCmd != null)    //检查队首命令是否超时
                    {
                        Iterator<CommandInfo> it = cameraCmd.iterator();
                        CommandInfo tempCMD = null;
                        if (it.hasNext()) {
                            tempCMD = it.next();
                            tempCMD.setCount(tempCMD.getCount() + 1);
                            Log.e(TAG, "cmd " + tempCMD.getResponseCode() + ", count=" + tempCMD.getCount() + ",cmd.getTimeout=" + tempCMD.getTimeout());
                            if (tempCMD.getCount() >= tempCMD.getTimeout()) {
                                // If the command has no timeout message, it is still removed
                                // without notifying anyone.
                                Message msg = tempCMD.getTimeoutMessage();
                                if (controlHandler != null && msg != null) {
                                    controlHandler.sendMessage(msg);
                                    Log.e(TAG, "\u79fb\u9664\u6d88\u606fcmd " + tempCMD.getResponseCode() + ", timeoutCount=" + tempCMD.getCount()+",\u5e76\u53d1\u9001\u8d85\u65f6\u6d88\u606f");
                                }
                                cameraCmd.remove(tempCMD);
                            }

                        }
                    }
                }
            };

            cameraConnCheckTimer.schedule(cameraConnCheckTimerTask, 1 * 1000, 1 * 1000);
            Log.d(TAG, "start watching end,mac=" + getMac());

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "startCheckConnection error:" + e.getMessage());
        }
    }

    /**
     * Stops the timer and disables the keep-alive count; command timeouts stop too, since they run
     * in the same task.
     */
    private void stopCheckingConnection() {
        try {
            cancelCheckTimer();

            isCheckConnection = false;
            timerCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "stopCheckingConnection error:" + e.getMessage());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        cancelCheckTimer();

        try {
            cameraCmd.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finalize();
    }

    // 保存摄像头参数
    private void setCamParam(int paramID, String val) {
        switch (paramID) {
            case 4:
                setResolution(Integer.parseInt(val));

                break;

            default:
                break;

        }
    }

    // 第1步连接摄像头
    public void startConnectCamera(final Handler handler) {
        Log.d(TAG, "startConnectCamera mac==" + getMac());

        lastDisplayedImageID = 0;    //上次显示的ID置为0,新的连接开始了
        isParseVideo = true;
        startImageThread();

        if (!isConnectSuccess) {
            Log.d(TAG, "startConnectCamera \u5f00\u59cb\u8fde\u63a5\uff1a" + getMac());

            isStopReceiveData = false;// 开始接收数据
            isCheckConnection = true;// 准备检测连接状态

            if (tutkAVModel.isReady(getP2pID())) // 连接摄像头,
            {
                Log.d(TAG, "connectCamera =======>\u5f00\u59cb");
                byte[] b = CamCommand.K10000_connectRequest();
                CommandInfo comInfo = new CommandInfo(10000,
                        b, getP2pID(), getMac());
                cameraCmd.add(comInfo);
                tutkAVModel.sendData(comInfo);

                if (mUIHandler != null) {
                    mUIHandler.sendEmptyMessage(535);
                }

            } else {
                createTutkConnection("startConnectCamera");
            }

            // The check timer starts in both branches, so a link that never delivers frames still
            // ends in 25007 after KEEP_ALIVE_INTERVAL seconds.
            startCheckConnection();
        } else {
            Log.d(TAG, "startConnectCamera tutk is connected");
        }

    }

    /***
     * 启动一个 解码显示的线程
     */
    private static void startImageThread() {
        if (mImageThreadSingle == null) {
            mImageThreadSingle = new ImageThreadSingle();
            Log.connect(TAG, "mImageThreadSingle status=" + mImageThreadSingle.getState());
        }

        Log.d(TAG, "mImageThreadSingle status=" + mImageThreadSingle.getState());

        mImageThreadSingle.resetDataQueue();    //清空视频数据

        try {
            if (mImageThreadSingle != null && mImageThreadSingle.getState() == Thread.State.NEW
                    || mImageThreadSingle.getState() == Thread.State.TERMINATED) {
                mImageThreadSingle.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 创建Tutk连接
     */
    private void createTutkConnection(String info) {
        isConnectSuccess = false;// 这里还未真正连接，所以置为false
        if (getP2pID().length() < 20) {
            Log.d(TAG, "createTutkConnection  check UID faild\uff01" + getP2pID());
        } else {
            Log.e(TAG, "createTutkConnection " + info + " \u8fde\u63a5\u524d\uff0cisCreatingTutk=" + isCreatingTutk);
            if (!isCreatingTutk) {
                isCreatingTutk = true;
                if (!tutkAVModel.createTUTKAV(getP2pID(), getConn_username(),
                        getConn_pwd(), tutkAVCallBackControl, tutkAVCallBackVideo,
                        tutkAVCallBackAudio, getMac())) {
                    isCreatingTutk = false;
                    Log.d(TAG, "createTutkConnection " + info + " \u8fde\u63a5\u521b\u5efa\u5931\u8d25 \uff01mac=" + getMac());
                } else {
                    Log.d(TAG, "createTutkConnection "+info+" \u5f00\u59cb\u521b\u5efa\u8fde\u63a5\uff0cstart creating tutk \uff01mac=" + getMac());
                }

            } else {
                Log.d(TAG, "createTutkConnection "+info+" isCreatingTutk \uff01" + getMac() + ",\u5df2\u7ecf\u5728\u5efa\u7acb\u8fde\u63a5\u4e86\uff0c\u9700\u7b49\u5f85\u7ed3\u679c");
            }

            Log.d(TAG, "createTutkConnection "+info+"\ncreateTutkConnection end , isCreatingTutk==" + isCreatingTutk);
        }

    }

    /***
     * 停止所有的 连接
     */
    public void stopAllConnection() {
        isConnectSuccess = false;
        isCreatingTutk = false;
        isStopReceiveData = true;
        lastMsg = null;

        Log.e(TAG, "stopConnection stopAll finished");

        removeAllCommands("stop all connection");

        try {
            tutkAVModel.stop(getP2pID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoDataQueue_Single != null) {
                videoDataQueue_Single.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopCheckingConnection();
        isParseVideo = false;
        mImageThreadSingle = null;
        videoBmp = null;
        System.gc();
    }

    /**
     * Clears every outstanding command, so no timeout message will be sent for any of them.
     */
    private void removeAllCommands(String tag) {
        Log.e(TAG, "removeAllCommands tag=" + tag + "   cmd\u7684\u6570\u91cf" + cameraCmd.size());
        cameraCmd.clear();
    }

    public long getStartRecordTime() {
        return startRecordTime;
    }

    public long getEndRecordTime() {
        return endRecordTime;
    }

    public long getFrameTotalNum() {
        return frameTotalNum;
    }

    public void setStartRecordTime(long startRecordTime1) {
        startRecordTime = startRecordTime1;
    }

    public void setEndRecordTime(long endRecordTime1) {
        endRecordTime = endRecordTime1;
    }

    public void setFrameTotalNum(long frameTotalNum1) {
        frameTotalNum = frameTotalNum1;
    }

    /***
     * 设置画面的码率 30~200
     ***/
    public boolean func_setBitRate(int value) {
        boolean isOK = false;
        if (value >= 30 && value <= 200) {
            byte[] b = CamCommand.K10052_setVideoParam(value, 0, 0, 0, 0);
            CommandInfo comInfo = new CommandInfo(10052, b, getP2pID(), getMac());
            isOK = tutkAVModel.sendData(comInfo);
        }

        return isOK;
    }

    /***
     * 设置画面的 平均帧率 10~20
     ***/
    public boolean func_setFameRate(int value) {
        boolean isOK = false;
        if (value >= 10 && value <= 20) {
            byte[] b = CamCommand.K10052_setVideoParam(0, 0, value, 0, 0);
            CommandInfo comInfo = new CommandInfo(10052, b, getP2pID(), getMac());
            isOK = tutkAVModel.sendData(comInfo);
        }

        return isOK;
    }

    /***
     * 设置画面的 分辨率
     ***/
    public boolean func_setResolution(int value) {
        boolean isOK = false;
        if (value == 1 || value == 3) {
            byte[] b = CamCommand.K10052_setVideoParam(0, value, 0, 0, 0);
            CommandInfo comInfo = new CommandInfo(10052, b, getP2pID(), getMac());
            isOK = tutkAVModel.sendData(comInfo);
        }
        return isOK;
    }

    /**
     * Returns 0 when recording started, -1 when RecordData refused to start, and -2 when not
     * connected or already recording. times is clamped to 0..10, e.g. 15 becomes 10 and -3 becomes
     * 0.
     */
    public int startManualRecord(int times) {
        int result = 0;
        if (isConnectSuccess && !getIsRecording()) {
            RecordData.instance().init();

            if (times < 0) {
                times = 0;
            } else if (times > 10) {
                times = 10;
            }

            if (RecordData.instance().startRecord(times)) {
                instance().setIsRecording(true);
                result = 0;
            } else {
                result = -1;
            }
        } else {
            result = -2;
        }

        return result;
    }

    /***
     * 停止手动录制视频
     */
    public int stopManualRecord(String savePath, String FilePrefixName) {
        int result = 0;

        if (instance().getIsRecording()) {
            try {
                instance().setIsRecording(false);
                RecordData.instance().stopRecord(savePath, FilePrefixName, getFrameRate());

            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }
        } else {
            result = -2;
        }

        return result;
    }

    /***
     * 设置WiFi密码，密码非空且长度不超过255
     ***/
    public boolean func_setAP_Pwd(String pwd) {
        boolean isOK = false;
        if (pwd != null && !pwd.equals("") && pwd.length() <= 255) {
            byte[] b = CamCommand.K10062_setAP_Pwd(pwd);
            CommandInfo comInfo = new CommandInfo(10062, b, getP2pID(), getMac());
            isOK = tutkAVModel.sendData(comInfo);
        }

        return isOK;
    }

    /***
     * 切换摄像头工作模式,重启模式
     ***/
    private boolean func_restartAP() {
        byte[] b = CamCommand.K10064_toEncryptAPMode();
        CommandInfo comInfo = new CommandInfo(10064, b, getP2pID(),
                getMac());
        return tutkAVModel.sendData(comInfo);
    }

    /***
     * 设置摄像头时间
     ***/
    private boolean func_setCameraTime(int timeInsecond) {
        byte[] b = CamCommand.K10092_setCameraTime(timeInsecond);
        CommandInfo comInfo = new CommandInfo(10092, b, getP2pID(),
                getMac());
        return tutkAVModel.sendData(comInfo);
    }

    /***
     * 设置OSD显示
     **/
    public boolean func_setOSD(boolean isDisplay) {
        byte[] b = CamCommand.K10072_setOSD(isDisplay);
        CommandInfo comInfo = new CommandInfo(10072, b, getP2pID(),
                getMac());
        return tutkAVModel.sendData(comInfo);
    }

    /***
     * 获取摄像头信息
     ***/
    public boolean func_getInfo() {
        byte[] b = CamCommand.K10050_getInfo();
        CommandInfo comInfo = new CommandInfo(10050, b, getP2pID(), getMac());
        return tutkAVModel.sendData(comInfo);
    }

    /***
     * 获取缓存
     **/
    public boolean func_getBuf() {
        byte[] b = CamCommand.K10300_getBuf();
        CommandInfo comInfo = new CommandInfo(10300, b, getP2pID(), getMac());
        return tutkAVModel.sendData(comInfo);
    }

    /***
     * 设置缓存
     **/
    public boolean func_setBuf(int num) {
        if (num < 1) {
            num = 1;
        }

        if (num > 9) {
            num = 9;
        }

        Log.i(TAG, "setBuf = " + num);
        byte[] b = CamCommand.K10302_setBuf(num);
        CommandInfo comInfo = new CommandInfo(10302, b, getP2pID(), getMac());
        return tutkAVModel.sendData(comInfo);
    }

    /***
     * 拍照存到手机相册 0：成功 -1：没有连接摄像头 -2:保存本地文件失败 -3:没有获取到实时视频图片
     **/
    public int snapshot(String storagePath, String filePrefixName) {
        int result = 0;

        if (instance().isConnectSuccess) {
            Bitmap screenshotsBitmap = videoBmp;
            if (screenshotsBitmap != null) {
                try {
                    if (!storagePath.endsWith(File.separator)) {
                        storagePath += File.separator;
                    }

                    CommonMethod.saveSnapShotBitmap(storagePath, filePrefixName + ".png", screenshotsBitmap, mUIHandler, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = -2;
                }
            } else {
                result = -3;
            }
        } else {
            result = -1;
        }

        return result;
    }


    /**
     * Built eagerly at class load and replaced by startImageThread after stopAllConnection nulls
     * it.
     */
    private static ImageThreadSingle mImageThreadSingle = new ImageThreadSingle();

    /**
     * Consumer side of videoDataQueue_Single: it takes one frame at a time and hands it to
     * getImage3, reporting how it ended with 25013.
     */
    private static class ImageThreadSingle extends Thread {
        @Override
        public void run() {
            Log.d(TAG, "==============ImageThread Single start==============");
            // The queue is replaced when the thread starts. The loop ends when isParseVideo goes
            // false, this is no longer the current image thread, or the queue is nulled.
            videoDataQueue_Single = new LinkedList<VideoData_Single>();
            while (isParseVideo && mImageThreadSingle == this && videoDataQueue_Single != null) {
                synchronized (videoDataQueue_Single) {
                    Log.i(TAG, "==============ImageThread Single run=============" + "videoDataQueue_Single.size()=" + videoDataQueue_Single.size());
                    instance().writeLogFile(TAG, "==============ImageThread Single run=============" + "videoDataQueue_Single.size()=" + videoDataQueue_Single.size());

                    int sleeptime = 101;
                    // A backlog over 30 frames is discarded rather than played late. Sleeping here
                    // holds the queue's monitor, so offers from the video callback wait until the
                    // sleep ends.
                    if (videoDataQueue_Single.size() > 30) {
                        videoDataQueue_Single.clear();
                        try {
                            sleep(sleeptime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;

                    } else {
                        try {
                            VideoData_Single vs = videoDataQueue_Single.poll();
                            if (vs != null) {
                                vs.getImage3();
                                // After handling a frame the thread sleeps 3 ms; with an empty
                                // queue it keeps the 101 ms wait, so an idle thread polls about
                                // ten times a second.
                                sleeptime = 3;
                            }

                        } catch (Exception e) {
                            // On an exception the UI gets 25013 with -1 in both arguments and the
                            // exception text, and the queued frames are dropped.
                            e.printStackTrace();
                            Log.d(TAG, "ImageThreadSingle Exception");
                            Message message = new Message();
                            message.what = 25013;
                            message.arg1 = -1;
                            message.arg2 = -1;
                            message.obj = e.getMessage();
                            mUIHandler.sendMessage(message);
                            videoDataQueue_Single.clear();
                            sleeptime = 101;
                        }

                    }

                    try {
                        sleep(sleeptime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                videoDataQueue_Single.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On exit 25013 reports arg1 1 if isParseVideo was still true and arg2 1 if the queue
            // still existed, telling the UI which condition ended the loop.
            Message message = new Message();
            message.what = 25013;
            message.arg1 = isParseVideo ? 1 : 0;
            message.arg2 = videoDataQueue_Single == null ? 0 : 1;
            message.obj = "\u6b63\u5e38\u8df3\u51fa";
            mUIHandler.sendMessage(message);
            Log.d(TAG, "==============ImageThread Single stop==============");
        }

        /**
         * Called on the static instance before start, so it may create the list that run() later
         * replaces.
         */
        public void resetDataQueue() {
            if (videoDataQueue_Single != null) {
                videoDataQueue_Single.clear();
            } else {
                videoDataQueue_Single = new LinkedList<VideoData_Single>();
            }
        }
    }

    /**
     * One received video frame and its ID, time, I-frame flag and resolution tag; as an inner
     * class it reads and updates the enclosing ConnectControl's resolution and recording state.
     */
    private class VideoData_Single {
        boolean skipPFrame = false;
        Handler mParsingHandler;
        byte[] mData;
        int mDataID;
        int mTimeStampSeconds;
        boolean isIFrame;
        boolean isDecodeSucc = false;
        /**
         * Stays 0x03 unless the video callback's setRelusion call sets it.
         */
        int resolution = 0x03;

        private VideoData_Single(Handler parsingHandler, byte[] data, int dataID, int timeStampInSecond,
                                 boolean isIFrame1) {
            mParsingHandler = parsingHandler;
            mData = data;
            mDataID = dataID;
            mTimeStampSeconds = timeStampInSecond;
            isIFrame = isIFrame1;
        }

        /**
         * Decodes the frame with decoder_single into the shared videoBmp and posts the bitmap as
         * 25006 to controlHandler.
         */
        private void getImage() {
            try {
                if (this != null) {
                    Log.connect(TAG + " VideoData_Single", "\u5f00\u59cb\u89e3\u6790 " + mDataID + "  \u6570\u636e\u957f\u5ea6 " + mData.length
                            + " \u65f6\u95f4\u5dee="
                            + (System.currentTimeMillis() / 1000 - mTimeStampSeconds)
                            + "\u79d2" + " \u5173\u952e\u5e27=" + isIFrame  //I帧
                            + "\u5e27\u5206\u8fa8\u7387=" + resolution
                            + " \u5f53\u524d\u5206\u8fa8\u7387=" + getResolution()
                    );

                    Log.d(TAG + " VideoData_Single", "\u5f00\u59cb\u89e3\u6790 " + mDataID + "  \u6570\u636e\u957f\u5ea6 " + mData.length
                            + " \u65f6\u95f4\u5dee="
                            + (System.currentTimeMillis() / 1000 - mTimeStampSeconds)
                            + "\u79d2" + " \u5173\u952e\u5e27=" + isIFrame  //I帧
                            + "\u5e27\u5206\u8fa8\u7387=" + resolution
                            + " \u5f53\u524d\u5206\u8fa8\u7387=" + getResolution()
                    );

                    // A frame tagged with a new resolution takes effect only on an I-frame, which
                    // also stops any recording; non-I frames of the new size are skipped until one
                    // arrives.
                    boolean isResolutionChanged = resolution != ConnectControl.this.getResolution();

                    if (isResolutionChanged) {
                        if (isIFrame) {
                            ConnectControl.this.setResolution(resolution);
                            Log.d(TAG + "\u5206\u8fa8\u7387\u5207\u6362", "\u65b0\u5206\u8fa8\u7387=" + resolution);
                            if (isRecording) {
                                stopManualRecord("", "");
                            }
                        } else {// 非I帧，等待关键帧再切换分辨率
                            return;
                        }
                    }

                    //解码
                    if (videoBmp == null) {
                        // The bitmap is sized from the inherited video width and height and is
                        // rebuilt inside the lock when the resolution has changed.
                        videoBmp = Bitmap.createBitmap(ConnectControl.this.getVideoWidth(), ConnectControl.this.getVideoHeight(),
                                Bitmap.Config.RGB_565);
                        Log.connect(TAG + " VideoData_Single", "create bitmap");
                    }

                    synchronized (videoBmp) {
                        if (isResolutionChanged)    //分辨率改变
                        {
                            videoBmp = Bitmap.createBitmap(
                                    ConnectControl.this.getVideoWidth(),
                                    ConnectControl.this.getVideoHeight(), Bitmap.Config.RGB_565);
                        }

                        decoder_single.checkValied();
                        isDecodeSucc = decoder_single.decode(mData, mData.length, mTimeStampSeconds);

                        if (isDecodeSucc) {
                            Log.connect(TAG + " VideoData_Single", "Decode success");
                            int res = decoder_single.toBitmap(videoBmp);
                            Log.e(TAG, "\u5bbd\u5ea6\uff1a"+videoBmp.getWidth()+"  \u9ad8\u5ea6\uff1a"+videoBmp.getHeight()+"      get bitmap res=" + res);
                            Log.connect(TAG + " VideoData_Single", "get bitmap res=" + res);
                        } else {
                            Log.connect(TAG + " VideoData_Single", "Decode fail");
                        }

                        Log.connect(TAG + " VideoData_Single", "\u7ed3\u675f\u89e3\u6790 " + mDataID + "  bmp="
                                + String.valueOf(videoBmp));
                    }

                    Log.e(TAG, "videoBmp =  " + String.valueOf(videoBmp) + "     controlHandler = " + String.valueOf(controlHandler) + " isDecodeSucc = " + isDecodeSucc);
                    // Only a successful decode is posted, and only that resets the keep-alive
                    // counter.
                    if (videoBmp != null && controlHandler != null && isDecodeSucc) {
                        Message message = controlHandler.obtainMessage();
                        message.what = 25006;
                        message.arg1 = mDataID;
                        message.arg2 = isIFrame ? 1 : 0;
                        message.obj = videoBmp;
                        Bundle data = new Bundle();
                        data.putLong("frameTimeInSec", mTimeStampSeconds);
                        message.setData(data);
                        controlHandler.sendMessage(message);
                        timerCount = 0;
                    }
                } else {
                    Log.d(TAG + " VideoData_Single", "videoParsingThread null data");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called from the video callback with the bundle's "resolution" value before the frame is
         * queued.
         */
        public void setRelusion(int resolution) {
            this.resolution = resolution;
        }


        /**
         * The path the image thread uses: it applies the same resolution-switch rule as getImage,
         * then posts the raw bytes wrapped in a VideoFrame, with fixed 1920 and 1080 arguments, as
         * 25006, so the UI receives a VideoFrame rather than a Bitmap.
         */
        private void getImage3() {
            try {
                if (this != null) {
                    boolean isResolutionChanged = resolution != ConnectControl.this.getResolution();

                    if (isResolutionChanged) {
                        if (isIFrame) {
                            ConnectControl.this.setResolution(resolution);
                            Log.d(TAG + "\u5206\u8fa8\u7387\u5207\u6362", "\u65b0\u5206\u8fa8\u7387=" + resolution);
                            if (isRecording) {
                                stopManualRecord("", "");
                            }
                        } else {// 非I帧，等待关键帧再切换分辨率
                            return;
                        }
                    }


                    VideoFrame videoFrame = new VideoFrame(mData, mTimeStampSeconds, mData.length, 1920, 1080, mTimeStampSeconds, isIFrame);

                    if (videoFrame != null && controlHandler != null) {
                        Message message = controlHandler.obtainMessage();
                        message.what = 25006;
                        message.arg1 = mDataID;
                        message.arg2 = isIFrame ? 1 : 0;
                        message.obj = videoFrame;
                        Bundle data = new Bundle();
                        data.putLong("frameTimeInSec", mTimeStampSeconds);
                        message.setData(data);
                        controlHandler.sendMessage(message);
                        // Resetting here is what keeps the 20-second keep-alive from firing while
                        // frames keep flowing.
                        timerCount = 0;
                        Log.i(TAG + " VideoData_Single", "Decode isDecodeSucc = " + isDecodeSucc);
                    }
                } else {
                    Log.d(TAG + " VideoData_Single", "videoParsingThread null data");
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "getimage2  --" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Enables the 25012 video and 25014 audio diagnostic messages to the UI.
     */
    public void setTestMode(boolean isTestMode) {
        this.isTestMode = isTestMode;
    }

    /**
     * Turns on writeLogFile, which otherwise discards its messages.
     */
    public void setAutoMode(boolean isAutoMode) {
        this.isAutoMode = isAutoMode;
    }

    /**
     * Log output goes to the log file only in auto mode.
     */
    private void writeLogFile(String tag, String msg) {
        if (isAutoMode) {
            Log.writeLogFile(tag, msg);
        }
    }
}

/*
 * Defines int codes that tag messages by event or outcome, grouped by feature: printer and wifi
 * connection, upload clearing, photos, scanning, recording, video, signing, audio compression,
 * network replies and app updates. Every value in the class is distinct, so a switch over these
 * codes never matches two cases.
 */
package com.sylarix.cs.netIntf;

/**打印机连接相关*/
public class HandlerMessageWhat {
    public static final int CONNECT_WIFI_FAIL=1200;//连接wifi失败
    public static final int CONNECT_OUT_WIFI_FAIL=1201;//断开wifi
    public static final int CONNECT_RECORD_FAIL=1202;//连接录音失败
    public static final int CONNECT_OUT_WIFI_FAIL_FINISH=1203;//核保页面断开wifi

    /**核保上传清空时发送的消息*/
    public static final int DELETE_COUNT_RECORD_DAI=1401;
    public static final int DELETE_COUNT_RECORD_YI=1402;

    /**
     * SHOOT_PIC (1400) and SELETE_PIC (1411) share the 14xx block with the upload-clearing codes
     * 1401 and 1402. The numeric blocks therefore do not follow the comment groups, so check the
     * whole class for clashes before adding a value.
     */
    public static final int SHOOT_PIC=1400;
    public static final int SELETE_PIC=1411;
    /**扫描相关*/
    public static final int DIALOG_SAOMIAO_SUCCESS=1100;
    public static final int DIALOG_SAOMIAO_FAIL=1101;
    /**录音相关状态*/
    public static final int RECORD_TIME_EXCEPTION=1303;//录音时间段
    /**视频相关**/
    public static final int SAVE_VIDEO_SUCCESS=1301;
    public static final int SAVE_VIDEO_FAIL=1302;
    /**签名相关**/
    public static final int RESULT_SUCCESS_SIGN=1300;
    public static final int GETVERIFICATION_SUCCESS=1500;
    /**压缩音频相关**/
    public static final int ZIP_FAILD=1600;

    /**rx网络请求相关*/
    public static final int RESULT_ERROR=2000;
    public static final int JSON_EXCEPTION=3000;
    /**请求书写识别接口，消息转化为what*/
    public static final int WTOCR=3;
    public static final int FROM_SHANGTANG=4;
    public static final int ALI_OCR=5;
    public static final int ERROR_STREAM=2200;
    public static final int ERROR_HANDLE=4000;//请求异常
    public static final int RESULT_ERROR_AUTHENTICATION=2001;
    public static final int RESULT_ERROR_UPLOADING=2700;
    public static final int RESULT_SUCCESS_ORGLIST=1001;
    public static final int DOSQL_SUCCESS=1800;
    public static final int RESULT_SUCCESS_REGIST=1002;
    public static final int PING_STREAM=2100;
    /**强制升级应用*/
    public static final int MUST_RENEW_APP=1003;
    /**不需要更新应用*/
    public static final int NO_NEED_RENEW_APP=1004;
    public static final int RESULT_FAIL_RERECORDING=1012;//包含对接码信息

    public static final int RESULT_SUCCESS_DOWNLOAD=1005;
    public static final int RESULT_SUCCESS_COMLIST=1006;
    public static final int RESULT_SUCCESS_RISKTYPELIST=1007;
    public static final int RESULT_SUCCESS_WORDLIST=1008;
    public static final int RESULT_SUCCESS_SERVERTIME=1009;
    public static final int RESULT_SUCCESS_GETPRTDATA=1010;
    public static final int RESULT_SUCCESS_CHANNEL = 1011;
    public static final int INIT_RECORD_FAILED=3901;
    public static final int INIT_SYNTHERIZER=2900;
    public static final int IO_ERROR=2300;
    public static final int MESSAGE_NO_MORE=2301;
    public static final int MESSAGE_APPNT_IDCARD_SUCCESS=2400;
    public static final int MESSAGE_INSURED_IDCARD_SUCCESS=2500;
    /**类纸质影像*/
    public static final int PAPER_LIST_SUCCESS=2600;
    public static final int UPLOAD_CONT_DATA_SUCCESS=2800;
    /**核保上传更新速度*/
    public static final int REFRESH_SPEED=1700;
    /**
     * REQUEST_MEDIA_PROJECTION takes 1000, just below the 1001 to 1012 network-result codes
     * declared above.
     */
    public static final int REQUEST_MEDIA_PROJECTION=1000;
}

/*
 * Runs HTTP calls to the configured server, each on a new background thread, and reports the
 * result through an HttpMsgHandleIntf callback. A caller gets an instance, sets the handler, sets
 * the endpoint path and JSON body, a GET URL or a download path, then calls one send method. Every
 * path except sendByGet first checks token expiry against the login time and lifetime kept in
 * Constants. On expiry it refreshes the token, or logs in again with stored credentials, and
 * writes the new values back into Constants. Network failures, a missing path and unparseable
 * replies arrive in ErroHandle.
 */
package com.sylarix.cs.netIntf;

import android.content.Context;
import android.util.Log;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.event_handle.TokenExpiredEvent;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.utils.HttpCommonUtils;
import com.sylarix.cs.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * post、get、上传文件及下载请求
 */
public class HttpSendMessage {
    /**
     * Read from the context's properties once, in the constructor. POST, upload and downLoadFile
     * append their paths to it; sendByGet and downLoadImage use their URLs as given.
     */
    private String baseUrl = "";
    private Context mContext = null;
    private JSONObject param;// url参数合集(k=v)
    private HttpMsgHandleIntf msgHandle = null;
    /**
     * Endpoint path used by send and sendFile, normally an HttpEnum value's string. If it is null
     * or empty, those methods report a system error instead of sending.
     */
    private String flagV = "";
    /**
     * Complete URL for sendByGet; it is not prefixed with baseUrl.
     */
    private String getURL = "";
    /**
     * Set through setDownLoadFileUrl. downLoadFile treats it as a path under baseUrl, while
     * downLoadImage treats it as a complete URL.
     */
    private String downLoadFileUrl = "";


    private HttpSendMessage(Context sActy) {
        this.mContext = sActy;
        this.baseUrl = HttpCommonUtils.getIpbyproperties(sActy);
    }

    /**
     * 初始化接口实例
     */
    public static HttpSendMessage getInstance(Context mContext) {
        // Each call returns a new object, so the handler, path and body set on it belong to that
        // request alone.
        HttpSendMessage aRetInst = new HttpSendMessage(mContext);
        return aRetInst;
    }

    public void setGetURL(String getURL) {
        this.getURL = getURL;
    }

    /**
     * POSTs param as JSON to baseUrl + flagV on a new thread. The handler therefore runs on that
     * thread, not on the caller's.
     */
    public void send() {
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                /**判断Token有效时间 是否小于当前时间*/
                if(Constants.expires_in != 0) {
                    Date date = new Date(Constants.login_time);
                    Date dateNow = new Date();
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTime(date);
                    gc.add(Calendar.SECOND, Constants.expires_in);
                    if (dateNow.after(gc.getTime())) {
                        if (!reFreshToken()) {
                            return;
                        }
                    }
                }
                // A null body is replaced by an empty JSON object, so the POST sends {}.
                if (param == null || "".equals(param))
                    param = new JSONObject();
                if (null != flagV && !("".equals(flagV))) {
                    try {
                        Log.i("zzy","调用接口，发送报文是："+String.valueOf(param));
                        String result = OkHttpUtil.post(baseUrl + flagV, param);
                        // An empty reply calls neither SuccessHandle nor ErroHandle, so the caller
                        // gets no callback at all.
                        if (!result.equals("")) {
                            Log.i("zzy", "" + result);
                            msgHandle.SuccessHandle(result);
                        }
                    } catch (IOException e) {
                        msgHandle.ErroHandle(e.getMessage());
                    }
                } else {
                    msgHandle.ErroHandle("系统错误，请联系管理员。");
                }
            }
        };
        // Each call starts its own thread, so requests made together run in parallel.
        Thread sendThread = new Thread(mRun);
        sendThread.start();
    }


    /**
     * GETs getURL exactly as set, with no token check and no empty-URL check, and passes the reply
     * text to SuccessHandle.
     */
    public void sendByGet() {
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                try {
                    String result = OkHttpUtil.get(getURL);
                    msgHandle.SuccessHandle(result);

                } catch (
                        IOException e) {
                    msgHandle.ErroHandle(e.getMessage());
                }
            }
        };
        Thread sendThread = new Thread(mRun);
        sendThread.start();
    }

    /**
     * Posts the file to baseUrl + flagV through OkHttpUtil.postImage after the same token check as
     * send. Unlike send, it passes an empty reply on to SuccessHandle as well.
     */
    public void sendFile(final File file) {
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                /**判断Token有效时间 是否小于当前时间*/
                if(Constants.expires_in != 0) {
                    Date date = new Date(Constants.login_time);
                    Date dateNow = new Date();
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTime(date);
                    gc.add(Calendar.SECOND, Constants.expires_in);
                    if (dateNow.after(gc.getTime())) {
                        if (!reFreshToken()) {
                            return;
                        }
                    }
                }
                if (null != flagV && !("".equals(flagV))) {
                    try {
                        String result = OkHttpUtil.postImage(baseUrl + flagV, file);
                        msgHandle.SuccessHandle(result);
                    } catch (IOException e) {
                        msgHandle.ErroHandle(e.getMessage());
                    }
                } else {
                    msgHandle.ErroHandle("系统错误，请联系管理员。");
                }
            }
        };
        Thread sendThread = new Thread(mRun);
        sendThread.start();
    }
    /**
     * 下载文件
     */
    public void downLoadFile() {
        // Downloads baseUrl + downLoadFileUrl and hands the InputStream itself, not text, to
        // SuccessHandle, so the handler must read it.
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                /**判断Token有效时间 是否小于当前时间*/
                if(Constants.expires_in != 0) {
                    Date date = new Date(Constants.login_time);
                    Date dateNow = new Date();
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTime(date);
                    gc.add(Calendar.SECOND, Constants.expires_in);
                    if (dateNow.after(gc.getTime())) {
                        if (!reFreshToken()) {
                            return;
                        }
                    }
                }
                if (null != downLoadFileUrl && !("".equals(downLoadFileUrl))) {
                    try {
                        InputStream inputStream = OkHttpUtil.downLoadFile(baseUrl + downLoadFileUrl);
                        msgHandle.SuccessHandle(inputStream);
                    } catch (IOException e) {
                        msgHandle.ErroHandle(e.getMessage());
                    }
                } else {
                    msgHandle.ErroHandle("系统错误，请联系管理员。");
                }

            }

        };

        Thread sendThread = new Thread(mRun);
        sendThread.start();
    }

    /**
     * 下载图片，url为带ip的全路径
     */
    public void downLoadImage() {
        // Works like downLoadFile, except downLoadFileUrl is used as a complete URL, so it must
        // include scheme and host.
        Runnable mRun = new Runnable() {
            @Override
            public void run() {
                /**判断Token有效时间 是否小于当前时间*/
                if(Constants.expires_in != 0) {
                    Date date = new Date(Constants.login_time);
                    Date dateNow = new Date();
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTime(date);
                    gc.add(Calendar.SECOND, Constants.expires_in);
                    if (dateNow.after(gc.getTime())) {
                        if (!reFreshToken()) {
                            return;
                        }
                    }
                }
                if (null != downLoadFileUrl && !("".equals(downLoadFileUrl))) {
                    try {
                        InputStream inputStream = OkHttpUtil.downLoadFile(downLoadFileUrl);
                        msgHandle.SuccessHandle(inputStream);
                    } catch (IOException e) {
                        msgHandle.ErroHandle(e.getMessage());
                    }
                } else {
                    msgHandle.ErroHandle("系统错误，请联系管理员。");
                }

            }

        };

        Thread sendThread = new Thread(mRun);
        sendThread.start();
    }

    /**
     * 刷新token，刷新失败时用本地保存的账号重新登录
     */
    private boolean reFreshToken(){
        // Returns true only after Constants holds new token values. It first POSTs the stored
        // refresh token. If the reply's "success" is not "true", it loads the operator's phone
        // number and password from LSUserDB and logs in again. Missing or empty credentials post a
        // TokenExpiredEvent and return false without calling the handler.
        try {
            /**调用刷新TOKEN接口*/
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("refreshToken", Constants.refresh_token);
            String result = OkHttpUtil.post(baseUrl + HttpEnum.INTF_REFRESHTOKEN.toString(), jsonObject);
            JSONObject jsonObjectResult = new JSONObject(result);
            if(jsonObjectResult.getString("success").equals("true")){
                /**有效，获取新的token刷新本地token*/
                JSONObject data = jsonObjectResult.getJSONObject("data");
                Constants.token = data.get("access_token").toString();
                // expires_in is parsed as whole seconds. A non-numeric value throws
                // NumberFormatException, which neither catch clause below covers.
                Constants.expires_in = Integer.parseInt(data.get("expires_in").toString());
                Constants.refresh_token = data.get("refresh_token").toString();
            }else{
                /**刷新token失效，直接重新用userCode和password登录*/
                LSUserDB lsUserDB = new LSUserDB();
                lsUserDB.setUserID(Constants.Operator);
                lsUserDB.getInfo();
                String phoneNo = lsUserDB.getPhoneNo();
                String password = lsUserDB.getPassword();
                JSONObject loginObject = new JSONObject();
                loginObject.put("usercode", phoneNo);
                loginObject.put("password", password);
                if(phoneNo == null || password == null || "".equals(phoneNo) || "".equals(password)){
                    /**postEvent 跳转登录页面*/
                    EventBus.getDefault().post(new TokenExpiredEvent("登录超时，请重新登录"));
                    return false;
                }else{
                    String loginResult = OkHttpUtil.post(baseUrl + HttpEnum.INTF_LOGIN.toString(), loginObject);
                    JSONObject loginJsonResult= new JSONObject(loginResult);
                    if(!loginJsonResult.getString("success").equals("true")){
                        // A rejected login goes to SuccessHandle rather than ErroHandle, so a
                        // parser such as NetWorkTask's shows the server's own messages. The
                        // original request is not sent.
                        msgHandle.SuccessHandle(loginJsonResult);/**登录失败提示具体错误信息*/
                        return false;
                    }else{
                        JSONObject data = loginJsonResult.getJSONObject("data");
                        Constants.token = data.get("access_token").toString();
                        Constants.expires_in = Integer.parseInt(data.get("expires_in").toString());
                        Constants.refresh_token = data.get("refresh_token").toString();
                    }
                }
            }
        } catch (IOException e) {
            // A network failure passes the exception text on to the handler.
            msgHandle.ErroHandle(e.getMessage());
            return false;
        } catch (JSONException e) {
            // A reply that is not the expected JSON shape becomes a fixed server-error message.
            msgHandle.ErroHandle("服务器返回错误。");
            return false;
        }
        return true;
    }

    /**
     * Must be set before any send method is called, because every path calls the handler.
     */
    public void setMsgHandle(HttpMsgHandleIntf msgHandle) {
        this.msgHandle = msgHandle;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public String getFlagV() {
        return flagV;
    }

    public void setFlagV(String flagV) {
        this.flagV = flagV;
    }

    /**
     * 下载文件用接口地址
     */
    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }
}

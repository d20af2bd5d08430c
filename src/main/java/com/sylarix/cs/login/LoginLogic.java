/*
 * Drives the login screen's network and local-storage steps and reports each outcome to the
 * caller's Handler as a Message whose what code tells the screen what happened: 1000 logged in,
 * 1003 update available, 1004 up to date, 2000 server-side failure text, 3000 unreadable reply and
 * 4000 network failure. Each request builds a JSON parameter and passes it, with an interface flag
 * and a callback, to the object from HttpSendMessage.getInstance before calling send. A successful
 * login or mockLogin stores the tokens in Constants and then calls getAllInfo, which saves the
 * user, company and organisation rows before it posts 1000. The update check and updateOnline show
 * dialogs and start DownLoadService; the other methods set up the image cache, the preferences and
 * the password field.
 */
package com.sylarix.cs.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.disklrucache.DiskLruCache;
import com.sylarix.cs.R;
import com.sylarix.cs.caught_exception.HandleExceptionLogic;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.event_handle.DownloadEvent;
import com.sylarix.cs.lis.db.LDCodeDB;
import com.sylarix.cs.lis.db.LSComDB;
import com.sylarix.cs.lis.db.LSOrganizationDB;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.BuildSelector;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.MD5;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面的业务逻辑
 */
public class LoginLogic {
    /**
     * 检查版本
     */
    public void checkVersion(Context mContext, Handler mHandler) {
        //获取原包中的版本信息
        String appVersion = new BuildSelector(mContext).getValueFromProperties("appversion");
        // The packaged version is written over the stored appVersion code row only when such a row
        // already exists; if getInfo returns false the table is left unchanged and no row is
        // inserted.
        LDCodeDB db = new LDCodeDB();
        db.setCodeType("appVersion");
        if (db.getInfo()) {
            String oldCode = db.getCode();
            db.exeSQL("update ldcode set code='" + appVersion + "' where codetype='appVersion' and code='" + oldCode + "'");
        }

        // The server check always runs afterwards, whether or not the local row was updated.
        isJudgeNeedUpdate(mContext, appVersion, mHandler);
    }

    /**
     * Offers to upload each file found directly under path as an error log. listFiles gives null
     * when path is not a readable directory, so a missing folder or an empty one shows no dialog
     * at all.
     */
    public void checkErrorFile(final Activity mContext, String path) {
        final HandleExceptionLogic logic = new HandleExceptionLogic();
        final File[] allFiles = new File(path).listFiles();
        if (allFiles != null && allFiles.length > 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.dialog_alert).setMessage("检测到存在程序错误日志，是否发送？")
                    .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each file is read, passed to sendErrorInfoToServer with the device
                            // description, and deleted as soon as that call returns; choosing
                            // cancel leaves all files in place for the next check.
                            for (File file : allFiles) {
                                String errorMsg = CommonUtils.readTxtFile(file);
                                logic.sendErrorInfoToServer(errorMsg, CommonUtils.getDeviceInfo(mContext), null, mContext);
                                file.delete();
                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton("取消", null).create();

            builder.show();
        }
    }

    /**
     * Asks the server whether appVersion is current and turns its reply into a single Handler
     * message, or into none when the reply carries an unknown message value.
     */
    public void isJudgeNeedUpdate(final Context context, String appVersion, final Handler handler) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("versionId", appVersion);
            json.put("comCode", "24001");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMsgHandleIntf msgHandle = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    JSONObject result = new JSONObject(obj.toString());

                    // success must be the string true. A data.message of 1 yields what 1003 with
                    // the data object as obj, which is the object updateOnline expects. A value of
                    // 2 posts a DownloadEvent with status 0 and then sends what 1004. Any other
                    // value sends no message.
                    if (result.getString("success").equals("true")) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.getString("message").equals("1")) {
                            //1：需要更新
                            message.what = 1003;//更新
                            message.obj = data;
                            handler.sendMessage(message);
                        } else if (data.getString("message").equals("2")) {
                            //2：无需更新
                            DownloadEvent event = new DownloadEvent();
                            event.setDownloadStauts(0);
                            // The event is posted before the 1004 message is sent, so event
                            // subscribers see the up-to-date status first.
                            EventBus.getDefault().post(event);
                            message.what = 1004;
                            message.obj = "";
                            handler.sendMessage(message);
                        }
                    } else {
                        // Server messages are joined with a backslash and the letter n after each
                        // entry, so ["a","b"] becomes a, backslash, n, b, backslash, n, with no
                        // real line breaks.
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            buffer.append(array.get(i) + "\\n");
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks success, data, message or messages,
                    // ends here with what 3000.
                    handler.sendMessage(handler.obtainMessage(3000, "解析服务器返回值时发生异常"));
                }
            }

            @Override
            public void ErroHandle(String msg) {
                handler.sendMessage(handler.obtainMessage(4000, "请检查当前网络情况并重试"));
            }
        };
        // The setters run before send, because send works from the parameter, interface flag and
        // callback already set on the object from getInstance. Any exception during this setup is
        // only printed, and in that case the caller's Handler receives nothing.
        try {
            HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
            sendMessage.setParam(json);
            sendMessage.setFlagV(HttpEnum.INTF_CHECKVERSION.toString());
            sendMessage.setMsgHandle(msgHandle);

            sendMessage.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the data object from a 1003 message, saves its download address under downloadAdd in
     * the dowloadApk preferences, and shows a non-cancelable dialog that contains the release
     * notes.
     */
    public void updateOnline(JSONObject object, final Context mContext) {
        final String appVersion = new BuildSelector(mContext).getValueFromProperties("appversion");

        String urlUpdate;
        final String md5,newAppVersion,versionInfor;
        try {
            urlUpdate = object.getString("versionPath");
            md5 = object.getString("md5");
            newAppVersion = object.getString("versionId");
            versionInfor = object.getString("versionInfor");

            // The preference write happens only after all four fields have been read, so a reply
            // that lacks any of them saves nothing and ends in the toast below.
            SharedPreferences sp = mContext.getSharedPreferences("dowloadApk", 0);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("downloadAdd", urlUpdate);
            edit.apply();
            final String finalUrlUpdate = urlUpdate;
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
            TextView textView = view.findViewById(R.id.updateDeception);
            // Backslash-n pairs in the notes are turned into real line breaks for display.
            textView.setText(versionInfor.replace("\\n", "\n"));
            new AlertDialog.Builder(mContext).setView(view).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, DownLoadService.class);
                            // Only a download whose url ends in .patch carries the MD5 extra; a
                            // full package starts the service without it. The current and target
                            // versions are always passed alongside the url.
                            if (finalUrlUpdate.endsWith(".patch")) {
                                intent.putExtra("MD5", md5);
                            }
                            intent.putExtra("url", finalUrlUpdate);
                            intent.putExtra("appVersion", appVersion);
                            intent.putExtra("version", newAppVersion);
                            mContext.startService(intent);
                            // The progress dialog cannot be cancelled, so the user cannot dismiss
                            // it from this screen while the service downloads.
                            new ProgressDialog(mContext).setCancellable(false).setLabel("正在下载更新请稍后。。。").show();
                        }
                    }).setCancelable(false).show();

        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(mContext, "解析更新信息时发生异常", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 正常登录发送请求
     */
    public void login(String username, final String password, final Handler handler, final Activity context) throws JSONException {
        // On success the tokens are stored and getAllInfo is called with the typed password, so
        // what 1000 arrives only after the user data request finishes. A failed login joins the
        // messages with real line breaks and no trailing one, so ["a","b"] becomes a, newline, b.
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {

            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.getString("success").equals("true")) {
                        JSONObject loginData = result.getJSONObject("data");
                        initTokenConstants(loginData);
                        getAllInfo(handler, context, password, null);
                    } else {
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i == array.length() - 1) {
                                buffer.append(array.get(i));
                            } else {
                                buffer.append(array.get(i) + "\n");
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    message.what = 3000;
                    message.obj = "服务器端返回错误。";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String msg) {
                Message message = new Message();
                message.what = 4000;
                message.obj = "请检查当前网络情况并重试";
                handler.sendMessage(message);
            }

        };
        // The password is hashed twice. First H is the uppercase MD5 of the password; then the
        // uppercase MD5 of H followed by the value from getTattedCode(6) is computed. Only this
        // second hash leaves the device, and the random value is sent beside it as randomCode, so
        // the sent hash differs between calls even for the same password.
        StringBuffer buffer = new StringBuffer();
        MD5 mdPassword = new MD5(password);
        String passwordMD5 = mdPassword.compute().toUpperCase();
        String tattedCode = CommonUtils.getTattedCode(6);
        buffer.append(passwordMD5 + tattedCode);
        MD5 secMDPassword = new MD5(buffer.toString());
        final String finalMD5 = secMDPassword.compute().toUpperCase();
        JSONObject object = new JSONObject();
        object.put("randomCode", tattedCode);
        object.put("usercode", username);
        object.put("password", finalMD5);
        object.put("randomCode", tattedCode);
        // The device description goes with the credentials as deviceInfor.
        object.put("deviceInfor", CommonUtils.getDeviceInfo(context));
        HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
        sendMessage.setFlagV(HttpEnum.INTF_LOGIN.toString());
        sendMessage.setMsgHandle(intf);
        sendMessage.setParam(object);
        sendMessage.send();
    }

    /**
     * 成功登陆后，保存token信息
     *
     * @throws JSONException
     */
    public void initTokenConstants(JSONObject loginData) throws JSONException {
        // expires_in must be numeric text. login_time records the local clock, in Date.toString
        // form, at the moment the token is stored.
        Constants.token = loginData.get("access_token").toString();
        Constants.expires_in = Integer.parseInt(loginData.get("expires_in").toString());
        Constants.refresh_token = loginData.get("refresh_token").toString();
        Constants.login_time = new Date().toString();
    }

    /**
     * 应用登录
     *
     * @throws JSONException
     */
    public void mockLogin(String data, final Handler handler, final Activity context) throws JSONException {
        // The token sits one level deeper here, under data.token. getAllInfo is called with an
        // empty password and the whole reply, so the later 1000 message carries that reply as
        // text.
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {

            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.getString("success").equals("true")) {
                        JSONObject token = result.getJSONObject("data").getJSONObject("token");
                        initTokenConstants(token);
                        getAllInfo(handler, context, "", result);
                    } else {
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i == array.length() - 1) {
                                buffer.append(array.get(i));
                            } else {
                                buffer.append(array.get(i) + "\n");
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    message.what = 3000;
                    message.obj = "服务器端返回错误。";
                    handler.sendMessage(message);

                }
            }

            @Override
            public void ErroHandle(String msg) {
                Message message = new Message();
                message.what = 4000;
                message.obj = "请检查当前网络情况并重试";
                handler.sendMessage(message);
            }

        };
        // The caller's data string is sent unchanged as the single data field.
        JSONObject object = new JSONObject();
        object.put("data", data);
        HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
        sendMessage.setFlagV(HttpEnum.INTF_MOCKLOGIN.toString());
        sendMessage.setMsgHandle(intf);
        sendMessage.setParam(object);
        sendMessage.send();
    }

    /**
     * 获取userinfo
     */
    public void getAllInfo(final Handler handler, Context context, final String password, final JSONObject data) {
        // One Message instance is created together with the callback and is filled on success or
        // parse failure. A network error replaces it with a fresh Message and reports what 2000
        // instead of the 4000 used by the other requests.
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            Message message = new Message();

            @Override
            public void SuccessHandle(Object obj) {
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.getString("success").equals("true")) {
                        JSONObject loginData = result.getJSONObject("data");
                        boolean isInsert = false;
                        LSUserDB userDB = new LSUserDB();
                        userDB.setUserID(loginData.getString("userId"));
                        // The getInfo lookup on userId decides between updating an existing local
                        // user row and inserting a new one. The same lookup-then-update-or-insert
                        // pattern is used below for the company and the organisation.
                        if (userDB.getInfo()) {//判断该用户是否已经有过登录记录
                            isInsert = false;
                        } else {
                            isInsert = true;
                        }
                        userDB.setComCode(loginData.getString("comCode"));
                        userDB.setOrgCode(loginData.getString("orgCode"));
                        userDB.setAgentCode(loginData.getString("agentCode"));
                        userDB.setName(loginData.getString("name"));
                        // The password argument is stored in the user row exactly as given; it is
                        // empty when the call comes from mockLogin.
                        userDB.setPassword(password);
                        userDB.setSex(loginData.getString("sex"));
                        userDB.setIDNo(loginData.getString("idNo"));
                        userDB.setPhoneNo(loginData.getString("phoneNo"));
                        userDB.setCCIANo(loginData.getString("cciaNo"));
                        userDB.setISECDate(loginData.getString("isecDate"));
                        userDB.setISECNo(loginData.getString("isecNo"));
                        userDB.setHeadImg(loginData.getString("headImg"));
                        userDB.setChannel(loginData.getString("channel"));
                        userDB.setBrithday(loginData.getString("brithday"));
                        // The role is kept in Constants.ROLE for the rest of the session, and
                        // setOperator then receives the saved userId.
                        Constants.ROLE = loginData.getString("role");
                        userDB.setModifyTime(loginData.getString("role"));
                        if (isInsert) {
                            userDB.insert();
                        } else {
                            userDB.update();
                        }
                        Constants.setOperator(userDB.getUserID());
                        //用户公司信息
                        LSComDB comDB = new LSComDB();
                        // comInfo and orgInfo must be present. A missing key throws after the user
                        // row has already been saved, so the reply ends in what 3000 while that
                        // row stays written.
                        comDB.setComCode(loginData.getJSONObject("comInfo").getString("comCode"));
                        if (comDB.getInfo()) {
                            comDB.setComName(loginData.getJSONObject("comInfo").getString("comName"));
                            comDB.setComType(loginData.getJSONObject("comInfo").getString("comType"));
                            comDB.update();
                        } else {
                            comDB.setComName(loginData.getJSONObject("comInfo").getString("comName"));
                            comDB.setComType(loginData.getJSONObject("comInfo").getString("comType"));
                            comDB.insert();
                        }
                        //用户机构信息
                        LSOrganizationDB organizationDB = new LSOrganizationDB();
                        // The organisation row is looked up by both orgCode and the comCode from
                        // orgInfo.
                        organizationDB.setOrgCode(loginData.getJSONObject("orgInfo").getString("orgCode"));
                        organizationDB.setComCode(loginData.getJSONObject("orgInfo").getString("comCode"));
                        if (organizationDB.getInfo()) {
                            organizationDB.setOrgName(loginData.getJSONObject("orgInfo").getString("orgName"));
                            organizationDB.update();
                        } else {
                            organizationDB.setOrgName(loginData.getJSONObject("orgInfo").getString("orgName"));
                            organizationDB.insert();
                        }
                        // An empty password marks the mockLogin path, where data must be non-null.
                        // From login, obj stays null and only what 1000 is sent.
                        if (password.equals("")) {
                            message.obj = data.toString();
                        }
                        message.what = 1000;
                        handler.sendMessage(message);
                    } else {
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            buffer.append(array.get(i) + "\\n");
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    message.what = 3000;
                    message.obj = "服务器端返回错误。";
                    handler.sendMessage(message);
                }

            }

            @Override
            public void ErroHandle(String msg) {
                message = new Message();
                message.what = 2000;
                message.obj = "请检查当前网络情况并重试";
                handler.sendMessage(message);

            }
        };
        JSONObject object = new JSONObject();
        HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
        sendMessage.setFlagV(HttpEnum.INTF_GETALLUSERINFO.toString());
        sendMessage.setMsgHandle(intf);
        sendMessage.setParam(object);
        sendMessage.send();
    }

    /**
     * 初始化一些公有变量
     */
    public void initCommonConstants(Context context) {
        //初始化headImgDiskLruCache
        File cacheDir = CommonUtils.getDiskCacheDir(context, "bitmap");
        // The bitmap cache folder is created if it is absent, before DiskLruCache opens it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            // The cache keeps one value per entry and at most 50 * 1024 * 1024 = 52,428,800 bytes.
            // Because the app version is passed in, DiskLruCache discards existing entries when
            // that version changes. On IOException setHeadImgDiskLruCache is not called.
            DiskLruCache mDiskLruCache = DiskLruCache.open(cacheDir, CommonUtils.getAppVersionFromGradle(context), 1, 50 * 1024 * 1024);
            Constants.setHeadImgDiskLruCache(mDiskLruCache);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变 密码框 的 是否可见 状态
     *
     * @param btn_passwordVisibale
     * @param edt_password
     */
    public void changePasswordState(Button btn_passwordVisibale, EditText edt_password) {
        // The button's tag, keyed by its own id, holds the icon currently shown and serves as the
        // visibility state. It must already hold an int icon id before the first call, or the
        // unboxing cast fails. The unpressed icon means hidden, so a click switches the field to
        // plain text and shows the pressed icon.
        if ((int) btn_passwordVisibale.getTag(btn_passwordVisibale.getId()) == R.mipmap.icon_eye_unpress) {
            btn_passwordVisibale.setBackgroundResource(R.mipmap.icon_eye_press);
            btn_passwordVisibale.setTag(btn_passwordVisibale.getId(), R.mipmap.icon_eye_press);
            edt_password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            btn_passwordVisibale.setBackgroundResource(R.mipmap.icon_eye_unpress);
            btn_passwordVisibale.setTag(btn_passwordVisibale.getId(), R.mipmap.icon_eye_unpress);
            // The field goes back to masked password input together with the unpressed icon.
            edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The cursor is placed after the last character again once the input type has changed.
        edt_password.setSelection(edt_password.getText().toString().length());

    }

    /**
     * 检查SP状态
     *
     * @param mContext
     */
    public void checkSP(Context mContext) {
        // Defaults are written only when the ocr key is absent or empty. In that case ocr, face
        // and video are set together, and any choices already stored are left untouched.
        SharedPreferences sp = mContext.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = sp.edit();
        String test = sp.getString("ocr", "");
        if (test == null || test.equals("")) {
            //文通识别为默认识别方式
            editor.putString("ocr", "wentong");
            editor.putString("face", "shangtang");
            editor.putString("video", "tencent");
            editor.apply();
        }
    }

}

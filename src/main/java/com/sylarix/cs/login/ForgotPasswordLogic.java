/*
 * Sends the two HTTP requests of the forgot-password flow through HttpSendMessage and turns each
 * reply into a Message for the caller's Handler. A reply whose "success" reads "true" gives 1500
 * (code sent) or 1000 (password changed). Any other reply joins its "messages" array into a 2000
 * message. JSON that cannot be parsed, or a missing key, gives 3000, and a transport error gives
 * 4000. Each call sets the handler, interface flag and parameters on the HttpSendMessage instance
 * before calling send().
 */
package com.sylarix.cs.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码逻辑类
 */
public class ForgotPasswordLogic {
    /**
     * 获取验证码
     * @param handler
     * @param phoneNum
     */
    public void getVerification(final Handler handler,String comCode,String phoneNum, ForgotPasswordActivity context) throws JSONException {
        HttpMsgHandleIntf msgHandle = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object arg0) {
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    Log.i("logg","  "+jsonObject.toString());
                    // getString compares the value's text form, so a JSON boolean true and the
                    // string "true" both match; a missing "success" key throws and ends in 3000.
                    if (jsonObject.getString("success").equals("true")) {
                        msg.what = 1500;
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        JSONArray msgs = jsonObject.getJSONArray("messages");
                        StringBuffer aud = new StringBuffer();
                        // Joins the entries with a newline between them and none at the end, e.g.
                        // ["a","b"] becomes "a\nb"; an empty array gives "".
                        for (int i = 0; i < msgs.length(); i++) {
                            if (i != msgs.length() - 1) {
                                aud.append(msgs.get(i) + "\n");
                            } else {
                                aud.append(msgs.get(i));
                            }
                        }
                        msg.what = 2000;
                        msg.obj = aud.toString();
                        handler.sendMessage(msg);
                    }
            }catch (JSONException e) {
                    msg.what = 3000;
                    msg.obj = "服务器端返回错误。";
                    handler.sendMessage(msg);
            }
        }

            @Override
            public void ErroHandle(String arg0) {
                Message msg = new Message();

                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        // A JSONException from put is not caught here; it propagates to the caller's catch block.
        JSONObject param = new JSONObject();
        param.put("phoneNum",phoneNum);
        param.put("comCode",comCode);
        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(context);
        httpSendMessage.setMsgHandle(msgHandle);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETFORGETPASSVERIFICATION.toString());
        httpSendMessage.setParam(param);
        // The reply arrives later through msgHandle, which reports only through the handler and
        // returns nothing to this method.
        httpSendMessage.send();
    }


    /**
     *验证通过后修改密码
     * @param tel
     * @param verification
     * @param new_password
     * @param handler
     */
    public void forgotPassword(String tel, String verification, String new_password, final Handler handler,ForgotPasswordActivity context) {
        HttpMsgHandleIntf msgHandle = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object arg0) {

                /**
                 * 发送后的消息
                 */
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    Log.i("log","忘记密码："+jsonObject.toString());
                    if (jsonObject.getString("success").equals("true")) {
                        // Sent without an obj; the activity's 1000 branch does not read one.
                        handler.sendEmptyMessage(1000);
                    } else {
                        JSONArray msgs = jsonObject.getJSONArray("messages");
                        StringBuffer aud = new StringBuffer();
                        for (int i = 0; i < msgs.length(); i++) {
                            if (i != msgs.length() - 1) {
                                aud.append(msgs.get(i) + "\n");
                            } else {
                                aud.append(msgs.get(i));
                            }
                        }
                        msg.what = 2000;
                        msg.obj = aud.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    msg.what = 3000;
                    msg.obj = "服务器端返回错误。";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void ErroHandle(String arg0) {
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };

        // The new password is MD5-hashed and its hex text upper-cased; only this hash is put into
        // the request.
        MD5 md51 = new MD5(new_password);
        String newPassword1 = md51.compute().toUpperCase(); //加密，并转成大写

        JSONObject param = new JSONObject();
        // Unlike getVerification, put failures are caught and logged here, so this method declares
        // no exception.
        try {
            param.put("phoneNum",tel);
            param.put("valicode",verification);
            param.put("newPassword",newPassword1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(context);
        httpSendMessage.setFlagV(HttpEnum.INTF_FORGOTPASSWORD.toString());
        httpSendMessage.setMsgHandle(msgHandle);
        httpSendMessage.setParam(param);
        httpSendMessage.send();
    }
}

/*
 * Sends two phone-unbinding requests, one for a verification code and one to change the bound
 * number, and reports each JSON reply to the caller's Handler. Each method builds its reply
 * callback, fills a JSONObject of parameters, then sets the callback, interface flag and
 * parameters on the object from HttpSendMessage.getInstance before calling send(). Replies map to
 * what codes: 1500 (code sent) or 1000 (number changed, obj is the new number) on success; 2000
 * with the server's messages joined by newlines; 3000 when the reply cannot be read as expected;
 * and 4000 on a network error.
 */
package com.sylarix.cs.me;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnBindTelNumLgic {
    private Context mContext;
    public UnBindTelNumLgic(Context c){
        mContext=c;
    }
    /**
     * Requests a verification code for phonenum under comcode; on success it posts 1500 with an
     * empty string as obj.
     */
    public void getVerification(final Handler handler, String comcode, String phonenum) throws JSONException {
        HttpMsgHandleIntf intf=new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object o) {
                Message msg=new Message();
                JSONObject obj= null;
                try {
                    obj = new JSONObject(o.toString());
                    Log.i("logg","  "+obj.toString());
                    // The flag is compared as the string "true", which org.json also yields for a
                    // boolean true; a missing "success" key throws and ends in the 3000 branch.
                    if(obj.getString("success").equals("true")){
                        msg.what=1500;
                        msg.obj="";
                        handler.sendMessage(msg);
                    }else {
                        JSONArray array=obj.getJSONArray("messages");
                        StringBuffer buffer=new StringBuffer();
                        // Joins the messages with a newline between entries but none after the
                        // last, so ["a","b"] becomes "a\nb"; an empty array gives "".
                        for(int i=0;i<array.length();i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            }else{
                                buffer.append(array.get(i));
                            }
                        }
                        msg.what=2000;
                        msg.obj=buffer.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Reached for a body that is not a JSON object or that lacks "success" or, on
                    // failure, "messages".
                    msg.what=3000;
                    msg.obj="服务器端返回错误。";
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void ErroHandle(String s) {
                Message msg=new Message();
                msg.what=4000;
                msg.obj="请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        JSONObject object=new JSONObject();
        object.put("phoneNum",phonenum);
        object.put("comCode",comcode);
        HttpSendMessage httpSendMessage=HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETUNBINDVERIFICATION.toString());
        httpSendMessage.setParam(object);
        httpSendMessage.send();
    }

    /**
     * Asks to bind phoneno, proving it with valicode and a salted hash of password; phoneno is
     * final so the success callback can return it as msg.obj.
     */
    public void changePhoneNo(final Handler handler, String password, final String phoneno, String valicode) throws JSONException {
        HttpMsgHandleIntf intf=new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object o) {
                Message msg=new Message();
                JSONObject obj= null;

                try {
                    obj = new JSONObject(o.toString());
                    Log.i("log","解绑："+obj.toString());
                    Log.i("logg","  "+obj.toString());
                    if(obj.getString("success").equals("true")){
                        msg.what=1000;
                        msg.obj=phoneno;
                        handler.sendMessage(msg);
                    }else {
                        JSONArray array=obj.getJSONArray("messages");
                        StringBuffer buffer=new StringBuffer();
                        for(int i=0;i<array.length();i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            }else{
                                buffer.append(array.get(i));
                            }
                        }
                        msg.what=2000;
                        msg.obj=buffer.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    msg.what=3000;
                    msg.obj="服务器端返回错误。";
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void ErroHandle(String s) {
                Message msg=new Message();
                msg.what=4000;
                msg.obj="请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        StringBuffer sb=new StringBuffer();
        // The password is hashed twice: the uppercase MD5 of the plain password gets the random
        // code appended, and that string is hashed again and uppercased.
        MD5 odlmdPassword=new MD5(password);
        String oldPasswordMD5=odlmdPassword.compute().toUpperCase();
        // A fresh code from getTattedCode(6) per call; it is sent as randomCode next to the hash,
        // so the two must come from the same call.
        String tattedCode= CommonUtils.getTattedCode(6);
        sb.append(oldPasswordMD5+ tattedCode);
        MD5 secMDPassword=new MD5(sb.toString());
        String finallPassword=secMDPassword.compute().toUpperCase();
        JSONObject object=new JSONObject();
        object.put("newPhoneNum",phoneno);
        object.put("valicode",valicode);
        object.put("password",finallPassword);
        object.put("randomCode", tattedCode);
        // Same send order as getVerification: callback, flag and parameters are set before send().
        HttpSendMessage httpSendMessage=HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_CHENGEPHONENO.toString());
        httpSendMessage.setParam(object);
        httpSendMessage.send();
    }
}

/*
 * Posts the error text, the device details and the logged-in operator to the bug upload interface
 * through the shared HttpSendMessage. The reply is turned into a Handler message: success, the
 * server's messages joined by newlines, a reply that is not the expected JSON, or a network
 * failure each get their own code.
 */
package com.sylarix.cs.caught_exception;

import android.content.Context;
import android.os.Handler;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传错误日志。handler 可为 null（调用方都不关心结果）；不为 null 时按 1000/2000/3000/4000 回报。
 */
public class HandleExceptionLogic {

    public void sendErrorInfoToServer(String errorInfo, String deviceInfo, final Handler handler, Context context) {
        JSONObject param = new JSONObject();
        try {
            param.put("errorInfo", errorInfo);
            param.put("deviceInfo", deviceInfo);
            param.put("operator", Constants.Operator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMsgHandleIntf msgHandle = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                try {
                    JSONObject root = new JSONObject(obj.toString());
                    // Any success value other than "true" counts as a failure and must come with a
                    // messages array; if that array is missing, the JSONException branch reports
                    // 3000 instead.
                    if (root.getString("success").equals("true")) {
                        send(1000, "");
                    } else {
                        JSONArray mess = root.getJSONArray("messages");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mess.length(); i++) {
                            sb.append(mess.get(i)).append("\n");
                        }
                        send(2000, sb.toString());
                    }
                } catch (JSONException e) {
                    send(3000, "服务器端返回错误。");
                }
            }

            @Override
            public void ErroHandle(String messages) {
                send(4000, "请检查当前网络情况并重试");
            }

            private void send(int what, String msg) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(what, msg));
                }
            }
        };
        // The sender is a shared instance configured through setters, so the interface flag, the
        // parameters and the handler must all be set before send is called.
        HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
        sendMessage.setFlagV(HttpEnum.INTF_BUG_UPLOAD.toString());
        sendMessage.setParam(param);
        sendMessage.setMsgHandle(msgHandle);
        sendMessage.send();
    }
}

/*
 * Fetches file information over HTTP and reports the outcome to the caller's Handler as a Message
 * code. Code 1000 carries the result array, 2000 the joined server messages, 3000 a parse failure
 * and 4000 a network error.
 */
package com.sylarix.cs.guide;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideLogic {
	
	public void getAllMessage(Context context, final Handler mHandler){
		HttpMsgHandleIntf msgHandleIntf = new HttpMsgHandleIntf() {
			
			@Override
			public void SuccessHandle(Object obj) {
				Message msg = new Message();
				JSONObject root;
				try {
					root = new JSONObject(obj.toString());
					// Only the exact string "true" counts as success; any other value takes the
					// message-joining branch.
					if(root.getString("success").equals("true")){
						JSONArray upfileinfomes = root.getJSONArray("result");
						msg.what = 1000;
						msg.obj = upfileinfomes;
						mHandler.sendMessage(msg);
					}else{
						JSONArray mess = root.getJSONArray("messages");
						// Messages are joined with a newline between them; an empty array sends an
						// empty string.
						StringBuffer sb = new StringBuffer();
						for(int i = 0; i<mess.length(); i++){
							//加\n是为了最后一条返回的信息换一行，在主页面显示时好看一点
							if(i != mess.length()-1){
								sb.append(mess.get(i) + "\n");
							}else{
								sb.append(mess.get(i));
							}
						}
						msg.what = 2000;
						msg.obj = sb.toString();
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = 3000;
					msg.obj = "服务器端返回错误。";
					mHandler.sendMessage(msg);
				}
				
				
			}
			
			@Override
			public void ErroHandle(String err) {
				Message msg = new Message();
				msg.what = 4000;
				msg.obj = "请检查当前网络情况并重试";
				mHandler.sendMessage(msg);
			}
		};
		
		// The flag and callback are set on the instance returned by getInstance, so both must come
		// before send().
		HttpSendMessage sm = HttpSendMessage.getInstance(context);
		sm.setFlagV(HttpEnum.INTF_GETFILEINFO.toString());
		sm.setMsgHandle(msgHandleIntf);
		sm.send();
		
	}

}

/*
 * Builds a password-change request and turns the server's reply into handler messages. The old
 * password is hashed twice: first its upper-cased MD5, then the MD5 of that hash joined with a
 * 6-character code from CommonUtils. The new password is hashed once, and all three values go out
 * as JSON through the HttpSendMessage instance. A success value of "true" posts 1000, other
 * replies post 2000 with the server's messages, a parse failure posts 3000, and a transport error
 * posts 4000.
 */
package com.sylarix.cs.me;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordLogic {
	
	public void changePassword(String old_password, String new_password, final Handler handler, Context context){
		HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
				
				@Override
				public void SuccessHandle(Object result) {
					// Created before the try block so both the else branch and the catch block can
					// fill and send it.
					Message message = new Message();
					try {
						JSONObject jsonOBJ = new JSONObject(result.toString());
						// A missing "success" key or "messages" array throws JSONException and
						// ends in code 3000.
						String success = jsonOBJ.getString("success");
						if(success.equals("true")){
							handler.sendEmptyMessage(1000);
						}else{
							JSONArray messages = jsonOBJ.getJSONArray("messages");
							StringBuffer tip = new StringBuffer();
							for(int i=0;i<messages.length();i++){
								// Puts a newline between elements but not after the last one, so
								// ["a","b"] becomes "a\nb".
								if(i!=messages.length()-1){
									tip.append(messages.get(i) + "\n");
								}else{
									tip.append(messages.get(i));
								}
								
							}
							message.what = 2000;
							message.obj = tip.toString();
							handler.sendMessage(message);
						}
					} catch (JSONException e) {
						message.what = 3000;
						message.obj = "服务器端返回错误。";
						handler.sendMessage(message);
					}
				}
				
				@Override
				public void ErroHandle(String error) {
					Message message = new Message();
					message.what = 4000;
					message.obj = "请检查当前网络情况并重试";
					handler.sendMessage(message);
				}
			};
		StringBuffer temp = new StringBuffer();
		//MD5加密：登录密码=old_password->MD5->+ranndomcode->MD5
		MD5 odlmdPassword = new MD5(old_password);
		String oldPasswordMD5 = odlmdPassword.compute().toUpperCase();
		// The same code is also sent as randomCode, so the request carries the value used in the
		// second hash.
		String tattedCode =CommonUtils.getTattedCode(6);
		temp.append(oldPasswordMD5 + tattedCode);
		MD5 secMDPassword = new MD5(temp.toString());
		String finallPassword = secMDPassword.compute().toUpperCase();
		
		MD5 newmdPassword = new MD5(new_password);
		String newPasswordMD5 = newmdPassword.compute().toUpperCase();
		JSONObject json = new JSONObject();
		try {
			json.put("oldPassword", finallPassword);
			json.put("newPassword", newPasswordMD5);
			json.put("randomCode", tattedCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		HttpSendMessage m = HttpSendMessage.getInstance(context);
		// The shared sender is set up with interface flag, callback and parameters before send.
		m.setFlagV(HttpEnum.INTF_CHANGEPASSWORD.toString());
		m.setMsgHandle(intf);
		m.setParam((JSONObject) json);
		m.send();		
	}

}

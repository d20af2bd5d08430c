/*
 * Holds the network calls and form checks shared by the bank and insurance registration screens.
 * The Handler-based methods build a JSON parameter object, attach an HttpMsgHandleIntf callback to
 * HttpSendMessage and send it. The callback turns each reply into a Message code: 1000, 1001,
 * 1011, 1002 or 1500 for success, 2000 for server messages, 3000 for an unparseable reply and 4000
 * for a network error. dealRegist checks the form, fills an LSUserDB and calls regist. The rx
 * methods use NetWorkTask and report through IRegistLogic instead, so they need the two-argument
 * constructor.
 */
package com.sylarix.cs.regist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpResponseBody;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.netIntf.NetWorkBean;
import com.sylarix.cs.netIntf.NetWorkTask;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.MD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [人员录入:RegistForBank/RegistForInsurance联合逻辑]
 *
 */
public class RegistLogic {
	private Context mContext;//上下文
	/**
	 * This is the same object as mContext, cast once so dealRegist can show Toasts on it; the
	 * constructors throw ClassCastException when the context is not an Activity.
	 */
	private Activity activity;
	/**
	 * Receives the rx results. It stays null with the one-argument constructor, so the rx methods
	 * then fail with a NullPointerException inside their consumers.
	 */
	private IRegistLogic iRegistLogic;

	/**
	 * With this constructor only the Handler-based methods can be used, because iRegistLogic is
	 * never set.
	 */
	public RegistLogic(Context mContext) {
		super();
		this.mContext = mContext;//实现逻辑的上下文依赖于实际的view的上下文
		this.activity=(Activity)mContext;
	}

	public RegistLogic(Context mContext , IRegistLogic iRegistLogic) {
		super();
		this.mContext = mContext;//实现逻辑的上下文依赖于实际的rxView的上下文
		this.activity=(Activity)mContext;
		this.iRegistLogic = iRegistLogic;
	}

	/**
	 * 获取地区数据信息[无参数]
	 *
	 * @param handler
	 */
	public void getComDropListData(final Handler handler) {
		// Filled only on success, with parallel arrays under "display" and "value" whose index i
		// comes from the same result entry.
		final HashMap<String,String[]> comDisplayAndValue = new HashMap<String,String[]>();
		HttpMsgHandleIntf httpMsgHandle = new HttpMsgHandleIntf() {
			@Override
			public void SuccessHandle(Object obj) {
				final Message msg = new Message();
				try {
					JSONObject result = new JSONObject(obj.toString());
					// Only a success value that reads "true" counts as success; a missing key
					// throws and is reported as code 3000.
					if (result.getString("success").equals("true")) {
						JSONArray resultarray = result.getJSONArray("result");
						String[] display = new String[resultarray.length()];
						String[] value = new String[resultarray.length()];
						for (int i = 0; i < resultarray.length(); i++) {
							JSONObject objc = resultarray.getJSONObject(i);
							display[i] = objc.getString("display");
							value[i] = objc.getString("value");
						}
						comDisplayAndValue.put("display",display);
						comDisplayAndValue.put("value",value);

						msg.what = 1000;
						msg.obj = comDisplayAndValue;
						handler.sendMessage(msg);
					} else {
						// Joins the server messages with newlines and no trailing newline, e.g.
						// ["a","b"] gives "a\nb"; an empty array gives an empty string.
						JSONArray messages = result.getJSONArray("messages");
						StringBuffer buffer=new StringBuffer();
						for(int i=0;i<messages.length();i++){
							if(i!=(messages.length()-1)){
								buffer.append(messages.get(i)+"\n");
							}else {
								buffer.append(messages.get(i));
							}
						}
						msg.what = 2000;
						msg.obj = buffer.toString();
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// Malformed JSON, a missing key or a non-object array entry all land here, so
					// the handler gets a fixed text instead of partial data.
					msg.what = 3000;
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void ErroHandle(String erroinfo) {
				Message msg = new Message();
				// Transport failures ignore erroinfo and always send the same fixed prompt with
				// code 4000.
				msg.what = 4000;
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);
			}
		};
		// The callback is attached before send so that the reply is routed to it.
		HttpSendMessage MsgSend = HttpSendMessage.getInstance(mContext);// 必须使用上下文
		MsgSend.setMsgHandle(httpMsgHandle);
		// The interface selector picks the endpoint; the parameter object stays empty because the
		// company list needs no input.
		MsgSend.setFlagV(HttpEnum.INTF_GETCOM.toString());
		JSONObject objectParam=new JSONObject();//表单参数
		MsgSend.setParam(objectParam);
		MsgSend.send();
	}

	/**
	 * 获取机构数据信息[参数为公司代码]
	 *
	 * @param handler
	 */
	public void getOrgDropListData(final Handler handler, String company_code) throws JSONException {
		// Uses org_display and org_value, keys that differ from the company list; the handler
		// tells the two replies apart by msg.what 1001.
		final HashMap<String,String[]> orgDisplayAndValue = new HashMap<String,String[]>();
		HttpMsgHandleIntf httpMsgHandle = new HttpMsgHandleIntf() {
			@Override
			public void SuccessHandle(Object obj) {
				final Message msg = new Message();
				try {
					JSONObject result = new JSONObject(obj.toString());
					if (result.getString("success").equals("true")) {
						JSONArray resultarray = result.getJSONArray("result");
						String[] display = new String[resultarray.length()];
						String[] value = new String[resultarray.length()];
						for (int i = 0; i < resultarray.length(); i++) {
							JSONObject objc = resultarray.getJSONObject(i);
							display[i] = objc.getString("display");
							value[i] = objc.getString("value");
						}
						orgDisplayAndValue.put("org_display",display);
						orgDisplayAndValue.put("org_value",value);

						msg.what = 1001;
						msg.obj = orgDisplayAndValue;
						handler.sendMessage(msg);
					} else {
						JSONArray messages = result.getJSONArray("messages");
						StringBuffer buffer=new StringBuffer();
						for(int i=0;i<messages.length();i++){
							if(i!=(messages.length()-1)){
								buffer.append(messages.get(i)+"\n");
							}else {
								buffer.append(messages.get(i));
							}
						}
						msg.what = 2000;
						msg.obj = buffer.toString();
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = 3000;
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void ErroHandle(String erroinfo) {
				Message msg = new Message();
				msg.what = 4000;
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);
			}
		};
		JSONObject objectParam=new JSONObject();//表单参数
		// The company code selects which organisations the server returns.
		objectParam.put("comCode",company_code);
		HttpSendMessage MsgSend = HttpSendMessage.getInstance(mContext);// 必须使用上下文
		MsgSend.setMsgHandle(httpMsgHandle);
		MsgSend.setFlagV(HttpEnum.INTF_GETORG.toString());
		MsgSend.setParam(objectParam);
		MsgSend.send();
	}

	/**
	 * 获取渠道选项数据信息[无参数]
	 *
	 * @param handler
	 */
	public static void getChannelDropListData(final Handler handler, Context context) {
		// Static, so it takes its own Context instead of mContext; results use channel_display and
		// channel_value with code 1011.
		final HashMap<String,String[]> channelDisplayAndValue = new HashMap<String,String[]>();
		HttpMsgHandleIntf httpMsgHandle = new HttpMsgHandleIntf() {
			@Override
			public void SuccessHandle(Object obj) {
				final Message msg = new Message();
				try {
					JSONObject result = new JSONObject(obj.toString());
					if (result.getString("success").equals("true")) {
						JSONArray resultarray = result.getJSONArray("result");
						String[] display = new String[resultarray.length()];
						String[] value = new String[resultarray.length()];
						for (int i = 0; i < resultarray.length(); i++) {
							JSONObject objc = resultarray.getJSONObject(i);
							display[i] = objc.getString("display");
							value[i] = objc.getString("value");
						}
						channelDisplayAndValue.put("channel_display",display);
						channelDisplayAndValue.put("channel_value",value);

						msg.what = 1011;
						msg.obj = channelDisplayAndValue;
						handler.sendMessage(msg);
					} else {
						JSONArray messages = result.getJSONArray("messages");
						StringBuffer buffer=new StringBuffer();
						for(int i=0;i<messages.length();i++){
							if(i!=(messages.length()-1)){
								buffer.append(messages.get(i)+"\n");
							}else {
								buffer.append(messages.get(i));
							}
						}
						msg.what = 2000;
						msg.obj = buffer.toString();
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = 3000;
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void ErroHandle(String erroinfo) {
				Message msg = new Message();
				msg.what = 4000;
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);
			}
		};
		HttpSendMessage MsgSend = HttpSendMessage.getInstance(context);// 必须使用上下文
		MsgSend.setMsgHandle(httpMsgHandle);
		MsgSend.setFlagV(HttpEnum.INTF_GETCHANNEL.toString());
		JSONObject objectParam=new JSONObject();//表单参数
		MsgSend.setParam(objectParam);
		MsgSend.send();
	}

	/**
	 * 执行注册[
	 * 参数名称:	公司代码/机构代码/人员编号/姓名/出生日期/身份证/性别/电话号码/验证码/密码/渠道/角色/银行代码/网点代码
	 * ]
	 * @param handler
	 * @param lsUserDB
	 * @param vCode
	 * @param bankCode
	 * @throws JSONException
	 */
	public void regist(final Handler handler,final LSUserDB lsUserDB , String vCode , String bankCode , String siteCode) throws JSONException {
		HttpMsgHandleIntf httpMsgHandle = new HttpMsgHandleIntf() {
			@Override
			public void SuccessHandle(Object obj) {
				final Message msg = new Message();
				try {
					JSONObject result = new JSONObject(obj.toString());
					if (result.getString("success").equals("true")) {
						// On success the server-assigned userId is set on lsUserDB and the record
						// is inserted locally before 1002 is sent, so the UI sees success only
						// after insert returns.
						JSONObject resultobj = result.getJSONObject("data");
						lsUserDB.setUserID(resultobj.getString("userId"));
						lsUserDB.insert();// 数据存入本地数据库

						msg.what = 1002;//注册成功
						msg.obj = "";
						handler.sendMessage(msg);
					} else {
						JSONArray messages = result.getJSONArray("messages");
						StringBuffer buffer=new StringBuffer();
						for(int i=0;i<messages.length();i++){
							if(i!=(messages.length()-1)){
								buffer.append(messages.get(i)+"\n");
							}else {
								buffer.append(messages.get(i));
							}
						}
						msg.what = 2000;
						msg.obj = buffer.toString();
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = 3000;
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void ErroHandle(String erroinfo) {
				Message msg = new Message();
				msg.what = 4000;
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);
			}
		};
		//密码加密
		MD5 md5 = new MD5(lsUserDB.getPassword());
		// The password is sent as the upper-cased result of MD5.compute(), while lsUserDB keeps
		// the value it was given.
		String passwordMd5 = md5.compute();
		passwordMd5 = passwordMd5.toUpperCase();

		JSONObject objectParam=new JSONObject();//表单参数
		objectParam.put("comCode", lsUserDB.getComCode());
		objectParam.put("orgCode", lsUserDB.getOrgCode());
		objectParam.put("agentCode",lsUserDB.getAgentCode());
		objectParam.put("name", lsUserDB.getName());
		// The birthday field is a fixed literal, not a value taken from lsUserDB.
		objectParam.put("brithday", "1980-01-01");
		objectParam.put("idNo", lsUserDB.getIDNo());
		objectParam.put("sex", lsUserDB.getSex()); // _0：男  _1：女
		objectParam.put("phoneNo", lsUserDB.getPhoneNo());
		objectParam.put("vcode", vCode);
		objectParam.put("password", passwordMd5);
		objectParam.put("channel", lsUserDB.getChannel());
		// The role code travels in LSUserDB's modifyTime field, where dealRegist stores role_code
		// through setModifyTime.
		objectParam.put("role", lsUserDB.getModifyTime());
		// bankCode and dotCode come from the arguments, not from lsUserDB; dealRegist passes
		// siteCode upper-cased.
		objectParam.put("bankCode", bankCode);
		objectParam.put("dotCode", siteCode);

		HttpSendMessage MsgSend = HttpSendMessage.getInstance(mContext);// 必须使用上下文
		MsgSend.setMsgHandle(httpMsgHandle);
		MsgSend.setFlagV(HttpEnum.INTF_REGIST.toString());
		MsgSend.setParam(objectParam);
		MsgSend.send();
	}

	/**
	 * [处理用户新注册的数据]
	 */
	public void dealRegist(String saleCode, String saleName, String name, String birthday, String id_number,
						   String tel_number, String yanzhengma, String password, String operator, String confirm_password,
						   String company_code, String org_code, String channel_code ,
						   String sex, String role_code ,String bankCode , String siteCode, final Handler handler, final ProgressDialog progressDialog) {
		// Channel-specific checks run first. A10 needs a 14-character operator; A11 also needs a
		// role other than "none"; A16 needs non-empty bank and site codes and a 15-character
		// operator. Each failure shows a Toast, dismisses the dialog and returns without sending
		// anything.
		if(channel_code.trim().equals("A10")){
			if(operator.length() != 14){
				Toast.makeText(activity, "代理人工号必须是14位!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
		}
		if(channel_code.trim().equals("A11")){
			if(role_code.equals("none")){
				Toast.makeText(activity, "请把信息填写完整!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			if(operator.length() != 14){
				Toast.makeText(activity, "代理人工号必须是14位!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
		}
		if(channel_code.trim().equals("A16")){
			if(siteCode.equals("") || bankCode.equals("")){
				Toast.makeText(activity, "请把信息填写完整!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			if(operator.length() != 15){
				Toast.makeText(activity, "代理人工号必须是15位!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
		}
		// These are the fields every channel must fill; org and channel also reject the spinner
		// value "none". Only trimmed emptiness is tested here.
		if (operator.trim().equals("") || company_code.trim().equals("")
				|| org_code.trim().equals("none") || org_code.trim().equals("")
				|| channel_code.trim().equals("") || channel_code.trim().equals("none")
				|| name.trim().equals("") || tel_number.trim().equals("")
				|| yanzhengma.trim().equals("") || password.trim().equals("") || confirm_password.trim().equals("")) {
			Toast.makeText(activity, "请把信息填写完整!", Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		} else {
			// The remaining checks run in order and stop at the first failure. For example, a
			// 5-character password reports the length error even when the confirmation differs.
			if (password.length() < 6) {
				Toast.makeText(activity, "密码不能小于6位!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			// Only a minimum length is enforced, so longer values and non-digit characters pass.
			if (tel_number.length() < 11) {
				Toast.makeText(activity, "电话号码不能小于11位!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			if (!password.equals(confirm_password)) {
				Toast.makeText(activity, "请确认密码!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			// Rejects the literal prompt text when it arrives as the company code; the org check
			// below does the same for its prompt.
			if (company_code.equals("请选择公司")) {
				Toast.makeText(activity, "请选择公司!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			if (org_code.equals("请选择机构")) {
				Toast.makeText(activity, "请选择机构!", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			// 男---0 女---1
			if (sex.equals("男")) {
				// Any value other than "男" maps to "1", including an empty string.
				sex = "0";
			} else {
				sex = "1";
			}

			// 赋值
			LSUserDB lsDB = new LSUserDB();
			lsDB.setComCode(company_code);// 公司
			lsDB.setOrgCode(org_code);
			lsDB.setAgentCode(operator);//人员ID
			lsDB.setName(name);//姓名
			lsDB.setIDNo(id_number);//证件ID
			lsDB.setPhoneNo(tel_number);//电话号码
			lsDB.setPassword(password);//密码
			lsDB.setSex(sex);//性别

			lsDB.setChannel(channel_code);//渠道
			lsDB.setModifyTime(role_code);//角色

			try {
				// A JSONException while building the request is only printed, and the empty
				// message below is still sent.
				regist(handler,lsDB,yanzhengma,bankCode,siteCode.toUpperCase());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent as soon as regist returns, with what 0 and no payload, before any server reply;
			// the real outcome arrives later through the callback codes.
			Message msg=new Message();
			handler.sendMessage(msg);
		}
	}

	/**
	 * [获取验证码之后给用户进行提示]
	 * 参数名称:	公司代码/手机号码
	 * @param handler
	 * @param company_code
	 * @param phoneNum
	 */
	public void getVerification(final Handler handler,String company_code, String phoneNum) throws JSONException {
		HttpMsgHandleIntf httpMsgHandle = new HttpMsgHandleIntf() {
			@Override
			public void SuccessHandle(Object obj) {
				final Message msg = new Message();
				try {
					JSONObject result = new JSONObject(obj.toString());
					if (result.getString("success").equals("true")) {
						// Success carries no data; the reply is only logged and code 1500 is sent
						// with an empty payload.
						Log.i("logg","  "+result.toString());
						msg.what = 1500;
						msg.obj = "";
						handler.sendMessage(msg);
					} else {
						JSONArray messages = result.getJSONArray("messages");
						StringBuffer buffer=new StringBuffer();
						for(int i=0;i<messages.length();i++){
							if(i!=(messages.length()-1)){
								buffer.append(messages.get(i)+"\n");
							}else {
								buffer.append(messages.get(i));
							}
						}
						msg.what = 2000;
						msg.obj = buffer.toString();
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					msg.what = 3000;
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void ErroHandle(String erroinfo) {
				Message msg = new Message();
				msg.what = 4000;
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);
			}
		};


		JSONObject objectParam=new JSONObject();//表单参数
		// The phone number and company code are the only inputs the verification endpoint
		// receives.
		objectParam.put("phoneNum",phoneNum);
		objectParam.put("comCode",company_code);
		HttpSendMessage MsgSend = HttpSendMessage.getInstance(mContext);// 必须使用上下文
		MsgSend.setMsgHandle(httpMsgHandle);
		MsgSend.setFlagV(HttpEnum.INTF_GETRIGISTVERIFICATION.toString());
		MsgSend.setParam(objectParam);
		MsgSend.send();
	}

	/**
	 * bitmap方法转换为base64格式...
	 * @param bitmap
	 * @return
	 */
	public String bitmaptoString(Bitmap bitmap) {
		//开辟一个字节数组输出流 用来接收bitmap数据
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		//从质量100开始逐步降低压缩质量
		for(int i= 10;i >0;i--){
			//将bitmap 转换为指定格式的数据 存入字节数组输出流
			bitmap.compress(Bitmap.CompressFormat.JPEG, i*10, bStream);
			Log.i("log","for循环中i的值："+i);
			Log.i("log","======11111照片的大小："+bStream.toByteArray().length/1024  +"kb");
			// Size is measured in whole KB by integer division. At 1,535,999 bytes the result is
			// 1499 and the loop stops; at 1,536,000 bytes it is 1500 and the next lower quality is
			// tried.
			if(bStream.toByteArray().length/1024 < 1500){
				//如果小于 1500KB 则 跳出 循环
				break;
			}
			//在上一个存放器中重置
			if (i > 1) {
				// There is no reset on the last pass, at quality 10, so that output is kept and
				// encoded even if it is still over the limit.
				bStream.reset();
			}
		}
		// Base64.DEFAULT wraps the encoded text with line breaks.
		String Images = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
		return Images;
	}

	/**
	 * 获取参数
	 * @param dataType    数据类型代码
	 * @param dataValue   对应的输入值
	 * @return
	 */
	public JSONObject getParam(int dataType, String dataValue){
		// A JSONException is only printed, and the object is returned in whatever state it
		// reached.
		JSONObject object = new JSONObject();
		try {
			object.put("dataType",dataType);
			object.put("dataValue",dataValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  object;
	}

	/**
	 * [代码匹配,存在于当前列表中则返回被选择的下标,否则返回-1]
	 * @param workNum
	 * @param valueOrg
	 * @return
	 */
	public int matchingCode(String workNum, String[] valueOrg) {
		// Scans in array order and returns on the first entry that matches by any rule; entries
		// shorter than four characters are skipped. Example: workNum "8601" with valueOrg
		// ["86","8600","8601"] skips "86", then "8600" is not equal but shares "86" and ends in
		// "00", so 1 is returned before the exact match at 2.
		for (int j = 0; j < valueOrg.length; j++) {

			if(valueOrg[j].length() > 3){
				if (workNum.equals(valueOrg[j].substring(0, 4).toString())) {
					//相同,存在
					return j ;
				} else if(workNum.equals("0000")){
					//总公司
					ArrayList<String> strings = new ArrayList<String>(Arrays.asList(valueOrg));

					// For "0000" the result is the index of an entry exactly equal to "86", or -1.
					// It is reached only once some entry has four or more characters, so an array
					// of short entries yields -1.
					return strings.indexOf("86");
				} else if(workNum.substring(0,2).equals(valueOrg[j].substring(0, 2).toString())
						&& valueOrg[j].substring(2, 4).toString().equals("00")){
					// Regional fallback: the first two characters match and the entry's third and
					// fourth characters are "00". workNum needs at least two characters here or
					// substring throws.
					return j;
				}

			}
		}
		return -1;   //不存在
	}

	/**
	 * [rx2获取银行列表]
	 */
	public void rxGetBankList(){
		// The parameter object is empty; the endpoint alone selects the bank list.
		NetWorkBean netWorkBean = new NetWorkBean();
		JSONObject object = new JSONObject();
		netWorkBean.setJsonObject(object);
		netWorkBean.setPartUrl(HttpEnum.INTF_GETBANKLIST.toString());
		netWorkBean.setFuncName("POST");
		netWorkBean.setContext(mContext);
		NetWorkTask netWorkTask = new NetWorkTask();
		// The request runs on the IO scheduler and results are delivered on the main thread, so
		// the IRegistLogic callbacks can update views.
		netWorkTask.sendRequest(netWorkBean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<HttpResponseBody>() {
					@Override
					public void accept(HttpResponseBody httpResponseBody) throws Exception {
						if (httpResponseBody.isSuccess()) {
							// Three parallel lists are filled in reply order, so index i of each
							// describes the same bank.
							ArrayList<String> bankNameList = new ArrayList<>();
							ArrayList<String> bankCodeList = new ArrayList<>();
							ArrayList<String> bankInitialsList =new ArrayList<>();
							JSONArray jsArray =httpResponseBody.getJsonArray();
							for (int i = 0; i < jsArray.length(); i++) {
								JSONObject jsObject = jsArray.getJSONObject(i);
								bankNameList.add(jsObject.getString("bankName"));
								bankCodeList.add(jsObject.getString("bankCode"));
								bankInitialsList.add(jsObject.getString("bankInitials"));
							}
							// The lists are handed over only after every entry has parsed. A
							// missing key throws inside accept, and RxJava then routes it to the
							// error consumer.
							iRegistLogic.getBankList(bankNameList , bankCodeList , bankInitialsList);
						} else {
							//传递失败原因到RX对应的View层响应显示
							iRegistLogic.showResultError(httpResponseBody.getMessage());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Receives transport failures and also exceptions thrown by the success
						// consumer.
						iRegistLogic.showErrorHandle(throwable);
					}
				});
	}

	/**
	 * [rx2获取网点负责人列表]
	 * @param siteName
	 */
	public void rxGetManagerList(String siteName){
		NetWorkBean netWorkBean = new NetWorkBean();
		JSONObject object = new JSONObject();
		try {
			// The site name is sent under the key bankNetWorkCode.
			object.put("bankNetWorkCode",siteName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		netWorkBean.setJsonObject(object);
		netWorkBean.setPartUrl(HttpEnum.INTF_GETMANAGERLIST.toString());
		netWorkBean.setFuncName("POST");
		netWorkBean.setContext(mContext);
		NetWorkTask netWorkTask = new NetWorkTask();
		netWorkTask.sendRequest(netWorkBean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<HttpResponseBody>() {
					@Override
					public void accept(HttpResponseBody httpResponseBody) throws Exception {
						if (httpResponseBody.isSuccess()) {
							// Parallel lists from propersonName and propersonCode, filled in reply
							// order.
							ArrayList<String> managerNameList = new ArrayList<>();
							ArrayList<String> managerCodeList = new ArrayList<>();
							JSONArray jsArray =httpResponseBody.getJsonArray();
							for (int i = 0; i < jsArray.length(); i++) {
								JSONObject jsObject = jsArray.getJSONObject(i);
								managerNameList.add(jsObject.getString("propersonName"));
								managerCodeList.add(jsObject.getString("propersonCode"));
							}
							iRegistLogic.getManagerList(managerNameList , managerCodeList);
						} else {
							//传递失败原因到RX对应的View层响应显示
							iRegistLogic.showResultError(httpResponseBody.getMessage());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						iRegistLogic.showErrorHandle(throwable);
					}
				});
	}
}

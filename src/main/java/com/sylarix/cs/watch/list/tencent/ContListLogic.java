/*
 * Collects a policy's local database rows and files into JSON requests, sends them to the server,
 * and reports results back as Android Handler messages. Each network method follows the same path.
 * It builds a JSONObject of parameters, attaches an HttpMsgHandleIntf callback, configures
 * HttpSendMessage with an interface flag, the callback and the parameters, then calls send(). The
 * callback later turns the reply into a Message whose what code the caller's Handler switches on.
 * The serial number that newCommitAll sends is the one getSign or newGetSign stored on the same
 * ListItemBean. The other methods check or delete the LSRecord/LSCont rows and VideoRecorder files
 * of a policy, and startPing grades network speed from ping output read on two background threads.
 */
package com.sylarix.cs.watch.list.tencent;

import android.content.Context;
import android.database.DatabaseUtils;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylarix.cs.app.App;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.lis.schema.LSContSchema;
import com.sylarix.cs.lis.schema.LSRecordSchema;
import com.sylarix.cs.lis.vschema.LSContSet;
import com.sylarix.cs.lis.vschema.LSRecordSet;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.SinoLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单列表的逻辑处理类.
 */
public class ContListLogic {

	/**
	 * 不知道的网络速度.
	 */
	public static final int UNKNOWN_NETWORK = -1;

	/**
	 * 良好的网络速度.
	 */
	public static final int GOOD_NETWORK = 0;

	/**
	 * 正常的网络速度.
	 */
	public static final int NORMAL_NETWORK = 1;

	/**
	 * 差的网络速度.
	 */
	public static final int POOR_NETWORK = 2;

	/**
	 * 确认录入信息后，联网提交视频以及相关信息压缩完成后的信息录入.
	 * 
	 * @param bean
	 *            the bean
	 * @param url
	 *            the url
	 * @param handler
	 *            the handler
	 * @param context
	 *            the context
	 */
	public void newCommitAll(final UploadItemBean bean, String url,
			final Handler handler, Context context) {
		// Builds the commit request from Construction's local data plus the zip URL and bean
		// fields, then sends it. The reply arrives later in the callback, which reports 2800 with
		// the server's contNo, 2000 with the joined server messages, 3000 on unreadable JSON, or
		// 4000 when the server gives no response.
		Log.i("ContUpload", "提交保单数据接口传入handler：" + handler.toString());

		final ListItemBean lBean = bean.getListItemBean();
		HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {

			@Override
			public void SuccessHandle(Object obj) {

				org.json.JSONObject jobj = null;
				Message msg = new Message();
				try {

					jobj = new org.json.JSONObject(obj.toString());
					if (jobj.getString("success").equals("true")) {// 只有往后台服务器返回success为true的情况才认为信息录入成功了，录制视频成功
						msg.what = 2800;// 信息录入成功
						JSONObject object = jobj.getJSONObject("data");
						// A reply with success "true" but no data object or no contNo throws
						// JSONException and ends in the 3000 branch below, not in 2800.
						msg.obj = object.getString("contNo");// 将服务端返回的contid返回
						handler.sendMessage(msg);
						Log.i("ContUpload", "提交保单数据接口返回成功后调用的handler："
								+ handler.toString());

					} else {

						// The server messages are joined with a newline between them, e.g.
						// ["a","b"] gives "a\nb".
						JSONArray arr_messages = jobj
								.getJSONArray("messages");
						StringBuffer content = new StringBuffer();
						for (int i = 0; i < arr_messages.length(); i++) {
							if (i != (arr_messages.length() - 1)) {
								content.append(arr_messages.get(i) + "\n");
							} else {
								content.append(arr_messages.get(i));
							}
						}

						msg.what = 2000;// 信息录入失败
						msg.obj = content.toString();
						handler.sendMessage(msg);
						Log.i("ContUpload", "提交保单数据接口返回失败后调用的handler"
								+ handler.toString());
					}

				} catch (JSONException e) {
					// Any missing key in the reply (success, data or messages) also lands here, so
					// the handler gets the generic server-error text.
					msg.what = 3000;// 服务端返回错误
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);

				}

			}

			@Override
			public void ErroHandle(String exceptionMsg) {

				Message msg = new Message();
				msg.what = 4000;// 服务器无响应
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);

			}

		};

		// The app version is read from the properties under "appversion" and sent as versionNum.
		String versionName = CommonUtils.getStringByproperties(context,
				"appversion");
		org.json.JSONObject param = null;
		try {
			// Construction reads the local tables. A JSONException here or in any of the puts
			// sends 3000 and returns before anything is sent.
			param = Construction(lBean);// 组织提交联网数据
			// zip文件的url
			param.put("zipUrl", url);

			param.put("versionNum", versionName);
			param.put("serialNum", lBean.getSerialNum());
			param.put("eqInfor", "android");
			param.put("properson", lBean.getMangerCode());
			param.put("bankCode", lBean.getBankCode());
			// The site code is sent upper-cased, so "ab01" is sent as "AB01".
			param.put("banknetWork", lBean.getSiteCode().toUpperCase());
			param.put("operation", lBean.getWorkType());
		} catch (JSONException e1) {
			// 组织数据失败，录制视频失败
			Message msg = new Message();
			msg.what = 3000;// 服务端返回错误
			msg.obj = "组织数据失败，请联系管理员。";
			handler.sendMessage(msg);
			return;
		}

		// All three setters run before send(), so the request carries this interface flag, this
		// callback and this parameter object.
		HttpSendMessage message = HttpSendMessage.getInstance(context);

		message.setFlagV(HttpEnum.INTF_COMMITALLDATA4COS.toString());
		message.setMsgHandle(intf);
		message.setParam(param);
		message.send();
	}

	/**
	 * 组织确认录入信息的数据.
	 *
	 * @param listItem
	 *            the list item
	 * @return the JSON object
	 * @throws JSONException
	 *             the JSON exception
	 */
	private JSONObject Construction(ListItemBean listItem)
			throws JSONException {
		// Top-level policy fields are added only if the LSCont row is found. The appnt, insured
		// and video sections likewise appear only when their own row is found, so a missing row
		// drops its keys rather than sending empty ones.
		JSONObject jsonObject = new JSONObject();
		LSContDB vDB = new LSContDB();
		vDB.setContId(listItem.getContId());
		if (vDB.getInfo()) {
			jsonObject.put("clientContNo", vDB.getContId());// 保单号
			jsonObject.put("busiNum", vDB.getBusiNum());// 流水号
			jsonObject.put("comCode", vDB.getComCode());// 机构号代码
			jsonObject.put("riskType", vDB.getRiskType());// 险类代码
			jsonObject.put("scanDate", vDB.getScanDate());
			jsonObject.put("scanTime", vDB.getScanTime());
		}

		LSAppntDB appDB = new LSAppntDB();
		appDB.setContNo(listItem.getContId());
		if (appDB.getInfo()) {
			JSONObject appJson = new JSONObject();
			appJson.put("appntNo", appDB.getAppntNo());// 投保人号码
			appJson.put("name", appDB.getAppntName());// 姓名
			appJson.put("sex", appDB.getAppntSex());// 性别
			appJson.put("age", appDB.getAppntAge());// 年龄
			appJson.put("birthday", appDB.getAppntBirthday());// 生日
			appJson.put("address", appDB.getAddressNo());// 地址
			appJson.put("idType", appDB.getIDType());// 证件类型
			appJson.put("idNo", appDB.getIDNo());// 证件号码
			jsonObject.put("appnt", appJson);
		}

		LSInsuredDB insuredDB = new LSInsuredDB();
		insuredDB.setContNo(listItem.getContId());
		if (insuredDB.getInfo()) {
			JSONObject insuredJson = new JSONObject();
			insuredJson.put("insuredNo", insuredDB.getInsuredNo());// 被保人号码
			insuredJson.put("name", insuredDB.getName());// 姓名
			insuredJson.put("sex", insuredDB.getSex());// 性别
			insuredJson.put("age", insuredDB.getAge());// 年龄
			insuredJson.put("birthday", insuredDB.getBirthday());// 生日
			insuredJson.put("address", insuredDB.getAddressNo());// 地址
			insuredJson.put("idType", insuredDB.getIDType());// 证件类型
			insuredJson.put("idNo", insuredDB.getIDNo());// 证件号码
			jsonObject.put("insured", insuredJson);
		}

		LSRecordDB recordDB = new LSRecordDB();

		LSRecordSchema recordSchema = null;
		// quote() wraps the id in single quotes and doubles any quote inside it, so the id is
		// always compared as a string literal.
		String sql = "select * from LSRecord where OperationType='video' "
				+ "and contid=" + quote(listItem.getContId());
		LSRecordSet recordSet = recordDB.executeQuery(sql);
		if (recordSet.size() != 0) {
			// LSRecordSet indexes from 1, so get(1) is the first row. Only that first video record
			// is sent, even if several match.
			recordSchema = recordSet.get(1);
			JSONObject videoJson = new JSONObject();
			videoJson.put("videoNo", recordSchema.getFileId());// 视频编号
			videoJson.put("beginTime", recordSchema.getRecordStartTiem());// 开始时间
			videoJson.put("timeLength", recordSchema.getRecordDuration());// 时长
			videoJson.put("videoName", recordSchema.getFileName());// 名称
			videoJson.put("videoType", recordSchema.getFileType());// 视频格式
			videoJson.put("cameraVersion", recordSchema.getremark9());//摄像头版本号
			videoJson.put("storageType", recordSchema.getIsLocal());//云存标识
			
			// For records whose storage flag is "D" the url is sent empty. Every other flag sends
			// the local FilePath.
			if (recordSchema.getIsLocal().equals("D")) {
				videoJson.put("url", "");
			}else videoJson.put("url", recordSchema.getFilePath());
				
				
			jsonObject.put("video", videoJson);// 视频
		}

		recordSet = null;
		recordSchema = null;
		sql = "select * from LSRecord where OperationType='ScreenShoot'"
				+ " and contid=" + quote(listItem.getContId());
		recordSet = recordDB.executeQuery(sql);
		// One array gathers all three picture kinds in query order: ScreenShoot first, then
		// IIDPic, then AIDPic.
		JSONArray picArray = new JSONArray();
		for (int index = 1; index <= recordSet.size(); index++) {
			recordSchema = recordSet.get(index);
			JSONObject updateJson = new JSONObject();
			updateJson.put("picNo", recordSchema.getFileId());
			updateJson.put("picName", recordSchema.getFileName());
			updateJson.put("picType", recordSchema.getFileType());
			updateJson.put("busiType", recordSchema.getOperationType());
			updateJson.put("timeNode", recordSchema.getSelectTimePoint());
			
			// For screenshots with a non-empty remark1, pKID joins the two values with "---".
			// SelectInfo "A" and remark1 "B" give "A---B", while an empty remark1 gives just "A".
			if(recordSchema.getremark1()!=null&&!"".equals(recordSchema.getremark1())){
				updateJson
				.put("pKID", recordSchema.getSelectInfo()+"---"+recordSchema.getremark1());
			}else{
				updateJson
				.put("pKID", recordSchema.getSelectInfo());
			}
			picArray.put(updateJson);
		}

		recordSet = null;
		recordSchema = null;
		sql = "select * from LSRecord where OperationType='IIDPic'"
				+ " and contid=" + quote(listItem.getContId());
		recordSet = recordDB.executeQuery(sql);

		// ID pictures use the same fields as screenshots, but pKID is always SelectInfo alone.
		for (int index = 1; index <= recordSet.size(); index++) {
			recordSchema = recordSet.get(index);
			JSONObject updateJson = new JSONObject();
			updateJson.put("picNo", recordSchema.getFileId());
			updateJson.put("picName", recordSchema.getFileName());
			updateJson.put("picType", recordSchema.getFileType());
			updateJson.put("busiType", recordSchema.getOperationType());
			updateJson.put("timeNode", recordSchema.getSelectTimePoint());
			updateJson.put("pKID", recordSchema.getSelectInfo());
			picArray.put(updateJson);
		}

		recordSet = null;
		recordSchema = null;
		sql = "select * from LSRecord where OperationType='AIDPic'"
				+ " and contid=" + quote(listItem.getContId());
		recordSet = recordDB.executeQuery(sql);
		for (int index = 1; index <= recordSet.size(); index++) {
			recordSchema = recordSet.get(index);
			JSONObject updateJson = new JSONObject();
			updateJson.put("picNo", recordSchema.getFileId());
			updateJson.put("picName", recordSchema.getFileName());
			updateJson.put("picType", recordSchema.getFileType());
			updateJson.put("busiType", recordSchema.getOperationType());
			updateJson.put("timeNode", recordSchema.getSelectTimePoint());
			updateJson.put("pKID", recordSchema.getSelectInfo());
			picArray.put(updateJson);
		}
		// "pictures" is always present, as an empty array when no picture rows exist.
		jsonObject.put("pictures", picArray);
		return jsonObject;

	}



	/**
	 * 根據ListItemBean中的保單號，通過該保單號從LSRecord表中找對應的錄製記錄的錄製時間
	 * 
	 * @param listItemBean
	 *            the list item bean
	 * @return the record time
	 */
	public int getRecordTime(ListItemBean listItemBean) {
		// Starts at "0", so a policy with no video record returns 0. Otherwise the first video
		// row's RecordDuration string is parsed.
		String time = "0";
		LSRecordDB recordDB = new LSRecordDB();
		LSRecordSchema recordSchema = null;
		String sql = "select * from LSRecord where OperationType='video' "
				+ "and contid=" + quote(listItemBean.getContId());
		LSRecordSet recordSet = recordDB.executeQuery(sql);
		if (recordSet.size() != 0) {
			recordSchema = recordSet.get(1);
			time = recordSchema.getRecordDuration();
		}
		return Integer.parseInt(time);
	}
	
	/**
	 * 根據保單號從LSCont表中取remark1記錄的次數
	 * 
	 * @param contID
	 *            the cont id
	 * @return the record times
	 */
	public int getRecordTimes(String contID) {
		// Starts at "0", so an unknown policy returns 0. With the check below, remark1 "3" returns
		// 3, and null or "" returns 0.
		String time = "0";
		LSContDB contDB = new LSContDB();
		contDB.setContId(contID);
		if (contDB.getInfo()) {
			time = contDB.getremark1();
		}
		// remark1 also holds the script's updateTime (MainLogic.keepRunTime): only a number counts.
		return time == null || !time.matches("\\d+") ? 0 : Integer.parseInt(time);
	}

	/**
	 * 联网获取签名接口.
	 * 
	 * @param contList
	 *            the cont list
	 * @param handler
	 *            the handler
	 * @param context
	 *            the context
	 */
	public void getSign(final UploadItemBean contList, final Handler handler,
			Context context) {
		// Asks the server for upload signing data for this policy's zip. On success it stores the
		// returned serialNum on the bean and sends 1300 with the data object. A server refusal
		// sends 2700 with the whole reply, and other failures send 3000 or 4000.
		final ListItemBean listItemBean = contList.getListItemBean();
		HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {

			@Override
			public void SuccessHandle(Object obj) {

				org.json.JSONObject jsonObject = null;
				Message msg = new Message();
				try {
					jsonObject = new org.json.JSONObject(obj.toString());
					if (jsonObject.getString("success").equals("true")) {// 只有服务器返回success为true的情况才认为成功
						JSONObject object = jsonObject.getJSONObject("data");
						Log.i("ContUpload", "签名接口成功，在签名内部成功接口拿到的contid是："
								+ object.getString("contno"));
						String serialnum = object.getString("serialNum");// 保单流水号
						// An empty serialNum counts as failure, because newCommitAll later sends
						// the stored serial number. The upload click state is reset so the user
						// can retry.
						if (!serialnum.equals("")) {
							listItemBean.setSerialNum(serialnum);
							Log.i("ContUpload", "签名接口成功，在签名内部成功接口拿到的contid是："
									+ object.getString("contno"));
							msg.what = 1300;// 获取签名成功
							msg.obj = object;
							handler.sendMessage(msg);
						} else {
							contList.getListItemBean().setClickUpload(false);// 服务端没返回流水号，取消上传点击状态
							msg.what = 3000;// 服务端返回错误
							msg.obj = "服务端没有返回保单流水号，请联系运维人员。";
							handler.sendMessage(msg);
						}

					} else {
						// The failing reply is forwarded whole, with contID added, so the receiver
						// can tell which policy was refused.
						jsonObject.put("contID", contList.getListItemBean()
								.getContId());
						contList.getListItemBean().setClickUpload(false);
						msg.what = 2700;// 获取签名失败
						msg.obj = jsonObject;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					contList.getListItemBean().setClickUpload(false);
					msg.what = 3000;// 服务端返回错误
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);

				}

			}

			@Override
			public void ErroHandle(String exceptionMsg) {
				// Every callback outcome except the 1300 success clears the bean's click-upload
				// flag. Only the parameter-building failure below leaves it unchanged.
				contList.getListItemBean().setClickUpload(false);

				Message msg = new Message();
				msg.what = 4000;// 服务器无响应
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);

			}

		};

		String versionName = CommonUtils.getStringByproperties(context,
				"appversion");
		// An empty upload count is sent as "0".
		String uploadTimes = listItemBean.getUploadTimes();
		if (uploadTimes.equals("")) {
			uploadTimes = "0";
		}
		org.json.JSONObject param = null;
		try {
			param = new org.json.JSONObject();
			param.put("backetName", "buckett");
			// The zip name is the policy id plus ".zip", so id "X1" gives "X1.zip".
			param.put("filename", listItemBean.getContId() + ".zip");
			param.put("contno", listItemBean.getContId());
			param.put("riskType", listItemBean.getRiskType());
			param.put("busiNum", listItemBean.getBusiNum());
			param.put("eqInfor", "android");
			param.put("versionNum", versionName);
			param.put("insurComCode", "24001");
			param.put("uploadTimes", uploadTimes);

		} catch (JSONException e1) {
			// 组织数据失败
			Message msg = new Message();
			msg.what = 3000;// 服务端返回错误
			msg.obj = "组织数据失败，请联系管理员。";
			handler.sendMessage(msg);
			return;
		}

		HttpSendMessage message = HttpSendMessage.getInstance(context);

		message.setFlagV(HttpEnum.INTF_GETSIGN_NEW.toString());
		message.setMsgHandle(intf);
		message.setParam(param);
		message.send();
	}

	
	/**
	 * 联网获取签名接口，返回消息中带上列表位置.
	 * 
	 * @param contList
	 *            the cont list
	 * @param handler
	 *            the handler
	 * @param context
	 *            the context
	 */
	public void newGetSign(final UploadItemBean contList, final Handler handler,
			Context context) {
		// Same request and callback as getSign. The only difference is that the 1300 and 2700
		// messages also carry contList.index in arg1, so the receiver can find the list row. The
		// 3000 and 4000 messages do not carry it.
		final ListItemBean listItemBean = contList.getListItemBean();
		HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {

			@Override
			public void SuccessHandle(Object obj) {

				org.json.JSONObject jsonObject = null;
				Message msg = new Message();
				try {
					jsonObject = new org.json.JSONObject(obj.toString());
					if (jsonObject.getString("success").equals("true")) {// 只有服务器返回success为true的情况才认为成功
						JSONObject object = jsonObject.getJSONObject("data");
						Log.i("ContUpload", "签名接口成功，在签名内部成功接口拿到的contid是："
								+ object.getString("contno"));
						String serialnum = object.getString("serialNum");// 保单流水号
						if (!serialnum.equals("")) {
							listItemBean.setSerialNum(serialnum);
							Log.i("ContUpload", "签名接口成功，在签名内部成功接口拿到的contid是："
									+ object.getString("contno"));
							msg.what = 1300;// 获取签名成功
							msg.obj = object;
							// arg1 holds the list position of the item that was signed.
							msg.arg1 = contList.index;
							handler.sendMessage(msg);
						} else {
							contList.getListItemBean().setClickUpload(false);// 服务端没返回流水号，取消上传点击状态
							msg.what = 3000;// 服务端返回错误
							msg.obj = "服务端没有返回保单流水号，请联系运维人员。";
							handler.sendMessage(msg);
						}

					} else {
						jsonObject.put("contID", contList.getListItemBean()
								.getContId());
						contList.getListItemBean().setClickUpload(false);
						msg.what = 2700;// 获取签名失败
						msg.obj = jsonObject;
						msg.arg1 = contList.index;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					contList.getListItemBean().setClickUpload(false);
					msg.what = 3000;// 服务端返回错误
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);

				}

			}

			@Override
			public void ErroHandle(String exceptionMsg) {
				contList.getListItemBean().setClickUpload(false);

				Message msg = new Message();
				msg.what = 4000;// 服务器无响应
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);

			}

		};

		String versionName = CommonUtils.getStringByproperties(context,
				"appversion");
		String uploadTimes = listItemBean.getUploadTimes();
		if (uploadTimes.equals("")) {
			uploadTimes = "0";
		}
		org.json.JSONObject param = null;
		try {
			param = new org.json.JSONObject();
			param.put("backetName", "buckett");
			param.put("filename", listItemBean.getContId() + ".zip");
			param.put("contno", listItemBean.getContId());
			param.put("riskType", listItemBean.getRiskType());
			param.put("busiNum", listItemBean.getBusiNum());
			param.put("eqInfor", "android");
			param.put("versionNum", versionName);
			param.put("insurComCode", "24001");
			param.put("uploadTimes", uploadTimes);

		} catch (JSONException e1) {
			// 组织数据失败
			Message msg = new Message();
			msg.what = 3000;// 服务端返回错误
			msg.obj = "组织数据失败，请联系管理员。";
			handler.sendMessage(msg);
			return;
		}

		HttpSendMessage message = HttpSendMessage.getInstance(context);

		message.setFlagV(HttpEnum.INTF_GETSIGN_NEW.toString());
		message.setMsgHandle(intf);
		message.setParam(param);
		message.send();
	}
	
	
	/**
	 * Recursively removes the policy's folder VideoRecorder/<contno> under the SD path. Database
	 * rows are left untouched.
	 */
	public void deleteContFiles(String contno){
		File file = new File(CommonUtils.getSDPath() + File.separator + "VideoRecorder"
				+ File.separator + contno);
		CommonUtils.RecursionDeleteFile(file);
		
	}
	
	/**
	 * 删除压缩包和视频
	 * 
	 * @param contID
	 */
	public void deleteZIPAndVideo(String contID, Context context) {

		// 删除视频文件夹
		File dir = new File(CommonUtils.getSDPath() + File.separator + "VideoRecorder"
				+ File.separator + contID);
		// isDirectory() is false when the folder is missing, so nothing is deleted then. Only the
		// folder's direct children are deleted before the folder itself.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete(); // 删除视频
			}
			dir.delete(); // 将视频文件夹删除
		}
		// 删除数据库中的视频
		LSRecordDB cspDB = new LSRecordDB(context);
		// Only video and ScreenShoot rows are removed. IIDPic and AIDPic rows of the policy stay
		// in LSRecord.
		LSRecordSet csSet = cspDB.executeQuery("select * from lsrecord where contid="
				+ quote(contID) + " and (operationtype='video' or operationtype='ScreenShoot')");
		if (csSet != null && csSet.size() > 0) {
			for (int i = 1; i <= csSet.size(); i++) {
				Log.i("lsrecord.getFilePath", csSet.size() + "");
				// Each row is deleted by setting its FileId on cspDB and calling delete(), one row
				// at a time.
				cspDB.setFileId(csSet.get(i).getFileId());
				cspDB.delete();
			}
		}
		// 删除压缩包
		LSContDB cscDB = new LSContDB();
		cscDB.setContId(contID);
		// The zip path comes from LSCont.FilePath. The file is removed only if the path is
		// non-empty and the file exists, and the LSCont row itself is kept.
		if (cscDB.getInfo()) {
			if (cscDB.getFilePath() != null && !"".equals(cscDB.getFilePath())) {
				File file = new File(cscDB.getFilePath());
				if (file.exists()) {
					file.delete();
				}
			}

		}

	}

	/**
	 * 检查是否打印保单流水号.
	 * 
	 * @param bean
	 *            the bean
	 * @return true, if successful
	 */
	public boolean checkHasScanBusNo(ListItemBean bean) {
		// Returns true only when the bean has a non-empty busiNum and LSCont also has a non-empty
		// businum for the policy. Either one empty or missing gives false.
		boolean result = false;
		ExeSQL exeSQL = new ExeSQL();
		if (bean.getBusiNum() != null && !bean.getBusiNum().equals("")) {
			String busino = exeSQL.getOneValue("select businum from lscont where contid="
					+ quote(bean.getContId()));
			if (busino == null || busino.equals("")) {
				result = false;
			} else {
				result = true;
			}

		} else {
			result = false;
		}

		return result;
	}

	/*
	 * 检查视频是否存在 result true 存在 result false 不存在
	 */
	public boolean checkHasFile(ListItemBean bean) {
		boolean result = false;
		ExeSQL exeSQL = new ExeSQL();
		// The count comes back as a string, so only the exact text "0" means there is no video
		// row.
		if (!exeSQL.getOneValue(
				"select count(*) from lsrecord where contid=" + quote(bean.getContId())
						+ "  and OperationType = 'video'").equals("0")) {
			String filepath = exeSQL
					.getOneValue("select filepath from lsrecord where contid="
							+ quote(bean.getContId()) + "  and OperationType = 'video'");
			// The video counts as present if the recorded path exists as-is, or with a ".c" or
			// ".d" suffix.
			File dfile = new File(filepath+".d");
			File cfile = new File(filepath+".c");
			File file = new File(filepath) ;
			if (file.exists()||cfile.exists() || dfile.exists()) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 挑出以1137开头的保单流水号，放到leftBusiNumList里
	 * 
	 * @param bean
	 * @return
	 */
	public List<String> checkScanBusNoCorrect(ListItemBean bean) {
		// Splits busiNum on commas and keeps the parts whose first four characters are "1137".
		// "11370001,22,1137" yields ["11370001", "1137"], and parts shorter than four characters
		// are skipped.
		List<String> shortNumList = makeShortStringList(bean.getBusiNum());
		List<String> leftBusiNumList = new ArrayList<String>();
		for (String shortNum : shortNumList) {
			if (shortNum.length() >= 4) {
				String head = shortNum.substring(0, 4);
				if (head.equals("1137")) {
					leftBusiNumList.add(shortNum);
				}
			}
		}
		return leftBusiNumList;
	}

	/**
	 * 拼接String
	 * 
	 * @param scanBusiNoList
	 * @return
	 */
	public String makeLongString(List<String> scanBusiNoList) {
		// Joins the list with commas and no trailing comma: ["a", "b"] gives "a,b", and an empty
		// list gives "".
		String result = "";
		if (scanBusiNoList.size() != 0) {
			for (int i = 0; i < scanBusiNoList.size(); i++) {
				if (i != scanBusiNoList.size() - 1) {
					result += scanBusiNoList.get(i) + ",";
				} else {
					result += scanBusiNoList.get(i);
				}
			}
		}
		return result;

	}

	// List 返回按照逗号分割好的String List
	public List<String> makeShortStringList(String longString) {
		List<String> resultList = new ArrayList<String>();
		// An empty string gives an empty list. String.split drops trailing empty parts, so "a,b,"
		// gives [a, b] while "a,,b" keeps an empty middle entry.
		if (!longString.equals("")) {
			String[] longStringArray = longString.split(",");
			for (String s : longStringArray) {
				resultList.add(s);
			}
		}
		return resultList;
	}

	/**
	 * 检查视频文件大小是否合格
	 * @param bean
	 * @return
	 */
	public boolean checkHasErrorVideo(ListItemBean bean) {
		ExeSQL exeSQL = new ExeSQL();
		// Uses the filepath of the policy's video row from LSRecord.
		String filepath = exeSQL
				.getOneValue("select filepath from lsrecord where contid="
						+ quote(bean.getContId()) + "  and OperationType = 'video'");
		File cfile =new File(filepath+".c");
		File dfile =new File(filepath+".d");
		File vfile = new File(filepath);
		// Returns false if any existing variant (".c", plain or ".d") is 10000 bytes or smaller. A
		// 8000-byte ".c" file gives false. If no variant exists at all, it returns true.
		if ((cfile.exists() && cfile.length() <= 10000) || (vfile.exists() && vfile.length() <= 10000)||(dfile.exists() && dfile.length()<= 10000)) {
			return false;
		} else {
			return true;
		}

	}
	
	/**
	 * 检验视频信息是否正常
	 * @param listItemBean
	 * @return
	 */
	public boolean checkVideoInfo(ListItemBean listItemBean) {
		boolean complete = true;
		ExeSQL exeSQL = new ExeSQL();
		StringBuilder stringBuilder = new StringBuilder();
		String filepath = exeSQL
				.getOneValue("select filepath from lsrecord where contid="
						+ quote(listItemBean.getContId()) + "  and OperationType = 'video'");
		// The file is passed to encryptFileForPalyVedio before its metadata is read and to
		// encryptFileForDestroyVedio afterwards. Both calls happen whether or not reading
		// succeeds.
		CommonUtils.encryptFileForPalyVedio(filepath);// 播放加密
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		try {
			retr.setDataSource(filepath);
			String height = retr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String duration = retr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			String bitrate = retr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
			// The video is incomplete if any of three values is unusable: height null or the text
			// "null", duration null or "0", or bitrate null or "-1".
			if (height == null || height.equals("null")
					|| duration == null || duration.equals("0")
					|| bitrate == null || bitrate.equals("-1")) {
				complete = false;
			} else {
				complete = true;
			}
		} catch (IllegalArgumentException e) {
			stringBuilder.append("checkvideoinfo==cause" + e.getCause() +"--message===" +e.getMessage());
			e.printStackTrace();
			complete = false;
		} catch (RuntimeException e) {
			stringBuilder.append("==cause" + e.getCause() +"--message===" +e.getMessage());
			e.printStackTrace();
			complete = false;
		}
		// release() has its own try, so a failure there cannot skip the encryptFileForDestroyVedio
		// call that follows.
		try {
			retr.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!CommonUtils.encryptFileForDestroyVedio(filepath)) {
			stringBuilder.append("===encryptFileForDestroyVedio==fail");
		}
		// An error report tagged with Constants.CONTID is uploaded only when a metadata exception
		// or a failed encryptFileForDestroyVedio added text.
		if (stringBuilder.toString().length() != 0) {
			CommonUtils.uploadError(App.getContext(), stringBuilder.toString(),Constants.CONTID);
		}
		return complete;
	}

	
	/**
	 * 获取保单状态(类似上传判断).
	 * 
	 * @param contSet
	 *            the cont set
	 * @param handler
	 *            the handler
	 * @param context
	 *            the context
	 */
	public void getContState(final LSContSet contSet, final Handler handler,
			Context context) {
		// Sends all policy ids in contSet to the server. On success it writes each returned
		// stateFlag into lscont.state and sends 1000 with a map from contNo to that entry's six
		// fields. Otherwise it sends 2000, 3000 or 4000 with a text message.
		HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {

			@Override
			public void SuccessHandle(Object obj) {

				JSONObject jobj = null;
				Message msg = new Message();
				ExeSQL exeSQL = new ExeSQL();
				HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
				try {

					jobj = new JSONObject(obj.toString());
					if (jobj.getString("success").equals("true")) {// 只有服务器返回success为true的情况才认为成功
						JSONArray jarray = jobj.getJSONArray("result");
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject js = (JSONObject) jarray.get(i);
							HashMap<String, String> contMap = new HashMap<String, String>();
							contMap.put("stateFlag", js.getString("stateFlag"));
							contMap.put("stateName", js.getString("stateName"));
							contMap.put("delFile", js.getString("delFile"));
							contMap.put("url", js.getString("url"));
							contMap.put("busiNum", js.getString("busiNum"));
							contMap.put("isDel", js.getString("isDel"));
							// If the server returns the same contNo twice, the later entry
							// replaces the earlier one in the map and its state is written last.
							map.put(js.getString("contNo"), contMap);
							// 将服务端返回的状态写入本地保单表
							exeSQL.execUpdateSQL("update lscont set state="
									+ quote(contMap.get("stateFlag"))
									+ " where contid="
									+ quote(js.getString("contNo")));
						}
						msg.what = 1000;
						msg.obj = map;
						handler.sendMessage(msg);

					} else {
						JSONArray arr_messages = jobj
								.getJSONArray("messages");
						StringBuffer content = new StringBuffer();
						for (int i = 0; i < arr_messages.length(); i++) {
							if (i != (arr_messages.length() - 1)) {
								content.append(arr_messages.get(i) + "\n");
							} else {
								content.append(arr_messages.get(i));
							}
						}
						msg.what = 2000;// 获取状态失败
						msg.obj = content.toString();
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					msg.what = 3000;// 服务端返回错误
					msg.obj = "服务器端返回错误。";
					handler.sendMessage(msg);

				}

			}

			@Override
			public void ErroHandle(String exceptionMsg) {

				Message msg = new Message();
				msg.what = 4000;// 服务器无响应
				msg.obj = "请检查当前网络情况并重试";
				handler.sendMessage(msg);

			}

		};
		JSONObject param = new JSONObject();
		JSONArray arr_getInforByWeb = new JSONArray();
		try {
			// LSContSet indexes from 1, so the loop runs 1..size. An empty set sends an empty
			// contNos array.
			for (int i = 1; i <= contSet.size(); i++) {
				LSContSchema schema = contSet.get(i);
				arr_getInforByWeb.put(schema.getContId());

			}
			param.put("contNos", arr_getInforByWeb);
		} catch (JSONException e1) {
			// 组织数据失败
			Message msg = new Message();
			msg.what = 3000;// 服务端返回错误
			msg.obj = "组织数据失败，请联系管理员。";
			handler.sendMessage(msg);
			return;
		}
		HttpSendMessage message = HttpSendMessage.getInstance(context);
		message.setFlagV(HttpEnum.INTF_GETCONTSSTATE.toString());
		message.setMsgHandle(intf);
		message.setParam(param);
		message.send();
	}

	/**
	 * 联网获取所有信息成功保单信息接口，按页获取.
	 * 
	 * @param pageNo
	 *            the page no
	 * @param sortTime
	 *            the sort time
	 * @param handler
	 *            the handler
	 * @param context
	 *            the context
	 */
	public void getAllFinishOrderInf(final int pageNo,final String sortTime,
			final Handler handler, Context context) {
		// Requests one page of finished policies. On success it sends 1000 with a list of
		// ListItemFinishBean and the page number in arg1. It sends 100 when the reply has no
		// result list, 2000 with the server messages, 3000 on bad JSON, or 4000 on no response.
		Log.d("ContReListFragment", "getAllFinishOrderInf: ===="+pageNo);
		HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
			@Override
			public void SuccessHandle(Object obj) throws IOException {
				new ExeSQL();
				Message msg = new Message();
				List<ListItemFinishBean> listItems = new ArrayList<ListItemFinishBean>();

				JSONObject jobj = null;

				try {
					jobj = new JSONObject(obj.toString());
					if (jobj.getString("success").equals("true")) {// 只有往后台服务器返回success为true的情况才认为成功了
						JSONObject data = jobj.getJSONObject("data");
						// The total count is read from data and copied onto every item of the
						// page.
						String count = data.getString("count");//总条数
						// The check is on the top-level reply, not on data. A missing "result"
						// ends the call with 100 and "no more data" text.
						if(!jobj.has("result")){//没有返回结果列表
							Message msg1 = new Message();
							msg1.what = 100;
							msg1.obj = "没有更多数据了。";
							handler.sendMessage(msg1);
							return;
						}
						JSONArray jarray = jobj.getJSONArray("result");
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject js = (JSONObject) jarray.get(i);
							ListItemFinishBean listItem = new ListItemFinishBean();
							listItem.setBusiNum(js.getString("busiNum"));
							listItem.setContId(js.getString("contNo"));
							listItem.setMakeDate(js.getString("makeDate"));
							listItem.setStateName(js.getString("stateName"));
							listItem.setStateFlag(js.getString("stateFlag"));
							listItem.setUrl(js.getString("url"));
							listItem.setDelFile(js.getString("delFile"));
							listItem.setIsDel(js.getString("isDel"));
							listItem.setOperator(js.getString("operation"));
							listItem.setCount(count);
							listItems.add(listItem);
						}
						msg.what = 1000;
						msg.obj = listItems;
						// arg1 carries pageNo in the 1000, 2000 and 4000 messages. The 3000
						// message sent on bad JSON has arg1 left at 0.
						msg.arg1 = pageNo;//页码
						handler.sendMessage(msg);

					} else {

						JSONArray arr_messages = jobj
								.getJSONArray("messages");
						StringBuffer content = new StringBuffer();
						for (int i = 0; i < arr_messages.length(); i++) {

							if (i != (arr_messages.length() - 1)) {
								content.append(arr_messages.get(i) + "\n");
							} else {
								content.append(arr_messages.get(i));
							}
						}

						msg.what = 2000;// 获取完成保单信息接口返回操作失败，带上接口返回的错误信息
						msg.obj = content.toString();
						msg.arg1 = pageNo;//页码
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = 3000;// 服务端返回错误
					msg.obj = "请检查当前网络情况并重试。";
					handler.sendMessage(msg);

				}

			}

			@Override
			public void ErroHandle(String exceptionMsg) {

				Message msg = new Message();
				msg.what = 4000;// 服务器无响应
				msg.obj = "请检查当前网络情况并重试";
				msg.arg1 = pageNo;//页码
				handler.sendMessage(msg);

			}

		};

		JSONObject param = new JSONObject();
		try {
			
			// A JSONException while filling the parameters is only printed. The request is still
			// sent with whatever was added.
			param.put("pageNo", pageNo);
			param.put("sortTime", sortTime);
			
		} catch (JSONException e) {
			e.printStackTrace();

		}
		HttpSendMessage message = HttpSendMessage.getInstance(context);
		message.setFlagV(HttpEnum.INTF_GETALLFINISHORDERINFO.toString());
		message.setMsgHandle(intf);
		message.setParam(param);
		message.send();

	}
	
	
	/**
	 * 执行ping命令来获取网络状态.
	 * 
	 * @param mHandler
	 *            the m handler
	 * @param IPaddress
	 *            the i paddress
	 * @param pingtimes
	 *            the pingtimes
	 */
	public void startPing(Handler mHandler, String IPaddress, int pingtimes) {
		// Runs the system ping with pingtimes packets at 0.5 second intervals. Its error and
		// normal output are handed to two InputStreamRunnable threads, which report to mHandler.
		Process process = null;
		String str = "/system/bin/ping -i 0.5 -c " + pingtimes + " "
				+ IPaddress;
		try {
			process = Runtime.getRuntime().exec(str);
			// 分别读取错误输出和标准输出
			Thread p_error = new Thread(new InputStreamRunnable(
					process.getErrorStream(), "ErrorStream", mHandler));
			// Each stream is read on its own thread, so neither output has to be finished before
			// the other is consumed.
			p_error.start();

			Thread p_success = new Thread(new InputStreamRunnable(
					process.getInputStream(), "PingStream", mHandler));
			p_success.start();
		} catch (IOException e) {
			e.printStackTrace();
			// If the ping process cannot be started, only 2300 is sent and no reader thread runs.
			mHandler.sendEmptyMessage(2300);
		}
	}

	/**
	 * Uses String.valueOf so a null id becomes the text 'null' instead of throwing.
	 * sqlEscapeString quotes the value, so O'Brien becomes 'O''Brien'.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 读取ping命令的输出流，解析出延迟后把网络状态发送给handler.
	 * 读取失败时发送2300，ping输出流解析结果以2100发送，错误输出以2200发送.
	 */
	class InputStreamRunnable implements Runnable {
		/**
		 * The reader over the process stream, the label that picks which report run() sends
		 * ("PingStream" or "ErrorStream"), and the handler that receives it.
		 */
		BufferedReader bReader = null;
		String type = null;
		Handler mHandler;

		public InputStreamRunnable(InputStream is, String _type,
				Handler mhandler) {
			try {
				bReader = new BufferedReader(
						new InputStreamReader(new BufferedInputStream(is),
								"UTF-8"));
				type = _type;
				this.mHandler = mhandler;
			} catch (IOException e) {
				e.printStackTrace();
				this.mHandler.sendEmptyMessage(2300);
			}
		}

		@Override
		public void run() {
			// str keeps the integer part of the average delay and lostStr the packet-loss percent.
			// Each keeps the last matching line, and both stay "" if nothing matches.
			String line = "";
			String str = "";
			String errorStr = "";
			String lostStr = "";
			Message msg = new Message();
			try {
				while ((line = bReader.readLine()) != null) {
					// Finds a space, digits and "%". For "5 packets transmitted, 4 received, 20%
					// packet loss" the match is " 20%", and trimming the first and last character
					// leaves "20".
					String pattern = "\\s\\d*\\%";
					Pattern r = Pattern.compile(pattern);
					Matcher m = r.matcher(line);
					if (m.find()) {
						lostStr = line.substring(m.start() + 1, m.end() - 1);
					}
					// For a line such as "rtt min/avg/max/mdev = 12.345/23.456/34.567/1.234 ms",
					// the first "/" at or after index 20 sits before the average. The text up to
					// the next "." is "23", the integer milliseconds.
					if (line.contains("avg")) {
						int i = line.indexOf("/", 20);
						int j = line.indexOf(".", i);
						System.out.println("延迟:" + line.substring(i + 1, j));
						str = line.substring(i + 1, j);
					}

				}
				bReader.close();
			} catch (IOException e) {
				e.printStackTrace();
				this.mHandler.sendEmptyMessage(2300);
			}
			// The ping reader always sends 2100. Above 500 ms is POOR_NETWORK, 201–500 ms is
			// NORMAL_NETWORK, and 0–200 ms is GOOD_NETWORK. A negative value, or no average line
			// at all, gives UNKNOWN_NETWORK. So 23 ms gives GOOD_NETWORK.
			if (type.equals("PingStream")) {
				if (!str.equals("")) {
					int send = Integer.valueOf(str);
					if (send > 500) {
						msg.obj = ContListLogic.POOR_NETWORK;
					} else if (send <= 500 && send > 200) {
						msg.obj = ContListLogic.NORMAL_NETWORK;
					} else if (send <= 200 && send >= 0) {
						msg.obj = ContListLogic.GOOD_NETWORK;
					} else {
						msg.obj = ContListLogic.UNKNOWN_NETWORK;
					}
					// Packet loss above 10 percent overrides the delay grade. A 23 ms average with
					// 20% loss is still reported as POOR_NETWORK.
					if(!"".equals(lostStr)&&Integer.valueOf(lostStr)>10)
					msg.obj = ContListLogic.POOR_NETWORK;
					SinoLog.i("lost-->> "+lostStr);
				} else {
					msg.obj = ContListLogic.UNKNOWN_NETWORK;
				}
				msg.what = 2100;
				mHandler.sendMessage(msg);
			} else {
				// The error-stream reader sends 2200 with errorStr only when that text is
				// non-empty. Otherwise it sends nothing.
				SinoLog.i("errorThread-->>" + errorStr);
				if (!errorStr.equals("")) {
					msg.what = 2200;
					msg.obj = errorStr;
					mHandler.sendMessage(msg);
				}
			}
		}

	}
}

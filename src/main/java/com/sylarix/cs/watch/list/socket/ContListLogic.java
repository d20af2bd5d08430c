/*
 * Sends policy data from the local database to the server and reports each outcome to a caller's
 * Handler as a Message code. commitAll builds one JSON payload per policy through Construction,
 * drawing on lscont, lsappnt, lsinsured and lsrecord, and posts it under INTF_COMMITALLDATA.
 * getContState posts a list of contract ids under INTF_GETCONTSSTATE and writes each returned
 * state back into lscont. Both use the same codes: 1000 for success, 2000 for server-reported
 * failure with joined messages, 3000 when request or reply JSON cannot be built or read, and 4000
 * for a transport error. The other methods are local checks and file cleanup for one policy.
 */
package com.sylarix.cs.watch.list.socket;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 清单 提交过程类
 * @类名： ContListLogic 清单 提交过程类
 */

public class ContListLogic {
    /**
     * The payload is built first and the request is sent only if that succeeds. The callbacks run
     * later, when HttpSendMessage reports the reply, and each path posts exactly one Message to
     * handler.
     */
    public void commitAll(final UploadItemBean mUploadItemBeanTemp, final Handler handler, Context context) {
        //网络请求需要的参数在这
        ListItemBean lBean = mUploadItemBeanTemp.getListItemBean();
        HttpMsgHandleIntf msghandle = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object result) {
                // A reply counts as success only when its success field reads true. Non-JSON text,
                // a missing success field, or a missing data.contNo all land in the JSONException
                // branch and yield code 3000.
                final Message msg = new Message();
                try {
                    JSONObject backjson = new JSONObject(result.toString());
                    if (backjson.getString("success").equals("true")) {
                        //提交成功
                        msg.what = 1000;
                        // On success the handler receives the server's contNo as msg.obj.
                        msg.obj = backjson.getJSONObject("data").getString("contNo"); //将保单号传上去
                        handler.sendMessage(msg);
                    } else {//提交失败
                        //失败的提示放在数组中，要全部拿出来拼接成一条提示
                        JSONArray backmessage = backjson.getJSONArray("messages");
                        StringBuffer asb = new StringBuffer();
                        // Joins the messages array with a newline between entries and none after
                        // the last one. For example, three messages a, b and c become a, newline,
                        // b, newline, c; a single message is passed as is, and an empty array
                        // gives an empty text.
                        for (int i = 0; i < backmessage.length(); i++) {
                            if (i != backmessage.length() - 1) {
                                asb.append(backmessage.get(i) + "\n");
                            } else {
                                asb.append(backmessage.get(i));
                            }
                        }
                        msg.what = 2000;
                        msg.obj = asb.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    //得不到想要的数据
                    msg.what = 3000;
                    msg.obj = "服务器端返回错误。";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void ErroHandle(String mes) {
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }

        };
        JSONObject submitDate = null;
        try {
            // A JSONException while building the payload is reported as code 3000 and ends the
            // call before anything is sent.
            submitDate = Construction(lBean);
        } catch (JSONException e) {
            Message msg = new Message();
            msg.what = 3000;
            msg.obj = "组织数据失败，请联系管理员。";
            handler.sendMessage(msg);
            return;
        }
        // The shared sender is configured with the commit-all interface flag, this callback object
        // and the payload, and then sent.
        HttpSendMessage sSendMessage = HttpSendMessage.getInstance(context);
        sSendMessage.setFlagV(HttpEnum.INTF_COMMITALLDATA.toString());
        sSendMessage.setMsgHandle(msghandle);
        sSendMessage.setParam(submitDate);
        sSendMessage.send();

    }


    /**
     * 提交信息组织
     *
     * @param lBean 被提交的单子
     * @return submitdate   一次提交的信息组织, 这里用JSON包装
     */
    private JSONObject Construction(ListItemBean lBean) throws JSONException {

        // 单子的基本信息
        JSONObject submitDate = new JSONObject();
        // Each section is added only when its source row is found, and a missing row leaves that
        // key out instead of failing. lscont, looked up by contId, gives the top-level fields;
        // lsappnt and lsinsured, looked up with the same id as contNo, give the appnt and insured
        // objects.
        LSContDB tLSContDB = new LSContDB();
        tLSContDB.setContId(lBean.getContId());
        if (tLSContDB.getInfo()) {
            // getContState sends these same contId values as contNos and matches each reply contNo
            // against the contid column.
            submitDate.put("clientContNo", tLSContDB.getContId());
            submitDate.put("busiNum", tLSContDB.getBusiNum());
            submitDate.put("comCode", tLSContDB.getComCode());
            // 险种代码
            submitDate.put("riskType", tLSContDB.getRiskType());

            // 扫描日期和时间
            submitDate.put("scanDate", tLSContDB.getScanDate());
            submitDate.put("scanTime", tLSContDB.getScanTime());
        }
        // 投保人的基本信息

        LSAppntDB tLSAppntDB = new LSAppntDB();
        tLSAppntDB.setContNo(lBean.getContId());
        if (tLSAppntDB.getInfo()) {
            JSONObject appobject = new JSONObject();
            appobject.put("appntNo", tLSAppntDB.getAppntNo());
            appobject.put("name", tLSAppntDB.getAppntName());
            appobject.put("sex", tLSAppntDB.getAppntSex());
            appobject.put("age", tLSAppntDB.getAppntAge());
            appobject.put("birthday", tLSAppntDB.getAppntBirthday());
            appobject.put("address", tLSAppntDB.getAddressNo());
            // 证件类型
            appobject.put("idType", tLSAppntDB.getIDType());
            appobject.put("idNo", tLSAppntDB.getIDNo());

            submitDate.put("appnt", appobject);
        }

        // 被保人基本信息

        LSInsuredDB tLSInsuredDB = new LSInsuredDB();
        tLSInsuredDB.setContNo(lBean.getContId());
        if (tLSInsuredDB.getInfo()) {
            JSONObject insuredobject = new JSONObject();
            insuredobject.put("insuredNo", tLSInsuredDB.getInsuredNo());
            insuredobject.put("name", tLSInsuredDB.getName());
            insuredobject.put("sex", tLSInsuredDB.getSex());
            insuredobject.put("age", tLSInsuredDB.getAge());
            insuredobject.put("birthday", tLSInsuredDB.getBirthday());
            insuredobject.put("address", tLSInsuredDB.getAddressNo());
            insuredobject.put("idType", tLSInsuredDB.getIDType());
            insuredobject.put("idNo", tLSInsuredDB.getIDNo());
            submitDate.put("insured", insuredobject);
        }

        // 录像信息

        LSRecordDB tLSRecordDB = new LSRecordDB();
        // Only the first video row is used; any further video rows for the policy are ignored.
        LSRecordSet tLSRecordSet = tLSRecordDB.executeQuery("select * from LSRecord where OperationType='video' and contid='" + lBean.getContId() + "'");
        LSRecordSchema tLSRecordSchema;
        JSONObject videobject;
        // 判断有结果了
        if (tLSRecordSet.size() != 0) {
            // 取结果
            tLSRecordSchema = tLSRecordSet.get(1);
            videobject = new JSONObject();
            videobject.put("videoNo", tLSRecordSchema.getFileId());
            videobject.put("beginTime", tLSRecordSchema.getRecordStartTiem());
            videobject.put("timeLength", tLSRecordSchema.getRecordDuration());
            //加入文件名和文件类型
            videobject.put("videoName", tLSRecordSchema.getFileName());
            videobject.put("videoType", tLSRecordSchema.getFileType());
            //加入存储方式和URL地址
            /**
             * 存储方式为D时URL地址为""，否则为FilePath的值
             */
            videobject.put("storageType", tLSRecordSchema.getIsLocal());
            // With storage type D the url is left empty; every other storage type sends filePath
            // as the url.
            if (tLSRecordSchema.getIsLocal().equals("D")) {
                videobject.put("url", "");
            } else {
                videobject.put("url", tLSRecordSchema.getFilePath());
            }
            submitDate.put("video", videobject);
        }

        // 影像信息
        LSRecordSet tLSRecordSet_pic = tLSRecordDB.executeQuery("select * from LSRecord where OperationType='ScreenShoot' and contid='" + lBean.getContId() + "'");
        // A single pictures array collects ScreenShoot, IIDPic and AIDPic rows in that order, each
        // with busiType set to its OperationType. The key is written even when no picture rows
        // exist.
        JSONArray videosort = new JSONArray();
        for (int i = 1; i <= tLSRecordSet_pic.size(); i++) {
            tLSRecordSchema = tLSRecordSet_pic.get(i);
            JSONObject tPictureInfos = new JSONObject();
            tPictureInfos.put("picNo", tLSRecordSchema.getFileId());
            tPictureInfos.put("picName", tLSRecordSchema.getFileName());
            tPictureInfos.put("picType", tLSRecordSchema.getFileType());
            tPictureInfos.put("busiType", tLSRecordSchema.getOperationType());//业务类型
            tPictureInfos.put("timeNode", tLSRecordSchema.getSelectTimePoint());
            tPictureInfos.put("pKID", tLSRecordSchema.getSelectInfo());
            videosort.put(tPictureInfos);
        }

        // 影像信息
        LSRecordSet tLSRecordSet_picid = tLSRecordDB.executeQuery("select * from LSRecord where OperationType='IIDPic' and contid='" + lBean.getContId() + "'");

        for (int i = 1; i <= tLSRecordSet_picid.size(); i++) {
            tLSRecordSchema = tLSRecordSet_picid.get(i);
            JSONObject tPictureInfos = new JSONObject();
            tPictureInfos.put("picNo", tLSRecordSchema.getFileId());
            tPictureInfos.put("picName", tLSRecordSchema.getFileName());
            tPictureInfos.put("picType", tLSRecordSchema.getFileType());
            tPictureInfos.put("busiType", tLSRecordSchema.getOperationType());//业务类型
            tPictureInfos.put("timeNode", tLSRecordSchema.getSelectTimePoint());
            tPictureInfos.put("pKID", tLSRecordSchema.getSelectInfo());
            videosort.put(tPictureInfos);
        }

        // 影像信息
        LSRecordSet tLSRecordSet_picID = tLSRecordDB.executeQuery("select * from LSRecord where OperationType='AIDPic' and contid='" + lBean.getContId() + "'");
        for (int i = 1; i <= tLSRecordSet_picID.size(); i++) {
            tLSRecordSchema = tLSRecordSet_picID.get(i);
            JSONObject tPictureInfos = new JSONObject();
            // Logs the contId and the file name and type of each AIDPic row at info level.
            Log.i("logg", " ID:" + lBean.getContId() + "   picName:" + tLSRecordSchema.getFileName() + "   picType" + tLSRecordSchema.getFileType());
            tPictureInfos.put("picNo", tLSRecordSchema.getFileId());
            tPictureInfos.put("picName", tLSRecordSchema.getFileName());
            tPictureInfos.put("picType", tLSRecordSchema.getFileType());
            tPictureInfos.put("busiType", tLSRecordSchema.getOperationType());//业务类型
            tPictureInfos.put("timeNode", tLSRecordSchema.getSelectTimePoint());
            tPictureInfos.put("pKID", tLSRecordSchema.getSelectInfo());
            videosort.put(tPictureInfos);
        }

        submitDate.put("pictures", videosort);
        return submitDate;
    }

    //删除某个保单的目录下文件
    public void deleteContFiles(String clientNo) {
        // Deletes the policy's folder, named by clientNo, under VideoRecorder on the SD card path,
        // with everything in it, through CommonUtils.RecursionDeleteFile.
        File erorFile = new File(CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + clientNo);
        CommonUtils.RecursionDeleteFile(erorFile);
    }

    /**
     * Reads businum fresh from lscont rather than from the bean, and returns false when it is null
     * or empty, true otherwise.
     */
    public boolean checkHasScanBusNo(ListItemBean currentListItem) {
        boolean result = true;
        ExeSQL exeSQL = new ExeSQL();
        String busino = exeSQL.getOneValue("select businum from lscont where contid='" + currentListItem.getContId() + "'");
        if (busino == null || busino.equals("")) {
            result = false;
        }
        return result;
    }

    /**
     * Counts every lsrecord row for the policy, whatever its OperationType, and returns false only
     * when that count is 0.
     */
    public boolean checkHasFile(ListItemBean currentListItem) {
        boolean result = true;
        ExeSQL exeSQL = new ExeSQL();
        String filecount = exeSQL.getOneValue("select count(*) from lsrecord where contid='" + currentListItem.getContId() + "'");
        if (filecount.equals("0")) {
            result = false;
        }
        return result;
    }


    /**
     * 获取保单接口状态
     *
     * @param selectList
     * @param handler
     * @param cont
     */
    public void getContState(LSContSet selectList, final Handler handler, Context cont) {
        // On success the caller gets a map from each returned contNo to its stateFlag, stateName
        // and url, after the same states have been written into lscont.
        HttpMsgHandleIntf msghandle = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object result) {
                final Message msg = new Message();
                ExeSQL tExeSQL = new ExeSQL();
                HashMap<String, HashMap<String, String>> resultIntfMap = new HashMap<>();
                try {
                    JSONObject backjson = new JSONObject(result.toString());
                    if (backjson.getString("success").equals("true")) {
                        //提交成功,将返回信息取出编辑成map，更新库中状态并传给调用方
                        JSONArray tResult = backjson.getJSONArray("result");
                        // Each result entry is put into the map and written to lscont right away.
                        // If a later entry is malformed, the earlier updates stay in the database
                        // while the caller receives code 3000.
                        for (int i = 0; i < tResult.length(); i++) {
                            JSONObject stateInfo = (JSONObject) tResult.get(i);
                            HashMap<String, String> nowState = new HashMap<>();
                            nowState.put("stateFlag", stateInfo.getString("stateFlag"));
                            nowState.put("stateName", stateInfo.getString("stateName"));
                            nowState.put("url", stateInfo.getString("url"));
                            // A contNo that repeats in the result overwrites its earlier map entry
                            // and is updated again, so the last entry wins.
                            resultIntfMap.put(stateInfo.getString("contNo"), nowState);
                            // sqlEscapeString wraps each value in single quotes and doubles any
                            // quote inside it, so the state and contNo go into the statement as
                            // SQL string literals.
                            tExeSQL.execUpdateSQL("update lscont set state=" + DatabaseUtils.sqlEscapeString(nowState.get("stateFlag")) + " where contid=" + DatabaseUtils.sqlEscapeString(stateInfo.getString("contNo")));
                        }
                        msg.what = 1000;
                        msg.obj = resultIntfMap; //将map传上去
                        handler.sendMessage(msg);
                    } else {//提交失败
                        //失败的提示放在数组中，要全部拿出来拼接成一条提示
                        JSONArray backmessage = backjson.getJSONArray("messages");
                        StringBuffer asb = new StringBuffer();
                        for (int i = 0; i < backmessage.length(); i++) {
                            if (i != backmessage.length() - 1) {
                                asb.append(backmessage.get(i) + "\n");
                            } else {
                                asb.append(backmessage.get(i));
                            }
                        }
                        msg.what = 2000;
                        msg.obj = asb.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    //得不到想要的数据
                    msg.what = 3000;
                    msg.obj = "服务器端返回错误。";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void ErroHandle(String mes) {
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        //构建提交的json对象
        JSONObject submitDate = new JSONObject();
        //准备用数组进行提交
        JSONArray jsonArray = new JSONArray();
        LSContSchema tLSContSchema;
        try {
            // selectList is read with 1-based indexes; an empty set sends an empty contNos array.
            for (int i = 1; i <= selectList.size(); i++) {
                tLSContSchema = selectList.get(i);
                jsonArray.put(tLSContSchema.getContId());
            }
            submitDate.put("contNos", jsonArray);
        } catch (JSONException e) {
            Message msg = new Message();
            msg.what = 3000;
            msg.obj = "组织数据失败，请联系管理员。";
            handler.sendMessage(msg);
            return;
        }
        // The shared sender is configured with the contract-state interface flag, this callback
        // object and the id list, and then sent.
        HttpSendMessage sSendMessage = HttpSendMessage.getInstance(cont);
        sSendMessage.setFlagV(HttpEnum.INTF_GETCONTSSTATE.toString());
        sSendMessage.setMsgHandle(msghandle);
        sSendMessage.setParam(submitDate);
        sSendMessage.send();
    }


}

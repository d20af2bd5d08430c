/*
 * Carries out the message screen's network and storage work and reports each outcome to the
 * Handler given at construction, as a Message with a numeric what code. getAllMessage loads a page
 * of messages. getContState asks the server for one contract's state and, only for states L or R,
 * continues into getContDataFromServer. That method uses the local LSContDB row if one exists, or
 * downloads the contract and saves it through savePrtData, and then sends 1010. Server replies
 * arrive through HttpMsgHandleIntf callbacks, so callers see results only through the Handler.
 */
package com.sylarix.cs.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageLogic {

    /**
     * The context is passed to HttpSendMessage.getInstance for each request; mHandler receives all
     * results.
     */
    private Context mContext;
    private Handler mHandler;

    public MessageLogic(Context context, Handler handler){
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * Both arguments go into the request as the strings pageNo and sortTime. A success reply with
     * no result key means there is nothing more to load and sends the empty message 2301, while a
     * result array is passed as obj of a 1000 message. A non-success reply sends 2000, unparseable
     * JSON or a missing success key sends 3000, and a transport failure sends 4000 with fixed text
     * that ignores the callback's own msg.
     */
    public void getAllMessage(String page, String date){//获得全部信息
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                // One Message is created per reply and filled for whichever outcome is reached;
                // the 2301 path sends an empty message instead.
                Message message = new Message();
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    if(json.getString("success").equals("true")){//有结果
                        if(!json.has("result")){//没有信息、已经下拉结束
                            mHandler.sendEmptyMessage(2301);
                        } else {
                            JSONArray array = json.getJSONArray("result");
                            message.what = 1000;
                            message.obj = array;
                            mHandler.sendMessage(message);//通知已经成功
                        }
                    } else {//错误信息
                        JSONArray array = json.getJSONArray("messages");
                        StringBuffer sb = new StringBuffer();
                        // Server messages are joined with a newline between them, so messages a
                        // and b give a, a newline, then b. An empty array still sends 2000 with
                        // an empty string.
                        for(int i = 0; i < array.length(); i++){
                            if (i != array.length() -1 ){
                                sb.append(array.get(i) + "\n");
                            } else {
                                sb.append(array.get(i));
                            }
                        }
                        message.what  = 2000;
                        message.obj = sb.toString();
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    message.what  = 3000;
                    message.obj = "服务器端返回错误。";//数据转换错误，数据出现问题
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String msg) {
                Message message = new Message();
                message.what  = 4000;
                message.obj = "请检查当前网络情况并重试";
                mHandler.sendMessage(message);
            }
        };
        // A failure while building the parameters is only printed, and the request is still sent
        // with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", page);
            object.put("sortTime", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message handler, interface flag INTF_GETMESSAGE and parameters are all set on the
        // returned sender before send is called.
        HttpSendMessage tHttpSendMessage =  HttpSendMessage.getInstance(mContext);
        tHttpSendMessage.setMsgHandle(intf);
        tHttpSendMessage.setFlagV(HttpEnum.INTF_GETMESSAGE.toString());
        tHttpSendMessage.setParam(object);
        tHttpSendMessage.send();

    }

    /**
     * Sends the contract id as a one-element contNos array and reads only the first entry of the
     * returned result array. States L and R lead to getContDataFromServer. Any other state sends
     * 4000 with a notice that the contract is already checked or being checked, so 4000 here
     * covers both that notice and network failure.
     */
    public void getContState(final String contid){//获得保单状态
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    //拿到保单状态以后进行判断
                    if(json.getString("success").equals("true")){
                        JSONArray array = json.getJSONArray("result");
                        // An empty result array makes get(0) throw JSONException, which lands in
                        // the 3000 branch, as does a missing stateFlag.
                        String state = ((JSONObject)array.get(0)).getString("stateFlag");
                        if(state.equals("L")){//尚未质检
                            // States L and R both load the contract. getContDataFromServer sends
                            // the one 1010 once the contract is saved.
                            getContDataFromServer(contid);
                        } else if ("R".equals(state)){
                            getContDataFromServer(contid);
                        } else {
                            message.what = 4000;
                            message.obj = "该保单已经质检成功或正在质检，无需再次重新录制。";
                            mHandler.sendMessage(message);
                        }
                    } else {
                        JSONArray array = json.getJSONArray("messages");
                        StringBuffer sb = new StringBuffer();
                        for(int i = 0; i < array.length(); i++){
                            if (i != array.length() -1 ){
                                sb.append(array.get(i) + "\n");
                            } else {
                                sb.append(array.get(i));
                            }
                        }
                        message.what  = 2000;
                        message.obj = sb.toString();
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    message.what  = 3000;
                    message.obj = "服务器端返回错误。";//数据转换错误，数据出现问题
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String msg) {
                Message message = new Message();
                message.what  = 4000;
                message.obj = "请检查当前网络情况并重试";
                mHandler.sendMessage(message);
            }
        };
        JSONObject object = new JSONObject();
        JSONArray contNos = new JSONArray();
        try {
            contNos.put(contid);
            object.put("contNos", contNos);
        } catch (JSONException e) {
            Message message = new Message();
            message.what  = 3000;
            message.obj = "组织数据失败，请联系管理员。";//数据转换错误，数据出现问题
            mHandler.sendMessage(message);
            return;
        }
        HttpSendMessage tHttpSendMessage =  HttpSendMessage.getInstance(mContext);
        tHttpSendMessage.setFlagV(HttpEnum.INTF_GETCONTSSTATE.toString());
        tHttpSendMessage.setMsgHandle(intf);
        tHttpSendMessage.setParam(object);
        tHttpSendMessage.send();
    }

    /**
     * If LSContDB.getInfo finds the contract locally, no request is made: a row with isDone 1 has
     * its state reset to L and is updated, and 1010 is sent at once. Otherwise the full contract
     * is fetched with INTF_GETALLDATA and saved before 1010 is sent. On both paths 1010 is the
     * ready signal, with an empty string as obj.
     */
    public void getContDataFromServer(final String contid){//获得保单的数据
        LSContDB tLSContDB = new LSContDB();
        tLSContDB.setContId(contid);
        if(tLSContDB.getInfo()){//本地已有该保单
            // getIsDone is compared as a string, and a row with any other value keeps its stored
            // state.
            if(tLSContDB.getIsDone().equals("1")){
                tLSContDB.setState("L");//状态设置为L
                tLSContDB.update();
            }
            Message message = new Message();
            message.what = 1010;
            message.obj = "";
            mHandler.sendMessage(message);
        } else {
            HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
                @Override
                public void SuccessHandle(Object obj) {
                    Message message = new Message();
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        if(json.getString("success").equals("true")){//有结果
                            JSONObject result = json.getJSONObject("data");
                            // savePrtData handles its own JSON errors, so once the data object
                            // parses, this path sends 1010 even if saving stopped partway.
                            savePrtData(result, contid);//保存保单数据
                            message.what = 1010;
                            message.obj = "";
                            mHandler.sendMessage(message);//通知已经成功
                        } else {//错误信息
                            JSONArray array = json.getJSONArray("messages");
                            StringBuffer sb = new StringBuffer();
                            for(int i = 0; i < array.length(); i++){
                                if (i != array.length() -1 ){
                                    sb.append(array.get(i) + "\n");
                                } else {
                                    sb.append(array.get(i));
                                }
                            }
                            message.what  = 2000;
                            message.obj = sb.toString();
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        message.what  = 3000;
                        message.obj = "服务器端返回错误。";//数据转换错误，数据出现问题
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void ErroHandle(String msg) {
                    Message message = new Message();
                    message.what  = 4000;
                    message.obj = "请检查当前网络情况并重试";
                    mHandler.sendMessage(message);
                }
            };
            // A failure while putting contNo is only printed, and the request is still sent.
            JSONObject object = new JSONObject();
            try {
                object.put("contNo", contid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpSendMessage tHttpSendMessage =  HttpSendMessage.getInstance(mContext);
            tHttpSendMessage.setMsgHandle(intf);
            tHttpSendMessage.setFlagV(HttpEnum.INTF_GETALLDATA.toString());
            tHttpSendMessage.setParam(object);
            tHttpSendMessage.send();
        }

    }

    /**
     * 保存从服务器获取的保单信息
     */
    private void savePrtData(JSONObject result, String contid){
        // Inserts rows in a fixed order: contract, applicant, insured (optional), then recording.
        // Each getString or getJSONObject throws JSONException on a missing key, so a missing
        // field stops the remaining inserts while the rows already inserted stay. The exception is
        // only printed.
        try {
            //保存投保单数据
            LSContDB tLSContDB = new LSContDB();
            tLSContDB.setContId(contid);
            tLSContDB.setBusiNum(result.getString("busiNum"));//业务号
            tLSContDB.setComCode(result.getString("comCode"));//机构编码
            tLSContDB.setMakeDate(result.getString("makeDate"));
            tLSContDB.setRiskType(result.getString("riskType"));
            tLSContDB.setScanDate(result.getString("scanDate"));//扫描日期
            tLSContDB.setScanTime(result.getString("scanTime"));//扫描时间
            tLSContDB.setBusiNum(result.getString("busiNum"));//业务编号
            tLSContDB.setremark4(result.getString("properson"));
            tLSContDB.setremark5(result.getString("bankName"));//银行名称
            tLSContDB.setremark6(result.getString("bankCode"));//银行编码
            tLSContDB.setremark7(result.getString("banknetWork"));
            tLSContDB.setremark8(result.getString("operation"));
            // A freshly downloaded contract is stored with state L, isDone 1 and the current
            // Constants.Operator, the same fields that getContDataFromServer checks and resets for
            // a local copy.
            tLSContDB.setState("L");
            tLSContDB.setOperator(Constants.Operator);
            tLSContDB.setIsDone("1");
            tLSContDB.insert();
            JSONObject app = result.getJSONObject("appnt");
            //保存投保人数据
            LSAppntDB tLSAppntDB = new LSAppntDB();
            tLSAppntDB.setContNo(contid);
            tLSAppntDB.setAppntNo(app.getString("appntNo"));//投保人客户号
            tLSAppntDB.setAppntName(app.getString("name"));//投保人姓名
            tLSAppntDB.setAppntSex(app.getString("sex"));//性别
            tLSAppntDB.setAppntBirthday(app.getString("birthday"));//出生日期
            tLSAppntDB.setIDType(app.getString("idType"));//证件类型
            tLSAppntDB.setIDNo(app.getString("idNo"));//证件号码
            tLSAppntDB.setAppntAge(app.getString("age"));//投保人年龄
            tLSAppntDB.setAddressNo(app.getString("address"));//投保人地址信息
            tLSAppntDB.insert();

            // The insured row is skipped when the insured value is JSON null, which getString
            // returns as the text null. A missing insured key throws instead, which also skips the
            // recording insert.
            if(result.getString("insured")!=null && !result.getString("insured").equals("null")) {
                //保存被保人数据
                JSONObject ins = result.getJSONObject("insured");
                LSInsuredDB tLSInsuredDB = new LSInsuredDB();
                tLSInsuredDB.setContNo(contid);
                tLSInsuredDB.setInsuredNo(ins.getString("insuredNo"));//被保人客户号
                tLSInsuredDB.setName(ins.getString("name"));//被保人姓名
                tLSInsuredDB.setSex(ins.getString("sex"));//被保人性别
                tLSInsuredDB.setBirthday(ins.getString("birthday"));//出生日期
                tLSInsuredDB.setIDType(ins.getString("idType"));//证件类型
                tLSInsuredDB.setIDNo(ins.getString("idNo"));//证件号码
                tLSInsuredDB.setAddressNo(ins.getString("address"));//被保人地址信息
                tLSInsuredDB.setAge(ins.getString("age"));//被保人年龄
                tLSInsuredDB.insert();
            }
            //保存录音录像数据
            JSONObject rec = result.getJSONObject("video");
            LSRecordDB tLSRecordDB = new LSRecordDB();
            tLSRecordDB.setContId(contid);
            tLSRecordDB.setFileId(rec.getString("videoNo"));//录音录像编码
            tLSRecordDB.setRecordStartTiem(rec.getString("beginTime"));//录音录像开始时间
            tLSRecordDB.setRecordDuration(rec.getString("timeLength"));//录音录像时长
            tLSRecordDB.setFileName(rec.getString("videoName"));//资源名称
            tLSRecordDB.setFileType(rec.getString("videoType"));//资源类型
            tLSRecordDB.setOperationType("video");//操作类型
            // For the recording, isLocal is D and FilePath holds the server url rather than a
            // device path.
            tLSRecordDB.setIsLocal("D");
            tLSRecordDB.setFilePath(rec.getString("url"));
            tLSRecordDB.insert();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

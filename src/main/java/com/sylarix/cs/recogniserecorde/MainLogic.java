/*
 * Keeps the local record for one recording session in step with its files, and fetches the lists a
 * recording screen needs from the server. Static state in Constants links the pieces. CONTID names
 * the current LSCont row, the folder VideoRecorder/<CONTID> that holds its video and photos, and
 * the ContId/ContNo keys in LSRecord, LSAppnt and LSInsured; A_OR_I picks whether photo and person
 * data go to the applicant side or the insured side. saveBusinum, saveContData and getContID
 * create or re-key that row, and saveBusinum moves files and child rows to a fresh UUID before it
 * updates CONTID. Handler-based requests answer with Message codes, while the Rx requests answer
 * through IMainLogic on the main thread.
 */
package com.sylarix.cs.recogniserecorde;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.Gson;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.lis.schema.LSAppntSchema;
import com.sylarix.cs.lis.schema.LSInsuredSchema;
import com.sylarix.cs.lis.vschema.LSAppntSet;
import com.sylarix.cs.lis.vschema.LSInsuredSet;
import com.sylarix.cs.lis.vschema.LSRecordSet;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpResponseBody;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.netIntf.NetWorkBean;
import com.sylarix.cs.netIntf.NetWorkTask;
import com.sylarix.cs.utils.BuildSelector;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.SinoLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取数据的逻辑类

public class MainLogic {
    /**
     * Used as the context for the Handler-based and Rx requests and for the FileProvider Uri in
     * shootPic; the static methods take their own Context instead.
     */
    private Context mContext;//上下文
    /**
     * Fragment that receives the camera result; shootPic starts the capture through it with
     * request code 1400.
     */
    private MainFragment mFragment;
    /**
     * Callback for rxGetBankList and rxGetManagerList; its methods run on the Android main thread
     * because those chains observe on AndroidSchedulers.mainThread().
     */
    private IMainLogic iMainLogic;
    //获取|保存业务号给CONTID
    //注意这里的CONTID在修正业务号后会在LsCont表格中进行替换
    public static void saveBusinum(String scanResult,Boolean isPractice) {

        // If a row for Constants.CONTID exists, the current contract is re-keyed under a fresh
        // UUID; if not, a new row is created. In both cases Constants.CONTID holds the new UUID
        // when this returns.
        Constants.BusiNum = scanResult;
        LSContDB cscDB = new LSContDB();
        cscDB.setContId(Constants.CONTID);
        //查询录入界面传过来时的CONTID是否在数据库里插入成功，可以查询到与扫码过来的CONTID对应的数据。
        if (cscDB.getInfo()) {

            // getInfo() is the existence test here, and the same object then supplies the
            // operator, company, risk type, state and remarks that are copied into the row under
            // the new id.
            String uuid = UUID.randomUUID().toString();

            LSContDB newCscDB = new LSContDB();
            newCscDB.setContId(uuid);
            newCscDB.setOperator(cscDB.getOperator());
            //练习模式标记为P，否则为0
            if (isPractice)
                newCscDB.setIsDone("P");
            else
                newCscDB.setIsDone("0");
            SinoLog.i("saveBusinum:"+isPractice+"  "+cscDB.getIsDone());
            // Only BusiNum, IsDone, ScanDate/ScanTime and MakeDate are set fresh; everything else
            // comes from the old row. Example: a practice run gives IsDone P even if the old row
            // held 0.
            newCscDB.setBusiNum(Constants.BusiNum);

            //获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss");
            Date date = new Date();
            // ScanDate and ScanTime are formatted from the same Date instance, so the two halves
            // describe one moment; MakeDate comes separately from BuildSelector.
            newCscDB.setScanDate(sdf.format(date));//系统时间
            newCscDB.setScanTime(sdft.format(date));
            newCscDB.setMakeDate(BuildSelector.getDate()+" "+BuildSelector.getTime());

            newCscDB.setComCode(cscDB.getComCode());
            newCscDB.setRiskType(cscDB.getRiskType());
            newCscDB.setState(cscDB.getState());
            //复制原记录的备注信息
            newCscDB.setremark1(cscDB.getremark1());
            newCscDB.setremark2(cscDB.getremark2());
            newCscDB.setremark3(cscDB.getremark3());
            newCscDB.setremark4(cscDB.getremark4());
            newCscDB.setremark5(cscDB.getremark5());
            newCscDB.setremark6(cscDB.getremark6());
            newCscDB.setremark7(cscDB.getremark7());
            newCscDB.setremark8(cscDB.getremark8());
            newCscDB.setremark9(cscDB.getremark9());
            // The copy is inserted before the old row is deleted. Neither result is read, so the
            // file and SQL steps below run in any case.
            newCscDB.insert();
            cscDB.delete();
            //录像文件夹

            //录像文件夹重命名为新的随机数
            String newFileString = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + uuid;
            // Both folders sit under <SD path>/VideoRecorder and are named by contract id, the
            // same layout shootPic uses, so photos taken under the old id move along with the
            // folder.
            String oldFileString = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + Constants.CONTID;
            File oldFile = new File(oldFileString);
            File newFile = new File(newFileString);
            // The target folder is created if it is absent, and the old folder is then renamed
            // onto it; the boolean from renameTo is not read.
            if (!newFile.exists()) {
                newFile.mkdir();
            }
            oldFile.renameTo(newFile);

            //文件名改名
            String video = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator +
                    uuid + File.separator + Constants.CONTID + ".mp4" + ".d";
            // Example with old id X and new id Y: .../VideoRecorder/Y/X.mp4.d becomes
            // .../VideoRecorder/Y/Y.mp4.d, and X.mp4.c becomes Y.mp4.c in the same folder.
            String newVideo = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator +
                    uuid + File.separator + uuid + ".mp4" + ".d";
            // This path has no .c or .d suffix. It is what the video row stores as filepath, and
            // readers add .c or .d to it, as saveInfo and checkPicFile do for photo paths.
            String newVideo_string = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator +
                    uuid + File.separator + uuid + ".mp4";
            File oldVideoFile = new File(video);
            File newVideoFile = new File(newVideo);
            oldVideoFile.renameTo(newVideoFile);
            String videoc = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator +
                    uuid + File.separator + Constants.CONTID + ".mp4" + ".c";
            String newVideoc = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator +
                    uuid + File.separator + uuid + ".mp4" + ".c";
            String newVideoc_string = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator +
                    uuid + File.separator + uuid + ".mp4";
            File oldVideoFilec = new File(videoc);
            File newVideoFilec = new File(newVideoc);
            oldVideoFilec.renameTo(newVideoFilec);
            //LSRecord表信息修改
            ExeSQL exesql = new ExeSQL();
            // The photo file names are read while the rows still carry the old id, because the
            // updates below change ContId and a later lookup by the old id would find nothing.
            String oldCameraA =  exesql.getOneValue("select filename from LSRecord  where ContId="+literal(Constants.CONTID)+" and OperationType = 'AIDPic'");
            String oldCameraI = exesql.getOneValue("select filename from LSRecord  where ContId="+literal(Constants.CONTID)+" and OperationType = 'IIDPic'");
            //照片路径改到新的文件夹下
            String cametaImgFileA = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + uuid +
                    File.separator +   oldCameraA + ".jpg";
            // Each photo path is rebuilt as new folder + stored filename + .jpg. This matches
            // files named <id>.jpg inside the contract folder, as shootPic and saveIIDPicPath
            // create them; fileid is set to that same filename.
            String cametaImgFileI = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + uuid +
                    File.separator +   oldCameraI+ ".jpg";
            exesql.execUpdateSQL("update LSRecord set fileid="+literal(oldCameraA)+", ContId=" + literal(uuid) +",filepath = "+literal(cametaImgFileA)+" where ContId=" + literal(Constants.CONTID) + " and OperationType = 'AIDPic'");
            exesql.execUpdateSQL("update LSRecord set fileid="+literal(oldCameraI)+",ContId=" + literal(uuid) +",filepath = "+literal(cametaImgFileI)+" where ContId=" + literal(Constants.CONTID) + " and OperationType = 'IIDPic'");

            // The video row takes the new id as both ContId and filename and points at the bare
            // .mp4 path; ScreenShoot rows change only ContId and keep their stored paths.
            exesql.execUpdateSQL("update LSRecord set ContId=" + literal(uuid) + ",filename="+literal(uuid)+",filepath = "+literal(newVideo_string)+" where ContId=" + literal(Constants.CONTID) + " and OperationType = 'video'");
            exesql.execUpdateSQL("update LSRecord set ContId=" + literal(uuid) + " where ContId=" + literal(Constants.CONTID) + " and OperationType = 'ScreenShoot'");
            // Applicant and insured rows are keyed by ContNo rather than ContId, and they move in
            // the same way.
            exesql.execUpdateSQL("update LSAppnt set ContNo=" + literal(uuid) + " where ContNo=" + literal(Constants.CONTID));
            exesql.execUpdateSQL("update LSInsured set ContNo=" + literal(uuid) + " where ContNo=" + literal(Constants.CONTID));
            // CONTID is switched only after every statement that filters on the old id; assigning
            // it earlier would make the WHERE clauses above match the new id and update nothing.
            Constants.CONTID = uuid;

        }else{
            //数据库中没有该CONTID时新建一条
            UUID uuid = UUID.randomUUID();
            // No row existed, so cscDB is reused with its ContId replaced by a new UUID; the
            // CONTID that came in from the entry screen is not stored.
            cscDB.setContId(uuid.toString());
            Constants.CONTID = uuid.toString();
            cscDB.setOperator(Constants.Operator);
            //练习模式标记为P，否则为0
            if (isPractice)
                cscDB.setIsDone("P");
            else
                cscDB.setIsDone("0");
            SinoLog.i("saveBusinum:"+isPractice+"  "+cscDB.getIsDone());
            cscDB.setBusiNum(Constants.BusiNum);

            //获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss");
            Date date = new Date();
            cscDB.setScanDate(sdf.format(date));//系统时间
            cscDB.setScanTime(sdft.format(date));
            cscDB.setMakeDate(BuildSelector.getDate()+" "+BuildSelector.getTime());
            // A new row starts with State 0, whereas the copy branch above keeps the old row's
            // State.
            cscDB.setState("0");
            cscDB.insert();
        }
    }

    //获取保险公司下拉列表数据
    public void getComDropListData(final Handler handler) {

        // Result map for what 1006. Key display holds the labels and key value holds the codes, as
        // parallel arrays where index i in each describes the same company.
        final HashMap<String, String[]> comDisplayAndValue = new HashMap<>();

        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                // A reply sends one Message to handler: 1006 with the map, 2000 with the server's
                // joined messages, or 3000 when the body is not JSON or an expected key is
                // missing.
                Message message = new Message();
                try {
                    JSONObject result = new JSONObject(obj.toString());

                    // Only the exact string true counts as success. Any other value, such as
                    // false, goes to the messages branch, and a missing success key throws into
                    // the 3000 branch.
                    if (result.getString("success").equals("true")) {
                        //解析result->json
                        JSONArray array = result.getJSONArray("result");

                        String[] display = new String[array.length()];
                        String[] values = new String[array.length()];

                        // Example: result [{display:A,value:1},{display:B,value:2}] gives display
                        // [A,B] and value [1,2]. If one entry lacks value, the loop aborts into
                        // 3000 and no partial map is sent.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            display[i] = object.getString("display");
                            values[i] = object.getString("value");
                        }

                        comDisplayAndValue.put("display", display);
                        comDisplayAndValue.put("value", values);
                        message.what = 1006;
                        message.obj = comDisplayAndValue;
                        handler.sendMessage(message);
                    } else {
                        //在预期内的确定错误
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            // The server messages are joined with a newline between them, e.g.
                            // ["a","b"] gives "a\nb"; an empty array gives "".
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            } else {
                                buffer.append(array.get(i));
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //json解析错误，可理解为服务器端错误

                    message.what = 3000;
                    message.obj = "服务器端返回错误。";

                    handler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String msg) {
                Message message = new Message();
                // Transport failures ignore msg and always send 4000 with a fixed text.
                message.what = 4000;
                message.obj = "请检查当前网络情况并重试";
                handler.sendMessage(message);

            }
        };

        // The sender from getInstance gets the callback, the interface name and an empty parameter
        // object before send() starts the request; the reply later comes back through handler.
        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETUSERCOM.toString());
        JSONObject jsonObject = new JSONObject();
        httpSendMessage.setParam(jsonObject);
        httpSendMessage.send();
    }

    //获取险种下拉列表数据
    public void getRiskTypeDropListData(final Handler handler, final String comcode) throws JSONException {

        // Same map shape as the company list, sent as what 1007; the request limits risk types to
        // one company through insurComCode.
        final HashMap<String, String[]> risktypeDisplayAndValue = new HashMap<>();


        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    JSONObject result = new JSONObject(obj.toString());

                    if (result.getString("success").equals("true")) {
                        //解析result->json
                        JSONArray array = result.getJSONArray("result");

                        String[] display = new String[array.length()];
                        String[] values = new String[array.length()];

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            display[i] = object.getString("display");
                            values[i] = object.getString("value");
                        }

                        risktypeDisplayAndValue.put("display", display);
                        risktypeDisplayAndValue.put("value", values);
                        message.what = 1007;
                        message.obj = risktypeDisplayAndValue;
                        handler.sendMessage(message);
                    } else {
                        //在预期内的确定错误
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            } else {
                                buffer.append(array.get(i));
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //json解析错误，可理解为服务器端错误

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

        //使用联动参数
        JSONObject jsonObject = new JSONObject();
        // comcode links this list to the chosen company; JSONObject.put with a null value removes
        // the key instead of sending null.
        jsonObject.put("insurComCode", comcode);

        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETRISKTYPE.toString());
        httpSendMessage.setParam(jsonObject);
        httpSendMessage.send();
    }

    //按关键字搜索险种数据
    public void getRiskTypeDropListData(final Handler handler, final String comcode, final String findMsg) throws JSONException {

        // This overload also replies with what 1007, but its obj is an ArrayList<ProductListBean>
        // rather than the display/value map, so a handler that serves both overloads must check
        // the type of obj.
        final HashMap<String, String[]> risktypeDisplayAndValue = new HashMap<>();


        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    Log.d(TAG, "SuccessHandle: ---"+result);
                    if (result.getString("success").equals("true")) {
                        //解析result->json
                        JSONArray array = result.getJSONArray("result");

                        // Gson maps each result element, serialised again, onto ProductListBean,
                        // so the JSON field names must match that class; Gson ignores fields that
                        // the class lacks.
                        Gson gson = new Gson();
                        ArrayList<ProductListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ProductListBean productListBean = gson
                                    .fromJson(object.toString(), ProductListBean.class);
                            list.add(productListBean);
                        }
                        message.what = 1007;
                        message.obj = list;
                        handler.sendMessage(message);
                    } else {
                        //在预期内的确定错误
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            } else {
                                buffer.append(array.get(i));
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //json解析错误，可理解为服务器端错误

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

        //使用联动参数
        JSONObject jsonObject = new JSONObject();
        // The company code goes out under both comCode and insurComCode, together with the search
        // text as findMessage.
        jsonObject.put("comCode", comcode);
        jsonObject.put("insurComCode", comcode);
        jsonObject.put("findMessage", findMsg);

        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETRISKTYPE.toString());
        httpSendMessage.setParam(jsonObject);
        httpSendMessage.send();
    }

    //获取话术数据
    public static void getWordListData(final Handler handler, String business_nums, String comcode, String riskType, String gender, String name, String contId, final Context context, final String insuredName) throws JSONException {

        // Map for what 1008. It holds the parallel arrays isRead, wordId, title, content and
        // order, one slot per script step, plus runTime as a one-element array so it fits the
        // String[] value type.
        final HashMap<String, String[]> risktypeDisplayAndValue = new HashMap<>();


        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    Log.i("logg", "获取接口数据   ：" + obj.toString());
                    JSONObject result = new JSONObject(obj.toString());

                    if (result.getString("success").equals("true")) {
                        //解析result->json
                        JSONObject objectData = result.getJSONObject("data");
                        //是否加密标识：L、空或R时解析话术
                        String isFlag = objectData.getString("isFlag");
                        // Script steps are parsed only when isFlag is L, R or empty. Any other
                        // flag sends 1012 with no obj and changes neither Constants.runTime nor
                        // the database; a response without data or isFlag falls to 3000.
                        if ((isFlag != null && isFlag.equals("L")) || (isFlag != null && isFlag.equals(""))||("R".equals(isFlag) && isFlag != null)){
                            JSONArray array = result.getJSONArray("result");

                        String[] wordId = new String[array.length()];
                        String[] title = new String[array.length()];
                        String[] content = new String[array.length()];
                        String[] order = new String[array.length()];
                            String[] read = new String[array.length()];
                        final String[] runTime = new String[1];

                        // Example: two steps with ordernum 1 and 2 fill index 0 and 1 of every
                        // array in response order; ordernum is copied as text, and nothing here
                        // sorts by it.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            wordId[i] = object.getString("id");
                            title[i] = object.getString("step");
                            content[i] = object.getString("talkContent");
                            order[i] = object.getString("ordernum");
                                read[i] = object.getString("isRead");
                                Log.d(TAG, "SuccessHandle: ==="+read[i]);
                        }
                        // data is read a second time for updateTime. Before the message is sent,
                        // that value goes into Constants.runTime and, through keepRunTime, into
                        // remark1 of the stored contract.
                        JSONObject object = result.getJSONObject("data");
                            Log.i("logg", "获取接口数据 erji：" + object.toString());
                        runTime[0] = object.getString("updateTime");
                        Constants.runTime=runTime[0];
                        keepRunTime(runTime[0]);
                            Log.i("logg", "runTime:" + runTime[0]);
                        risktypeDisplayAndValue.put("isRead", read);
                        risktypeDisplayAndValue.put("wordId", wordId);
                        risktypeDisplayAndValue.put("title", title);
                        risktypeDisplayAndValue.put("content", content);
                        risktypeDisplayAndValue.put("order", order);
                        risktypeDisplayAndValue.put("runTime", runTime);
                        message.what = 1008;
                        message.obj = risktypeDisplayAndValue;
                        handler.sendMessage(message);

                        }else{
                            //其他加密标识
                            message.what = 1012;
                            handler.sendMessage(message);
                        }
                    } else {
                        //在预期内的确定错误
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            } else {
                                buffer.append(array.get(i));
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //json解析错误，可理解为服务器端错误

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

        //对于联动参数，验证数据整理准备
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("insurComCode", comcode);//保险公司信息代码
        jsonObject.put("riskType", riskType);//险种信息代码
        jsonObject.put("busiNum", business_nums);//业务编号
        jsonObject .put("userName", name); //投保人姓名
        jsonObject.put("gender", gender); //性别代码
        // contId and insuredName are sent as given. The row that keepRunTime later updates is the
        // one for Constants.CONTID when the reply arrives, not the one for this contId.
        jsonObject.put("contId", contId);
        jsonObject.put("insuredName", insuredName);

        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(context);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETWORDLIST_GS.toString());
        httpSendMessage.setParam(jsonObject);
        Log.i("logg", "object:" + jsonObject.toString());
        //发送网络请求
        httpSendMessage.send();

    }

    /**
     * Writes runTime into remark1 only when the contract row exists; if the row is missing, the
     * database is left as it is and the value lives only in Constants.runTime.
     */
    private static void keepRunTime(String runTime){

        LSContDB lsContDB = new LSContDB();
        lsContDB.setContId(Constants.CONTID);
        if(lsContDB.getInfo()){
            lsContDB.setremark1(runTime);
            lsContDB.update();
        }
    }
    //保存保险公司、险种等选择信息到LSCont，没有CONTID时插入，否则更新
    public void saveContData(String comcode, String risktypecode,Boolean isPractice,String manager, String bankName, String bankCode, String siteCode,String work_type,String riskName ) {
        // An empty CONTID means there is no contract yet: a row is inserted under a new UUID,
        // which also becomes CONTID. The test calls equals on CONTID directly, so CONTID must not
        // be null here, whereas getContID also accepts null.
        LSContDB lsContDB = new LSContDB();

        //判断是否已有CONTID
        if (Constants.CONTID.equals("")) {
            String contID = UUID.randomUUID().toString();
            lsContDB.setContId(contID);//设置uuid
            Constants.CONTID = lsContDB.getContId();

            lsContDB.setOperator(Constants.Operator);//录入人
            //练习模式标记为P，否则为0
            if (isPractice)
                lsContDB.setIsDone("P");
            else
                lsContDB.setIsDone("0");
            SinoLog.i("saveContData:"+isPractice+"  "+lsContDB.getIsDone());

            // Unlike getContID, this insert sets no State; the company, the risk type and remark4
            // to remark9 come from the arguments.
            lsContDB.setMakeDate(BuildSelector.getDate()+" "+BuildSelector.getTime());

            //将选择的保险公司和险种信息存储在数据库中
            lsContDB.setComCode(comcode);
            lsContDB.setRiskType(risktypecode);
            
            //添加用户选择界面的信息
            lsContDB.setremark4(manager);
            lsContDB.setremark5(bankName);
            lsContDB.setremark6(bankCode);
            lsContDB.setremark7(siteCode);
            lsContDB.setremark8(work_type);

            // remark4 to remark9 hold manager, bank name, bank code, site code, work type and risk
            // name; saveBusinum copies remark1 to remark9.
            lsContDB.setremark9(riskName);
            
            //插入一条
            lsContDB.insert();
        } else {//说明有数据，执行更新的逻辑
            // For an existing contract, getInfo() reads the stored row into lsContDB before only
            // the company, the risk type and remark4 to remark9 are overwritten; its result is not
            // tested, so update() runs even when no row matched.
            lsContDB.setContId(Constants.CONTID);

            lsContDB.getInfo();

            lsContDB.setComCode(comcode);
            lsContDB.setRiskType(risktypecode);

            //添加用户选择界面的信息
            lsContDB.setremark4(manager);
            lsContDB.setremark5(bankName);
            lsContDB.setremark6(bankCode);
            lsContDB.setremark7(siteCode);
            lsContDB.setremark8(work_type);

            lsContDB.setremark9(riskName);

            lsContDB.update();

        }
    }
    //LSAppnt中获取投保人信息
    public String[] getAppntInfo(String contID) {

        // The slots are 0 name, 1 sex, 2 birthday, 3 address, 4 ID number and 5 ID type. A slot
        // stays null when the stored value is null or empty, and all six stay null when the
        // contract has no applicant.
        String[] info = new String[6];
        ExeSQL exeSQL = new ExeSQL();
        String appnt = exeSQL.getOneValue("select appntno from lsappnt where contno =" + literal(contID));
        Log.i("log", "customer  A1:" + appnt);
        if (appnt != null && !appnt.equals("")) {
            LSAppntDB lsAppnt = new LSAppntDB();
            // The applicant is found in two steps: appntno by contract, then the full row by
            // appntno. set.get(1) is the first row, because these sets count from 1, as the
            // 1..size loops in saveInfo show.
            String sql = "select * from lsappnt where appntno = " + literal(appnt) + ";";
            LSAppntSet set = lsAppnt.executeQuery(sql);

            if (set.size() > 0) {
                LSAppntSchema schema = set.get(1);
                String name = schema.getAppntName();
                String sex = schema.getAppntSex();
                String birthday = schema.getAppntBirthday();
                String address = schema.getAddressNo();
                String idNum = schema.getIDNo();//获取身份证号码
                String idType = schema.getIDType();//获取身份证类别

                Log.i("log", "customer  A3:" + name + sex + birthday + address + " rg");

                if (name != null && !name.equals("")) {
                    info[0] = name;
                }

                if (sex != null && !sex.equals("")) {
                    info[1] = sex;
                }

                if (birthday != null && !birthday.equals("")) {
                    info[2] = birthday;
                }

                if (address != null && !address.equals("")) {
                    info[3] = address;
                }
                if (idNum != null && !idNum.equals("")) {
                    info[4] = idNum;
                }
                if (idType != null && !idType.equals("")) {
                    info[5] = idType;
                }
            }
        }
        return info;
    }
    //生成新的ID
    public void getContID(Boolean isPractice,String work_type) {
        //没有CONTID时生成一个并插入数据库
        if (Constants.CONTID == null || Constants.CONTID.equals("")) {
            // The contract row is created only when CONTID is null or empty. Nothing is returned,
            // so callers read the id from Constants.CONTID; an existing CONTID leaves the database
            // and work_type untouched.
            String contID = UUID.randomUUID().toString();
            Constants.CONTID = contID;
            LSContDB cscDB = new LSContDB(mContext);
            cscDB.setContId(contID);
            cscDB.setOperator(Constants.Operator);
            //练习模式标记为P，否则为0
            if (isPractice)
                cscDB.setIsDone("P");
            else
                cscDB.setIsDone("0");
            SinoLog.i("saveContData:"+isPractice+"  "+cscDB.getIsDone());
            // State starts at 0, and remark8 holds the work type, the same column that
            // saveContData fills from work_type.
            cscDB.setState("0");

            cscDB.setremark8(work_type);
            cscDB.setMakeDate(BuildSelector.getDate()+" "+BuildSelector.getTime());
            cscDB.insert();
        }
    }

    //获取被保人信息
    public String[] getInsuredInfo(String contID) {
        String[] info = new String[6];
        ExeSQL exeSQL = new ExeSQL();
        String insured = exeSQL.getOneValue("select insuredno from lsinsured where contno =" + literal(contID));
        Log.i("log", "customer  I1:" + insured);
        if (insured != null && !insured.equals("")) {
            LSInsuredDB lsInsured = new LSInsuredDB();
            String sql = "select * from lsinsured where insuredno = " + literal(insured) + ";";

            LSInsuredSet set = lsInsured.executeQuery(sql);
            if (set.size() > 0) {
                LSInsuredSchema schema = set.get(1);
                //获取姓名、性别、出生日期、联系地址等信息
                String name = schema.getName();
                String sex = schema.getSex();
                String birthday = schema.getBirthday();
                String address = schema.getAddressNo();
                String idNum = schema.getIDNo();//获取身份证号码
                String idType = schema.getIDType();//身份证类别
                Log.i("log", "customer  I3:" + name + sex + birthday + address + " rg");

                if (name != null && !name.equals("")) {
                    info[0] = name;
                }

                if (sex != null && !sex.equals("")) {
                    info[1] = sex;
                }

                if (birthday != null && !birthday.equals("")) {
                    info[2] = birthday;
                }

                if (address != null && !address.equals("")) {
                    info[3] = address;
                }
                if (idNum != null && !idNum.equals("")) {
                    info[4] = idNum;
                }
                if (idType != null && !idType.equals("")) {
                    info[5] = idType;
                }
            }
        }
        return info;
    }

    //启动相机拍照，返回照片id和路径
    public String[] shootPic() {
        //拍摄照片

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Photos go into the current contract's folder, so CONTID must be set before this is
            // called; saveBusinum later moves this folder when the contract is re-keyed.
            String cametaImgFile = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + Constants.CONTID;
            //生成一串随机码作为文件名
            UUID uuid = UUID.randomUUID();
            // The UUID is both the file stem and the returned id. For example, id U gives <SD
            // path>/VideoRecorder/<CONTID>/U.jpg, which is how saveBusinum can rebuild a photo
            // path from its id.
            String fileName = uuid + ".jpg";
            File file = new File(cametaImgFile);
            if (!file.exists()) {
                file.mkdirs();
            }
            File picFile = new File(cametaImgFile, fileName);
            Uri contentUri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", picFile);
            } else {
                contentUri = Uri.fromFile(picFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            cameraIntent.putExtra("return-data", true);

            // The result reaches the fragment's onActivityResult with request code 1400. The
            // returned id and path exist before the camera has written anything.
            mFragment.startActivityForResult(cameraIntent, 1400);

        String [] shootPicInfo = new String[]{uuid.toString(),cametaImgFile + File.separator + fileName};
        return shootPicInfo;

    }

    //生成照片的id和路径
    public String[] shootPicLocation() {
        // Computes the same id/path pair as shootPic without starting the camera and without
        // creating the folder, so the folder may not exist yet.
        String cametaImgFile = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + Constants.CONTID;
        //生成一串随机码作为文件名
        UUID uuid = UUID.randomUUID();
        String fileName = uuid + ".jpg";
        String [] shootPicInfo = new String[]{uuid.toString(),cametaImgFile + File.separator + fileName};
        return shootPicInfo;

    }

    //拍照后保存信息到数据库中
    public void saveInfo(String fileName, String path) {// path为文件存储的路径
        // Replaces the photo for the side named by Constants.A_OR_I: A means applicant (AIDPic),
        // and any other value means insured (IIDPic). A_OR_I must be non-null, since equals is
        // called on it directly.
        LSRecordDB recordDB = new LSRecordDB();
        Log.i("log", "A_OR_I:    " + Constants.A_OR_I + "   " + Constants.A_OR_I.equals("A"));
        if (Constants.A_OR_I.equals("A")) {

            LSRecordSet csSet = recordDB.executeQuery("select * from lsrecord where contid=" + literal(Constants.CONTID) + " and operationtype = 'AIDPic'");
            Log.i("log", "  csSet.size():" + csSet.size());
            if (csSet != null && csSet.size() > 0) {

                // For each old row, the stored path and its .c and .d variants are deleted if
                // present, then the row itself is deleted by file id; a row with an empty path
                // loses only the database row.
                for (int i = 1; i <= csSet.size(); i++) {
                    Log.i("lsrecord.getFilePath", "" + csSet.size());

                    if (csSet.get(i).getFilePath() != null && !"".equals(csSet.get(i).getFilePath())) {
                        Log.i("lsrecord.getFilePath", csSet.get(i).getFilePath());

                        File videoFile = new File(csSet.get(i).getFilePath());
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                        File cVideoFile = new File(csSet.get(i).getFilePath() + ".c");
                        if (cVideoFile.exists()) {
                            cVideoFile.delete();
                        }

                        File dVideoFile = new File(csSet.get(i).getFilePath() + ".d");
                        if (dVideoFile.exists()) {
                            dVideoFile.delete();
                        }
                    }
                    // recordDB is reused: setFileId picks the row to delete, and the fields set
                    // after the loops overwrite it for the insert.
                    recordDB.setFileId(csSet.get(i).getFileId());
                    recordDB.delete();//删除之后再生成
                }

            }

        } else {
            // Only the insured branch clears the three static photo flags of
            // RecogniseRecordeActivity before it replaces the photo.
            RecogniseRecordeActivity.needTakePhotoA = false;// 重置拍照标志位
            RecogniseRecordeActivity.needTakePhotoI = false;// 重置拍照标志位
            RecogniseRecordeActivity.clickedTong = false;

            LSRecordSet csSet = recordDB.executeQuery("select * from lsrecord where contid=" + literal(Constants.CONTID) + " and operationtype = 'IIDPic'");
            if (csSet != null && csSet.size() > 0) {

                for (int i = 1; i <= csSet.size(); i++) {
                    Log.i("lsrecord.getFilePath", "" + csSet.size());

                    if (csSet.get(i).getFilePath() != null && !"".equals(csSet.get(i).getFilePath())) {
                        Log.i("lsrecord.getFilePath", csSet.get(i).getFilePath());

                        File videoFile = new File(csSet.get(i).getFilePath());
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                        File cVideoFile = new File(csSet.get(i).getFilePath() + ".c");
                        if (cVideoFile.exists()) {
                            cVideoFile.delete();
                        }

                        File dVideoFile = new File(csSet.get(i).getFilePath() + ".d");
                        if (dVideoFile.exists()) {
                            dVideoFile.delete();
                        }
                    }
                    recordDB.setFileId(csSet.get(i).getFileId());
                    recordDB.delete();//删除之后再生成
                }

            }
        }

        // fileName is used as both FileId and FileName, so the id is also the file name that
        // saveBusinum uses when it rebuilds the path; FileType is fixed to jpg.
        recordDB.setFileId(fileName);
        recordDB.setContId(Constants.CONTID);
        recordDB.setFilePath(path);
        recordDB.setFileType("jpg");
        if (Constants.A_OR_I.equals("A")) {
            recordDB.setOperationType("AIDPic");
        } else {
            recordDB.setOperationType("IIDPic");
        }
        recordDB.setFileName(fileName); //文件名
        recordDB.insert();

    }


    //查询数据库中的照片判断是否存在
    public Boolean checkPicFile(String id) {
        // Returns true when the current contract has a photo row for the requested side whose
        // fileid and filepath are non-empty and whose file exists as plain, .c or .d. Any id other
        // than A or I, null included, returns false.
        Boolean isExists = false;

        File file;
        File dfile;
        File cFile;
        String fileId;

        ExeSQL exeSQL = new ExeSQL();
        if (id != null && id.equals("A")) {
            // fileid and filepath come from two separate queries with the same filter.
            fileId = exeSQL.getOneValue("select fileid from lsrecord where contid =" + literal(Constants.CONTID) + " and operationtype = 'AIDPic'");
            String filePath = exeSQL.getOneValue("select filepath from lsrecord where contid =" + literal(Constants.CONTID) + " and operationtype = 'AIDPic'");
            if (fileId != null && !fileId.equals("") && filePath != null && !filePath.equals("")) {
                file = new File(filePath);
                cFile = new File(filePath+".c");
                dfile = new File(filePath+".d");
                if (file.exists() || cFile.exists() || dfile.exists()) {
                    isExists = true;
                    Log.i("log", " fileId:" + fileId + "   filePath：" + filePath + "   " + Constants.CONTID);
                }
            }

        } else if (id != null && id.equals("I")) {
            fileId = exeSQL.getOneValue("select fileid from lsrecord where contid =" + literal(Constants.CONTID) + " and operationtype = 'IIDPic'");
            String filePath = exeSQL.getOneValue("select filepath from lsrecord where contid =" + literal(Constants.CONTID) + " and operationtype = 'IIDPic'");
            if (fileId != null && !fileId.equals("") && filePath != null && !filePath.equals("")) {
                file = new File(filePath);
                dfile = new File(filePath+".d");
                cFile = new File(filePath+".c");
                if (file.exists() || cFile.exists() || dfile.exists()) {
                    isExists = true;
                    Log.i("log", " fileId:" + fileId + "   filePath：" + filePath);
                }

            }

        }

        return isExists;
    }

    //复制投保人照片作为被保人照片并保存记录
    public void saveIIDPicPath(String id) {
        // Makes the insured photo a copy of the applicant photo with file id id. The current
        // IIDPic row is deleted first while its file stays on disk; the applicant file is then
        // copied to a new UUID .jpg in the current contract folder and recorded as IIDPic.
        LSRecordDB dbA = new LSRecordDB();
        LSRecordDB dbI = new LSRecordDB();
        ExeSQL exesql = new ExeSQL();
        String oldFileID = exesql.getOneValue("select fileID from LSRecord  where ContId="+ literal(Constants.CONTID)+" and OperationType = 'IIDPic'");
        dbI.setFileId(oldFileID);
        if(dbI.getInfo()){

            dbI.delete();
        }

        LSRecordDB dbI1 = new LSRecordDB();
        dbA.setFileId(id);
        // If no LSRecord has file id id, nothing is inserted, and the insured side is left with no
        // photo row.
        if(dbA.getInfo()) {

            UUID uuid = UUID.randomUUID();
            String imageI = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + Constants.CONTID + File.separator + uuid.toString() + ".jpg";
            // A failed copy is only printed. The IIDPic row is still inserted and points at
            // imageI, which checkPicFile then reports as absent unless a .c or .d variant exists.
            try {
                CommonUtils.copyFile(new File(dbA.getFilePath()), new File(imageI));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbI1.setFileId(uuid.toString());//是fileID不同
            // ContId comes from the applicant row, not from CONTID, while the file goes into the
            // CONTID folder; the two agree when the applicant photo belongs to the current
            // contract.
            dbI1.setContId(dbA.getContId());
            dbI1.setFileName(uuid.toString());//唯一标识
            dbI1.setFilePath(imageI);
            dbI1.setFileType(dbA.getFileType());
            dbI1.setOperationType("IIDPic");
            dbI1.insert();

        }
    }

    //去除重复字符串，并添加新字符串
    public boolean removeDuplicateAndAdd(List<String> stringList,String stringSource){
        // Returns false and leaves the list as it is when stringSource is already present;
        // otherwise appends it and returns true. Example: [a, b] with b gives false, and with c
        // gives true and [a, b, c]. The empty-list branch behaves like a loop that finds nothing.
        boolean result  = true;
        if (stringList.size() != 0){
            for (String shortString : stringList){
                if (stringSource.equals(shortString)){
                    result = false;
                    return result;
                }
            }
            stringList.add(stringSource);
        }else{
            stringList.add(stringSource);
        }
        return result;
    }

    //数据库中获取的短字符串列表，拼成长字符串拼
    public String makeLongString(List<String> stringList){
        // Joins with commas and no spaces: [a, b, c] gives a,b,c, one item gives itself, and an
        // empty list gives the empty string. makeShortStringList reverses this as long as no item
        // contains a comma.
        String resultString = "";
        if (stringList.size() != 0){
            for (int i = 0; i < stringList.size(); i++){
                if (i != stringList.size()-1){
                    resultString += stringList.get(i) + ",";
                }else{
                    resultString += stringList.get(i);
                }
            }
        }
        return resultString;
    }

    //将数据库中存储的长字符串拆分成短字符串列表
    public List<String> makeShortStringList(String stringSource){
        // An empty source gives an empty list. String.split drops trailing empty pieces, so a,b,,
        // gives [a, b], while a,,b keeps the empty middle item.
        List<String> resultList = new ArrayList<>();
        if (!stringSource.equals("")){

            String[] shortStrings = stringSource.split(",");
            for (String string : shortStrings){
                resultList.add(string);
            }

        }
        return resultList;
    }

    // 对险种下拉框搜索信息进行筛选,凡是包含输入搜索框的险种项均搜索出来
    public HashMap<String, String[]> Screening(String[] displayRisk, String[] valueRisk, String keyWord){
        // With an empty keyword, the input arrays themselves are returned under displayResult and
        // valueResult. Otherwise each label that contains the keyword as a case-sensitive
        // substring is kept together with the value at the same index: [Life A, Car B] with [01,
        // 02] and keyword A gives [Life A] and [01]. valueRisk needs at least as many entries as
        // displayRisk.
        HashMap<String, String[]> resultDisplayAndValue = new HashMap<>();
        if (keyWord.equals("")){
            resultDisplayAndValue.put("displayResult",displayRisk);
            resultDisplayAndValue.put("valueResult",valueRisk);
        }else{
            ArrayList<String> mDisplayRisk = new ArrayList<>();
            ArrayList<String> mValueRisk = new ArrayList<>();

            for (int i = 0;i<displayRisk.length;i++){
                if (displayRisk[i].contains(keyWord)){
                    mDisplayRisk.add(displayRisk[i]);
                    mValueRisk.add(valueRisk[i]);
                }
            }
            resultDisplayAndValue.put("displayResult",mDisplayRisk.toArray(new String[0]));
            resultDisplayAndValue.put("valueResult",mValueRisk.toArray(new String[0]));
        }
        return resultDisplayAndValue;
    }

    //删除该保单的被保人信息
    public static void deleteInsuredInfo(String contID){
        // Issues a delete of all lsinsured rows for this contract through getOneValue, the same
        // helper used elsewhere for selects; its result is discarded.
        ExeSQL exeSQL = new ExeSQL();
        exeSQL.getOneValue("delete from lsinsured where contno =" + literal(contID));
    }

    //保存/修改 投保人或被保人信息到本地数据库
    public static void memoryAorI(Context context, String name,String sex, String birth,String addr, String idNum, String idType, String contID){
        // birth is parsed as yyyy-MM-dd. If parsing fails, the exception is printed and date stays
        // null; calAgeFromBirthday then receives that null, while the raw birth text is still
        // stored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        ExeSQL exeSQL = new ExeSQL();
        try {
            date = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A_OR_I A writes the applicant row and any other value writes the insured row, as in
        // saveInfo.
        String con = Constants.A_OR_I;
        if (con != null && !con.equals("") && con.equals("A")){
            //将投保人的信息存储到数据库中
            String appntNum = exeSQL.getOneValue("select appntno from lsappnt where contno =" + literal(contID));
            // An existing applicant is updated only if getInfo() finds the row by appntno and
            // contno; if it does not, nothing is written and Constants.APPNT is left as it was.
            if (appntNum != null && !appntNum.equals("")){
                LSAppntDB lsAppnt = new LSAppntDB(context);
                lsAppnt.setAppntNo(appntNum);
                lsAppnt.setContNo(contID);
                Log.i("log","AAAAAA  22Constants:APPNT:" + Constants.APPNT+"   222contID:"+contID+ "  getInfo:" + lsAppnt.getInfo());
                if(lsAppnt.getInfo()) {
                    lsAppnt.setContNo(contID);
                    lsAppnt.setAppntNo(appntNum);
                    lsAppnt.setAppntName(name);
                    lsAppnt.setAppntSex(sex);
                    lsAppnt.setAppntAge(CommonUtils.calAgeFromBirthday(date));
                    lsAppnt.setAppntBirthday(birth);
                    lsAppnt.setAddressNo(addr);
                    lsAppnt.setIDNo(idNum);
                    lsAppnt.setIDType(idType);
                    lsAppnt.update();
                }
            }else{
                //若不存在appnt那么应该进行插入
                UUID uuid = UUID.randomUUID();
                // A new applicant gets a random UUID as AppntNo, which is also stored in
                // Constants.APPNT so that an insured row saved later can link to it.
                appntNum = uuid.toString();
                LSAppntDB lsAppnt = new LSAppntDB(context);
                lsAppnt.setContNo(contID);
                lsAppnt.setAppntNo(appntNum);
                lsAppnt.setAppntName(name);
                lsAppnt.setAppntSex(sex);
                lsAppnt.setAppntBirthday(birth);
                lsAppnt.setAppntAge(CommonUtils.calAgeFromBirthday(date));
                lsAppnt.setAddressNo(addr);
                lsAppnt.setIDType(idType);
                lsAppnt.setIDNo(idNum);
                lsAppnt.insert();
                Constants.APPNT = appntNum;
                Log.i("log", "AAAAA  111Constants:APPNT:" + Constants.APPNT+"    contID:"+contID);
            }
        }else{
            //将被保人的信息存储到数据库中
            String insuredNum = exeSQL.getOneValue("select insuredno from lsinsured where contno =" + literal(contID));
            // The insured branch clears the same three activity flags as the insured branch of
            // saveInfo, whether or not a row is written.
            RecogniseRecordeActivity.needTakePhotoA = false;// 重置拍照标志位
            RecogniseRecordeActivity.needTakePhotoI = false;// 重置拍照标志位
            RecogniseRecordeActivity.clickedTong = false;
            if (insuredNum != null && !insuredNum.equals("")){
                LSInsuredDB lsInsured = new LSInsuredDB(context);
                lsInsured.setInsuredNo(insuredNum);
                lsInsured.setContNo(contID);
                Log.i("log","IIII22  Constants:INSURED:" + Constants.INSURED+"   222contID:"+contID+ "  getInfo:" + lsInsured.getInfo());
                if(lsInsured.getInfo()) {
                    lsInsured.setContNo(contID);
                    lsInsured.setInsuredNo(insuredNum);

                    // AppntNo is set only when Constants.APPNT is non-empty; otherwise this call
                    // does not set AppntNo.
                    if (Constants.APPNT != null && !Constants.APPNT.equals("")){
                        lsInsured.setAppntNo(Constants.APPNT);
                    }
                    lsInsured.setName(name);
                    lsInsured.setSex(sex);
                    lsInsured.setBirthday(birth);
                    lsInsured.setAge(CommonUtils.calAgeFromBirthday(date));
                    lsInsured.setAddressNo(addr);
                    lsInsured.setIDNo(idNum);
                    lsInsured.setIDType(idType);
                    lsInsured.update();
                }
            }else{
                //若不存在insured那么应该进行插入
                UUID uuid = UUID.randomUUID();
                insuredNum = uuid.toString();
                LSInsuredDB lsInsured = new LSInsuredDB(context);
                lsInsured.setContNo(contID);
                lsInsured.setInsuredNo(insuredNum);

                if (Constants.APPNT != null && !Constants.APPNT.equals("")){
                    lsInsured.setAppntNo(Constants.APPNT);
                }
                lsInsured.setName(name);
                lsInsured.setSex(sex);
                lsInsured.setBirthday(birth);
                lsInsured.setAge(CommonUtils.calAgeFromBirthday(date));
                lsInsured.setAddressNo(addr);
                lsInsured.setIDNo(idNum);
                lsInsured.setIDType(idType);
                lsInsured.insert();
                // Constants.INSURED is set only when a new insured row is inserted; the update
                // branch leaves it as it was.
                Constants.INSURED = insuredNum;
                Log.i("log", "IIII Constants:INSURED:" + Constants.INSURED+"    contID:"+contID);
            }

        }
    }

    //将值转为带引号的SQL字符串字面量
    private static String literal(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so it's
        // becomes 'it''s'. String.valueOf turns null into the text null, so a null id compares
        // against the literal 'null' rather than SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static final String TAG = MainLogic.class.getSimpleName();
    //提供构造方法

    public MainLogic(Context context,MainFragment mFragment,IMainLogic iMainLogic) {
        // Stores the three collaborators; only the instance methods use them.
        this.mContext = context;
        this.mFragment = mFragment;
        this.iMainLogic = iMainLogic;
    }

    /**
     * Fetches the banks by POST with an empty JSON body and passes three parallel lists to
     * iMainLogic.getBankList: names, codes and initials, where index i in each belongs to the same
     * bank.
     */
    public void rxGetBankList(){
        //联网获取银行列表
        NetWorkBean netWorkBean = new NetWorkBean();
        JSONObject jsonObject = new JSONObject();
        netWorkBean.setJsonObject(jsonObject);
        netWorkBean.setPartUrl(HttpEnum.INTF_GETBANKLIST.toString());
        netWorkBean.setFuncName("POST");
        netWorkBean.setContext(mContext);

        NetWorkTask netWorkTask = new NetWorkTask();
        // The request runs on the io scheduler and both consumers run on the main thread. A
        // JSONException thrown inside accept, for example from a missing key, reaches the
        // Throwable consumer, because RxJava 2 routes errors from onNext there.
        netWorkTask.sendRequest(netWorkBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponseBody>() {
                    @Override
                    public void accept(HttpResponseBody httpResponseBody) throws Exception {
                        // When isSuccess is false, only the server message goes to showResultError
                        // and no lists are delivered.
                        if (httpResponseBody.isSuccess()){
                            //取得了银行列表
                            ArrayList<String> root_displayInsurCom = new ArrayList<>();
                            ArrayList<String> root_valueInsurCom = new ArrayList<>();
                            ArrayList<String> bankNameU = new ArrayList<>();
                            JSONArray result = httpResponseBody.getJsonArray();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject ccc = result.getJSONObject(i);
                                root_displayInsurCom.add(ccc.getString("bankName"));//银行名称
                                root_valueInsurCom.add(ccc.getString("bankCode"));//银行代码
                                bankNameU.add(ccc.getString("bankInitials"));//bank 的名称首字符大写拼音
                            }
                            iMainLogic.getBankList(root_displayInsurCom,root_valueInsurCom,bankNameU);


                        }else{
                            iMainLogic.showResultError(httpResponseBody.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        iMainLogic.showErrorHandle(throwable);
                    }
                });
    }

    /**
     * siteName is sent as bankNetWorkCode, and the reply becomes parallel lists of person names
     * and codes for iMainLogic.getManagerList.
     */
    public void rxGetManagerList(String siteName){
        NetWorkBean netWorkBean = new NetWorkBean();
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed, and the request still goes out with whatever the object
        // holds.
        try {
            jsonObject.put("bankNetWorkCode",siteName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkBean.setJsonObject(jsonObject);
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
                        if (httpResponseBody.isSuccess()){

                            ArrayList<String> bankName = new ArrayList<>();
                            ArrayList<String> bankCode = new ArrayList<>();
                            JSONArray result = httpResponseBody.getJsonArray();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject ccc = result.getJSONObject(i);
                                bankName.add(ccc.getString("propersonName"));
                                bankCode.add(ccc.getString("propersonCode"));//内部值
                            }

                            // Both lists come from the same loop, so index i in bankName and
                            // bankCode describes the same person even though the names suggest
                            // banks.
                            iMainLogic.getManagerList(bankName,bankCode);

                        }else{
                            iMainLogic.showResultError(httpResponseBody.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        iMainLogic.showErrorHandle(throwable);
                    }
                });
    }

    /**
     * Uses the context argument rather than mContext for the sender. Errors use the same 2000,
     * 3000 and 4000 codes as the other requests.
     */
    public void getPapersList(final Handler handler, Context context, String products) throws JSONException {

        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    Log.i("logg", "获取接口数据   ：" + obj.toString());
                    JSONObject result = new JSONObject(obj.toString());

                    if (result.getString("success").equals("true")) {
                        message.what = 2600;
                        // On success, 2600 carries the hintInfo JSONArray itself as obj, and the
                        // handler reads it from there.
                        message.obj = result.getJSONArray("hintInfo");
                        handler.sendMessage(message);
                    }else{
                        //在预期内的确定错误
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            } else {
                                buffer.append(array.get(i));
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //json解析错误，可理解为服务器端错误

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

        //对于联动参数，验证数据整理准备
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("products", products);

        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(context);
        httpSendMessage.setMsgHandle(intf);
        httpSendMessage.setFlagV(HttpEnum.INTF_GETPAPERSLIST.toString());
        httpSendMessage.setParam(jsonObject);
        Log.i("logg", "object:" + jsonObject.toString());
        //发送网络请求
        httpSendMessage.send();


    }

    /**
     * Reports a business-number change to the server. Success sends 1000 with no obj, and failures
     * use the same 2000, 3000 and 4000 codes as the other requests.
     */
    public void uploadNewBusiNum(String originBusiNum, final String newBusiNum, Context context, final Handler handler){

        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    Log.i("logg", "获取接口数据   ：" + obj.toString());
                    JSONObject result = new JSONObject(obj.toString());

                    if (result.getString("success").equals("true")) {

                        message.what = 1000;
                        handler.sendMessage(message);

                    }else{
                        //在预期内的确定错误
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                buffer.append(array.get(i) + "\n");
                            } else {
                                buffer.append(array.get(i));
                            }
                        }
                        message.what = 2000;
                        message.obj = buffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //json解析错误，可理解为服务器端错误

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

        //对于联动参数，验证数据整理准备
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newBusi", newBusiNum);
            jsonObject.put("oldBusi", originBusiNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request goes out only when both numbers are non-empty; otherwise nothing is sent and
        // handler gets no message at all.
        if (!"".equals(newBusiNum) && !"".equals(originBusiNum)){
            HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(context);
            httpSendMessage.setMsgHandle(intf);
            httpSendMessage.setFlagV(HttpEnum.INTF_UPDATE_BUSINUM.toString());
            httpSendMessage.setParam(jsonObject);
            Log.i("logg", "object:" + jsonObject.toString());
            //发送网络请求
            httpSendMessage.send();
        }
    }


}

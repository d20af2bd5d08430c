/*
 * Reads insurance contract details for a detail screen, both from a server and from the local
 * tables for contracts, applicants, insured persons and records. The two network methods send a
 * JSON request holding the contract number through the shared HttpSendMessage instance. Their
 * callbacks report back by posting a Message to the caller's Handler: what 1000 or 1010 on
 * success, 2000 for server messages, 3000 for unparsable replies and 4000 for network failure.
 * getContDataFromServer also writes the fetched contract, applicant, insured, picture and video
 * rows through savePrtData before posting 1010. The remaining methods query those tables and
 * return arrays, beans or path lists.
 */
package com.sylarix.cs.watch.detail.tencent;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.lis.schema.LSAppntSchema;
import com.sylarix.cs.lis.schema.LSContSchema;
import com.sylarix.cs.lis.schema.LSInsuredSchema;
import com.sylarix.cs.lis.schema.LSRecordSchema;
import com.sylarix.cs.lis.vschema.LSAppntSet;
import com.sylarix.cs.lis.vschema.LSContSet;
import com.sylarix.cs.lis.vschema.LSInsuredSet;
import com.sylarix.cs.lis.vschema.LSRecordSet;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.recogniserecorde.MainLogic;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.watch.detail.tencent.bean.DetailInfoBean;
import com.sylarix.cs.watch.detail.tencent.bean.DetailInsureProductBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoLogic {
    /**
     * Used only to get the HttpSendMessage instance and to pass on to MainLogic.getWordListData.
     */
    private Context mContext;
    private static final String TAG = InfoLogic.class.getSimpleName();

    public InfoLogic(Context context) {
        mContext = context;
    }

    /**
     * Every SQL string below is built by concatenation, so each value goes through here.
     * sqlEscapeString wraps the value in single quotes and doubles any embedded quote, so O'Neil
     * becomes 'O''Neil'. String.valueOf turns a null argument into the text "null", so a null id
     * is matched as the literal 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // 获取保单信息
    public void getPolicyInfo(final Handler handler) throws JSONException {
        /* 处理网络请求回的报文 */
        HttpMsgHandleIntf msgHandle = new HttpMsgHandleIntf() {
            // These fields belong to the anonymous handler, and getPolicyInfo creates a new one on
            // each call. type is overwritten for each result entry, so only the last entry's type
            // is reported. messages drops duplicate texts.
            String type = "";
            StringBuffer bufferInfo = new StringBuffer();
            HashSet<String> messages = new HashSet<String>();

            @Override
            public void SuccessHandle(Object obj) {
                Message msg = new Message();
                try {
                    // A reply that is not JSON, or that lacks "success", "result", "data" or
                    // "url", throws JSONException. The catch below then posts 3000 instead of
                    // 1000.
                    JSONObject dataJson = new JSONObject(obj.toString());
                    if (dataJson.getString("success").equals("true")) {
                        JSONArray jsonArray = dataJson.getJSONArray("result");
                        Log.i("log","接口数据："+jsonArray.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            type = json.getString("type");
                            messages.add(json.getString("message"));
                        }

                        // The texts are joined with no separator, in HashSet iteration order, not
                        // server order. For example, ["a","a","b"] yields "ab" or "ba".
                        for (String mess : messages) {
                            bufferInfo.append(mess);
                        }

                        JSONObject infoJsons = dataJson.getJSONObject("data");
                        String qrCode = infoJsons.getString("url");
                        // Handlers receiving what 1000 get a three-element String[]: index 0 is
                        // the last entry's type, index 1 is the joined messages and index 2 is
                        // data.url.
                        String[] infoArray = new String[]{type, bufferInfo.toString(), qrCode};
                        msg.what = 1000;
                        msg.obj = infoArray;
                        handler.sendMessage(msg);
                    } else {
                        // Messages are joined with a newline between them, so ["a","b"] gives
                        // "a\nb". An empty array gives "".
                        JSONArray jsonArray = dataJson.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i != jsonArray.length() - 1) {
                                buffer.append(jsonArray.get(i) + "\n");
                            } else {
                                buffer.append(jsonArray.get(i));
                            }
                        }
                        msg.what = 2000;
                        msg.obj = buffer.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Reached for any JSON parsing failure in either branch. The server's own text
                    // is discarded and a fixed message is sent.
                    msg.what = 3000;
                    msg.obj = "服务器端返回错误。";
                    handler.sendMessage(msg);
                }
            }

            // 请求失败
            @Override
            public void ErroHandle(String erroMsg) {
                // erroMsg is ignored, and the handler always gets the same fixed retry message
                // with what 4000.
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };

        // The request body is {"contNo": Constants.CONTID}, so the global current contract must be
        // set before calling. json.put's JSONException is thrown to the caller. The handler and
        // parameters are set on the shared instance immediately before send().
        JSONObject json = new JSONObject();
        json.put("contNo", Constants.CONTID);
        HttpSendMessage sendMessage = HttpSendMessage.getInstance(mContext);
        sendMessage.setMsgHandle(msgHandle);
        sendMessage.setFlagV(HttpEnum.INTF_GETONEMESSAGE.toString());
        sendMessage.setParam(json);
        sendMessage.send();
    }

    // 获取保单的一个状态
    public String[] getStateRemark2(String contID) {
        // Returns {state, remark2} from the lscont row with this contid. Either slot stays null
        // when that column is null or empty, or when no row exists.
        String[] info = new String[2];
        LSContDB lsContDB = new LSContDB();
        String sql1 = "select * from lscont where contid =" + sqlLiteral(contID);
        LSContSet contSet = lsContDB.executeQuery(sql1);
        if (contSet.size() > 0) {
            // These sets are indexed from 1, as the loops elsewhere in this class show, so get(1)
            // is the first row.
            LSContSchema lsContSchema = contSet.get(1);
            String state = lsContSchema.getState();
            String needSign = lsContSchema.getremark2();
            if (state!=null && !state.equals("")){
                info[0] = state;
            }
            if (needSign!=null && !needSign.equals("")){
                info[1] = needSign;
            }

        }
        return info;
    }

    // 挑选投保人信息
    public String[] getAppntInfo(String contID) {
        // Slots are 0 name, 1 sex, 2 age, 3 ID type, 4 ID number, 5 address and 6 applicant ID
        // picture path. Any slot whose source is null or empty stays null.
        String[] info = new String[7];
        ExeSQL exeSQL = new ExeSQL();
        // Two queries are made: the contract number gives the applicant number, and that number
        // then gives the full applicant row. An applicant number shared by several contracts
        // returns its first row.
        String customerCode = exeSQL.getOneValue("select appntno from lsappnt where contno =" + sqlLiteral(contID));
        Log.i("log", "customer:" + customerCode);
        if (customerCode != null && !customerCode.equals("")) {
            LSAppntDB appnt = new LSAppntDB();
            String sql = "select * from lsappnt where appntno = " + sqlLiteral(customerCode) + ";";
            LSAppntSet appnts = appnt.executeQuery(sql);
            if (appnts.size() > 0) {
                LSAppntSchema appntSchema = appnts.get(1);

                String name = appntSchema.getAppntName();
                String gender = appntSchema.getAppntSex();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");// 获取年
                Date currentTime = new Date();
                String datestr = formatter.format(currentTime);
                Integer.parseInt(datestr);
                String birthday = appntSchema.getAppntBirthday();
                String carType = appntSchema.getIDType();
                String carNo = appntSchema.getIDNo();
                String address = appntSchema.getAddressNo();
                if (name!=null && !name.equals("")){
                    info[0] = name;
                }
                if (gender!=null && !gender.equals("")){
                    info[1] = gender;
                }
                if (birthday!=null && !birthday.equals("")){
                    // The age comes from CommonUtils.calAgeFromBirthday applied to the stored
                    // birthday string, and is then turned into text.
                    info[2] = CommonUtils.calAgeFromBirthday(birthday) + "";
                }
                if (carType!=null && !carType.equals("")){
                    info[3] = carType;
                }
                if (carNo!=null && !carNo.equals("")){
                    info[4] = carNo;
                }
                if (address!=null && !address.equals("")){
                    info[5] = address;
                }
            }
        }
        // The picture lookup runs even when no applicant was found. It takes the first LSRecord
        // row of type 'AIDPic' for the contract.
        LSRecordDB pictureDB = new LSRecordDB();
        LSRecordSet pictureSet = pictureDB.executeQuery("select * from LSRecord where OperationType='AIDPic' and contid="+sqlLiteral(contID));
        int size = pictureSet.size();
        Log.d(TAG, "getAppntInfoMore: ===="+size);
        if (size>0){
            String url = pictureSet.get(1).getFilePath();
            Log.d(TAG, "getAppntInfoMore: "+url);
            info[6] = url;
        }
        return info;
    }

    // 保险信息(险种代码,险种名称)
    public String[] getProductInfo(String contID) {

        // Returns {busiNum, remark9} of the contract, or {"", ""} when no row matches. Unlike
        // getProductInfoBean, a null remark9 is passed through as null.
        String[] info = new String[2];
        LSContDB lsContDB = new LSContDB();
        lsContDB.setContId(contID);
        // getInfo loads the row whose key was set by setContId into this object and returns false
        // when there is none.
        if (lsContDB.getInfo()) {
            info[0] = lsContDB.getBusiNum();
            info[1] = lsContDB.getremark9();
        } else {
            info[0] = "";
            info[1] = "";
        }
        return info;
    }

    // 获取投保人详细信息
    public String[] getAppntInfoMore(String contID) {
        // Same slot layout as getAppntInfo for slots 0 to 5, except that slot 2 holds the raw
        // birthday instead of an age. No LSRecord picture is read.
        String[] info = new String[7];
        ExeSQL exeSQL = new ExeSQL();
        String customerCode = exeSQL.getOneValue("select appntno from lsappnt where contno =" + sqlLiteral(contID));
        Log.i(TAG, "customer:=====" + customerCode);
        if (customerCode != null && !customerCode.equals("")) {
            LSAppntDB appnt = new LSAppntDB();
            String sql = "select * from lsappnt where appntno = " + sqlLiteral(customerCode) + ";";
            LSAppntSet appnts = appnt.executeQuery(sql);
            if (appnts.size() > 0) {
                LSAppntSchema appntSchema = appnts.get(1);

                String name = appntSchema.getAppntName();
                String gender = appntSchema.getAppntSex();
                String birthday = appntSchema.getAppntBirthday();
                String carType = appntSchema.getIDType();
                String carNo = appntSchema.getIDNo();
                String address = appntSchema.getAddressNo();
                // Slot 6 is filled from the applicant row's ModifyTime column.
                String idPic = appntSchema.getModifyTime();
                if (name!=null && !name.equals("")){
                    info[0] = name;
                }
                if (gender!=null && !gender.equals("")){
                    info[1] = gender;
                }
                if (birthday!=null && !birthday.equals("")){
                    info[2] = birthday;
                }
                if (carType!=null && !carType.equals("")){
                    info[3] = carType;
                }
                if (carNo!=null && !carNo.equals("")){
                    info[4] = carNo;
                }
                if (address!=null && !address.equals("")){
                    info[5] = address;
                }
                if (idPic!=null && !idPic.equals("")){
                    info[6] = idPic;
                }

            }
        }
        return info;
    }

    // 获取被保人详细信息
    public String[] getInsuredInfoMore(String contID) {
        // Same lookup pattern and slot layout as getAppntInfoMore, applied to lsinsured: slot 2 is
        // the raw birthday and slot 6 comes from the insured row's ModifyTime.
        String[] info = new String[7];
        ExeSQL exeSQL = new ExeSQL();
        String customerCode = exeSQL.getOneValue("select insuredno from lsinsured where contno =" + sqlLiteral(contID));
        Log.i("log", "customer:" + customerCode);
        if (customerCode != null && !customerCode.equals("")) {
            LSInsuredDB insured = new LSInsuredDB();
            String sql = "select * from lsinsured where insuredno = " + sqlLiteral(customerCode) + ";";
            LSInsuredSet insureds = insured.executeQuery(sql);
            Log.i("log", "customer2:" + insureds.toString());
            if (insureds.size() > 0) {
                LSInsuredSchema insuredSchema = insureds.get(1);
                String name = insuredSchema.getName();
                String gender = insuredSchema.getSex();
                String birthday = insuredSchema.getBirthday();
                String carNo = insuredSchema.getIDNo();
                String carType = insuredSchema.getIDType();
                String address = insuredSchema.getAddressNo();
                String idPicUrl = insuredSchema.getModifyTime();

                if (name!=null && !name.equals("")){
                    info[0] = name;
                }
                if (gender!=null && !gender.equals("")){
                    info[1] = gender;
                }
                if (birthday!=null && !birthday.equals("")){
                    info[2] = birthday;
                }
                if (carType!=null && !carType.equals("")){
                    info[3] = carType;
                }
                if (carNo!=null && !carNo.equals("")){
                    info[4] = carNo;
                }
                if (address!=null && !address.equals("")){
                    info[5] = address;
                }
                if (idPicUrl!=null && !idPicUrl.equals("")){
                    info[6] = idPicUrl;
                }

            }
        }
        return info;
    }

    //险种信息适配新的bean
    public DetailInsureProductBean getProductInfoBean(String contID){
        // Always returns a bean, and both fields are "" when the contract row is missing.
        LSContDB lsContDB = new LSContDB();
        lsContDB.setContId(contID);
        DetailInsureProductBean infoBean = new DetailInsureProductBean();
        if (lsContDB.getInfo()) {
            infoBean.setProductNo(lsContDB.getBusiNum());
            String productName = lsContDB.getremark9();
            Log.d(TAG, "getProductInfoBean: =----"+productName);
            // A contract saved from the server has no remark9; the detail splits the name, so "".
            infoBean.setProductName(productName == null ? "" : productName);
        } else {
            infoBean.setProductNo("");
            infoBean.setProductName("");
        }
        return  infoBean;
    }
    // 获取投保人信息（含身份证图片）
    public DetailInfoBean getAppntInfoBean(String contID) {
        // Fills a DetailInfoBean using the same two-step applicant lookup as getAppntInfo. Missing
        // or empty columns leave the bean's defaults untouched.
        ExeSQL exeSQL = new ExeSQL();
        String customerCode = exeSQL.getOneValue("select appntno from lsappnt where contno =" + sqlLiteral(contID));
        DetailInfoBean infoBean = new DetailInfoBean();
        Log.i(TAG, "customer:=====" + customerCode);
        if (customerCode != null && !customerCode.equals("")) {
            LSAppntDB appnt = new LSAppntDB();
            String sql = "select * from lsappnt where appntno = " + sqlLiteral(customerCode) + ";";
            LSAppntSet appnts = appnt.executeQuery(sql);
            if (appnts.size() > 0) {
                LSAppntSchema appntSchema = appnts.get(1);
                String name = appntSchema.getAppntName();
                String gender = appntSchema.getAppntSex();
                String birthday = appntSchema.getAppntBirthday();
                String carType = appntSchema.getIDType();
                String carNo = appntSchema.getIDNo();
                String address = appntSchema.getAddressNo();
                if (name != null && !name.equals("")) {
                    // The bean's setInsure* setters are shared with getInsuredInfoBean, so here
                    // they carry the applicant's data.
                    infoBean.setInsureName(name);
                }
                if (gender != null && !gender.equals("")) {
                    infoBean.setInsureGender(gender);
                }
                if (birthday != null && !birthday.equals("")) {
                    infoBean.setInsureBirthday(birthday);
                }
                if (carType != null && !carType.equals("")) {
                    infoBean.setInsureIdType(carType);
                }
                if (carNo != null && !carNo.equals("")) {
                    infoBean.setInsureIdNo(carNo);
                }
                if (address != null && !address.equals("")) {
                    infoBean.setInsureAddress(address);
                }
            }
        }
        // The applicant picture is read even when no applicant row was found. The bean then
        // carries only imagUrl.
        LSRecordDB pictureDB = new LSRecordDB();
        LSRecordSet pictureSet = pictureDB.executeQuery("select * from LSRecord where OperationType='AIDPic' and contid=" + sqlLiteral(contID));
        int size = pictureSet.size();
        Log.d(TAG, "getAppntInfoMore: ====" + size);
        if (size > 0) {
            LSRecordSchema lsRecordSchema = pictureSet.get(1);
            String url = lsRecordSchema.getFilePath();
            Log.d(TAG, "getAppntInfoMore: " + url);
            infoBean.setImagUrl(url);
        }
        return infoBean;
    }

    // 获取被保人信息（含身份证图片）
    public DetailInfoBean getInsuredInfoBean(String contID) {
        // Fills the same bean type as getAppntInfoBean, but from lsinsured, and the picture is of
        // type 'IIDPic'.
        DetailInfoBean infoBean = new DetailInfoBean();
        ExeSQL exeSQL = new ExeSQL();
        String customerCode = exeSQL.getOneValue("select insuredno from lsinsured where contno =" + sqlLiteral(contID));
        Log.i(TAG, "customer:" + customerCode);
        if (customerCode != null && !customerCode.equals("")) {
            LSInsuredDB insured = new LSInsuredDB();
            String sql = "select * from lsinsured where insuredno = " + sqlLiteral(customerCode) + ";";
            LSInsuredSet insureds = insured.executeQuery(sql);
            Log.i(TAG, "customer2:" + insureds.toString());
            if (insureds.size() > 0) {
                LSInsuredSchema insuredSchema = insureds.get(1);
                String name = insuredSchema.getName();
                String gender = insuredSchema.getSex();
                String birthday = insuredSchema.getBirthday();
                String carNo = insuredSchema.getIDNo();
                String carType = insuredSchema.getIDType();
                String address = insuredSchema.getAddressNo();
                if (name != null && !name.equals("")) {
                    infoBean.setInsureName(name);
                }
                if (gender != null && !gender.equals("")) {
                    infoBean.setInsureGender(gender);
                }
                if (birthday != null && !birthday.equals("")) {
                    infoBean.setInsureBirthday(birthday);
                }
                if (carType != null && !carType.equals("")) {
                    infoBean.setInsureIdType(carType);
                }
                if (carNo != null && !carNo.equals("")) {
                    infoBean.setInsureIdNo(carNo);
                }
                if (address != null && !address.equals("")) {
                    infoBean.setInsureAddress(address);
                }

            }
            //查询被保人的身份证图片
            LSRecordDB pictureDB = new LSRecordDB();
            // Unlike getAppntInfoBean, this picture query runs only when an insured number was
            // found for the contract.
            LSRecordSet pictureSet = pictureDB.executeQuery("select * from LSRecord where OperationType='IIDPic' and contid=" + sqlLiteral(contID));
            int size = pictureSet.size();
            if (size > 0) {
                LSRecordSchema lsRecordSchema = pictureSet.get(1);
                String url = lsRecordSchema.getFilePath();
                infoBean.setImagUrl(url);
            }
        }
        return infoBean;
    }

    // 获取被保人信息
    public String[] getInsuredInfo(String contID) {
        // Returns {name, sex, age} of the contract's insured person, with the age computed from
        // the birthday as in getAppntInfo. Slots with no data stay null.
        String[] info = new String[3];
        ExeSQL exeSQL = new ExeSQL();
        String customerCode = exeSQL.getOneValue("select insuredno from lsinsured where contno =" + sqlLiteral(contID));
        Log.i("log", "customer:" + customerCode);
        if (customerCode != null && !customerCode.equals("")) {
            LSInsuredDB insured = new LSInsuredDB();
            String sql = "select * from lsinsured where insuredno = " + sqlLiteral(customerCode) + ";";
            LSInsuredSet insureds = insured.executeQuery(sql);
            Log.i("log", "customer2:" + insureds.toString());
            if (insureds.size() > 0) {
                LSInsuredSchema insuredSchema = insureds.get(1);
                String name = insuredSchema.getName();
                String gender = insuredSchema.getSex();
                String birthday = insuredSchema.getBirthday();
                if (name!=null && !name.equals("")){
                    info[0] = name;
                }
                if (gender!=null && !gender.equals("")){
                    info[1] = gender;
                }
                if (birthday!=null && !birthday.equals("")){
                    info[2] = CommonUtils.calAgeFromBirthday(insuredSchema.getBirthday()) + "";
                }


            }
        }
        return info;
    }


    /**
     * 根据视频记录的 islocal 字段判断视频类型
     *
     * @return 0:其他   1：D   2：Z
     */
    public int checkVideoType(String contid) {
        // For example, islocal " Z " trims to "Z" and gives 2, "D" gives 1, and null, "" or any
        // other value gives 0.
        int type = 0;
        ExeSQL exeSQL = new ExeSQL();
        String sql = "select islocal from lsrecord where ContId= " + sqlLiteral(contid) + " and OperationType='video'";
        // getOneValue returns a single value, so when the contract has several video rows only
        // that one value decides the type.
        String islocal = exeSQL.getOneValue(sql);
        if (islocal != null && islocal.trim().equals("D")) {
            type = 1;
        }
        if (islocal != null && islocal.trim().equals("Z")) {
            type = 2;
        }
        return type;
    }


    /**
     * @return 流水号为Contid的视频文件路径列表，无记录时为null
     */
    public List getViddeoLocalUrl(String Contid) {
        // Returns the file paths of every 'video' row of the contract in set order, or null rather
        // than an empty list when there are none.
        List list = null;
        LSRecordDB recorddb = new LSRecordDB();
        String sql = "select * from lsrecord where ContId=" + sqlLiteral(Contid) + " and OperationType='video'";
        LSRecordSet recordSet = recorddb.executeQuery(sql);
        if (recordSet != null && recordSet.size() > 0) {
            list = new ArrayList();
            // Indexes run from 1 to size inclusive, matching the set's 1-based get.
            for (int i = 1; i <= recordSet.size(); i++) {
                list.add(recordSet.get(i).getFilePath());
            }
        }
        return list;
    }

    /**
     * @param fileList 需要加密的本地视频文件列表
     */
    public void encryptFiles(List fileList) {
        // fileList must not be null, so a null from getViddeoLocalUrl has to be checked first.
        // Each element is passed as its toString(), in list order.
        for (int i = 0; i < fileList.size(); i++) {
            CommonUtils.encryptFileForPalyVedio(fileList.get(i).toString());
        }

    }

    /**
     * @param fileList 本地视频文件列表
     */
    public void encryptAddFiles(List fileList) {
        // Works like encryptFiles, but applies CommonUtils.encryptFileForDestroyVedio to each
        // path.
        for (int i = 0; i < fileList.size(); i++) {
            CommonUtils.encryptFileForDestroyVedio(fileList.get(i).toString());
        }
    }

    /**
     * @return 流水号为contid且islocal为Z的文件路径列表，无记录时为null
     */
    public List getVodVideoUrl(String contid) {
        // Returns null when the contract has no records at all. It returns an empty list when rows
        // exist but none has IsLocal "Z".
        List list = null;
        LSRecordDB recorddb = new LSRecordDB();
        // There is no OperationType filter, so any record type marked "Z" is included, not just
        // videos.
        String sql = "select * from lsrecord where ContId=" + sqlLiteral(contid);
        LSRecordSet recordSet = recorddb.executeQuery(sql);
        if (recordSet != null && recordSet.size() > 0) {
            list = new ArrayList();
            for (int i = 1; i <= recordSet.size(); i++) {
                // Records with no IsLocal value are skipped. Kept paths are trimmed.
                if ("Z".equals(recordSet.get(i).getIsLocal()))
                    list.add(recordSet.get(i).getFilePath().trim());
            }
        }
        return list;
    }

    // 获取话术列表
    public void getwordList(final Handler handler) {

        // Loads the contract Constants.CONTID. When it is not found, nothing is posted to the
        // handler.
        LSContDB lsContDB = new LSContDB();
        lsContDB.setContId(Constants.CONTID);
        if (lsContDB.getInfo()) {
            // Proceeds unless the state is "0" and remark2 is not "N". State "0" with remark2 "Y"
            // posts 2000, state "0" with remark2 "N" proceeds, and a null state proceeds.
            if (!"0".equals(lsContDB.getState()) || "N".equals(lsContDB.getremark2())) {

                try {
                    ExeSQL exeSQL = new ExeSQL();
                    // Three separate single-value queries read the applicant's sex and name and
                    // the insured's name. Any of them may be null and is passed on to
                    // MainLogic.getWordListData as it is.
                    String sex = exeSQL.getOneValue("select appntsex from lsappnt where contno=" + sqlLiteral(Constants.CONTID));
                    String appntName = exeSQL.getOneValue("select appntname from lsappnt where contno=" + sqlLiteral(Constants.CONTID));
                    String insuredName = exeSQL.getOneValue("select name from lsinsured where contno=" + sqlLiteral(Constants.CONTID));
                    MainLogic.getWordListData(handler, lsContDB.getBusiNum(),
                            lsContDB.getComCode(), lsContDB.getRiskType(), sex, appntName, Constants.CONTID, mContext, insuredName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                // Sent with what 2000, the same code the network methods use for server messages.
                Message msg = new Message();
                msg.what = 2000;
                msg.obj = "您尚未录制视频，请先录制视频再查看。";
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 保存服务器返回的保单信息
     *
     * @param path 保单流水号
     */
    private void savePrtData(JSONObject object, String path) {


        try {
            // Writes the server's contract data under the key path in this order: contract row,
            // pictures, applicant, insured and video. Each row is inserted when getInfo finds no
            // match and updated otherwise. A missing key makes getString throw, which ends the
            // method at the catch. Tables written before that point keep their changes.
            Log.d(TAG, "savePrtData: ====json.tostring = " + object.toString());
            LSContDB lsContDB = new LSContDB();
            lsContDB.setContId(path);

            //没有相同的数据，insert;
            if (!lsContDB.getInfo()) {
                lsContDB.setBusiNum(object.getString("busiNum"));
                lsContDB.setComCode(object.getString("comCode"));
                lsContDB.setMakeDate(object.getString("makeDate"));
                lsContDB.setRiskType(object.getString("riskType"));
                lsContDB.setScanDate(object.getString("scanDate"));
                lsContDB.setScanTime(object.getString("scanTime"));
                lsContDB.setBusiNum(object.getString("busiNum"));
                lsContDB.setOperator(Constants.Operator);
                lsContDB.setremark4(object.getString("properson"));
                lsContDB.setremark5(object.getString("bankName"));
                lsContDB.setremark6(object.getString("bankCode"));
                lsContDB.setremark7(object.getString("banknetWork"));
                lsContDB.setremark8(object.getString("operation"));

                // Only the fields set above are written. IsDone is set only on the update branch.
                lsContDB.insert();
            } else {
                //有相同的数据，update
                lsContDB.setBusiNum(object.getString("busiNum"));
                lsContDB.setComCode(object.getString("comCode"));
                lsContDB.setMakeDate(object.getString("makeDate"));
                lsContDB.setRiskType(object.getString("riskType"));
                lsContDB.setScanDate(object.getString("scanDate"));
                lsContDB.setScanTime(object.getString("scanTime"));
                lsContDB.setBusiNum(object.getString("busiNum"));

                lsContDB.setremark4(object.getString("properson"));
                lsContDB.setremark5(object.getString("bankName"));
                lsContDB.setremark6(object.getString("bankCode"));
                lsContDB.setremark7(object.getString("banknetWork"));
                lsContDB.setremark8(object.getString("operation"));
                lsContDB.setOperator(Constants.Operator);
                // Marks an existing contract as done. Newly inserted contracts do not get this
                // flag here.
                lsContDB.setIsDone("1");

                lsContDB.update();
            }

            // Each picture goes through saveApic, which replaces earlier records of the same
            // busiType for the current contract.
            JSONArray pictures = object.getJSONArray("pictures");


            for (int i = 0; i < pictures.length(); i++) {
                JSONObject picture = pictures.getJSONObject(i);
                String picUrl = picture.getString("picUrl");
                Log.d(TAG, "savePrtData: -----picurl = " + picUrl);
                String busiType = picture.getString("busiType");

                saveApic(picUrl, busiType);
            }

            JSONObject appnt = object.getJSONObject("appnt");
            LSAppntDB lsAppntDB = new LSAppntDB();
            // The applicant row is matched by contract number, not by the server's appntNo. An
            // existing row therefore has its applicant number overwritten.
            lsAppntDB.setContNo(path);
            //没有相同的数据，insert;
            if (!lsAppntDB.getInfo()) {

                lsAppntDB.setAppntNo(appnt.getString("appntNo"));
                lsAppntDB.setAppntName(appnt.getString("name"));
                lsAppntDB.setAppntSex(appnt.getString("sex"));
                lsAppntDB.setAppntBirthday(appnt.getString("birthday"));
                lsAppntDB.setIDType(appnt.getString("idType"));
                lsAppntDB.setIDNo(appnt.getString("idNo"));
                lsAppntDB.setAppntAge(appnt.getString("age"));
                lsAppntDB.setAddressNo(appnt.getString("address"));

                lsAppntDB.insert();
            } else {//有相同的数据，update
                lsAppntDB.setAppntNo(appnt.getString("appntNo"));
                lsAppntDB.setAppntName(appnt.getString("name"));
                lsAppntDB.setAppntSex(appnt.getString("sex"));
                lsAppntDB.setAppntBirthday(appnt.getString("birthday"));
                lsAppntDB.setIDType(appnt.getString("idType"));
                lsAppntDB.setIDNo(appnt.getString("idNo"));
                lsAppntDB.setAppntAge(appnt.getString("age"));
                lsAppntDB.setAddressNo(appnt.getString("address"));

                lsAppntDB.update();

            }
            // With org.json, getString on a JSON null gives the text "null", so an "insured": null
            // reply skips the insured block. A missing "insured" key throws instead.
            if (object.getString("insured") != null && !object.getString("insured").equals("null")) {

                JSONObject insured = object.getJSONObject("insured");

                LSInsuredDB lsInsuredDB = new LSInsuredDB();
                lsInsuredDB.setContNo(path);
                if (!lsInsuredDB.getInfo()) {
                    lsInsuredDB.setInsuredNo(insured.getString("insuredNo"));
                    lsInsuredDB.setName(insured.getString("name"));
                    lsInsuredDB.setSex(insured.getString("sex"));
                    lsInsuredDB.setBirthday(insured.getString("birthday"));
                    lsInsuredDB.setIDType(insured.getString("idType"));
                    lsInsuredDB.setIDNo(insured.getString("idNo"));
                    lsInsuredDB.setAddressNo(insured.getString("address"));
                    lsInsuredDB.setAge(insured.getString("age"));

                    lsInsuredDB.insert();
                } else {
                    lsInsuredDB.setInsuredNo(insured.getString("insuredNo"));
                    lsInsuredDB.setName(insured.getString("name"));
                    lsInsuredDB.setSex(insured.getString("sex"));
                    lsInsuredDB.setBirthday(insured.getString("birthday"));
                    lsInsuredDB.setIDType(insured.getString("idType"));
                    lsInsuredDB.setIDNo(insured.getString("idNo"));
                    lsInsuredDB.setAddressNo(insured.getString("address"));
                    lsInsuredDB.setAge(insured.getString("age"));

                    lsInsuredDB.update();
                }
            }
            JSONObject video = object.getJSONObject("video");

            LSRecordDB videoDb = new LSRecordDB();
            // Video rows are keyed by the server's videoNo. The row is always tagged as operation
            // 'video' with IsLocal "D", which checkVideoType reads as 1.
            videoDb.setFileId(video.getString("videoNo"));

            if (!videoDb.getInfo()) {
                videoDb.setContId(path);
                videoDb.setRecordStartTiem(video.getString("beginTime"));
                videoDb.setRecordDuration(video.getString("timeLength"));
                videoDb.setFileName(video.getString("videoName"));
                videoDb.setFileType(video.getString("videoType"));
                videoDb.setOperationType("video");
                videoDb.setIsLocal("D");
                // The server URL is stored as the path only when the contract's state is not "Z".
                // The state comes from the lsContDB object, which holds the values getInfo loaded
                // when the contract already existed.
                if (!"Z".equals(lsContDB.getState())) {
                    videoDb.setFilePath(video.getString("url"));
                }
                videoDb.insert();
            } else {
                videoDb.setContId(path);
                videoDb.setRecordStartTiem(video.getString("beginTime"));
                videoDb.setRecordDuration(video.getString("timeLength"));
                videoDb.setFileName(video.getString("videoName"));
                videoDb.setFileType(video.getString("videoType"));
                videoDb.setOperationType("video");
                videoDb.setIsLocal("D");
                // On update, the stored path is also kept when remark2 is "N", so an existing path
                // survives a refresh.
                if (!"N".equals(lsContDB.getremark2())) {
                    if (!"Z".equals(lsContDB.getState())) {
                        videoDb.setFilePath(video.getString("url"));
                    }
                }
                videoDb.update();
            }

        } catch (JSONException e) {
            // The stack trace is printed and the exception is not rethrown, so the caller cannot
            // tell that saving stopped early.
            e.printStackTrace();
        }

    }

    /**
     * Replaces every record of this operation type for Constants.CONTID, which is not necessarily
     * the path passed to savePrtData, with a single record pointing at imgUrl.
     */
    private void saveApic(String imgUrl, String operationtype) {
        Log.d(TAG, "saveApic: -----imagurl =" + imgUrl + "\noperationtype" + operationtype);

        LSRecordDB OB = new LSRecordDB();
        // The same LSRecordDB object is used both for the query and for the later delete and
        // insert calls, so its fields are reset by each set call.
        LSRecordSet csSet = OB.executeQuery("select * from lsrecord where contid=" + sqlLiteral(Constants.CONTID) + " and operationtype = " + sqlLiteral(operationtype));
        Log.i(TAG, "  csSet.size():" + csSet.size());
        if (csSet != null && csSet.size() > 0) {
            for (int i = 1; i <= csSet.size(); i++) {
                Log.i("lsrecord.getFilePath", csSet.size() + "");
                if (csSet.get(i).getFilePath() != null && !"".equals(csSet.get(i).getFilePath())) {
                    Log.i("lsrecord.getFilePath", csSet.get(i).getFilePath());
                    // For each old record with a path, the file is deleted along with its ".c" and
                    // ".d" siblings, when they exist, before the row itself is removed.
                    File file = new File(csSet.get(i).getFilePath());
                    if (file.exists()) {

                        file.delete();

                    }
                    File filec = new File(csSet.get(i).getFilePath() + ".c");
                    if (filec.exists()) {

                        filec.delete();
                    }
                    File filed = new File(csSet.get(i).getFilePath() + ".d");
                    if (filed.exists()) {

                        filed.delete();
                    }

                }
                // The row is deleted by its FileId even when it had no file path.
                OB.setFileId(csSet.get(i).getFileId());
                OB.delete();
            }

            // The new FileId and FileName are imgUrl.hashCode() in decimal, which can be negative,
            // such as "-1234567". The same URL always maps to the same id.
            OB.setFileId(imgUrl.hashCode() + "");
            OB.setContId(Constants.CONTID);
            OB.setFilePath(imgUrl);
            OB.setFileType("jpg");
            OB.setOperationType(operationtype);
            OB.setFileName(imgUrl.hashCode() + "");
            OB.insert();
        } else {
            // With no earlier records, the same new row is inserted without any deletion.
            OB.setFileId(imgUrl.hashCode() + "");
            OB.setContId(Constants.CONTID);
            OB.setFilePath(imgUrl);
            OB.setFileType("jpg");
            OB.setOperationType(operationtype);
            OB.setFileName(imgUrl.hashCode() + "");
            OB.insert();
        }
    }

    // 保单信息
    public void getContDataFromServer(final String path, final Handler mHandler) {
        /* 处理网络请求回的报文 */
        HttpMsgHandleIntf msgHandle = new HttpMsgHandleIntf() {

            @Override
            public void SuccessHandle(Object obj) {

                Message msg = new Message();

                try {
                    // A reply that is not valid JSON, or that lacks "success" or "data", goes to
                    // the 3000 branch.
                    JSONObject dataJson = new JSONObject(obj.toString());

                    if (dataJson.getString("success").equals("true")) {
                        JSONObject infoJsons = dataJson.getJSONObject("data");
                        // savePrtData catches its own JSONException, so 1010 is posted once it
                        // returns, even if the save stopped partway.
                        savePrtData(infoJsons, path);
                        // A what of 1010 with an empty object tells the handler the local tables
                        // were refreshed. No data is carried in the message.
                        msg.what = 1010;
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    } else {

                        // Messages are joined with a newline between them, as in getPolicyInfo.
                        JSONArray jsonArray = dataJson.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i != jsonArray.length() - 1) {
                                buffer.append(jsonArray.get(i) + "\n");
                            } else {
                                buffer.append(jsonArray.get(i));
                            }
                        }

                        msg.what = 2000;
                        msg.obj = buffer.toString();
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // As in getPolicyInfo, the server text is replaced by a fixed message.
                    msg.what = 3000;
                    msg.obj = "服务器端返回错误。";
                    mHandler.sendMessage(msg);
                }
            }

            // 请求失败
            @Override
            public void ErroHandle(String erroMsg) {
                Message msg = new Message();
                // erroMsg is not used, and every network failure gives the same text with what
                // 4000.
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                mHandler.sendMessage(msg);
            }
        };

        JSONObject json = new JSONObject();
        // Unlike getPolicyInfo, a failure to build the request is only printed, and the request is
        // still sent.
        try {
            json.put("contNo", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSendMessage sendMessage = HttpSendMessage.getInstance(mContext);
        sendMessage.setMsgHandle(msgHandle);
        // INTF_GETALLDATA selects the full-contract endpoint, whose reply savePrtData expects.
        sendMessage.setFlagV(HttpEnum.INTF_GETALLDATA.toString());
        sendMessage.setParam(json);
        sendMessage.send();
    }
}

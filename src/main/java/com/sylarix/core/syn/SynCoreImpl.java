/*
 * Builds XML transfer messages for one contract id and posts them to the core imaging server,
 * reporting outcomes as Android Handler messages. The constructor fixes the contract id, and
 * setHandler must be called before any sync for results to reach anyone, because sendSynInfor
 * drops messages when no handler is set. synImageInfo queries the local jpg records, builds one
 * XML per record through getImagXMLInfo, and uploads each record with its file, marking successes
 * in remark1 so later runs skip them. sysVideoInfo posts the mp4 listing from getVideoXML, and
 * synLiveVideoInfo posts a message built by getLivideoMeaage. Every network call uses execute(),
 * which blocks the calling thread.
 */
package com.sylarix.core.syn;

import android.os.Handler;
import android.os.Message;

import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.lis.schema.LSRecordSchema;
import com.sylarix.cs.lis.vschema.LSRecordSet;
import com.sylarix.cs.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步核心业务逻辑处理
 */
public class SynCoreImpl {

    // The imaging server's address: setting ServiceURLCore of assets/product.properties.
    private final String CORE_URL = CommonUtils.readPropertyFile("product.properties", "ServiceURLCore");

    /**
     * Receives the result codes below. It stays null until setHandler is called, and while it is
     * null the results are discarded.
     */
    private Handler mhandler;

    /**
     * Contract id fixed at construction. It is used by every XML builder and by every local record
     * query in this class.
     */
    private String conid;

    /**
     * Sent when the HTTP call throws IOException, meaning no response was obtained at all.
     */
    public static final int WHAT_CONNECT_FAILURE = 10000;

    /**
     * Sent when the server accepts the request. For images this means the reply JSON says success;
     * for video it only means a 2xx status.
     */
    public static final int WAHT_SERVICE_RESULT_SUCCESS = 10002;

    /**
     * Sent for a non-2xx status, an unreadable or unparseable body, a reply whose success is not
     * "true", or video XML that could not be built.
     */
    public static final int WHAT_SERVICE_RESULT_FAILURE = 10001;

    /**
     * 图片上传时的请求类型
     */
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");

    /**
     * Sent to the server on each image upload as "Client-ID " plus this value in the Authorization
     * header.
     */
    private static final String IMGUR_CLIENT_ID = "...";

    /**
     * Takes the contract id used by all later calls. The server URL field is read from the
     * properties file when the instance is created, before this body runs.
     */
    public SynCoreImpl(String con){
        conid = con;
        System.out.println("当前的 conid" + conid);
    }

    /**
     * SQL 字符串字面量中的单引号转义
     */
    private static String escapeSql(String value){
        // Doubles each single quote so the value stays inside a quoted SQL literal, e.g. O'Neil
        // becomes O''Neil. String.valueOf turns a null value into the text "null" instead of
        // throwing.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 设置同步结果消息返回的handler。
     * @param handler
     */
    public void setHandler(Handler handler){
        mhandler = handler;
    }

    /**
     * 拼接视频的传输xml
     */
    public String getVideoXML(){
        // Returns null when the contract row is missing or when it has no lsrecord rows. The XML
        // is closed and returned only when at least one record exists.
        StringBuilder xmlString = new StringBuilder();
        xmlString.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xmlString.append("<TRANSDATA>");
        xmlString.append("<TRANSHEAD><VERSION>1.0</VERSION><SYSCODE>002</SYSCODE><TRANUSER>admin</TRANUSER>");
        xmlString.append("<TRANPASSWD>PASSWORD_PLACEHOLDER</TRANPASSWD><TRANSCODE>80012</TRANSCODE></TRANSHEAD>");
        xmlString.append("<TRANSBODY><DOC>");
        LSContDB contdb = new LSContDB();
        contdb.setContId(conid);
        if(contdb.getInfo()){
            xmlString.append("<DOCCODE>");
            xmlString.append(contdb.getBusiNum());
            xmlString.append("</DOCCODE>");
            xmlString.append("<SCANDATE>");
            xmlString.append(contdb.getMakeDate());
            xmlString.append("</SCANDATE>");
            xmlString.append("<SCANOPERATOR>");
            // The operator id stored on the contract is resolved to a user name. If the user
            // lookup fails, SCANOPERATOR is left empty.
            LSUserDB userdb = new LSUserDB();
            userdb.setUserID(contdb.getOperator());
            if(userdb.getInfo()){
                xmlString.append(userdb.getName());
            }
            xmlString.append("</SCANOPERATOR>");
            xmlString.append("<SCANNO>");
            xmlString.append(0);
            xmlString.append("</SCANNO>");
            xmlString.append("<GROUPNO>");
            xmlString.append(contdb.getBusiNum());
            xmlString.append("</GROUPNO>");
            xmlString.append("<SERVERTYPE>");
            xmlString.append("COS");
            xmlString.append("</SERVERTYPE>");
            xmlString.append("<SCANTYPE>");
            xmlString.append(0);
            xmlString.append("</SCANTYPE>");
            xmlString.append("<CHANNEL>");
            xmlString.append(1);
            xmlString.append("</CHANNEL>");
            xmlString.append("<DOCID>1</DOCID>");
            xmlString.append("<BUSSTYPE>");
            xmlString.append("YX");
            xmlString.append("</BUSSTYPE>");
            xmlString.append("<MANAGECOM>");
            xmlString.append(86);
            xmlString.append("</MANAGECOM>");
            xmlString.append("<NUMPAGES>");
            xmlString.append(1);
            xmlString.append("</NUMPAGES>");
            LSRecordDB lsrecorddb = new LSRecordDB();
            // Selects every record of the contract, whatever its type; the .mp4 filter is applied
            // in the loop below.
            String sql = "select * from lsrecord where ContId ='"+escapeSql(conid)+"'";
            LSRecordSet lsrecordset = lsrecorddb.executeQuery(sql);
            // An empty set falls through to return null, so the partly built XML is discarded.
            if(lsrecordset.size()>0){
                xmlString.append("<SUBTYPE>");
                xmlString.append("YX001");
                xmlString.append("</SUBTYPE>");
                // LSRecordSet is read with indexes 1 to size, so the loop starts at 1.
                for(int i=1;i<=lsrecordset.size();i++){
                    LSRecordSchema schema = lsrecordset.get(i);
                    if(schema.getFilePath().endsWith(".mp4")){
                        xmlString.append("<PAGE>");
                        xmlString.append("<PAGENO>");
                        // PAGENO is the record's position among all rows, not among videos only.
                        // With rows jpg, mp4, mp4 the pages are numbered 2 and 3.
                        xmlString.append(i);
                        xmlString.append("</PAGENO>");
                        xmlString.append("<PAGENAME>");
                        // Each page gets a fresh random name ending in .mp4, so two calls produce
                        // different XML for the same records.
                        xmlString.append(UUID.randomUUID().toString()+".mp4");
                        xmlString.append("</PAGENAME>");
                        xmlString.append("<PAGEPATH>");
                        xmlString.append(schema.getFilePath());
                        xmlString.append("</PAGEPATH>");
                        xmlString.append("</PAGE>");
                    }
                }
                // NUMPAGES was written as 1 above, whatever number of PAGE elements the loop adds.
                xmlString.append("</DOC></TRANSBODY>");
                xmlString.append("</TRANSDATA>");
                System.out.println("视频信息拼串结果："+xmlString.toString());
                return xmlString.toString();
            }
        }
        return null;
    }

    /**
     * 影像xml协议拼接
     */
    public String getImagXMLInfo(String contid,String type,String imgname){
        // Looks up the contract by the instance's conid, not by the contid argument. It returns
        // null if that contract row is not found.
        StringBuilder imageXML = new StringBuilder();
        imageXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        imageXML.append("<TRANSDATA>");
        imageXML.append("<TRANSHEAD><VERSION>1.0</VERSION><SYSCODE>002</SYSCODE><TRANUSER>admin</TRANUSER>");
        imageXML.append("<TRANPASSWD>PASSWORD_PLACEHOLDER</TRANPASSWD><TRANSCODE>80012</TRANSCODE></TRANSHEAD>");
        imageXML.append("<TRANSBODY><DOC>");
        LSContDB contdb = new LSContDB();
        contdb.setContId(conid);
        if(contdb.getInfo()){
            imageXML.append("<DOCCODE>");
            imageXML.append(contdb.getBusiNum());
            imageXML.append("</DOCCODE>");
            //SCANDATE 这个数据是录入的时间。
            imageXML.append("<SCANDATE>");
            imageXML.append(contdb.getMakeDate());
            imageXML.append("</SCANDATE>");
            imageXML.append("<SCANOPERATOR>");
            // The raw operator id is written here, whereas the video XML writes the resolved user
            // name.
            imageXML.append(contdb.getOperator());
            imageXML.append("</SCANOPERATOR>");
            //SCANNO 扫描批次号
            imageXML.append("<SCANNO>");
            imageXML.append(0);
            imageXML.append("</SCANNO>");
            //投保单号
            imageXML.append("<GROUPNO>");
            imageXML.append(contdb.getBusiNum());
            imageXML.append("</GROUPNO>");
            //SCANTYPE 影像扫描进来的数据是0，其他是1。
            imageXML.append("<SCANTYPE>");
            imageXML.append(0);
            imageXML.append("</SCANTYPE>");
            imageXML.append("<CHANNEL>");
            imageXML.append(1);
            imageXML.append("</CHANNEL>");
            imageXML.append("<DOCID>1</DOCID>");
            //业务类型，签名：QM  身份验证：ZY 双录：YX 签名目前是QM类型。
            imageXML.append("<BUSSTYPE>");
            imageXML.append("PZ");
            imageXML.append("</BUSSTYPE>");
            imageXML.append("<MANAGECOM>");
            imageXML.append(86);
            imageXML.append("</MANAGECOM>");
            imageXML.append("<SUBTYPE>");
            // Whatever the caller passes goes in as-is. synImageInfo passes the record's remark1,
            // which for a pending upload is null (appended as the text "null") or a value other
            // than "1".
            imageXML.append(type);
            imageXML.append("</SUBTYPE>");
            imageXML.append("<SERVERTYPE>");
            imageXML.append("LOC");
            imageXML.append("</SERVERTYPE>");
            //图片数量，默认都传递1
            imageXML.append("<NUMPAGES>1</NUMPAGES>");
            imageXML.append("<PAGE>");
            imageXML.append("<PAGENO>1</PAGENO><PAGENAME>");
            // A single page carries only the file name; PAGEPATH stays empty because the file
            // itself travels in the multipart body.
            imageXML.append(imgname);
            imageXML.append("</PAGENAME><PAGEPATH></PAGEPATH>");
            imageXML.append("</PAGE>");
            imageXML.append("</DOC></TRANSBODY>");
            imageXML.append("</TRANSDATA>");
            System.out.println("图片信息拼串结果："+imageXML.toString());
            return imageXML.toString();
        }
        return null;
    }

    /**
     * 同步图片信息
     */
    public void synImageInfo(){
        // Uploads each pending jpg record one at a time. Every record produces its own result
        // message, so a handler may receive several messages per call.
        LSRecordDB lsrecorddb = new LSRecordDB();
        String sql = "select * from lsrecord where ContId ='"+escapeSql(conid)+"'" +
                "and FileType ='jpg'";
        LSRecordSet set = lsrecorddb.executeQuery(sql);
        // The loop runs only when the query returns a set; an empty set sends no message at all.
        if(set!=null){
            //取所有的数据
            for(int i=1;i<=set.size();i++){
                LSRecordSchema schema = set.get(i);
                // remark1 equal to "1" marks a record that was already uploaded, and such records
                // are skipped. Null or any other value means the record is still pending.
                if(schema.getremark1()==null || !schema.getremark1().equals("1")){
                    String serverXmlBodys = getImagXMLInfo(schema.getContId(),schema.getremark1(),schema.getFileName());
                    System.out.println("当前文件的地址:"+schema.getFilePath());
                    File file = new File(schema.getFilePath());
                    System.out.println("当前文件的大小:"+file.length());
                    // A new client with 30-second connect, write and read timeouts is built for
                    // each record.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    // The multipart form carries the XML in the serverXmlBodys field and the file
                    // bytes in the image part, sent as octet-stream.
                    RequestBody requestbody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("serverXmlBodys",serverXmlBodys)
                            .addFormDataPart("image",file.getName(),
                                    RequestBody.create(MEDIA_TYPE_FILE,file))
                            .build();
                    Request request = new Request.Builder()
                            .header("Authorization","Client-ID " + IMGUR_CLIENT_ID)
                            .url(CORE_URL)
                            .post(requestbody)
                            .build();
                    //同步方式，调用 execute() 代替 enqueue；
                    // 异步请求：需要重写 onFailure() 和 onResponse() 这两个回调方法
                    Response response = null;
                    try {
                        // Blocks until the response arrives or a timeout raises IOException.
                        response = client.newCall(request).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = WHAT_CONNECT_FAILURE;
                        sendSynInfor(message);
                        // A connection failure only skips this record; the remaining records are
                        // still tried.
                        continue;
                    }
                    if(response == null) {
                        Message message = new Message();
                        message.what = WHAT_CONNECT_FAILURE;
                        sendSynInfor(message);
                        // Unlike the IOException path, this ends the whole loop, so no later
                        // record is attempted.
                        return;
                    }
                    if (response.isSuccessful()) {
                            String result = null;
                            try {
                                // Reading the whole body with string() also closes the response,
                                // so only the non-2xx branch closes it explicitly.
                                result = response.body().string();
                                System.out.println("服务器返回结果："+result);
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // getString throws JSONException when the success key is
                                    // absent, and that case lands in the failure branch below.
                                    if(json.getString("success")!=null&&json.getString("success").equals("true")){
                                        //说明传输成功。要对传输成功的这条信息进行标记。
                                        LSRecordDB lsrecord = new LSRecordDB();
                                        // Writes the flag back into the local row so the check
                                        // above skips this record on later runs. This happens only
                                        // after the server confirms success.
                                        schema.setremark1("1");
                                        lsrecord.setSchema(schema);
                                        lsrecord.update();
                                        Message message = new Message();
                                        message.what = WAHT_SERVICE_RESULT_SUCCESS;
                                        sendSynInfor(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = WHAT_SERVICE_RESULT_FAILURE;
                                        sendSynInfor(message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Message message = new Message();
                                    message.what = WHAT_SERVICE_RESULT_FAILURE;
                                    sendSynInfor(message);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = WHAT_SERVICE_RESULT_FAILURE;
                                sendSynInfor(message);
                            }
                    } else {
                        // The body is not read on a non-2xx status, so the response is closed here
                        // to release the connection.
                        response.close();
                        Message message = new Message();
                        message.what = WHAT_SERVICE_RESULT_FAILURE;
                        sendSynInfor(message);
                    }
                }
            }
        }
    }


    /**
     * 同步视频信息
     */
    public void sysVideoInfo(){
        // Posts the mp4 listing as a URL-encoded form using a default client. Its result message
        // carries the raw reply in obj.
        final OkHttpClient client = new OkHttpClient();
        String requestString = getVideoXML();
        // A null XML, whether from a missing contract or no records, is reported as a service
        // failure and no request is made.
        if(requestString == null){
            Message message = new Message();
            message.what = WHAT_SERVICE_RESULT_FAILURE;
            sendSynInfor(message);
            return;
        }
        //拼接请求体
        RequestBody requestBody = new FormBody.Builder()
                .add("serverXmlBodys", requestString)
                .build();
        //初始化请求
        Request request = new Request.Builder()
                .url(CORE_URL)
                .post(requestBody).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = WHAT_CONNECT_FAILURE;
            sendSynInfor(message);
        }
        //连接失败时已经发送过失败消息
        if(response == null){
            // The catch block above has already sent WHAT_CONNECT_FAILURE, so the method only
            // returns here.
            return;
        }
        if(response.isSuccessful()){
            try {
                // Success is decided by the HTTP status alone; the reply text is not parsed and is
                // passed to the handler unchanged.
                String result = response.body().string();
                System.out.println("视频信息同步结果:"+result);
                Message message = new Message();
                message.what = WAHT_SERVICE_RESULT_SUCCESS;
                message.obj = result;
                sendSynInfor(message);
            } catch (IOException e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = WHAT_SERVICE_RESULT_FAILURE;
                sendSynInfor(message);
            }
        }else{
                // The body is not read on this branch, so the response is closed to free the
                // connection.
                response.close();
                Message message = new Message();
                message.what = WHAT_SERVICE_RESULT_FAILURE;
                sendSynInfor(message);
            }
    }

    /**
     * 发送同步结果消息
     */
    public void sendSynInfor(Message message){
        // Drops the message when no handler is set. Each caller creates a new Message because a
        // Message instance is not sent twice.
        if(mhandler!=null&&message!=null){
            mhandler.sendMessage(message);
        }
    }

    /**
     * 生成直播视频的同步消息
     */
    public String getLivideoMeaage(String channel,String appid,String status){
        // Builds the live-stream message for the instance's contract, or returns null when the
        // contract row is missing. It makes no network call; synLiveVideoInfo sends the result.
        StringBuilder xmlString = new StringBuilder();
        xmlString.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xmlString.append("<TRANSDATA>");
        xmlString.append("<TRANSHEAD><VERSION>1.0</VERSION><SYSCODE>002</SYSCODE><TRANUSER>admin</TRANUSER>");
        xmlString.append("<TRANPASSWD>PASSWORD_PLACEHOLDER</TRANPASSWD><TRANSCODE>80012</TRANSCODE></TRANSHEAD>");
        xmlString.append("<TRANSBODY><DOC>");
        LSContDB contdb = new LSContDB();
        contdb.setContId(conid);
        if(contdb.getInfo()){
            xmlString.append("<DOCCODE>");
            xmlString.append(contdb.getBusiNum());
            xmlString.append("</DOCCODE>");
            xmlString.append("<GROUPNO>");
            xmlString.append(contdb.getBusiNum());
            xmlString.append("</GROUPNO>");
            xmlString.append("<CHANNEL>");
            xmlString.append(1);
            xmlString.append("</CHANNEL>");
            //业务类型，签名：QM  身份验证：ZY 双录：YX 签名目前是QM类型。
            xmlString.append("<BUSSTYPE>");
            xmlString.append("ZB");
            xmlString.append("</BUSSTYPE>");
            xmlString.append("<SUBTYPE>");
            //影像的承包编号代表的是直播的大类编号。
            xmlString.append("ZB001");
            xmlString.append("</SUBTYPE>");
            xmlString.append("<NUMPAGES>");
            xmlString.append(1);
            xmlString.append("</NUMPAGES>");
            xmlString.append("<MANAGECOM>");
            xmlString.append(86);
            xmlString.append("</MANAGECOM>");
            //SCANNO 扫描批次号
            xmlString.append("<SCANNO>");
            xmlString.append(0);
            xmlString.append("</SCANNO>");
            xmlString.append("<SCANOPERATOR>");
            xmlString.append(contdb.getOperator());
            xmlString.append("</SCANOPERATOR>");
            //SCANDATE 这个数据是录入的时间。
            xmlString.append("<SCANDATE>");
            xmlString.append(contdb.getMakeDate());
            xmlString.append("</SCANDATE>");
            xmlString.append("<DOCID>1</DOCID>");
            //SCANTYPE 影像扫描进来的数据是 0，C监控系统同步进来的数据是 1
            xmlString.append("<SCANTYPE>");
            xmlString.append(0);
            xmlString.append("</SCANTYPE>");
            //SERVERTYPE 表示存储的路径，其中二种类型：LOC-存储在单证节点；COS-存储在COS上
            xmlString.append("<SERVERTYPE>");
            xmlString.append("COS");
            xmlString.append("</SERVERTYPE>");
            //PAGENO 视频部分直接就是 1；PAGENAME  直接传ZB.zb
            xmlString.append("<PAGE>");
            xmlString.append("<PAGENO>");
            xmlString.append(1);
            xmlString.append("</PAGENO>");
            xmlString.append("<PAGENAME>");
            xmlString.append("ZB.zb");
            xmlString.append("</PAGENAME>");
            //PAGEPATH 传递json数据格式 通过json组装
            xmlString.append("<PAGEPATH>");
            // For example, channel c1, app a1 and status 1 give
            // {"channel_id":"c1","app_id":"a1","status":"1"} inside PAGEPATH.
            JSONObject json = new JSONObject();
            try {
                json.put("channel_id",channel);
                json.put("app_id",appid);
                json.put("status",status);
                xmlString.append(json);
            } catch (JSONException e) {
                // If building the JSON fails, PAGEPATH is closed empty and the rest of the XML is
                // still returned.
                e.printStackTrace();
            }
            xmlString.append("</PAGEPATH>");
            xmlString.append("</PAGE>");
            xmlString.append("</DOC></TRANSBODY>");
            xmlString.append("</TRANSDATA>");
            System.out.println("直播信息拼串结果："+xmlString.toString());
            return xmlString.toString();
        }
        return null;
    }

    /**
     * 同步直播视频信息
     */
    public void synLiveVideoInfo(String requestMessage){
        // A null or empty message sends nothing and reports nothing.
        if(requestMessage!=null&&!requestMessage.equals("")){
            // Unlike the other sync methods, this one sends no Handler messages. Failures are only
            // printed and a successful reply is only logged.
            final OkHttpClient client = new OkHttpClient();
            //拼接请求体
            RequestBody requestBody = new FormBody.Builder()
                    .add("serverXmlBodys", requestMessage)
                    .build();
            //初始化请求
            Request request = new Request.Builder()
                    .url(CORE_URL)
                    .post(requestBody)
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
                // A 2xx reply is read in full, which also closes it. Any other status is closed
                // without reading its body.
                if(response!=null&&response.isSuccessful()){
                    String result = response.body().string();
                    System.out.println("同步直播信息，核心返回结果："+result);
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        // getBoolean throws JSONException when the key is missing or is not a
                        // boolean value, and that exception is only printed.
                        boolean success = json.getBoolean("success");
                        if(success){
                            System.out.println("服务器返回成了。。。。。。。。。。。。");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(response!=null){
                    response.close();
                }
            } catch (IOException e) {
                // Covers both the failed call and a failed body read; nothing is retried.
                e.printStackTrace();
            }
        }
    }
}

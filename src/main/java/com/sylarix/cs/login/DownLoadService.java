/*
 * Downloads an app update, either a full APK or a .patch file, on a background thread and reports
 * progress and outcome through a static main-thread Handler. That Handler updates one reused
 * notification and posts a DownloadEvent to EventBus for every message. The flow runs from
 * onStartCommand through getDownloadURL, which picks the target file and the stored URL, then
 * getLength, which probes the size into the static fileLength, then queryStringForGet and
 * save/readData, which stream the body and compare the byte count against fileLength. For patches,
 * success copies the installed package with copyFile2, merges it through DiffTool in mixPatch and
 * installs via patchHandler; full APKs go straight to installApk. onCreate must run first because
 * it creates both handlers that the worker threads and static helpers send to.
 */
package com.sylarix.cs.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.event_handle.DownloadEvent;
import com.sylarix.cs.utils.DiffTool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.greenrobot.eventbus.EventBus;

public class DownLoadService extends Service {
    /**
     * DOWNLOAD_* values are the statuses put on DownloadEvent; they are a separate set from the
     * MSG_* codes below, which are only Handler message "what" values.
     */
    public static final int DOWNLOAD_NO_NEED = 0;
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_FAIL = 2;
    public static final int DOWNLOAD_SUCCESS = 4;
    /**
     * Progress message code; arg1 carries the cumulative number of bytes written so far.
     */
    public static final int MSG_TAG_CURRENT_PROGRESS = 1001;
    private static final int MSG_TAG_FILE_EXISTS = 1;
    private static final int MSG_TAG_DOWNLOAD_STARTED = 0;
    private static final int MSG_INSTALL_BY_PATCH = 1004;
    private static final int MSG_TAG_DOWNLOAD_SUCCESSED = 2;
    private static final int MSG_TAG_DOWNLOAD_FAILED = 4;
    private static final int MSG_TAG_MIX = 5;
    private static final int MSG_DEL_OLD_FILE = 6;
    private static final int MSG_RENAME_NEW_FILE = 7;
    private static final int MSG_REQUEST_FAIL = 1002;
    private static final int MSG_SOCKET_FAILED = 1003;
    /**
     * Static and shared: the worker thread sets it from getLength before streaming, readData
     * checks the final byte count against it, and the handler uses it as the progress-bar maximum.
     * A value above 0 is the size, 0 means a non-200 reply or an empty body, and -1 means the
     * probe threw.
     */
    private static int fileLength;
    private static final String TAG = "HttpUtil";
    private static final int REQUEST_TIMEOUT = 30 * 1000;//设置请求超时30秒钟
    private static final int SO_TIMEOUT = 60 * 1000; //设置等待数据超时时间60秒钟
    private static final int NOTI_DOWNLOAD = 1000;
    /**
     * Static so the static helpers getLength and readData can post to it; it is created in
     * onCreate, so a Handler built there runs its messages on the main thread.
     */
    private static Handler handler;
    private Notification noti;
    private SharedPreferences sp;
    private NotificationManager manager;
    private File file = null;
    private String apkLength, dowload, downloadContent, download, fileName;
    private String md5 = "", app = "", newAppVersion = "";
    private String urlUpdate = "";
    private String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Second main-thread handler, used only to run installApk after the background patch merge
     * finishes.
     */
    private static Handler patchHandler;

    /**
     * 返回下载连接中的资源的总长度
     */
    public static long getLength(String url) {
        // Stays 0 for a non-200 status; exceptions set it to -1 so the caller can tell a failed
        // request from a missing resource.
        long length = 0;
        //创建一个http请求对象
        HttpGet request = getHttpGet(url);
        try {
            HttpResponse response = getHttpResponse(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity.getContentLength() == 0) {
                    //没有此文件
                    handler.sendEmptyMessage(MSG_REQUEST_FAIL);
                }
                length = httpEntity.getContentLength();
            }
        } catch (ClientProtocolException e) {
            Log.d(TAG, "queryStringForGet:" + e);
            length = -1;
        } catch (IOException e) {
            Log.d(TAG, "queryStringForGet:" + e);
            length = -1;
        } finally {
            //只需要长度,释放连接
            request.abort();
        }
        return length;
    }

    /**
     * 使用get的方式请求
     *
     * @param url 请求的路径
     */
    public static InputStream queryStringForGet(String url) {
        // Returns null on a non-200 status or any exception, and the worker treats null as a
        // failure. On success the open stream belongs to the caller, and save/readData close it.
        InputStream is = null;
        //创建一个http请求对象
        HttpGet request = getHttpGet(url);
        try {
            HttpResponse response = getHttpResponse(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = response.getEntity();
                System.out.println("成功");
                httpEntity.getContentLength();
                is = httpEntity.getContent();

            } else {
                System.out.println("失败1");
            }
        } catch (ClientProtocolException e) {
            System.out.println("失败2");
            Log.d(TAG, "queryStringForGet:" + e);
        } catch (IOException e) {
            System.out.println("失败3");
            Log.d(TAG, "queryStringForGet:" + e);
        }
        return is;
    }

    public static HttpGet getHttpGet(String url) {
        HttpGet request = new HttpGet(url);
        request.setHeader("User-Agent", "NGLife_App");
        return request;
    }

    public static HttpResponse getHttpResponse(HttpGet request) throws ClientProtocolException, IOException {
        HttpResponse response = null;
        // A new DefaultHttpClient is built for every request. The connect timeout goes into the
        // params before construction; the socket read timeout is then set on the client's own
        // params object.
        HttpParams httpParameters = new BasicHttpParams();
        //设置连接超时和请求超时时间
        HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
        //获取连接对象
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpParameters = httpClient.getParams();
        //设置socket超时
        HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
        response = httpClient.execute(request);
        return response;
    }

    /**
     * Copies the stream in 1 KB chunks and flushes after each one, sending a progress message at
     * most once every 4 seconds. For example, a download that takes 10 s sends progress at about 4
     * s and 8 s, then a final progress message equal to fileLength if it succeeds. The streams are
     * closed here only when the loop ends normally; on an exception, save's finally block closes
     * them.
     */
    public static void readData(InputStream inputStream, OutputStream output, Handler handler) throws IOException {
        if (inputStream != null && output != null) {
            //通过统一的途径读取字节
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            //写到文件
            int time = 0;
            BufferedOutputStream bos = new BufferedOutputStream(output);
            byte[] data = new byte[1024];
            //当前已经读取的总数
            int current = 0;
            int length = -1;
            long lastTime = System.currentTimeMillis();
            //每隔4秒发送一个消息(更新进度条)
            while ((length = bis.read(data)) != -1) {

                Log.v("TAG", "len-->" + length);
                bos.write(data, 0, length);
                bos.flush();
                time++;
                current += length;
                if (System.currentTimeMillis() - lastTime >= 4000) {
                    lastTime = System.currentTimeMillis();
                    Message msg = Message.obtain();
                    //告诉Handler要更新下载进度显示
                    msg.what = MSG_TAG_CURRENT_PROGRESS;
                    msg.arg1 = current;
                    handler.sendMessage(msg);
                }
            }
            // 这里需要对当前已经下载完毕的流和长度进行判断，如果现在的流的长度和链接中提供的文件长度不相等目前也认为是下载失败的
            if (fileLength > 0) {
                if (current == fileLength) {
                    Message msg = Message.obtain();
                    msg.what = MSG_TAG_CURRENT_PROGRESS;
                    msg.arg1 = fileLength;
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_SUCCESSED);
                } else {
                    //提示更新错误
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                }
            } else {
                handler.sendEmptyMessage(MSG_REQUEST_FAIL);
            }

            bos.close();
            output.close();
            bis.close();
            inputStream.close();
        }
    }

    /**
     * 吧文件从网络流中获取到从而存到本地
     *
     * @param inputStream /网络流
     * @param file        /下载到本地的文件
     */
    public static void save(InputStream inputStream, File file, Handler handler) throws IOException {
        if (inputStream != null && file != null) {
            //先创建文件的目录
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            OutputStream output = null;
            try {
                output = new FileOutputStream(file);
                readData(inputStream, output, handler);
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so the worker thread's catch blocks can turn it into a failure or
                // socket message.
                throw e;
            } finally {
                // Closing again after readData has already closed the streams does no harm for
                // file streams; this covers the path where readData threw.
                try {
                    if (null != output) {
                        output.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart of the service, leaves nothing to download, so the
        // service stops without asking to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        urlUpdate = intent.getStringExtra("url");
        // The URL extra only decides between patch and full APK here; the MD5 is read only for
        // patches and is passed on to the merge.
        if (urlUpdate.endsWith(".patch")) {
            md5 = intent.getStringExtra("MD5");
            System.out.println("md5++++++++" + md5);
        }
        app = intent.getStringExtra("appVersion");
        newAppVersion = intent.getStringExtra("version");
        new Thread() {
            public void run() {
                // Besides returning the stored URL, this call sets the file field, so it must run
                // before fileName is read and before save.
                download = getDownloadURL(downloadContent);
                try {
                    if (file != null) {
                        fileName = file.getName();
                    }
                    fileLength = (int) getLength(download);
                    // Positive sizes download; 0 is reported as "not found"; negative values (an
                    // exception in getLength) are reported as a failure.
                    if (fileLength > 0) {
                        InputStream inputStream = queryStringForGet(download);
                        if (inputStream == null) {
                            handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                            return;
                        }
                        handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_STARTED);
                        save(inputStream, file, handler);
                        System.err.println("file++++++++++" + file);
                    } else if(fileLength==0){
                        handler.sendEmptyMessage(MSG_REQUEST_FAIL);
                    } else {
                        handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    }

                } catch (ConnectTimeoutException e) {
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                } catch (SocketTimeoutException e){
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                } catch (SocketException e){
                    handler.sendEmptyMessage(MSG_SOCKET_FAILED);
                    e.printStackTrace();
                } catch (IOException e) {
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }.start();
        // Returns the superclass's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("download", MODE_PRIVATE);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification object is reused under the single id NOTI_DOWNLOAD, so each notify
        // replaces the previous one. FLAG_NO_CLEAR holds while downloading, and every terminal
        // state switches it to FLAG_AUTO_CANCEL.
        noti = new Notification(android.R.drawable.ic_menu_upload, "下载提示", System.currentTimeMillis());
        noti.flags = Notification.FLAG_NO_CLEAR;
        noti.defaults = Notification.DEFAULT_LIGHTS;
        noti.contentView = new RemoteViews(getPackageName(), R.layout.layout_noti);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A fresh event for each message; it is posted after the switch for every code, so
                // progress messages also reach EventBus subscribers.
                DownloadEvent event = new DownloadEvent();
                switch (msg.what) {
                    // 开始下载
                    case MSG_TAG_DOWNLOAD_STARTED:
                        event.setDownloadStauts(DOWNLOAD_START);
                        Toast.makeText(getApplicationContext(), "开始下载更新...", Toast.LENGTH_LONG).show();
                        noti.contentView.setTextViewText(R.id.tvName_Noti, fileName);
                        noti.contentView.setTextViewText(R.id.tvProgress_Noti, formatFileLength(0));
                        noti.contentView.setTextViewText(R.id.tvFileLength_Noti, formatFileLength(fileLength));
                        apkLength = formatFileLength(fileLength);
                        // The bar maximum is the byte size, so progress values from arg1 map
                        // directly onto it.
                        noti.contentView.setProgressBar(R.id.progressBar1, fileLength, 0, false);
                        manager.notify(NOTI_DOWNLOAD, noti);
                        break;
                    // 已经存在这个文件
                    case MSG_TAG_FILE_EXISTS:
                        Toast.makeText(getApplicationContext(), "下载的更新文件已存在！", Toast.LENGTH_LONG).show();
                        event.setDownloadStauts(DOWNLOAD_NO_NEED);
                        break;
                    // 下载成功
                    case MSG_TAG_DOWNLOAD_SUCCESSED:
                        Log.i("lu1", dowload + "==" + apkLength);
                        // For a patch, the copy and merge run on a new thread to keep that file
                        // work off the main thread. The event still reports success at once,
                        // before the merge finishes.
                        if (urlUpdate.endsWith(".patch")) {
                            noti.contentView.setTextViewText(R.id.tvName_Noti, fileName + "下载成功,合成中...");
                            noti.flags = Notification.FLAG_AUTO_CANCEL;
                            manager.notify(NOTI_DOWNLOAD, noti);
                            new Thread() {
                                @Override
                                public void run() {
                                    // The old-APK copy must exist before mixPatch reads it as the
                                    // merge source.
                                    copyFile2();
                                    mixPatch(md5);
                                }
                            }.start();

                        } else {
                            noti.contentView.setTextViewText(R.id.tvName_Noti, fileName + "下载成功");
                            noti.flags = Notification.FLAG_AUTO_CANCEL;
                            manager.notify(NOTI_DOWNLOAD, noti);
                            installApk();
                        }
                        event.setDownloadStauts(DOWNLOAD_SUCCESS);
                        break;
                    // 下载失败
                    case MSG_TAG_DOWNLOAD_FAILED:
                        event.setDownloadStauts(DOWNLOAD_FAIL);
                        Toast.makeText(getApplicationContext(), "下载失败！", Toast.LENGTH_LONG).show();
                        noti.contentView.setTextViewText(R.id.tvName_Noti, fileName + "下载失败");
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        manager.notify(NOTI_DOWNLOAD, noti);
                        stopSelf();
                        break;
                    // 当前进度(4秒钟发一次消息)
                    case MSG_TAG_CURRENT_PROGRESS:
                        event.setDownloadStauts(DOWNLOAD_START);
                        noti.contentView.setTextViewText(R.id.tvProgress_Noti, formatFileLength(msg.arg1));
                        // Keeps the latest progress text; it is only logged when the download
                        // succeeds.
                        dowload = formatFileLength(msg.arg1);
                        noti.contentView.setProgressBar(R.id.progressBar1, fileLength, msg.arg1, false);
                        manager.notify(NOTI_DOWNLOAD, noti);
                        break;
                    case MSG_REQUEST_FAIL:
                        event.setDownloadStauts(DOWNLOAD_NO_NEED);
                        noti.contentView.setTextViewText(R.id.tvName_Noti, "未找到下载资源");
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        // Resets the bar to 0 of 0 because no size is known in this case.
                        noti.contentView.setProgressBar(R.id.progressBar1, 0, 0, false);
                        manager.notify(NOTI_DOWNLOAD, noti);
                        stopSelf();
                        break;
                    case MSG_SOCKET_FAILED:
                        event.setDownloadStauts(DOWNLOAD_NO_NEED);
                        noti.contentView.setTextViewText(R.id.tvName_Noti, "网络不稳定，easyrecord下载失败");
                        noti.contentView.setViewVisibility(R.id.progressBar1, View.GONE);
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        manager.notify(NOTI_DOWNLOAD, noti);
                        stopSelf();
                        break;
                }
                EventBus.getDefault().post(event); // 通知事件
            }
        };
        // Lets mixPatch's background thread hand installApk back to the main thread.
        patchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INSTALL_BY_PATCH:
                        installApk();
                        break;
                }
            }
        };
    }


    private void installApk() {
        // Deletes the old-APK copy and the downloaded patch before installing. For patches the
        // paths must match those built in getDownloadURL and mixPatch; the installer then gets the
        // fixed new-APK path.
        File file = new File(sd + "/easyrecordOld.apk");
        File file1 = new File(sd + "/" + app + "_to_" + newAppVersion + ".patch");
        deleteFile(file);
        deleteFile(file1);
        String name = Environment.getExternalStorageDirectory() + "/easyrecord.apk";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配7.0
            uri = FileProvider.getUriForFile(DownLoadService.this, getPackageName() + ".fileprovider", new File(name));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//加入新标志
        } else {
            uri = Uri.fromFile(new File(name));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent); //启动意图,安装APK
        // The service stops as soon as the installer activity has been launched.
        this.stopSelf();
    }


    private String formatFileLength(long arg1) {
        // Turns a byte count into a readable string with units, for example about 1.5 KB for 1536,
        // shown in the notification.
        return Formatter.formatFileSize(this, arg1);// 把指定的文件大小转换为字符串形式返回
    }

    private String getDownloadURL(String downloadContent) {
        String downloadUrl = null;
        try {
            // The URL actually downloaded comes from this stored preference, not from the intent's
            // "url" extra; a missing key gives the literal text "null".
            SharedPreferences shared = getSharedPreferences("dowloadApk", 0);
            downloadUrl = shared.getString("downloadAdd", "null");
            if (urlUpdate.endsWith(".patch")) {
                // The patch name is built from the appVersion and version extras; installApk and
                // mixPatch build the same name, so all three must stay in step.
                file = new File(Environment.getExternalStorageDirectory() + "/" + app + "_to_" + newAppVersion + ".patch");
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "/easyrecord.apk");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("抛异常");
            Map<String, String> paramsMap = new HashMap<String, String>();
            e.printStackTrace();
        }

        return downloadUrl;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The service cannot be bound; it only works through startService intents.
        return null;
    }

    /**
     * 比对合并安装包
     */
    private void mixPatch(String md5) {
        // Fixed paths: the copy of the installed package, the downloaded patch and the merged
        // output APK that installApk later opens.
        String sourceapk = sd + "/easyrecordOld.apk";
        String patch = sd + "/" + app + "_to_" + newAppVersion + ".patch";
        String newApk = sd + "/easyrecord.apk";
        try {
            DiffTool.mergeApk(sourceapk, patch, newApk, md5);
            System.out.println("md5++++++++" + md5);
            // On success, installation is handed to the main thread. Any exception is reported as
            // a download failure, which also stops the service.
            patchHandler.sendEmptyMessage(MSG_INSTALL_BY_PATCH);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
        }
    }

    /**
     * Reads the installed package in a single read into an array sized to the whole file, then
     * writes it out as the old-APK copy.
     */
    private void copyFile() {
        InputStream in = null;
        OutputStream out = null;
        try {
            //打开sourceFile,获得apkInputStream
            String sourceFile = this.getPackageResourcePath();
            File source = new File(sourceFile);
            File destFile = new File(sd + "/easyrecordOld.apk");
            in = new FileInputStream(source);
            out = new FileOutputStream(destFile);
            byte[] bytes = new byte[(int) source.length()];//将ApkInputStream中的内容读入byte数组
            in.read(bytes);
            out.write(bytes);//写入easyrecordOld.apk
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Copies this app's installed package file to the old-APK path in 100 KB chunks so it can
     * serve as the merge source. Errors are only printed, and mixPatch still runs afterwards.
     */
    private void copyFile2() {
        InputStream in = null;
        OutputStream out = null;
        try {
            //打开sourceFile,获得apkInputStream
            String sourceFile = getPackageResourcePath();
            File source = new File(sourceFile);
            File destFile = new File(sd + "/easyrecordOld.apk");
            in = new FileInputStream(source);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[100 * 1024];
            int temp = 0;
            while ((temp = in.read(buffer)) != -1) {
                out.write(buffer, 0, temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     */
    public void deleteFile(File file) {
        // Does nothing for a path that does not exist. A directory's children are deleted first,
        // recursively, so the directory is empty by the time the final delete runs; for a plain
        // file that final delete is a second attempt on a file already gone.
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();//删除文件
        }
    }
}

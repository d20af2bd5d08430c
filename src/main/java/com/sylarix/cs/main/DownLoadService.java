/*
 * Downloads an app update on a background thread, shows its progress in a status-bar notification,
 * and opens the installer when the download is done. onStartCommand reads the update url, MD5,
 * current version and new version from the intent; a url ending in ".patch" selects an incremental
 * update, and any other url selects a full APK. The worker thread takes the real address from
 * preferences, asks the server for the content length, then streams the body to a file on external
 * storage. It posts each step to a main-thread handler. On success that handler either installs
 * ChangSheng.apk directly, or copies the installed package and merges the patch with DiffTool,
 * whose completion triggers the install through patchHandler.
 */
package com.sylarix.cs.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Service用来下载安装文件
 */
public class DownLoadService extends Service {

    private static final int MSG_DEL_OLD_FILE = 6;
    private static final int MSG_RENAME_NEW_FILE = 7;
    /**
     * Set by getIpbyproperties on the worker thread before the transfer starts; its name labels
     * the notification, and save writes into it.
     */
    private File file = null;
    /**
     * Static so the static getLength, readData and save can post to it. onCreate creates it on the
     * main thread, which happens before any onStartCommand can start a download thread.
     */
    private static Handler handler;
    /** 下载文件总长度 **/
    private static int fileLength;
    private String fileName;

    /** Notification下载中布局 **/
    private Notification noti;
    private NotificationManager manager;
    private String download; // 下载地址
    /**
     * Formatted size from the latest progress message; it is only read by the success log line.
     */
    private String dowload; // 已经下载了
    private String apkLength; // 文件总大小
    private static final int MSG_TAG_DOWNLOAD_STARTED = 0;
    private static final int MSG_TAG_FILE_EXISTS = 1;
    private static final int MSG_TAG_DOWNLOAD_SUCCESSED = 2;
    private static final int MSG_TAG_DOWNLOAD_FAILED = 4;
    private static final int MSG_TAG_MIX = 5;
    private static final String TAG = "HttpUtil";
    private static final int REQUEST_TIMEOUT = 30 * 1000;// 设置请求超时30秒钟 根据业务调整
    private static final int SO_TIMEOUT = 60 * 1000; // 设置等待数据超时时间60秒钟 根据业务调整
    public static final int MSG_TAG_CURRENT_PROGRESS = 1001;
    private static final int MSG_REQUEST_FAIL = 1002;
    private static final int MSG_SOCKET_FAILED = 1003;
    private static final int MSG_INSTALL_BY_PATCH = 1004;
    /**
     * One notification id is shared by every state, so each notify call replaces the previous
     * notification instead of adding a new one.
     */
    private static final int NOTI_DOWNLOAD = 1000;
    /**
     * mixPatch runs on a worker thread and posts here, so installApk is started from the main
     * thread that created this handler in onCreate.
     */
    private static Handler patchHandler;
    private String downloadContent;
    private SharedPreferences sp;
    /**
     * Stays empty for full updates; only patch urls read the "MD5" extra, which mixPatch hands to
     * DiffTool.mergeApk.
     */
    private String md5 = "";
    /**
     * Root of external storage. The copy of the old APK, the patch and the merged APK all sit
     * directly under it.
     */
    private String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String app ="";
    private String newAppVersion ="";
    private String urlUpdate ="";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no update details, so this start is stopped at once and the
        // service asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // 根据传送的url判断是全量更新还是增量更新
        urlUpdate = intent.getStringExtra("url");
        // A null "url" extra would throw here. The ".patch" suffix checked on this line also
        // decides the target file name, the success branch and the cleanup in installApk.
        if(urlUpdate.endsWith(".patch")){
            md5 = intent.getStringExtra("MD5");
        }
        app = intent.getStringExtra("appVersion");
        newAppVersion = intent.getStringExtra("version");
        // 开启线程下载
        new Thread() {
            @Override
            public void run() {
                // This call also sets file, so fileName is read only after it returns.
                download = getIpbyproperties(downloadContent);

                try {
                    if (file != null) {
                        fileName = file.getName();
                    }
                    // getLength returns 0 for a failed request or a non-200 status, and a negative
                    // value when the server gives no length. Only a positive length starts the
                    // download: 0 posts MSG_REQUEST_FAIL, and -1 posts MSG_TAG_DOWNLOAD_FAILED.
                    fileLength = (int) getLength(download);
                    if (fileLength > 0) {
                        // A second GET fetches the body, because getLength aborted its own request
                        // after reading the length header.
                        InputStream is = queryStringForGet(download);
                        if (is == null) {
                            handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                            return;
                        }

                        // STARTED is posted before save so the notification shows the name, the
                        // total size and an empty bar before the first progress update.
                        handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_STARTED);
                        save(is, file, handler);
                    } else if (fileLength == 0) {
                        handler.sendEmptyMessage(MSG_REQUEST_FAIL);
                    } else {// 下载失败
                        handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    }
                } catch (ConnectTimeoutException e) {// 超时失败
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {// 超时失败
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                } catch (SocketException e) {// socket 连接中断
                    handler.sendEmptyMessage(MSG_SOCKET_FAILED);
                    e.printStackTrace();
                } catch (IOException e) {// 下载失败
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 获取SharedPreferences
        sp = getSharedPreferences("download", MODE_PRIVATE);
        // noti下载中
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds one notification with the legacy constructor and a custom RemoteViews layout.
        // FLAG_NO_CLEAR stops it being swiped away while downloading; the end states switch it to
        // FLAG_AUTO_CANCEL.
        noti = new Notification(android.R.drawable.ic_menu_upload, "下载提示",
                System.currentTimeMillis());
        noti.flags = Notification.FLAG_NO_CLEAR;
        noti.defaults = Notification.DEFAULT_LIGHTS;
        noti.contentView = new RemoteViews(getPackageName(), R.layout.layout_noti);

        // 下载Hanlder
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case MSG_TAG_DOWNLOAD_STARTED:
                        Toast.makeText(getApplicationContext(), "开始下载更新...",
                                Toast.LENGTH_LONG).show();

                        noti.contentView.setTextViewText(R.id.tvName_Noti,
                                fileName);
                        // 进度大小
                        noti.contentView.setTextViewText(R.id.tvProgress_Noti,
                                formatFileLength(0));
                        // 文件总大小
                        noti.contentView.setTextViewText(
                                R.id.tvFileLength_Noti,
                                formatFileLength(fileLength));
                        // Kept only for the success log line.
                        apkLength = formatFileLength(fileLength);
                        // 进度条设置,最后一个参数表示是否为不确定进度条
                        noti.contentView.setProgressBar(R.id.progressBar1,
                                fileLength, 0, false);

                        manager.notify(NOTI_DOWNLOAD, noti);
                        break;
                    // 当下载文件存在时
                    case MSG_TAG_FILE_EXISTS:
                        Toast.makeText(getApplicationContext(), "下载的更新文件已存在！",
                                Toast.LENGTH_LONG).show();
                        break;
                    // 当下载文件失败
                    case MSG_TAG_DOWNLOAD_FAILED:
                        Toast.makeText(getApplicationContext(), "下载失败！",
                                Toast.LENGTH_LONG).show();
                        noti.contentView.setTextViewText(R.id.tvName_Noti, fileName
                                + "下载失败");
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        manager.notify(NOTI_DOWNLOAD, noti);
                        // Nothing else follows after a failure, so the service stops itself here.
                        DownLoadService.this.stopSelf();
                        break;
                    // 下载成功
                    case MSG_TAG_DOWNLOAD_SUCCESSED:
                        Log.i("lu1",  dowload + "==" + apkLength);

                        // 如果是全量更新
                        if(!urlUpdate.endsWith(".patch")){
                            // 设置Notification为下载成功
                            noti.contentView.setTextViewText(R.id.tvName_Noti,
                                    fileName + "下载成功");
                            noti.flags = Notification.FLAG_AUTO_CANCEL;
                            manager.notify(NOTI_DOWNLOAD, noti);
                            installApk();
                        }
                        // 如果是增量更新
                        else{
                            noti.contentView.setTextViewText(R.id.tvName_Noti,
                                    fileName + "下载成功,合成中...");
                            noti.flags = Notification.FLAG_AUTO_CANCEL;
                            manager.notify(NOTI_DOWNLOAD, noti);

                            // Copying and merging whole APKs runs off the main thread. copyFile2
                            // deletes its output if the copy fails, so the exists check then skips
                            // the merge.
                            new Thread(){
                                public void run() {
                                    // 复制安装包
                                    copyFile2();
                                    // 合成文件
                                    if (new File(sd + "/ChangShengOld.apk").exists()) {
                                        mixPatch(md5);
                                    }
                                };
                            }.start();

                        }
                        break;
                    // 正在下载
                    case MSG_TAG_CURRENT_PROGRESS:
                        // 进度大小
                        noti.contentView.setTextViewText(R.id.tvProgress_Noti,
                                formatFileLength(msg.arg1));
                        dowload = formatFileLength(msg.arg1);
                        // 进度条设置,最后一个参数表示是否为不确定进度条
                        noti.contentView.setProgressBar(R.id.progressBar1,
                                fileLength, msg.arg1, false);
                        manager.notify(NOTI_DOWNLOAD, noti);

                        break;
                    // Posted for a zero content length, or when readData finishes without a
                    // positive fileLength. The bar is reset to 0 of 0 and the service stops.
                    case MSG_REQUEST_FAIL:
                        noti.contentView.setTextViewText(R.id.tvName_Noti,
                                "未找到下载资源");
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        noti.contentView.setProgressBar(R.id.progressBar1, 0, 0,
                                false);
                        manager.notify(NOTI_DOWNLOAD, noti);
                        DownLoadService.this.stopSelf();

                        break;
                    // Posted when a SocketException escapes the download thread, which means the
                    // connection dropped during the transfer.
                    case MSG_SOCKET_FAILED:
                        noti.contentView.setTextViewText(R.id.tvName_Noti,
                                "网络不稳定，ChangSheng下载失败");
                        noti.contentView.setViewVisibility(R.layout.layout_noti,
                                View.GONE);
                        noti.flags = Notification.FLAG_AUTO_CANCEL;
                        manager.notify(NOTI_DOWNLOAD, noti);
                        DownLoadService.this.stopSelf();

                        break;
                    default:
                        break;
                }
                ;
            }
        };

        // patch包合成后安装
        patchHandler = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The only message patchHandler handles; mixPatch posts it after a merge
                    // succeeds.
                    case MSG_INSTALL_BY_PATCH:
                        installApk();
                        break;
                }
            };
        };
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Full downloads and patch merges both produce ChangSheng.apk, so this one install routine
        // serves both modes.
        String fileName = Environment.getExternalStorageDirectory()+"/ChangSheng.apk";
        // android 7.0以上是不支持使用 file://方式获取package的。
        Uri contentUri = FileProvider.getUriForFile(DownLoadService.this, getPackageName() + ".fileprovider", new File(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        //增量更新删除个文件
        File oldFile = new File(sd + "/ChangShengOld.apk");
        File patch = new File(sd + "/"+app+"_to_"+newAppVersion+".patch");
        deleteFile(oldFile);
        deleteFile(patch);

        startActivity(intent);
        DownLoadService.this.stopSelf();
    }

    /**
     * 将长度转化为M,K
     *
     * @param length
     * @return
     */
    private String formatFileLength(long length) {
        // Formatter.formatFileSize turns a byte count into locale-formatted text with a unit such
        // as KB or MB.
        return Formatter.formatFileSize(DownLoadService.this, length);
    }

    /**
     * 获取下载地址,并确定下载文件的保存位置
     *
     * @param downloadContent
     * @return
     */
    private String getIpbyproperties(String downloadContent) {
        String downloadAdd = null;
        try {
            // 从这个sp文件获取相应的更新路径
            SharedPreferences apkSp = getSharedPreferences("dowloadApk", MODE_PRIVATE) ;
            // The address comes only from the "downloadAdd" key of the "dowloadApk" preferences.
            // If the key is missing, the literal string "null" is returned and later used as the
            // URL.
            downloadAdd = apkSp.getString("downloadAdd", "null") ;

            // The file name follows the mode. For example, app "1.0" and newAppVersion "1.1" give
            // "1.0_to_1.1.patch" under external storage; otherwise the file is ChangSheng.apk.
            if (urlUpdate.endsWith(".patch")) {
                file = new File(Environment.getExternalStorageDirectory()
                        + "/" + app + "_to_" + newAppVersion + ".patch");
            } else {
                file = new File(Environment.getExternalStorageDirectory()
                        + "/ChangSheng.apk");
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("抛异常");
            HashMap<String, Object> map = new HashMap<String, Object>();
        }
        return downloadAdd;
    }

    /**
     * 获取下载文件的长度
     *
     * @param url
     * @return
     */
    public static long getLength(String url) {
        // Stays 0 for a non-200 status or any client or I/O error. Otherwise it takes the entity's
        // Content-Length, which is negative when the server does not send one.
        long length = 0;
        HttpGet httpGet = getHttpGet(url);
        try {
            HttpResponse response = getHttpResponse(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {//	STATUS_CODE_OK=200
                HttpEntity entity = response.getEntity();
                // An empty body posts MSG_REQUEST_FAIL from here, which relies on handler having
                // been created in onCreate.
                if (entity.getContentLength() == 0) {
                    handler.sendEmptyMessage(MSG_REQUEST_FAIL);
                }
                length = entity.getContentLength();
            }
        } catch (org.apache.http.client.ClientProtocolException e) {
            Log.d(TAG, "queryStringForGet:" + e);
        } catch (IOException e) {
            Log.d(TAG, "queryStringForGet:" + e);
        } finally {
            // Only the length header is needed, so the request is aborted without reading the
            // body.
            httpGet.abort();
        }
        return length;
    }

    /**
     * 通过Get方式获取HttpGet对象
     *
     * @param url
     * @return
     */
    public static HttpGet getHttpGet(String url) {
        HttpGet httpGet = new HttpGet(url);
        // Every request sends the same fixed User-Agent header.
        httpGet.setHeader("User-Agent", "NGLife_App");

        return httpGet;
    }

    /**
     * 获得响应HTTP实体内容
     *
     * @param httpGet
     * @return
     * @throws ClientProtocolException
     * @throws IOException
     */
    public static HttpResponse getHttpResponse(HttpGet httpGet)
            throws ClientProtocolException, IOException {

        HttpResponse httpResponse = null;
        // Each call builds a new DefaultHttpClient with a 30-second connect timeout and a
        // 60-second read timeout. A timeout shows up as ConnectTimeoutException or
        // SocketTimeoutException.
        BasicHttpParams httpParams = new BasicHttpParams();
        // 设置请求超时 根据业务调整
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        // 设置等待数据超时时间 根据业务调整
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        httpResponse = new DefaultHttpClient(httpParams).execute(httpGet);
        return httpResponse;
    }

    /**
     * 通过HttpGet方式获得请求响应流
     *
     * @param url
     * @return
     */
    public static InputStream queryStringForGet(String url) {
        // Returns the open body stream only for status 200, and null otherwise. The request is
        // aborted only when no stream is handed out, because the caller still has to read the
        // body.
        InputStream inputStream = null;
        HttpGet httpGet = getHttpGet(url);
        try {
            HttpResponse response = getHttpResponse(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                System.out.println("成功");
                long Length = entity.getContentLength();
                inputStream = entity.getContent();
            } else {
                System.out.println("失败1");
            }
        } catch (org.apache.http.client.ClientProtocolException e) {
            System.out.println("失败2");
            Log.d(TAG, "queryStringForGet:" + e);
        } catch (IOException e) {
            System.out.println("失败3");
            Log.d(TAG, "queryStringForGet:" + e);
        } finally {
            if (inputStream == null) {
                httpGet.abort();
            }
        }
        return inputStream;
    }

    /**
     * 读取数据--写入数据
     *
     * @param is
     * @param os
     * @param handler
     * @throws IOException
     */
    public static void readData(InputStream is, OutputStream os, Handler handler)
            throws IOException {
        // Does nothing if either stream is null. Otherwise it copies in 1 KB chunks, flushing
        // after each write.
        if (is != null && os != null) {
            BufferedInputStream bis = new BufferedInputStream(is);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            try {
            int len = 0;
            int Count = 0;
            int totalLen = 0;
            byte[] b = new byte[1024];
            long startTimeLong = System.currentTimeMillis();// 开始下载时获取开始时间

            while ((len = bis.read(b)) != -1) {
                Log.v("TAG", "len-->" + len);
                bos.write(b, 0, len);
                bos.flush();
                Count++;
                totalLen += len;
                long endTimeLong = System.currentTimeMillis();// 每读一次获取一次结束时间

                // 每隔4秒通知一次进度
                if (endTimeLong - startTimeLong >= 4 * 1000) {
                    startTimeLong = System.currentTimeMillis(); // 重新获取一次开始时间
                    Message msg = Message.obtain();
                    msg.what = MSG_TAG_CURRENT_PROGRESS;
                    msg.arg1 = totalLen;
                    handler.sendMessage(msg);
                }
            }
            // Success needs an exact byte match with fileLength, which onStartCommand set. For
            // example, reading 5000 bytes of a 5000-byte length posts a final progress of 5000 and
            // then SUCCESSED, while reading 4000 bytes posts FAILED.
            if (fileLength > 0) {// 如果不是不知道文件长度
                if (totalLen == fileLength) {
                    Message msg = Message.obtain();
                    msg.what = MSG_TAG_CURRENT_PROGRESS;
                    msg.arg1 = fileLength;
                    handler.sendMessage(msg);
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_SUCCESSED);
                } else {// 网络不好，中间断线
                    handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
                }

            } else {// 如果不知道文件长度，则视为未找到下载资源
                handler.sendEmptyMessage(MSG_REQUEST_FAIL);
            }
            } finally {
                // The nested finally still closes the input streams when closing the output
                // throws.
                try {
                    bos.close();
                    os.close();
                } finally {
                    bis.close();
                    is.close();
                }
            }
        }

    }

    /**
     * 保存文件
     *
     * @param is
     * @param file
     * @return
     * @throws IOException
     */
    public static void save(InputStream is, File file, Handler handler)
            throws IOException {

        if (is != null && file != null) {
            // Missing parent directories are created first so FileOutputStream can open the
            // target; an existing file is overwritten.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            OutputStream os = new FileOutputStream(file);
            // readData closes both streams, so save does not close os itself.
            readData(is, os, handler);
        }
    }

    /**增量更新合成文件
     * @param md52
     */
    private void mixPatch(final String md52) {
        // These fixed paths tie mixPatch to copyFile2's output and to the patch name chosen in
        // getIpbyproperties. The merged result goes to ChangSheng.apk, where installApk looks for
        // it.
        String inoutFile_old= sd + "/ChangShengOld.apk";
        String patch= sd + "/"+app+"_to_"+newAppVersion+".patch";
        String new_input_transfer_1= sd + "/ChangSheng.apk";
        try {
            // md52 is passed through to DiffTool. Any exception from the merge is reported as a
            // download failure, and no install message is sent.
            DiffTool.mergeApk(inoutFile_old, patch,
                    new_input_transfer_1,md52);
            // 发送消息安装文件
            patchHandler.sendEmptyMessage(MSG_INSTALL_BY_PATCH);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
        }
    }

    /**复制原来的安装包  到sd卡根目录下
     *
     */
    private void copyFile() {
        try {
            // Reads the installed APK into one array sized to the file length, then writes it out
            // in a single call.
            String path = getPackageResourcePath();
            File InputFile = new File(path);
            File OutputFile = new File(sd + "/ChangShengOld.apk");
            InputStream is = new FileInputStream(InputFile);
            OutputStream os = new FileOutputStream(OutputFile);
            byte[] b = new byte[(int) InputFile.length()];
            is.read(b);
            os.write(b);
            is.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyFile2() {
        File OutputFile = new File(sd + "/ChangShengOld.apk");
        InputStream is = null;
        OutputStream os = null;
        try {
            // getPackageResourcePath points to the installed APK, which is the base the patch is
            // applied to.
            String path = getPackageResourcePath();
            File InputFile = new File(path);
            is = new FileInputStream(InputFile);
            os = new FileOutputStream(OutputFile);
            // Copies in 100 KB blocks, so memory use stays the same whatever the APK size.
            byte[] b = new byte[1024 * 100];
            int temp = 0;
            while ((temp = is.read(b)) != -1) {
                os.write(b, 0, temp);
            }
            is.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the partial copy is deleted, so the exists check in the success branch
            // skips mixPatch, and a failure message is posted.
            deleteFile(OutputFile);
            handler.sendEmptyMessage(MSG_TAG_DOWNLOAD_FAILED);
        } finally {
            // The streams may be closed a second time here. Closing a FileInputStream or
            // FileOutputStream that is already closed has no effect.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**删除文件
     * @param file
     */
    public void deleteFile(File file) {
        // Deletes recursively: a file directly, a directory after its contents. A path that does
        // not exist is ignored.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // This removes the emptied directory. For a plain file it repeats a delete that has
            // already run.
            file.delete();
        }
    }

}

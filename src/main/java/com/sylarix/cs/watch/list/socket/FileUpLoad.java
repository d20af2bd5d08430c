/*
 * Packs a contract's recording folder and sends it to a server over a plain TCP socket on port
 * 8787, resuming from where the server says it stopped. The public uploadFile(contid) first looks
 * up a cached zip path in lscont for the current operator. If that path is empty or its file is
 * gone, it encrypts and zips the folder and stores the new path. The private overload then sends a
 * header line, reads back a start offset, streams the remaining bytes and reads a final status
 * line. Only the status "Y" counts as success; it triggers deleting the zip and the folder and
 * setting isdone to '1'.
 */
package com.sylarix.cs.watch.list.socket;

import android.content.Context;
import android.database.DatabaseUtils;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.HttpCommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

/**
 * 1、判断选择的单是否已压缩文件。
 * 2、如没有，压缩文件。
 * 3、上传文件。
 * 4、标记已上传标记。
 * 5、删除文件。
 */
public class FileUpLoad {
    /**
     * Optional progress listener. When it is null no progress is reported, and when set it is
     * called on whatever thread runs uploadFile.
     */
    private OnProgressUpdateListener onProgressUpdateListener = null;
    /**
     * Used only to look up the server address, and left null by the no-argument constructor.
     */
    private Context mContext;

    public FileUpLoad(Context context) {
        mContext = context;
    }

    public FileUpLoad() {
    }

    /**
     * Paths are built from the SD root, for example contid "123" gives <sd>/VideoRecorder/123,
     * which is zipped to <sd>/VideoRecorder/123.zip. encryptFilesForUpload is called on that
     * folder before the same folder is zipped.
     */
    private String zipFiles(String contid) throws IOException {
        //加密文件
        String inPath = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + contid;
        CommonUtils.encryptFilesForUpload(inPath);
        //压缩文件
        String zipfilePath = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator;
        File inFile = new File(inPath);
        String zipName = zipfilePath + contid + ".zip";
        CommonUtils.zip(zipName, inFile);
        return zipfilePath + contid + ".zip";
    }

    /**
     * Three cases lead to the same send: a cached path whose file still exists is reused, while an
     * empty path or a missing file causes a rebuild and a write-back of the new path.
     */
    public boolean uploadFile(String contid) throws IOException {
        File uploadFile;
        ExeSQL exesql = new ExeSQL();
        // Every value goes through sqlLiteral before it is joined into the SQL text.
        String filePath = exesql.getOneValue("select filepath from lscont where contid=" + sqlLiteral(contid) + " and operator=" + sqlLiteral(Constants.Operator));
        if (null == filePath || filePath.equals("")) {
            filePath = zipFiles(contid);
            //将文件路径存储到数据库
            exesql.execUpdateSQL("update lscont set filepath=" + sqlLiteral(filePath) + " where contid=" + sqlLiteral(contid) + " and operator=" + sqlLiteral(Constants.Operator));
            uploadFile = new File(filePath);
        } else {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                filePath = zipFiles(contid);
                //将文件路径存储到数据库
                exesql.execUpdateSQL("update lscont set filepath=" + sqlLiteral(filePath) + " where contid=" + sqlLiteral(contid) + " and operator=" + sqlLiteral(Constants.Operator));
                uploadFile = new File(filePath);
            }
        }
        return uploadFile(uploadFile, contid);
    }

    private boolean uploadFile(File uploadFile, String contid) throws IOException {
        Socket socket = null;
        OutputStream outStream = null;
        PushbackInputStream inStream = null;
        RandomAccessFile fileOutStream = null;
        boolean flag = false;
        try {
            // The header is a single CRLF-terminated line of the form
            // Content-Length=<bytes>;filename=<name>;sourceid=<contid>;md5=<hash>. The MD5 is
            // computed over the whole file before the connection opens.
            String head = "Content-Length=" + uploadFile.length() + ";filename=" + uploadFile.getName()
                          + ";sourceid=" + contid + ";md5="
                          + CommonUtils.getMd5ByFile(uploadFile) + "\r\n";
            //建立一个Socket连接
            socket = new Socket(HttpCommonUtils.getIpbyproperties4socket(mContext), 8787);
            //得到一个输出流
            outStream = socket.getOutputStream();
            //发送文件头信息到服务器
            outStream.write(head.getBytes());
            inStream = new PushbackInputStream(socket.getInputStream());
            //得到从上一次断点到现在已经上传的数据
            String response = CommonUtils.readLine(inStream);
            // The reply must have at least two ';' fields, and the offset is the text after the
            // first '=' of the second field; for example "a=1;b=4096" gives "4096". A shorter
            // reply throws and ends in the catch below.
            String[] items = response.split(";");
            String startPos = items[1].substring(items[1].indexOf("=") + 1);
            fileOutStream = new RandomAccessFile(uploadFile, "r");
            //从服务器返回的断点位置开始读取，实现断点续传。
            fileOutStream.seek(Integer.valueOf(startPos));
            byte[] buffer = new byte[1024];
            int len = -1;
            // 初始化进度条信息
            int length = Integer.valueOf(startPos);
            while ((len = fileOutStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
                length += len;
                //将返回的进度显示到页面上
                if (onProgressUpdateListener != null)
                    onProgressUpdateListener.onProgressUpdate((length + 0.0f) / uploadFile.length() * 100);
            }
            // After the last byte is written, one more line is read, and its text after the first
            // '=' decides success.
            inStream = new PushbackInputStream(socket.getInputStream());
            response = CommonUtils.readLine(inStream);
            String result = response.substring(response.indexOf("=") + 1);
            if (result.equals("Y")) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            try {
                if (fileOutStream != null)
                    fileOutStream.close();
                if (outStream != null)
                    outStream.close();
                if (inStream != null)
                    inStream.close();
                safeClose(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //全部上传完毕后，依序删除文件夹以。
        if (flag) {
            //删除zip文件
            uploadFile.delete();
            //删除加密文件夹
            File deFile = new File(CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + contid);
            // Cleanup runs only on success: the zip is deleted, then the contract folder, then the
            // row is marked done. This update matches on contid alone, without the operator.
            CommonUtils.RecursionDeleteFile(deFile);
            //改变数据
            ExeSQL exesql = new ExeSQL();
            exesql.execUpdateSQL("update lscont set isdone='1' where contid=" + sqlLiteral(contid));
        }
        return flag;
    }

    /**
     * String.valueOf turns null into "null" first; sqlEscapeString then wraps the text in single
     * quotes and doubles any quote inside, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Skips a null or already-closed socket, and prints rather than throws an IOException from
     * close.
     */
    public void safeClose(Socket socket) {
        if (null != socket && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置监听器
     */
    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        onProgressUpdateListener = listener;
    }

    public interface OnProgressUpdateListener {
        /**
         * Receives the sent share of the file as a percentage, counting bytes the server already
         * had.
         */
        void onProgressUpdate(float process);
    }

}

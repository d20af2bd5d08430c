/*
 * Loads the current user's record from the local database and supplies the avatar through the
 * shared disk cache in Constants, downloading it on a miss. Download results go to the caller's
 * Handler as messages: 1005 with the bitmap, 3000 when writing or reading the cache fails, and
 * 4000 when the request itself fails.
 */
package com.sylarix.cs.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.jakewharton.disklrucache.DiskLruCache;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyInfoLogic {
    private Context mContext;

    public MyInfoLogic(Context context) {
        this.mContext = context;
    }

    /**
     * Reads value index 0 of the entry and returns null on a miss, or when the stored bytes do not
     * decode as an image.
     */
    public Bitmap getBitmapFromCache(String key) throws IOException {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapShot = Constants.mHeadImgDiskLruCache.get(key);
        if (snapShot != null) {
            InputStream is = snapShot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(is);
            snapShot.close();
        }
        return bitmap;
    }

    public boolean getDataFromDB(LSUserDB lsUserDB) {
        // The record is looked up by the current operator's user ID; getInfo's boolean tells the
        // caller whether it was found and loaded.
        lsUserDB.setUserID(Constants.Operator);
        return lsUserDB.getInfo();
    }

    public void downLoadHeadAndSave2Cache(final Handler handler,final String key,String url) throws IOException {
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                Bitmap bitmap=null;
                InputStream inputStream = (InputStream) obj;
                DiskLruCache mDiskLruCache =  Constants.mHeadImgDiskLruCache;
                try {
                    // edit returns null while another edit of the same key is open; the write is
                    // then skipped, and whatever is already cached is read back.
                    DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                    if (editor != null) {
                        try {
                            OutputStream outputStream = editor.newOutputStream(0);
                            CommonUtils.writeFileToSD(inputStream,outputStream);
                        } catch (IOException e) {
                            // Aborting discards the partial entry; rethrowing sends control to the
                            // outer catch, which reports 3000.
                            editor.abort();
                            throw e;
                        }
                        editor.commit();
                    }
                    mDiskLruCache.flush();
                    // The image is decoded from the stored entry rather than the network stream,
                    // because the copy above has already consumed that stream.
                    DiskLruCache.Snapshot snapShot = Constants.mHeadImgDiskLruCache.get(key);
                    if (snapShot != null) {
                        InputStream is = snapShot.getInputStream(0);
                        bitmap= BitmapFactory.decodeStream(is);
                        snapShot.close();
                    }
                    message.what= 1005;
                    message.obj=bitmap;
                    handler.sendMessage(message);
                } catch (IOException e) {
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
        HttpSendMessage send = HttpSendMessage.getInstance(mContext);
        // The callback must be registered before downLoadFile starts the request.
        send.setMsgHandle(intf);
        send.setDownLoadFileUrl(url);
        send.downLoadFile();
    }
}

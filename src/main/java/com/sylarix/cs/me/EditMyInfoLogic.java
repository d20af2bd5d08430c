/*
 * Sends a user's profile edits and new head image to the server and keeps the head-image disk
 * cache in step, reporting every outcome to the caller's Handler as a Message code. updateUserData
 * posts the profile fields and, only after the server accepts them, chains to uploadHeadImg, so
 * the caller receives a single final 1000 for the pair. saveNewHeadImgFile rewrites a photo file
 * in place, shrunk and rotated. The cache in Constants.mHeadImgDiskLruCache is written by the
 * upload and download paths and read by getBitmapFromCache. The codes sent are 1000 for done, 2000
 * for server-listed messages, 3000 for an unreadable reply or a cache I/O failure, 4000 for a
 * network error and 1005 for a downloaded bitmap.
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
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改我的信息业务类
 */

public class EditMyInfoLogic {

    /**
     * Context handed to HttpSendMessage.getInstance for each request.
     */
    private Context mContext;

    public EditMyInfoLogic(Context context) {
        this.mContext = context;
    }

    /**
     * 修改人员信息
     */
    public void updateUserData(final Handler handler, final LSUserDB lsUserDB, final File file) throws JSONException {
        // These callbacks run when the profile request completes and choose between chaining the
        // image upload and reporting a code.
        HttpMsgHandleIntf msgHandleIntf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object msg) {
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(msg.toString());
                    if (jsonObject.getString("success").equals("true")) {
                        // No file (no photo taken, or the camera cancelled) means no new head image.
                        // Otherwise the image upload starts only after the profile update succeeds,
                        // and its callback sends the final 1000.
                        if (file.exists()) {
                            uploadHeadImg(handler, lsUserDB, file);
                        } else {
                            // There is nothing to upload, so this is the final success for the
                            // whole edit.
                            message.what = 1000;
                            message.obj = "";
                            handler.sendMessage(message);
                        }
                    } else {
                        // Any success value other than the string "true" takes this path, where
                        // messages must be a JSON array.
                        JSONArray jsonArray = jsonObject.getJSONArray("messages");
                        StringBuffer stringBuffer = new StringBuffer();
                        // Messages are joined with a newline between them: ["a","b"] gives "a\nb".
                        // An empty array gives "".
                        for (int x = 0; x < jsonArray.length(); x++) {
                            if (x != jsonArray.length() - 1) {
                                stringBuffer.append(jsonArray.get(x) + "\n");
                            } else {
                                stringBuffer.append(jsonArray.get(x));
                            }
                        }
                        message.what = 2000;
                        message.obj = stringBuffer.toString();
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // Covers reply text that is not JSON and replies missing the success or
                    // messages key.
                    message.what = 3000;
                    message.obj = "服务器端返回错误。";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String error) {
                // Every transport failure maps to 4000 with a fixed retry prompt, and the error
                // text is dropped.
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        // The request body is copied field by field from lsUserDB. A failing put throws
        // JSONException out of updateUserData to its caller rather than reaching the handler.
        JSONObject param = new JSONObject();
        param.put("cciaNo", lsUserDB.getCCIANo());
        param.put("isecNo", lsUserDB.getISECNo());
        param.put("isecDate", lsUserDB.getISECDate());
        param.put("name", lsUserDB.getName());
        param.put("sex", lsUserDB.getSex());
        param.put("channel", lsUserDB.getChannel());
        param.put("role", lsUserDB.getModifyTime());

        // The handle, endpoint flag and body are all set on the instance before send() starts the
        // request.
        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(msgHandleIntf);
        httpSendMessage.setFlagV(HttpEnum.INTF_UPDATEUSERINFO.toString());
        httpSendMessage.setParam(param);
        httpSendMessage.send();
    }

    /**
     * 用户修改头像
     */

    public void uploadHeadImg(final Handler handler, final LSUserDB lsUserDB, final File file) {
        // On success the server's headImg value is saved to the local user record, then the local
        // image file is copied into the disk cache under headImg.hashCode(), the key its readers use.
        HttpMsgHandleIntf msgHandleIntf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object msg) {
                Message message = new Message();
                FileInputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    JSONObject jsonObject = new JSONObject(msg.toString());
                    // A reply without success "true" reports its messages as 2000, joined with
                    // newlines in the same way as the profile update.
                    if (!jsonObject.getString("success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("messages");
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int x = 0; x < jsonArray.length(); x++) {
                            if (x != jsonArray.length() - 1) {
                                stringBuffer.append(jsonArray.get(x) + "\n");
                            } else {
                                stringBuffer.append(jsonArray.get(x));
                            }
                        }
                        message.what = 2000;
                        message.obj = stringBuffer.toString();
                        handler.sendMessage(message);
                    } else {
                        // headImg from data is stored and persisted before any caching, so the
                        // local record is already updated even when the cache copy below fails.
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        lsUserDB.setHeadImg(dataObj.getString("headImg"));
                        lsUserDB.update();

                        /**
                         * 先存到文件缓存中
                         */
                        DiskLruCache diskLruCache = Constants.mHeadImgDiskLruCache;
                        // The editor stays non-null until commit succeeds, so the finally block
                        // can tell that an entry was left half-written.
                        DiskLruCache.Editor editor = null;
                        try {
                            // DiskLruCache.edit returns null while the same key is already being
                            // edited. In that case nothing is cached, but the flow still reports
                            // 1000.
                            editor = diskLruCache.edit(lsUserDB.getHeadImg().hashCode() + "");
                            if (editor != null) {
                                //editor.newOutputStream(0);返回的是文件的写入流。
                                outputStream = editor.newOutputStream(0);
                                /**
                                 * 然后读取到手机缓存
                                 */
                                inputStream = new FileInputStream(file);
                                CommonUtils.writeFileToSD(inputStream, outputStream);
                                //提交写入缓存。
                                editor.commit();
                                editor = null;
                            }
                            // flush writes the cache journal. The local photo is then deleted
                            // whether or not an entry was written.
                            diskLruCache.flush();
                            file.delete();
                            message.what = 1000;
                            message.obj = "";
                            handler.sendMessage(message);
                        } catch (FileNotFoundException e) {
                            message.what = 3000;
                            message.obj = "服务器端返回错误。";
                            handler.sendMessage(message);
                        } catch (IOException e) {
                            message.what = 3000;
                            message.obj = "服务器端返回错误。";
                            handler.sendMessage(message);
                        } finally {
                            // Both streams are closed on every path, and a failure while closing
                            // is only logged.
                            try {
                                if (inputStream != null)
                                    inputStream.close();
                                if (outputStream != null)
                                    outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A non-null editor here means commit was never reached, and abort
                            // discards the partial entry.
                            if (editor != null) {
                                try {
                                    editor.abort();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing data object or headImg also lands here, before setHeadImg runs, so
                    // the record is left unchanged.
                    message.what = 3000;
                    message.obj = "服务器端返回错误。";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String error) {
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        // sendFile uploads the file itself, and no JSON param is set for this request.
        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(msgHandleIntf);
        httpSendMessage.setFlagV(HttpEnum.INTF_UPDATEHEADIMG.toString());
        httpSendMessage.sendFile(file);
    }

    /**
     * Points lsUserDB at the signed-in user by setting its id to Constants.Operator, then fills it
     * through getInfo and returns whatever getInfo reports.
     */
    public boolean getDataFromDB(LSUserDB lsUserDB) {
        lsUserDB.setUserID(Constants.Operator);
        return lsUserDB.getInfo();
    }

    /**
     * 压缩并旋转头像图片后写回原文件
     */
    public Bitmap saveNewHeadImgFile(File file) {
        // The orientation is read from the original file before the file is overwritten below.
        int rotateDegree = CommonUtils.readPictureDegree(file.getAbsolutePath());
        // Decodes a reduced bitmap, passing 200 and 200 as the target size, and then rotates it by
        // the degree read above.
        Bitmap zoomBitmap = CommonUtils.convertToBitmap(file.getAbsolutePath(), 200, 200);
        zoomBitmap = CommonUtils.rotaingImageView(rotateDegree, zoomBitmap);
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            // The bitmap is turned into a stream and copied byte by byte over the original file.
            // Both sides are buffered at 8192 bytes, so each single-byte read or write does not
            // reach the disk on its own.
            inputStream = new BufferedInputStream(CommonUtils.Bitmap2IS(zoomBitmap), 8192);
            outputStream = new BufferedOutputStream(new FileOutputStream(file), 8192);
            int byteData;
            while ((byteData = inputStream.read()) != -1) {
                outputStream.write(byteData);
            }
        } catch (FileNotFoundException e) {
            // Errors are only logged, and the in-memory bitmap is returned anyway, so the return
            // value does not show whether the file was rewritten.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The output is closed first, which flushes its buffer into the file.
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return zoomBitmap;
    }

    /**
     * Returns null when the cache has no entry for the given key, and also when decodeStream
     * cannot decode the stored bytes.
     */
    public Bitmap getBitmapFromCache(String userID) throws IOException {
        Bitmap bitmap = null;
        DiskLruCache diskLruCache = Constants.mHeadImgDiskLruCache;
        DiskLruCache.Snapshot snapShot = diskLruCache.get(userID);
        if (snapShot != null) {
            try {
                InputStream is = snapShot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // Closing the snapshot releases the entry's stream even if decoding throws.
                snapShot.close();
            }
        }
        return bitmap;
    }

    /**
     * Downloads the image at downLoadUrl into the cache under userID, then reads it back and sends
     * it as 1005.
     */
    public void downLoadHeadAndSave2Cache(final Handler handler, final String userID, final String downLoadUrl) throws IOException {
        HttpMsgHandleIntf msgHandleIntf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object msg) {
                Bitmap bitmap = null;
                Message message = new Message();
                // Here the success payload is the raw response stream, not JSON text as in the
                // other requests.
                InputStream inputStream = (InputStream) msg;
                DiskLruCache diskLruCache = Constants.mHeadImgDiskLruCache;
                try {
                    // A null editor, meaning the key is busy, skips the write, but an existing
                    // entry is still read back below.
                    DiskLruCache.Editor edit = diskLruCache.edit(userID);
                    if (edit != null) {
                        try {
                            //editor.newOutputStream(0);返回的是文件的写入流。
                            OutputStream outputStream = edit.newOutputStream(0);
                            CommonUtils.writeFileToSD(inputStream, outputStream);
                            //提交写入缓存。
                            edit.commit();
                        } catch (IOException e) {
                            // abort discards the partial entry, and the rethrow sends the flow to
                            // the outer 3000 branch.
                            edit.abort();
                            throw e;
                        }
                    }
                    diskLruCache.flush();
                    // The bitmap is decoded from the cache entry, because the network stream was
                    // already consumed by the write.
                    DiskLruCache.Snapshot snapShot = Constants.mHeadImgDiskLruCache.get(userID);
                    if (snapShot != null) {
                        try {
                            InputStream is = snapShot.getInputStream(0);
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            snapShot.close();
                        }
                    }
                    // bitmap stays null when no entry exists or when the entry will not decode,
                    // and 1005 is sent either way.
                    message.what = 1005;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    message.what = 3000;
                    message.obj = "服务器端返回错误。";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void ErroHandle(String error) {
                Message msg = new Message();
                msg.what = 4000;
                msg.obj = "请检查当前网络情况并重试";
                handler.sendMessage(msg);
            }
        };
        HttpSendMessage httpSendMessage = HttpSendMessage.getInstance(mContext);
        httpSendMessage.setMsgHandle(msgHandleIntf);
        // Only the URL is set, and downLoadFile uses it without any flag or param.
        httpSendMessage.setDownLoadFileUrl(downLoadUrl);
        httpSendMessage.downLoadFile();
    }
}

/*
 * Holds the non-UI work behind the profile screen: database lookups for the operator, a
 * disk-cached head image keyed by string, image downloads, and the app version check. Each network
 * method registers an anonymous HttpMsgHandleIntf with the HttpSendMessage singleton and returns
 * at once. The callback later posts a Message to the caller's Handler: the download methods send
 * the decoded Bitmap, or 3000 on a cache I/O error or 4000 on a network error. uploadAppVersion
 * sends 1003, 1004, 2000, 3000 or 4000 depending on the reply. updateOnline is the follow-up to a
 * 1003 reply: it shows the changelog and starts the download service.
 */
package com.sylarix.cs.personinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSOrganizationDB;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.login.DownLoadService;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.BuildSelector;
import com.sylarix.cs.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoLogic {
    private Context mContext;

    public PersonInfoLogic(Context context) {
        mContext = context;
    }

    /**
     * Returns null when the key has no entry or its stream does not decode as an image; the
     * snapshot is closed in either case.
     */
    public Bitmap getBitmapFromCache(String key) throws IOException {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapShot = Constants.mHeadImgDiskLruCache.get(key);
        if (snapShot != null) {
            try {
                // Each cache entry holds one value, at index 0, written by the download methods
                // below.
                InputStream is = snapShot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                snapShot.close();
            }
        }
        return bitmap;
    }

    /**
     * Returns true only when both lookups succeed. The user row is keyed by Constants.Operator,
     * and the organization row by that user's ComCode and OrgCode, so the organization lookup
     * never runs if the user lookup fails.
     */
    public boolean getDataFromDB(LSUserDB lsUserDB, LSOrganizationDB lsOrganizationDB) {
        boolean flag = false;
        lsUserDB.setUserID(Constants.Operator);
        if (lsUserDB.getInfo()) {
            lsOrganizationDB.setComCode(lsUserDB.getComCode());
            lsOrganizationDB.setOrgCode(lsUserDB.getOrgCode());
            if (lsOrganizationDB.getInfo()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns before the download finishes; the result reaches handler as 1005 with the bitmap,
     * 3000 if writing or reading the cache throws, or 4000 if the request fails.
     */
    public void downLoadHeadAndSave2Cache(final Handler handler, final String key, String url) throws IOException {
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Bitmap bitmap = null;
                Message message = new Message();
                InputStream inputStream = (InputStream) obj;
                DiskLruCache cache = Constants.mHeadImgDiskLruCache;
                try {
                    // DiskLruCache returns null from edit while another edit of the same key is
                    // open; the write is then skipped, and whatever entry already exists is read
                    // back below.
                    DiskLruCache.Editor editor = cache.edit(key);
                    if (editor != null) {
                        try {
                            OutputStream outputStream = editor.newOutputStream(0);
                            CommonUtils.writeFileToSD(inputStream, outputStream);
                            editor.commit();
                        } catch (IOException e) {
                            // Abort discards the partial entry, and rethrowing sends the flow to
                            // the outer catch, which reports 3000.
                            editor.abort();
                            throw e;
                        }
                    }
                    // Flush writes the cache journal before the entry is read back.
                    cache.flush();
                    // Reads the stored file back instead of decoding the network stream, so the
                    // image shown is the one now in the cache.
                    DiskLruCache.Snapshot snapShot = Constants.mHeadImgDiskLruCache.get(key);
                    if (snapShot != null) {
                        try {
                            InputStream is = snapShot.getInputStream(0);
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            snapShot.close();
                        }
                    }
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
            public void ErroHandle(String msg) {
                Message message = new Message();
                message.what = 4000;
                message.obj = "请检查当前网络情况并重试";
                handler.sendMessage(message);
            }
        };
        HttpSendMessage send = HttpSendMessage.getInstance(mContext);
        send.setMsgHandle(intf);
        send.setDownLoadFileUrl(url);
        send.downLoadFile();
    }

    /**
     * Same store-then-read-back flow as downLoadHeadAndSave2Cache, but it calls downLoadImage and
     * lets the caller choose the success code in msgWhat. Errors are still reported as 3000 and
     * 4000.
     */
    public void loadImageAndSave2Cache(final Handler handler, final String key, String url,final int msgWhat) throws IOException {
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Bitmap bitmap = null;
                Message message = new Message();
                InputStream inputStream = (InputStream) obj;
                DiskLruCache cache = Constants.mHeadImgDiskLruCache;
                try {
                    DiskLruCache.Editor editor = cache.edit(key);
                    if (editor != null) {
                        try {
                            OutputStream outputStream = editor.newOutputStream(0);
                            CommonUtils.writeFileToSD(inputStream, outputStream);
                            editor.commit();
                        } catch (IOException e) {
                            editor.abort();
                            throw e;
                        }
                    }
                    cache.flush();
                    DiskLruCache.Snapshot snapShot = Constants.mHeadImgDiskLruCache.get(key);
                    if (snapShot != null) {
                        try {
                            InputStream is = snapShot.getInputStream(0);
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            snapShot.close();
                        }
                    }
                    // Bitmap may be null if the entry was missing or not decodable, but msgWhat is
                    // still sent.
                    message.what = msgWhat;
                    message.obj = bitmap;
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
        send.setMsgHandle(intf);
        send.setDownLoadFileUrl(url);
        send.downLoadImage();
    }

    /**
     * 判断是否有更新
     *
     * @param handler
     * @param context
     */
    public void uploadAppVersion(final Handler handler, final Activity context) {
        HttpMsgHandleIntf intf = new HttpMsgHandleIntf() {
            @Override
            public void SuccessHandle(Object obj) {
                Message message = new Message();
                try {
                    // The reply is parsed from obj.toString(). Malformed JSON, or a missing
                    // success, data or message field, ends in the JSONException branch and sends
                    // 3000.
                    JSONObject result = new JSONObject(obj.toString());
                    if (result.getString("success").equals("true")) {
                        JSONObject data = result.getJSONObject("data");
                        // A message of "1" forwards the data object as 1003, and "2" sends 1004
                        // with an empty text. Any other value sends nothing.
                        if (data.getString("message").equals("1")) {
                            message.what = 1003;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else if (data.getString("message").equals("2")) {
                            message.what = 1004;
                            message.obj = "";
                            handler.sendMessage(message);
                        }
                    } else {
                        JSONArray array = result.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();
                        // Joins the server messages with newlines and no trailing one, e.g.
                        // ["a","b"] becomes "a\nb".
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
                } catch (JSONException e1) {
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
        try {
            JSONObject object = new JSONObject();
            // The request carries the current version from properties, the platform "android" and
            // the fixed comCode 24001.
            object.put("versionId", CommonUtils.getAppVersionFromProperties(context));
            object.put("type", "android");
            object.put("comCode", 24001);
            HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
            sendMessage.setFlagV(HttpEnum.INTF_UPLOAD_APP_VERSION.toString());
            sendMessage.setMsgHandle(intf);
            sendMessage.setParam(object);
            sendMessage.send();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 下载apk更新
     * @param object
     * @param mContext
     */
    public void updateOnline(JSONObject object,Context mContext) {
        final Context mmcontext = mContext;
        final String appVersion = new BuildSelector(mContext).getValueFromProperties("appversion");
        //显示更新日志
        try {
            // All four fields are read before anything is written or shown, so one missing field
            // skips the whole update prompt silently.
            final String urlUpdate = object.getString("versionPath");
            final String md5 = object.getString("md5");
            final String newAppVersion = object.getString("versionId");
            String versionInfor = object.getString("versionInfor");
            // Stores the download URL in the "dowloadApk" preferences under "downloadAdd" before
            // the dialog appears, so it is saved even if the download is never started.
            SharedPreferences sp = mContext.getSharedPreferences("dowloadApk", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("downloadAdd", urlUpdate);
            edit.apply();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
            TextView textView = (TextView) view.findViewById(R.id.updateDeception);
            // Turns the literal two-character sequence backslash-n in the server text into real
            // line breaks.
            textView.setText(versionInfor.replace("\\n", "\n"));

            new AlertDialog.Builder(mContext).
                    setView(view).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mmcontext, DownLoadService.class);
                            // The MD5 extra is sent only for URLs ending in ".patch", so full
                            // downloads carry no checksum.
                            if (urlUpdate.endsWith(".patch")) {
                                intent.putExtra("MD5", md5);
                            }
                            intent.putExtra("url", urlUpdate);
                            intent.putExtra("appVersion", appVersion);
                            intent.putExtra("version", newAppVersion);
                            mmcontext.startService(intent);
                            // The progress dialog cannot be cancelled and is not kept in any
                            // field, so nothing here dismisses it.
                            new ProgressDialog(mmcontext).
                                    setCancellable(false).
                                    setLabel("正在下载更新请稍后。。。").
                                    show();
                        }
                    }).setCancelable(false).show();
        } catch (JSONException e) {

        }

    }
}

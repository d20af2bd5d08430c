/*
 * Keeps one shared wrapper around a Tencent COSClient, which uploads objects and cancels upload
 * tasks. getInstence lazily creates the single instance under a lock. init must run with a Context
 * before start or cancelTask, because cosClient stays null until then. init reads the region and
 * appid from the bundled product.properties file, where each value is stored as hex text and
 * passed through CommonUtils decoding.
 */
package com.sylarix.cs.watch.list.tencent;

import android.content.Context;

import com.sylarix.cs.utils.CommonUtils;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.PutObjectRequest;

import java.io.InputStream;
import java.util.Properties;

public class CosClient {
    // COS实例
    private static CosClient myCosClient = null;

    /**
     * An empty array serves only as the lock object for getInstence.
     */
    private static byte[] syncObj = new byte[0];

    private COSClient cosClient;
    private COSConfig cosConfig;

    /**
     * The lock makes concurrent first calls share one instance instead of each creating its own.
     */
    public static CosClient getInstence() {
        synchronized (syncObj) {
            if (myCosClient == null) {
                myCosClient = new CosClient();
                return myCosClient;
            } else {
                return myCosClient;
            }
        }
    }

    /**
     * 初始化cos操作类
     */
    public void init(Context context) {
        synchronized (this) {
            // Only the first call configures the client, so a later call with a different Context
            // keeps the existing client.
            if (cosClient == null) {
                cosConfig = new COSConfig();
                String region = getStringByproperties(context, "region");
                String appid = getStringByproperties(context, "appid");
                cosConfig.setEndPoint(region);
                cosConfig.setMaxConnectionsCount(10);
                cosClient = new COSClient(context, appid, cosConfig, "z");
            }
        }
    }

    public String getStringByproperties(Context mContext, String key) {
        String result = null;
        Properties readprops = new java.util.Properties();
        try {
            InputStream in = mContext.getAssets().open("product.properties");
            readprops.load(in);
            result = readprops.getProperty(key);
            // The stored value is hex text: it is turned into bytes, and CommonUtils.decodeStr
            // gives the usable string.
            result = CommonUtils.decodeStr(CommonUtils.parseHexStr2Byte(result));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("抛异常");
        }
        return result;
    }

    /**
     * 开启一个新的上传任务
     *
     * @param putObjectRequest 上传对象请求实体类
     */
    public void start(PutObjectRequest putObjectRequest) {
        cosClient.putObjectAsyn(putObjectRequest);
    }

    /** 暂停并取消任务 **/
    public void cancelTask(int requestID) {
        // The task is paused before it is cancelled, both with the same request id.
        cosClient.pauseTask(requestID);
        cosClient.cancelTask(requestID);
    }


}

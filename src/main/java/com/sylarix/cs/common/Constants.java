package com.sylarix.cs.common;

import android.support.v4.app.Fragment;

import com.jakewharton.disklrucache.DiskLruCache;
import com.sylarix.cs.recogniserecorde.WordBean;
import com.sylarix.cs.watch.list.tencent.NewUploadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the whole app for the running session: the logged-in user and token, the
 * contract being worked on, the main screen's fragments and the running upload tasks.
 */
public class Constants {
    /** 当前投保单的合同号 */
    public static String CONTID = "";
    public static String APPNT = "";
    public static String INSURED = "";
    /** "A" 投保人 / "I" 被保人 */
    public static String A_OR_I = "";
    public static String BusiNum = "";
    /** 登录用户的 UserID */
    public static String Operator = "";
    public static String ROLE = "";
    public static String STATECODE = "";
    public static String token = "";
    public static String refresh_token = "";
    /** new Date().toString() at login */
    public static String login_time = "";
    public static String runTime = "";
    /** token lifetime in seconds, 0 = unknown */
    public static int expires_in = 0;

    public static Map<String, Fragment> fragmentMap = new HashMap<>();
    public static HashMap<String, NewUploadTask> newTaskMap = new HashMap<>();
    /** script words handed to the recording screen */
    public static List<WordBean> wordList;
    /** avatar cache, opened at login */
    public static DiskLruCache mHeadImgDiskLruCache;

    public static void setOperator(String operator) {
        Operator = operator;
    }

    public static void setHeadImgDiskLruCache(DiskLruCache diskLruCache) {
        mHeadImgDiskLruCache = diskLruCache;
    }
}

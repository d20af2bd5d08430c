package com.sylarix.cs.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads settings from assets/product.properties, and formats the current date and time.
 */
public class BuildSelector {
    private final Context mContext;

    public BuildSelector(Context context) {
        this.mContext = context;
    }

    /** 读取 product.properties 中的配置（十六进制文本，解码后返回） */
    public String getValueFromProperties(String key) {
        return CommonUtils.getStringByproperties(mContext, key);
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 当前时间 HH:mm:ss */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
}

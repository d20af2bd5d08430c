package com.sylarix.cs.utils;

/**
 * <p>Title: 字符串工具类</p>
 * <p>Description: Schema 类打包、解包和取值时使用</p>
 */
public class StrTool {

    /**
     * 转成 Unicode 字符串。Java 字符串本身就是 Unicode，数据库和报文都按 UTF-8 读写，
     * 所以原样返回；null 返回 ""，调用方随后会对结果调用 equals。
     */
    public static String GBKToUnicode(String strOriginal) {
        if (strOriginal == null) {
            return "";
        }
        return strOriginal;
    }

    /** 去掉首尾空格，null 返回 "" */
    public static String cTrim(String tStr) {
        if (tStr == null) {
            return "";
        }
        return tStr.trim();
    }

    /**
     * 取以 strSplit 分隔的第 intCount 段（从 1 开始），空段保留，
     * 例如 getStr("A||C", 2, "|") 为 ""；段数不足或 strValue 为 null 时返回 ""。
     */
    public static String getStr(String strValue, int intCount, String strSplit) {
        if (strValue == null || intCount < 1) {
            return "";
        }
        int begin = 0;
        for (int i = 1; i < intCount; i++) {
            int pos = strValue.indexOf(strSplit, begin);
            if (pos == -1) {
                return "";
            }
            begin = pos + strSplit.length();
        }
        int end = strValue.indexOf(strSplit, begin);
        return end == -1 ? strValue.substring(begin) : strValue.substring(begin, end);
    }
}

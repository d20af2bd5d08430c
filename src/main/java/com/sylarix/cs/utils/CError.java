package com.sylarix.cs.utils;

import java.io.Serializable;

/**
 * <p>Title: 错误信息类</p>
 * <p>Description: 一条错误：出错的模块、函数和错误内容</p>
 */
public class CError implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 出错的模块（类名） */
    public String moduleName;
    /** 出错的函数 */
    public String functionName;
    /** 错误内容 */
    public String errorMessage;

    public CError() {
    }

    /**
     * 生成一条错误并加到 owner 的公共字段 mErrors 中。
     * moduleName 为 owner 的类名，functionName 为调用本方法的函数名。
     */
    public static void buildErr(Object owner, String msg) {
        CError tError = new CError();
        tError.moduleName = owner.getClass().getSimpleName();
        tError.functionName = new Throwable().getStackTrace()[1].getMethodName();
        tError.errorMessage = msg;
        try {
            ((CErrors) owner.getClass().getField("mErrors").get(owner)).addOneError(tError);
        } catch (Exception e) {
            // owner 没有公共的 mErrors 时错误无处存放
            e.printStackTrace();
        }
    }
}

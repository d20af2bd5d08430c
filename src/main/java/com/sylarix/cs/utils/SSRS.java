package com.sylarix.cs.utils;

import java.util.ArrayList;

/**
 * <p>Title: 查询结果集</p>
 * <p>Description: ExeSQL 把查询结果按行依次放入，每行 MaxCol 个值</p>
 */
public class SSRS {
    /** 列数 */
    private int MaxCol;
    /** 按行依次存放的值 */
    private ArrayList<String> mValues = new ArrayList<String>();

    public SSRS(int columnCount) {
        MaxCol = columnCount;
    }

    /** 追加一个值：先填满当前行，再开始下一行 */
    public void SetText(String strValue) {
        mValues.add(strValue);
    }
}

package com.sylarix.cs.utils;

/**
 * <p>Title: SQL 语句生成类</p>
 * <p>Description: 按 Schema 中已赋值的字段生成 select/delete 语句，例如
 * select * from LSCom where ComCode='01' and ComName='A'。
 * "where" 为小写：调用方用 getSQL().split("where", 2) 取出条件部分。
 * 没有已赋值的字段时语句中不含 where。</p>
 */
public class SQLString {
    /** 删除 */
    private static final int DELETE = 3;
    /** 查询 */
    private static final int SELECT = 5;

    private String mTableName;
    private String mSQL = "";
    private String mWherePart = "";

    public SQLString(String tableName) {
        mTableName = tableName;
    }

    /**
     * 生成语句
     * @param flag 3 为 delete，5 为 select
     * @param s 提供条件的记录
     */
    public void setSQL(int flag, Schema s) {
        mWherePart = buildWherePart(s);
        String head;
        switch (flag) {
        case DELETE:
            head = "delete from " + mTableName;
            break;
        case SELECT:
            head = "select * from " + mTableName;
            break;
        default:
            head = "";
        }
        mSQL = mWherePart.equals("") || head.equals("") ? head : head + " " + mWherePart;
    }

    public String getSQL() {
        return mSQL;
    }

    /** 条件部分，形如 where A='x' and B=1；没有条件时为 "" */
    public String getWherePart() {
        return mWherePart;
    }

    /**
     * 空字段（getV 返回 "null"）不参与条件；数值字段的 0 是未赋值的默认值，同样跳过。
     * 字符串中的单引号加倍。
     */
    private static String buildWherePart(Schema s) {
        StringBuffer where = new StringBuffer();
        int n = s.getFieldCount();
        for (int i = 0; i < n; i++) {
            String value = s.getV(i);
            if (value == null || value.equals("null")) {
                continue;
            }
            int type = s.getFieldType(i);
            String cond;
            if (type == Schema.TYPE_STRING || type == Schema.TYPE_DATE) {
                cond = s.getFieldName(i) + "='" + value.replace("'", "''") + "'";
            } else {
                if (value.equals("0")) {
                    continue;
                }
                cond = s.getFieldName(i) + "=" + value;
            }
            where.append(where.length() == 0 ? "where " : " and ");
            where.append(cond);
        }
        return where.toString();
    }
}

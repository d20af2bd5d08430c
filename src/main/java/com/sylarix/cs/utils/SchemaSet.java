/*
 * Keeps Schema records in an ArrayList behind a 1-based index: getObj and set(int, Schema)
 * subtract one, and answer an out-of-range number with null or false instead of throwing. Both add
 * methods and set(SchemaSet) refuse a null argument by returning false.
 */
package com.sylarix.cs.utils;

import java.util.ArrayList;

/**
 * <p>Title: 记录集合的基类</p>
 * <p>Description: 各 *Set 类的父类，按顺序保存 Schema 记录，序号从 1 开始。
 * 本类与 Schema 没有类型关系，DBOper 和各 DB 类的 deleteSQL(Schema)/deleteSQL(SchemaSet)
 * 靠这一点区分。</p>
 */
public class SchemaSet {
    /** 错误处理类 */
    public CErrors mErrors = new CErrors();

    private ArrayList<Schema> mList = new ArrayList<Schema>();

    public SchemaSet() {
    }

    /** 增加一条记录 */
    public boolean add(Schema aSchema) {
        if (aSchema == null) {
            return false;
        }
        mList.add(aSchema);
        return true;
    }

    /** 增加一组记录 */
    public boolean add(SchemaSet aSet) {
        if (aSet == null) {
            return false;
        }
        mList.addAll(aSet.mList);
        return true;
    }

    /** 删除一条记录（按对象本身查找，Schema.equals 遇到空字段会出错） */
    public boolean remove(Schema aSchema) {
        for (int i = 0; i < mList.size(); i++) {
            // Compares by reference, so an equal but distinct record is not removed, and only the
            // first occurrence goes.
            if (mList.get(i) == aSchema) {
                mList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号，从 1 开始；越界时返回 null
     */
    public Object getObj(int nIndex) {
        if (nIndex < 1 || nIndex > mList.size()) {
            return null;
        }
        // E.g. with 3 records, nIndex 1 gives element 0 and nIndex 4 gives null.
        return mList.get(nIndex - 1);
    }

    /** 更新一条记录，记录号从 1 开始 */
    public boolean set(int nIndex, Schema aSchema) {
        if (nIndex < 1 || nIndex > mList.size()) {
            return false;
        }
        mList.set(nIndex - 1, aSchema);
        return true;
    }

    /** 用另一组记录替换本集合的全部内容 */
    public boolean set(SchemaSet aSet) {
        if (aSet == null) {
            return false;
        }
        // Copies the list so later changes to aSet leave this set alone; the records themselves
        // are shared.
        ArrayList<Schema> tList = new ArrayList<Schema>(aSet.mList);
        mList = tList;
        return true;
    }

    /** 记录条数 */
    public int size() {
        return mList.size();
    }

    /** 清空集合 */
    public void clear() {
        mList.clear();
    }
}

/*
 * Collects CError entries in insertion order. Entries are added one at a time or merged from
 * another collection, and clone gives a copy whose list is separate but whose CError objects are
 * shared.
 */
package com.sylarix.cs.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>Title: 错误信息集合</p>
 * <p>Description: 每个需要错误处理的类中放置一个，按加入顺序保存 CError</p>
 */
public class CErrors implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<CError> mErrorList = new ArrayList<CError>();

    public CErrors() {
    }

    /** 增加一条错误 */
    public void addOneError(CError cError) {
        mErrorList.add(cError);
    }

    /** 把另一个集合中的全部错误追加到本集合 */
    public void copyAllErrors(CErrors cSourceErrors) {
        // Appends the same CError objects, not copies, so later edits to one of them show in both
        // collections.
        mErrorList.addAll(cSourceErrors.mErrorList);
    }

    /** 复制出一个独立的集合，其中的 CError 与原集合共用 */
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        CErrors cloned = (CErrors) super.clone();
        // The list is copied so that adding to or merging into the clone leaves the original list
        // unchanged.
        cloned.mErrorList = (ArrayList<CError>) mErrorList.clone();
        return cloned;
    }
}

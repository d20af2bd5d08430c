/*
 * Wraps SchemaSet as a list of LSComSchema records and converts that list to a single transfer
 * string and back, with '^' between records and LSComSchema handling each record's text. Calling
 * decode empties the list before filling it again.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSComSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSComSet extends SchemaSet {
    /** 构造函数 */
    public LSComSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSComSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSComSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSComSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSComSchema get(int nIndex) {
        // nIndex counts from 1, matching the loop in encode.
        LSComSchema schema = (LSComSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSComSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSComSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSComSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // Appending '^' only when i differs from n keeps a trailing separator off the end.
            if (i != n) {
                strReturn.append("^");
            }
        }

        return strReturn.toString();
    }

    /**
     * 将传输数据转换为 Set
     * @param str 传输数据
             * @return 是否解码成功
     */
    public boolean decode(String str) {
        boolean bReturn = false;
        int nBeginPos = 0;
        int nEndPos = str.indexOf('^');
        this.clear();

        while (nEndPos != -1) {
            LSComSchema schema = new LSComSchema();
            // Each pass decodes the text between nBeginPos and the next '^', then moves nBeginPos
            // just past that '^'.
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // Returns false at once; the set keeps the records parsed so far, and mErrors
                // holds this record's errors.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSComSchema tSchema = new LSComSchema();
        // A trailing '^' leaves an empty last piece, which still goes through LSComSchema.decode
        // here.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

/*
 * Provides an ordered LSRecordSchema list on top of SchemaSet. encode joins each record's encoding
 * with '^', and decode clears the list and refills it from such a string.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSRecordSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSRecordSet extends SchemaSet {
    /** 构造函数 */
    public LSRecordSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSRecordSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSRecordSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSRecordSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSRecordSchema get(int nIndex) {
        // Positions start at 1, the first index the encode loop reads.
        LSRecordSchema schema = (LSRecordSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSRecordSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSRecordSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSRecordSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // Placing '^' only between records lets decode split the string straight back into the
            // same count.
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

        // Loops while another '^' remains; each pass decodes the piece before it and advances past
        // it.
        while (nEndPos != -1) {
            LSRecordSchema schema = new LSRecordSchema();
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // Copies this record's errors into the set's mErrors and returns false; records
                // added so far remain.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSRecordSchema tSchema = new LSRecordSchema();
        // The last piece, after the final '^' or the whole string if there is none, decides the
        // true result; "A^" leaves "" to decode here.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

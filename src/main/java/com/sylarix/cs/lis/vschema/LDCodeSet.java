/*
 * Keeps an ordered list of LDCodeSchema records in the inherited SchemaSet storage and turns the
 * whole list into one '^'-separated string and back. Each record's own text comes from
 * LDCodeSchema.encode and decode, and decode discards the current contents first.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LDCodeSchema;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

public class LDCodeSet extends SchemaSet {
    /** 构造函数 */
    public LDCodeSet() {
    }

    /** 增加一条记录 */
    public boolean add(LDCodeSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LDCodeSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(Schema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LDCodeSchema get(int nIndex) {
        LDCodeSchema schema = (LDCodeSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, Schema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LDCodeSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LDCodeSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // The separator goes only between records: three records give A^B^C, and an empty set
            // gives an empty string.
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
            LDCodeSchema schema = new LDCodeSchema();
            // For "A^B^C" this loop decodes "A" (0 to 1) and "B" (2 to 3), then stops because no
            // '^' follows index 3.
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // A failing record hands its errors to this set and ends the call with false;
                // records decoded before it stay in the set.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LDCodeSchema tSchema = new LDCodeSchema();
        // The text after the last '^' is decoded even when it is empty, and this last record's
        // success is what makes the result true.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

/*
 * Gathers LSUserSchema records in SchemaSet order and converts the list into a '^'-separated
 * string of record encodings and back. decode starts by clearing the list, so it replaces rather
 * than appends.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSUserSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSUserSet extends SchemaSet {
    /** 构造函数 */
    public LSUserSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSUserSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSUserSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSUserSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSUserSchema get(int nIndex) {
        // nIndex runs from 1 to size(), as in encode.
        LSUserSchema schema = (LSUserSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSUserSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSUserSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSUserSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // Only records before the last get a trailing '^', so one record yields its encoding
            // alone.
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
            LSUserSchema schema = new LSUserSchema();
            // For "U1^U2^U3" this decodes "U1" then "U2", leaving "U3" for the step after the
            // loop.
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // A record that fails stops the parse with false and passes its errors to mErrors;
                // records parsed before it are kept.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSUserSchema tSchema = new LSUserSchema();
        // This last decode runs whenever the loop ends normally, even on an empty remainder, and
        // its success alone sets true.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

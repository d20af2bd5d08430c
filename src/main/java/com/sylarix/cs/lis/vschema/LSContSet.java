/*
 * Holds LSContSchema records in order through SchemaSet and serialises the whole list as record
 * encodings joined by '^'. decode parses such a string back into records, clearing the list first.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSContSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSContSet extends SchemaSet {
    /** 构造函数 */
    public LSContSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSContSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSContSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSContSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSContSchema get(int nIndex) {
        // Record numbers are 1-based here, as encode's loop shows.
        LSContSchema schema = (LSContSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSContSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSContSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSContSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // Two records give first^second, while a single record produces its own encoding
            // unchanged.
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
        // The first separator decides whether the loop runs; with none, the whole string is
        // treated as one record below.
        int nEndPos = str.indexOf('^');
        this.clear();

        while (nEndPos != -1) {
            LSContSchema schema = new LSContSchema();
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // Copies the failing record's errors and returns false without decoding the rest
                // of the string.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSContSchema tSchema = new LSContSchema();
        // Only this final decode sets bReturn to true, so success needs every earlier piece and
        // the last one to decode.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

/*
 * Stores LSAppntSchema records in the inherited SchemaSet list and packs them into one string,
 * joining each record's own encoding with '^'. decode rebuilds the list from such a string by
 * splitting on every '^'.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSAppntSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSAppntSet extends SchemaSet {
    /** 构造函数 */
    public LSAppntSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSAppntSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSAppntSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSAppntSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSAppntSchema get(int nIndex) {
        // Indexes run from 1 to size(), the range encode walks.
        LSAppntSchema schema = (LSAppntSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSAppntSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSAppntSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSAppntSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // No '^' follows the last record, so decode sees exactly n pieces for n records.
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
        // Clearing first makes decode replace the current records rather than extend them.
        this.clear();

        while (nEndPos != -1) {
            LSAppntSchema schema = new LSAppntSchema();
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                mErrors.copyAllErrors(schema.mErrors);
                // Stops at the first record that fails, with its errors copied into mErrors;
                // earlier records remain added.
                return bReturn;
            }
        }

        LSAppntSchema tSchema = new LSAppntSchema();
        // When the string holds no '^', as with "" or a single record, this is the only decode
        // run, and its outcome alone sets the return value.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

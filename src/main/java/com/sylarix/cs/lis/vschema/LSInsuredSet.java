/*
 * Collects LSInsuredSchema records in the inherited SchemaSet list. encode concatenates each
 * record's encoding with '^' in between, and decode clears the list and rebuilds it from such
 * text, recording parse errors in mErrors.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSInsuredSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSInsuredSet extends SchemaSet {
    /** 构造函数 */
    public LSInsuredSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSInsuredSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSInsuredSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSInsuredSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSInsuredSchema get(int nIndex) {
        LSInsuredSchema schema = (LSInsuredSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSInsuredSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSInsuredSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSInsuredSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // The check against n stops a '^' from being added after the final record.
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
        // Old contents go first, so a failed decode leaves only the records parsed from this
        // string.
        this.clear();

        while (nEndPos != -1) {
            LSInsuredSchema schema = new LSInsuredSchema();
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                // The search resumes one past the '^' just used; for "A^^B" the second piece is
                // empty and is still handed to decode.
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // Error details live on the record, so they are copied here before false is
                // returned.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSInsuredSchema tSchema = new LSInsuredSchema();
        // Decodes the remainder after the last separator; for "A^B" that is "B", and adding it is
        // what makes the result true.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

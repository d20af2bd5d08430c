/*
 * Maintains an ordered list of LSMessageSchema records via SchemaSet and moves it to and from a
 * flat string where '^' separates records. Each record's text comes from LSMessageSchema, and
 * decode replaces whatever the set held before.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSMessageSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSMessageSet extends SchemaSet {
    /** 构造函数 */
    public LSMessageSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSMessageSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSMessageSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSMessageSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSMessageSchema get(int nIndex) {
        // Looks up by 1-based position, the same numbering encode uses.
        LSMessageSchema schema = (LSMessageSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSMessageSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSMessageSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        // Walks records 1 through size(); an empty set skips the loop and returns an empty string.
        for (int i = 1; i <= n; i++) {
            LSMessageSchema schema = this.get(i);

            strReturn.append(schema.encode());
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
            LSMessageSchema schema = new LSMessageSchema();
            // Decodes each '^'-terminated piece; for "X^Y" the loop handles "X" and leaves "Y" for
            // the final step.
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // Failure here ends decoding with false, keeping records added earlier and the
                // failing record's errors in mErrors.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSMessageSchema tSchema = new LSMessageSchema();
        // Runs even for an empty input, where str.substring(0) is "" and the outcome depends on
        // how LSMessageSchema decodes empty text.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

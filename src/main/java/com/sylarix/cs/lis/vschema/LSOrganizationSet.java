/*
 * Keeps LSOrganizationSchema records as an ordered SchemaSet and converts them into one string of
 * record encodings separated by '^'. decode goes the other way, splitting on '^' and decoding each
 * piece into a new record.
 */
package com.sylarix.cs.lis.vschema;

import com.sylarix.cs.lis.schema.LSOrganizationSchema;
import com.sylarix.cs.utils.SchemaSet;

public class LSOrganizationSet extends SchemaSet {
    /** 构造函数 */
    public LSOrganizationSet() {
    }

    /** 增加一条记录 */
    public boolean add(LSOrganizationSchema schema) {
        return super.add(schema);
    }

    /** 增加一组数据 */
    public boolean add(LSOrganizationSet set) {
        return super.add(set);
    }

    /** 删除一条记录 */
    public boolean remove(LSOrganizationSchema schema) {
        return super.remove(schema);
    }

    /**
     * 得到一条记录
     * @param nIndex 记录号
     */
    public LSOrganizationSchema get(int nIndex) {
        // The index is 1-based, matching the 1..size() loop in encode.
        LSOrganizationSchema schema = (LSOrganizationSchema) super.getObj(nIndex);
        return schema;
    }

    /** 更新一条记录 */
    public boolean set(int nIndex, LSOrganizationSchema schema) {
        return super.set(nIndex, schema);
    }

    /** 更新一组数据 */
    public boolean set(LSOrganizationSet set) {
        return super.set(set);
    }

    /** 将数据编码成字符串，记录之间以 ^ 分隔 */
    public String encode() {
        StringBuffer strReturn = new StringBuffer("");
        int n = this.size();
        for (int i = 1; i <= n; i++) {
            LSOrganizationSchema schema = this.get(i);

            strReturn.append(schema.encode());
            // '^' is written only between neighbours, so n records give n-1 separators.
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
        // Emptying the set before parsing means the result mirrors only the decoded string.
        this.clear();

        while (nEndPos != -1) {
            LSOrganizationSchema schema = new LSOrganizationSchema();
            // A piece that decodes is added and the scan moves past its '^'; for "A^B" the piece
            // "A" spans 0 to 1.
            if (schema.decode(str.substring(nBeginPos, nEndPos))) {
                this.add(schema);
                nBeginPos = nEndPos + 1;
                nEndPos = str.indexOf("^", nEndPos + 1);
            } else {
                // The first bad piece aborts with false after copying its errors, and the
                // remaining text is never parsed.
                mErrors.copyAllErrors(schema.mErrors);
                return bReturn;
            }
        }

        LSOrganizationSchema tSchema = new LSOrganizationSchema();
        // Everything after the last '^' forms the last record, and only its successful decode
        // turns the result true.
        if (tSchema.decode(str.substring(nBeginPos))) {
            bReturn = true;
            this.add(tSchema);
        } else {
            mErrors.copyAllErrors(tSchema.mErrors);
        }

        return bReturn;
    }
}

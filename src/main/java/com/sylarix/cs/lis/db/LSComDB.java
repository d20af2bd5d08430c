/*
 * Reads and writes rows of the SQLite table LSCom for the five company fields (ComCode, ComName,
 * ComType, ComLogo, ComIntroduce) that this class inherits from LSComSchema. A DBOper bound to
 * "LSCom" supplies the SQLiteDatabase handle, and most methods fetch it again with getDB() before
 * they build SQL. Some methods build SQL text from the current field values, some call SQLString
 * with the schema, and some take selection clauses from the caller. Results come back as LSComSet
 * collections or as this object's own fields. Failures are appended to the public mErrors list
 * rather than thrown, except in deleteSQL(SchemaSet).
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSComSchema;
import com.sylarix.cs.lis.vschema.LSComSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;

public class LSComDB extends LSComSchema {
    private boolean mflag = false;

    /**
     * Errors pile up across calls, since nothing here clears the list; callers read it after a
     * false, -1 or null result.
     */
    public CErrors mErrors = new CErrors();
    private ResultSet mResultSet = null;
    private Statement mStatement = null;
    private DBOper db;
    private SQLiteDatabase sqlitedb;
    private Context context;

    public LSComDB() {
        this.mflag = false;
        this.db = new DBOper("LSCom");
        // The handle is taken once here and taken again by most methods, so a handle closed
        // through closeDB can be replaced on the next call.
        this.sqlitedb = this.db.getDB();
    }
    public  LSComDB(Context context){
        this.mflag = false;
        this.db = new DBOper("LSCom");
        this.sqlitedb = this.db.getDB();
        this.context = context;
    }

    /**
     * Passes this object's current field values, via getSchema(), to DBOper.deleteSQL. On failure
     * it first copies DBOper's own errors, so the underlying cause appears before the generic
     * message.
     */
    public boolean deleteSQL() {
        LSComSchema tSchema = this.getSchema();
        if (this.db.deleteSQL(tSchema))
            return true;
        else {
            this.mErrors.copyAllErrors(this.db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "deleteSQL";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            return false;
        }
    }

    /**
     * Counts rows by running a full select and reading the cursor's row count; i stays -1 only if
     * rawQuery returns no cursor, which is the one path that logs an error.
     */
    public int getCount() {
        this.sqlitedb = this.db.getDB();
        int i = -1;
        String sql = "select * from LSCom";
        Cursor cursor=this.sqlitedb.rawQuery(sql,null);
         if(cursor!=null){
             i = cursor.getCount();
             cursor.close();
         }
        if (i < 0) {
            this.mErrors.copyAllErrors(this.db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "getCount";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            return -1;
        }
        return i;
    }

    /**
     * Deletes by ComCode only. The other fields take no part in matching.
     */
    public boolean delete() {
        if (!this.mflag)
            this.sqlitedb = this.db.getDB();
        try {
            StringBuffer sql = new StringBuffer();
            // The constant 1=1 lets an optional condition be appended with "and". When ComCode is
            // null or the literal text "null", nothing is appended and every row in LSCom is
            // deleted.
            sql.append("DELETE FROM LSCom  WHERE 1=1 ");
            if ((this.getComCode() == null)||this.getComCode().equals("null")) {
                sql.append(" ");
            } else {
                // Doubling single quotes keeps the value inside the SQL string literal, e.g.
                // O'Neil becomes 'O''Neil'.
                sql.append(" and  ComCode ='" + this.getComCode().replace("'", "''") + "'");
            }

            this.sqlitedb.execSQL(sql.toString());
            return true;
        } catch (Exception ex) {
            this.mErrors.copyAllErrors(this.db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "delete()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }
        return false;
    }

    /**
     * Overwrites all five columns of the rows whose ComCode matches this object's ComCode. Since
     * ComCode is both set and matched with the same value, the key itself never changes.
     */
    public boolean update() {
        this.sqlitedb = this.db.getDB();
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE LSCom SET  ");
            sql.append("ComCode = '");
            if ((this.getComCode() == null)||this.getComCode().equals("null")) {
                // A null or "null" field is written as a string of two spaces, not as SQL NULL or
                // an empty string. insert writes '' in the same case, so the two methods store
                // different values for a missing field.
                sql.append("  ' ,");
            } else {
                sql.append(this.getComCode().replace("'", "''") + "',");
            }
            sql.append("ComName = '");
            if ((this.getComName() == null)||this.getComName().equals("null")) {
                sql.append("  ' ,");
            } else {
                sql.append(this.getComName().replace("'", "''") + "',");
            }
            sql.append("ComType = '");
            if ((this.getComType() == null)||this.getComType().equals("null")) {
                sql.append("  ' ,");
            } else {
                sql.append(this.getComType().replace("'", "''") + "',");
            }
            sql.append("ComLogo = '");
            if ((this.getComLogo() == null)||this.getComLogo().equals("null")) {
                sql.append("  ' ,");
            } else {
                sql.append(this.getComLogo().replace("'", "''") + "',");
            }
            sql.append("ComIntroduce = '");
            if ((this.getComIntroduce() == null)||this.getComIntroduce().equals("null")) {
                // ComIntroduce is the last SET column, so it gets no trailing comma; adding a
                // column after it means adding a comma here.
                sql.append("  ' ");
            } else {
                sql.append(this.getComIntroduce().replace("'", "''") + "' ");
            }

            sql.append(" where 1=1 ");
            // As in delete, a missing ComCode drops the condition, so the update hits every row
            // and sets each ComCode to two spaces.
            if ((this.getComCode() == null)||this.getComCode().equals("null")) {
                sql.append(" ");
            } else {
                sql.append(" and  ComCode ='" + this.getComCode().replace("'", "''") + "'");
            }
            this.sqlitedb.execSQL(sql.toString());
            return true;
        } catch (Exception ex) {
            this.mErrors.copyAllErrors(this.db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }
          return false;
    }

    /**
     * Builds one INSERT with values in the fixed column order of the list in the statement. Null
     * or "null" fields become an empty string.
     */
    public boolean insert() {
        this.sqlitedb = this.db.getDB();
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO  LSCom (ComCode,ComName,ComType,ComLogo,ComIntroduce) values (");
            if ((this.getComCode() == null)||this.getComCode().equals("null")){
                sql.append(" ''");
            } else {
                sql.append(" '" + this.getComCode().replace("'", "''") + "' ");
            }
            if ((this.getComName() == null)||this.getComName().equals("null")) {
                sql.append(",''");
            } else {
                sql.append(",'" + this.getComName().replace("'", "''") + "' ");
            }
            if ((this.getComType() == null)||this.getComType().equals("null")) {
                sql.append(",''");
            } else {
                sql.append(",'" + this.getComType().replace("'", "''") + "' ");
            }
            if ((this.getComLogo() == null)||this.getComLogo().equals("null")) {
                sql.append(",''");
            } else {
                sql.append(",'" + this.getComLogo().replace("'", "''") + "' ");
            }
            if ((this.getComIntroduce() == null)||this.getComIntroduce().equals("null")) {
                sql.append(",''");
            } else {
                sql.append(",'" + this.getComIntroduce().replace("'", "''") + "' ");
            }
            sql.append(")");
            this.sqlitedb.execSQL(sql.toString());
            return true;
        } catch (Exception ex) {
            this.mErrors.copyAllErrors(this.db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            // The error is labelled "update()" even though it comes from insert, so log searches
            // for insert failures must match that text.
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }
        return false;
    }

    /**
     * Loads the first row matching ComCode into this object's own fields through the inherited
     * setSchema, with row index 1. It returns false with no error logged when nothing matches, so
     * "not found" can be told apart from a failure only by checking mErrors.
     */
    public boolean getInfo() {
        if (!this.mflag)
            this.sqlitedb = this.db.getDB();
        try {
            Cursor cursor = null;
            int i = 0;
            StringBuffer sql = new StringBuffer();
            sql.append("1=1");
            if ((this.getComCode() == null)||this.getComCode().equals("null")) {
                sql.append(" ");
            } else {
                sql.append(" and  ComCode ='" + this.getComCode().replace("'", "''") + "'");
            }
            // The selection string is the where clause without the keyword; with no ComCode it is
            // just "1=1", so the first row of the table is loaded.
            cursor = this.sqlitedb.query(" LSCom", null, sql.toString(), null, null, null, null);
            if (cursor.getCount() == 0) {
                cursor.close();
                return false;
            }
            // only the first matching row is loaded into this schema
            if (cursor.moveToNext()) {
                i++;
                // A failed setSchema is logged, but the method still returns true below, so
                // callers must check mErrors to be sure the fields were filled.
                if (!setSchema(cursor,i)){
                    CError tError=new CError();
                    tError.moduleName="LSComDB";
                    tError.functionName="getInfo";
                    tError.errorMessage="取数失败!";
                    this.mErrors.addOneError(tError);
                }
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "getInfo";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }
        return false;
    }

    /**
     * Returns column 0 of the first row of any raw SQL as a string. It returns "" both for an
     * empty result and for any exception, since exceptions are swallowed.
     */
    public String getoneValue(String sql){
        Cursor cursor=null;
        String ret ="";
        this.sqlitedb = this.db.getDB();
        try {
            cursor=this.sqlitedb.rawQuery(sql,null);
            cursor.moveToNext();
            if(cursor!=null&&cursor.getCount()>0){
                ret =cursor.getString(0);
            }
        } catch (Exception ex) {
        }finally {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        return ret;
    }

    /**
     * Builds the select through SQLString mode 5 from this object's fields, then passes only the
     * text after the first "where" to query() as the selection. The split is case-sensitive, so an
     * upper-case WHERE would not split and would give a null selection, which reads the whole
     * table.
     */
    public LSComSet query() {
        LSComSet aLSComSet = new LSComSet();
        if (!this.mflag)
            this.sqlitedb = this.db.getDB();
        try {
            Cursor cursor = null;
            SQLString sqlObj = new SQLString("LSCom");
            LSComSchema aSchema = this.getSchema();
            sqlObj.setSQL(5, aSchema);
            // The limit of 2 keeps any later "where" inside the condition text instead of cutting
            // it off.
            String[] whers = sqlObj.getSQL().split("where", 2);
            // The cursor is closed once reading ends.
            cursor = this.sqlitedb.query("LSCom", null, whers.length == 1 ? null : whers[1], null, null, null, null);
            StringBuffer sql = new StringBuffer();
            try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LSComSchema schema = new LSComSchema();
                    // Columns are read by name, so the result does not depend on column order in
                    // the table.
                    schema.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
                    schema.setComName(cursor.getString(cursor.getColumnIndex("ComName")));
                    schema.setComType(cursor.getString(cursor.getColumnIndex("ComType")));
                    schema.setComLogo(cursor.getString(cursor.getColumnIndex("ComLogo")));
                    schema.setComIntroduce(cursor.getString(cursor.getColumnIndex("ComIntroduce")));
                    aLSComSet.add(schema);
                }
            }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "query";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
            // Returns null on failure, unlike querybetweenTables which returns an empty or partly
            // filled set; callers must check for both.
            aLSComSet = null;
        }
        return aLSComSet;
    }

    /**
     * Runs caller-supplied raw SQL and maps each row with setSchema(cursor, i), where i counts
     * from 1. A row whose mapping fails is still added to the set, with an error logged.
     */
    public LSComSet executeQuery(String strSQL) {
        LSComSet aLSComSet = new LSComSet();
        Cursor cursor = null;
        this.sqlitedb = this.db.getDB();
        try {
            cursor = this.sqlitedb.rawQuery(strSQL, null);
            int i = 0;
            while (cursor.moveToNext()) {
                i++;
                LSComSchema s1 = new LSComSchema();
                if (s1.setSchema(cursor, i) == false) {
                    CError tError = new CError();
                    tError.moduleName = "LSComDB";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    this.mErrors.addOneError(tError);
                }
                aLSComSet.add(s1);
            }
        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "executeQuery";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
            try {
                cursor.close();
            } catch (Exception e) {

            }
            // On an exception the rows read so far are returned, never null, so a short set can
            // mean a failure part way through.
            return aLSComSet;

        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return aLSComSet;
    }

    /**
     * Fetches the handle and then returns null whatever the arguments are.
     */
    public LSComSet executeQuery(String strSQL, int nStart, int nCount) {
        LSComSet aLSComSet = new LSComSet();
        if (!this.mflag)
            this.sqlitedb = this.db.getDB();
        return null;
    }

    /**
     * Always returns false without touching the table.
     */
    public boolean update(String strWherePart) {
        if (!this.mflag)
            this.sqlitedb = this.db.getDB();
        return false;
    }

    /**
     * Succeeds only when no result set is held. A held one must be released with closeData first.
     */
    public boolean prepareData(String strSQL) {
        if (this.mResultSet != null) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "prepareData";
            tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
            this.mErrors.addOneError(tError);
            return false;
        }
        return true;
    }

    /**
     * Moves the held result set forward one row. If that throws, both the result set and the
     * statement are closed and set to null, so later calls act as if no data was prepared.
     */
    public boolean hasMoreData() {
        boolean flag = false;
        if (this.mResultSet == null) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "hasMoreData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            this.mErrors.addOneError(tError);
        } else
            try {
                flag = this.mResultSet.next();
                return flag;
            } catch (Exception ex) {
                CError tError = new CError();
                tError.moduleName = "LSComDB";
                tError.functionName = "hasMoreData";
                tError.errorMessage = ex.toString();
                this.mErrors.addOneError(tError);
                try {
                    this.mResultSet.close();
                    this.mResultSet = null;
                } catch (Exception ee) {

                }
                try {
                    this.mStatement.close();
                    this.mStatement = null;
                } catch (Exception ee) {

                }
                return false;
            }
        return flag;
    }

    /**
     * Logs an error when no result set is held, and returns null in every case.
     */
    public LSComSet getData() {
        LSComSet tLSComSet = new LSComSet();
        if (this.mResultSet == null) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "getData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            this.mErrors.addOneError(tError);
        }
        return null;
    }

    /**
     * Closes the result set and then the statement. Each step writes ret, so the statement step
     * decides the result: with the result set already null but a live statement, the method logs
     * an error yet returns true.
     */
    public boolean closeData() {
        boolean ret = true;

        try {
            if (this.mResultSet == null) {
                CError tError = new CError();
                tError.moduleName = "LSComDB";
                tError.functionName = "closeData";
                tError.errorMessage = "数据集已经关闭了！";
                this.mErrors.addOneError(tError);
                ret = false;
            } else {
                this.mResultSet.close();
                this.mResultSet = null;
                ret = true;
            }
        } catch (Exception ex2) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex2.toString();
            this.mErrors.addOneError(tError);
            ret = false;
        }

        try {
            if (this.mStatement == null) {
                CError tError = new CError();
                tError.moduleName = "LSComDB";
                tError.functionName = "closeData";
                tError.errorMessage = "语句已经关闭了！";
                this.mErrors.addOneError(tError);
                ret = false;
            } else {
                this.mStatement.close();
                this.mStatement = null;
                ret = true;
            }
        } catch (Exception ex3) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex3.toString();
            this.mErrors.addOneError(tError);
            ret = false;
        }

        return ret;
    }

    /**
     * Deletes the rows matched by SQLString mode 3 for the given schema. An empty where part
     * returns false before any SQL runs, so a schema with no key values cannot wipe the table. SQL
     * errors are swallowed and show only as false.
     */
    public boolean deleteSQL(Schema s) {
        boolean ret = false;
        this.sqlitedb = this.db.getDB();
        SQLString sqlObj = new SQLString("LSCom");
        sqlObj.setSQL(3, s);
        if (sqlObj.getWherePart().compareTo("") == 0) {
            return false;
        }
        String strSQL = sqlObj.getSQL();
        try {
            this.sqlitedb.execSQL(strSQL.toString());
            ret = true;
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Walks the set with 1-based indices from 1 to size() and runs one delete per schema. There is
     * no empty-where check here, and execSQL exceptions propagate to the caller. An empty set
     * returns true with nothing run.
     */
    public boolean deleteSQL(SchemaSet s) {
        this.sqlitedb = this.db.getDB();
        int n = s.size();
        for (int i = 1; i <= n; i++) {
            Schema aSchema = (Schema) s.getObj(i);
            SQLString sqlObj = new SQLString("LSCom");
            sqlObj.setSQL(3, aSchema);
            String strSQL = sqlObj.getSQL();
            this.sqlitedb.execSQL(strSQL);
        }
        return true;
    }
    //根据多条件查询，返回一个集合类型
    public LSComSet executeQuery(String selection, String[] selectionArgs, String groupBy,
                                 String having, String orderBy){
        LSComSet aLSComSet = new LSComSet();
        Cursor cursor = null;
        this.sqlitedb = this.db.getDB();
        try {
            cursor =this.sqlitedb.query("LSCom", null, selection, selectionArgs, groupBy, having, orderBy);
            int i = 0;
            while (cursor.moveToNext()) {
                i++;
                LSComSchema s1 = new LSComSchema();
                if(s1.setSchema(cursor,i)==false){
                    CError tError = new CError();
                    // Errors from this method are labelled with module "LSComSet", not "LSComDB".
                    tError.moduleName = "LSComSet";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    this.mErrors.addOneError(tError);
                }
                aLSComSet.add(s1);
            }
        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSComSet";
            tError.functionName = "executeQuery";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
            try {
                cursor.close();
            } catch (Exception e) {

            }
            return aLSComSet;
        }
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return aLSComSet;
    }
    //根据多条件，返回一个集合类型
    public  LSComSet querybetweenTables(String selection, String[] selectionArgs, String groupBy,
                                        String having, String orderBy){
        this.sqlitedb = this.db.getDB();
        LSComSet aLSComSet = new LSComSet();
        try {
            Cursor cursor =   this.sqlitedb.query("LSCom", null, selection,selectionArgs,groupBy,having,orderBy);
            StringBuffer sql = new StringBuffer();
            try {
            if(cursor!=null&&cursor.getCount()>0){
                while (cursor.moveToNext()){
                    LSComSchema schema = new LSComSchema();
                    schema.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
                    schema.setComName(cursor.getString(cursor.getColumnIndex("ComName")));
                    schema.setComType(cursor.getString(cursor.getColumnIndex("ComType")));
                    schema.setComLogo(cursor.getString(cursor.getColumnIndex("ComLogo")));
                    schema.setComIntroduce(cursor.getString(cursor.getColumnIndex("ComIntroduce")));
                    aLSComSet.add(schema);
                }
            }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSComDB";
            // Failures here are logged under the function name "query", so they cannot be told
            // apart from failures of query() by that name.
            tError.functionName = "query";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }
        return aLSComSet;
    }
    //关闭数据库
    public void closeDB() {
        this.db.closeDB(this.sqlitedb);
    }
}

/*
 * Reads and writes rows of the LSOrganization table in an Android SQLite database. The object's
 * own inherited ComCode, OrgCode and OrgName fields serve both as the record to write and as the
 * key to match. The write methods build parameterised SQL from those fields and treat a null
 * value, or the literal text "null", as "not set". The read methods turn cursor rows into
 * LSOrganizationSchema objects collected in an LSOrganizationSet. Most methods record failures in
 * mErrors instead of throwing, so callers must inspect mErrors, because update and insert report
 * true whatever happens.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSOrganizationSchema;
import com.sylarix.cs.lis.vschema.LSOrganizationSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/*
 * 对应表： LSOrganization
 */
public class LSOrganizationDB extends LSOrganizationSchema {
    /**
     * Only ever assigned false in this class, so every "mflag == false" guard below always
     * re-fetches the database handle from db.
     */
    private boolean mflag = false;
    // 错误处理类
    public CErrors mErrors = new CErrors();
    /**
     * JDBC result set and statement used by the prepareData / hasMoreData / closeData group; the
     * SQLite methods use Android Cursors instead and never touch these two fields.
     */
    private ResultSet mResultSet = null;
    private Statement mStatement = null;

    private DBOper db = null;
    /**
     * Cached handle from DBOper; nearly every method reassigns it from db.getDB() before use, so a
     * handle left over from an earlier call is not relied on.
     */
    private SQLiteDatabase sqlitedb = null;
    private Context context;

    /**
     * Binds the helper to the LSOrganization table and fetches the handle at once, so the object
     * is usable straight after construction.
     */
    public LSOrganizationDB() {
        db = new DBOper("LSOrganization");
        sqlitedb = db.getDB();
        mflag = false;
    }

    /**
     * Same setup as the no-argument constructor, but also keeps the caller's Context.
     */
    public LSOrganizationDB(Context context) {
        db = new DBOper("LSOrganization");
        sqlitedb = db.getDB();
        mflag = false;
        this.context = context;
    }

    /**
     * Hands a schema snapshot of the current fields to DBOper; on failure DBOper's own errors are
     * copied in first, then this class's summary error is appended after them.
     */
    public boolean deleteSQL() {
        LSOrganizationSchema tSchema = this.getSchema();
        boolean tReturn = false;
        if (db.deleteSQL(tSchema)) {
            tReturn = true;
        } else {
            this.mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "deleteSQL";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            tReturn = false;
        }
        return tReturn;
    }

    /**
     * Counts rows by running "select *" and reading Cursor.getCount, so every row is materialised
     * in the cursor; the -1 branch is reached only when rawQuery yields a null cursor, while an
     * exception from rawQuery propagates to the caller.
     */
    public int getCount() {
        sqlitedb = db.getDB();
        int tCount = -1;
        int i = -1;
        String strsql = "select * from LSOrganization";

        Cursor cursor = sqlitedb.rawQuery(strsql, null);

        if (cursor != null) {
            i = cursor.getCount();
            cursor.close();
        }

        if (i >= 0) {
            tCount = i;
            return tCount;
        } else {
            this.mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "getCount";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            return -1;
        }

    }

    /*
     * 删除数据库表中的一条记录 @return 是否删除成功的标志 true: 成功 false：失败
     */
    public boolean delete() {
        if (mflag == false) {
            sqlitedb = db.getDB();
        }
        // Each key column joins the WHERE clause only when set; with neither ComCode nor OrgCode
        // set, the statement is just "WHERE 1=1" and removes every row in the table.
        try {
            StringBuffer sql = new StringBuffer();
            List<Object> args = new ArrayList<Object>();
            sql.append("DELETE FROM LSOrganization  WHERE 1=1 ");
            // The literal string "null" is treated the same as a Java null, so a key holding that
            // text is left out of the match.
            if (this.getComCode() != null
                    && (!this.getComCode().equals("null"))) {
                sql.append(" and  ComCode = ?");
                args.add(this.getComCode());
            } else {
                sql.append(" ");
            }
            if (this.getOrgCode() != null
                    && (!this.getOrgCode().equals("null"))) {
                sql.append(" and  OrgCode = ?");
                args.add(this.getOrgCode());
            } else {
                sql.append(" ");
            }
            // Placeholders and args are added in matching order, e.g. ComCode "A" with no OrgCode
            // gives "... and ComCode = ?" with args ["A"].
            sqlitedb.execSQL(sql.toString(), args.toArray());
            return true;
        } catch (Exception ex) {
            this.mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "delete()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
            return false;
        }
    }

    /*
     * 更新数据库中的一条记录 @return 始终返回 true，失败信息记录在 mErrors 中
     */
    public boolean update() {
        // The SET part always writes all three columns, while the WHERE part uses only the keys
        // that are set; both therefore share one positional args list, with the three SET values
        // first and the key values after.
        sqlitedb = db.getDB();
        try {
            StringBuffer sql = new StringBuffer();
            List<Object> args = new ArrayList<Object>();
            sql.append("UPDATE LSOrganization SET  ");
            sql.append("ComCode = ?,");
            if (this.getComCode() != null
                    && (!this.getComCode().equals("null"))) {
                args.add(this.getComCode());
            } else {
                // An unset column is written as a fixed blank string rather than SQL NULL.
                args.add("  ");
            }
            sql.append("OrgCode = ?,");
            if (this.getOrgCode() != null
                    && (!this.getOrgCode().equals("null"))) {
                args.add(this.getOrgCode());
            } else {
                args.add("  ");
            }
            sql.append("OrgName = ? ");
            if (this.getOrgName() != null
                    && (!this.getOrgName().equals("null"))) {
                args.add(this.getOrgName());
            } else {
                args.add("  ");
            }
            sql.append(" where 1=1 ");
            // Example: ComCode "A", OrgCode null, OrgName "X" binds ["A", blank, "X", "A"],
            // updating every row with ComCode "A" and overwriting its OrgCode with the blank
            // string. With no keys set, every row in the table is updated.
            if (this.getComCode() != null
                    && (!this.getComCode().equals("null"))) {
                sql.append(" and  ComCode = ?");
                args.add(this.getComCode());
            } else {
                sql.append(" ");
            }
            if (this.getOrgCode() != null
                    && (!this.getOrgCode().equals("null"))) {
                sql.append(" and  OrgCode = ?");
                args.add(this.getOrgCode());
            } else {
                sql.append(" ");
            }
            sqlitedb.execSQL(sql.toString(), args.toArray());
        } catch (Exception ex) {
            this.mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }

        return true;
    }

    /*
     * 向数据库表中插入一条记录 @return 始终返回 true，失败信息记录在 mErrors 中
     */
    public boolean insert() {
        // Values go in the fixed column order ComCode, OrgCode, OrgName to match the three
        // placeholders; any unset field is bound as an empty string, so a row is still inserted.
        sqlitedb = db.getDB();
        try {
            StringBuffer sql = new StringBuffer();
            List<Object> args = new ArrayList<Object>();
            sql.append("INSERT INTO  LSOrganization (ComCode,OrgCode,OrgName) values (?,?,?)");

            if (this.getComCode() != null
                    && (!this.getComCode().equals("null"))) {
                args.add(this.getComCode());
            } else {
                args.add("");
            }
            if (this.getOrgCode() != null
                    && (!this.getOrgCode().equals("null"))) {
                args.add(this.getOrgCode());
            } else {
                args.add("");
            }
            if (this.getOrgName() != null
                    && (!this.getOrgName().equals("null"))) {
                args.add(this.getOrgName());
            } else {
                args.add("");
            }
            sqlitedb.execSQL(sql.toString(), args.toArray());
        } catch (Exception ex) {
            this.mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }

        return true;
    }

    /**
     * Loads the first row matching the set keys into this object's own fields via setSchema. It
     * returns false when nothing matches or the query throws, and true when a row was found, even
     * if setSchema reports a failure (that failure is only logged).
     */
    public boolean getInfo() {
        if (mflag == false) {
            sqlitedb = db.getDB();
        }
        try {
            int tCount = 0;
            Cursor cursor = null;
            StringBuffer sql = new StringBuffer();
            // Kept as Strings because SQLiteDatabase.query takes its selection arguments as a
            // String[].
            List<String> args = new ArrayList<String>();
            // The "1=1" prefix lets every key condition start with " and " whether or not another
            // key precedes it.
            sql.append("1=1");
            if ((this.getComCode() != null)
                    && (!this.getComCode().equals("null"))) {
                sql.append(" and  ComCode = ?");
                args.add(this.getComCode());
            } else {
                sql.append(" ");
            }
            if ((this.getOrgCode() != null)
                    && (!this.getOrgCode().equals("null"))) {
                sql.append(" and  OrgCode = ?");
                args.add(this.getOrgCode());
            } else {
                sql.append(" ");
            }
            // Example: ComCode "A" and OrgCode "B" gives the selection "1=1 and ComCode = ? and
            // OrgCode = ?" with args ["A","B"].
            cursor = sqlitedb.query(" LSOrganization", null, sql.toString(),
                    args.toArray(new String[args.size()]), null, null, null);
            if (cursor.getCount() == 0) {
                cursor.close();
                return false;
            }
            // 只取第一条记录
            if (cursor.moveToNext()) {
                tCount++;
                // setSchema receives the 1-based position of the row being read, which is always 1
                // here.
                if (this.setSchema(cursor, tCount) == false) {
                    CError tError = new CError();
                    tError.moduleName = "LSOrganizationDB";
                    tError.functionName = "getInfo";
                    tError.errorMessage = "取数失败!";
                    this.mErrors.addOneError(tError);

                }
            }
            try {
                cursor.close();
            } catch (Exception ex2) {
            }
            return true;
        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "getInfo";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
            return false;
        }
    }

    /**
     * Runs arbitrary SQL and returns column 0 of the first row as a string. It returns the initial
     * empty value when there are no rows or any exception occurs; such failures are swallowed and
     * not added to mErrors.
     */
    public String getoneValue(String sql) {
        String rstr = "";
        Cursor cursor = null;
        sqlitedb = db.getDB();
        try {
            cursor = sqlitedb.rawQuery(sql, null);
            cursor.moveToNext();
            if (cursor != null && cursor.getCount() > 0) {
                rstr = cursor.getString(0);
            }

        } catch (Exception ex) {
        } finally {
            // Wrapped in its own try so that a null cursor (rawQuery failed) does not throw out of
            // finally.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return rstr;
    }

    /*
     * 查询符合条件的数据，并以schemaset的形式返回 @return LSOrganizationSet类对象 null:
     * 失败
     */
    public LSOrganizationSet query() {
        // Unlike the other set-returning methods, this one returns null rather than a partial set
        // on failure.
        LSOrganizationSet aLSOrganizationSet = new LSOrganizationSet();
        if (mflag == false) {
            sqlitedb = db.getDB();
        }
        Cursor cursor = null;
        try {
            SQLString sqlObj = new SQLString("LSOrganization");
            LSOrganizationSchema aSchema = this.getSchema();
            // SQLString builds a full SELECT from the non-empty fields of the current schema; only
            // its WHERE text is reused below.
            sqlObj.setSQL(5, aSchema);
            String sql = sqlObj.getSQL();
            // Splits on the first occurrence of the lowercase word "where", at most once;
            // String.split is case-sensitive, so "WHERE" would not split. Example: "select * from
            // LSOrganization where ComCode='A'" yields the selection " ComCode='A'" with values
            // inlined and no bound args.
            String[] whereParts = sql.split("where", 2);
            // No "where" in the text means no conditions, so the whole table is read.
            if (whereParts.length == 1) {
                cursor = sqlitedb.query("LSOrganization", null, null, null,
                        null, null, null);
            } else {
                cursor = sqlitedb.query("LSOrganization", null, whereParts[1], null,
                        null, null, null);
            }

            StringBuffer strCode = new StringBuffer();

            if (cursor != null && cursor.getCount() > 0) {
                // Columns are read by name, so the column order in the table does not matter. A
                // missing column makes getColumnIndex return -1, and getString then throws into
                // the catch below.
                while (cursor.moveToNext()) {
                    LSOrganizationSchema s1 = new LSOrganizationSchema();
                    s1.setComCode(cursor.getString(cursor
                            .getColumnIndex("ComCode")));
                    s1.setOrgCode(cursor.getString(cursor
                            .getColumnIndex("OrgCode")));
                    s1.setOrgName(cursor.getString(cursor
                            .getColumnIndex("OrgName")));
                    aLSOrganizationSet.add(s1);
                }
            }

        } catch (Exception ex) {
            // @@错误处理
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "query";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return aLSOrganizationSet;
    }

    /*
     * 查询符合条件的数据，并以schemaset的形式返回 @param sql: String 完整的查询语句
     * 返回LSOrganizationSchema类的数组
     */
    public LSOrganizationSet executeQuery(String sql) {
        // Runs the caller's complete SQL unparameterised. Each row is converted by setSchema and
        // added to the set even when conversion fails, with one error logged per failed row; on an
        // exception, the rows collected so far are returned rather than null.
        LSOrganizationSet aLSOrganizationSet = new LSOrganizationSet();
        Cursor cursor = null;

        sqlitedb = db.getDB();
        try {

            cursor = sqlitedb.rawQuery(sql, null);
            int tCount = 0;
            while (cursor.moveToNext()) {
                // Rows are numbered from 1 before being handed to setSchema.
                tCount++;
                LSOrganizationSchema s1 = new LSOrganizationSchema();
                if (s1.setSchema(cursor, tCount) == false) {
                    // @@错误处理
                    CError tError = new CError();
                    tError.moduleName = "LSOrganizationDB";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    this.mErrors.addOneError(tError);
                }
                aLSOrganizationSet.add(s1);
            }

        } catch (Exception ex) {
            // @@错误处理
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "executeQuery";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);

        } finally {
            // A null cursor from a failed rawQuery makes close throw, and that exception is
            // swallowed here.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return aLSOrganizationSet;
    }

    /*
     * 分页查询，未实现，始终返回 null
     */
    public LSOrganizationSet executeQuery(String sql, int nStart, int nCount) {
        // mflag is always false, so this still refreshes the handle before returning.
        LSOrganizationSet aLSOrganizationSet = new LSOrganizationSet();
        if (mflag == false) {
            sqlitedb = db.getDB();
        }
        return null;
    }

    /*
     * 按条件更新，未实现，始终返回 false
     */
    public boolean update(String strWherePart) {
        if (mflag == false) {
            sqlitedb = db.getDB();
        }

        return false;

    }

    /*
     * 检查上一个数据集是否已关闭 @return boolean true: 已关闭 false: 未关闭
     */
    public boolean prepareData(String strSQL) {
        // The strSQL argument is not read; the result depends only on whether mResultSet is still
        // held.
        boolean flag = true;

        if (mResultSet != null) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "prepareData";
            tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
            this.mErrors.addOneError(tError);
            flag = false;
        }
        return flag;
    }

    /*
     * 判断是否存在数据集 @return boolean true: 存在数据 false: 不存在数据
     */
    public boolean hasMoreData() {
        // Each call advances mResultSet by one row, so it acts as the loop condition for a
        // cursor-style read. With no prepared result set it logs an error and returns false.
        boolean flag = false;

        if (mResultSet == null) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "hasMoreData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            this.mErrors.addOneError(tError);
        } else {
            try {
                flag = mResultSet.next();
            } catch (Exception ex) {
                CError tError = new CError();
                tError.moduleName = "LSOrganizationDB";
                tError.functionName = "hasMoreData";
                tError.errorMessage = ex.toString();
                this.mErrors.addOneError(tError);
                // On a read failure, the result set and the statement are both closed and cleared,
                // so a later prepareData check passes again. Each close has its own try, so one
                // failure does not skip the other.
                try {
                    mResultSet.close();
                    mResultSet = null;
                } catch (Exception e) {
                }
                try {
                    mStatement.close();
                    mStatement = null;
                } catch (Exception e2) {
                }
            }
        }
        return flag;
    }

    /*
     * 获取Schema数据集，未实现，始终返回 null
     */
    public LSOrganizationSet getData() {
        // Only checks for a prepared result set and logs when there is none.
        LSOrganizationSet aLSOrganizationSet = new LSOrganizationSet();
        if (mResultSet == null) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "getData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            this.mErrors.addOneError(tError);
        }
        return null;
    }

    /*
     * 关闭数据集 @return boolean
     */
    public boolean closeData() {
        // The result set and the statement are closed in separate try blocks, so a problem with
        // the first still lets the second close. A null field counts as a failure, so a second
        // call to closeData returns false and logs "already closed" errors.
        boolean flag = true;
        try {
            if (mResultSet == null) {
                CError tError = new CError();
                tError.moduleName = "LSOrganizationDB";
                tError.functionName = "closeData";
                tError.errorMessage = "数据集已经关闭了！";
                this.mErrors.addOneError(tError);
                flag = false;
            } else {
                mResultSet.close();
                mResultSet = null;
            }
        } catch (Exception ex2) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex2.toString();
            this.mErrors.addOneError(tError);
            flag = false;
        }
        try {
            if (mStatement == null) {
                CError tError = new CError();
                tError.moduleName = "LSOrganizationDB";
                tError.functionName = "closeData";
                tError.errorMessage = "语句已经关闭了！";
                this.mErrors.addOneError(tError);
                flag = false;
            } else {
                mStatement.close();
                mStatement = null;
            }
        } catch (Exception ex3) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex3.toString();
            this.mErrors.addOneError(tError);
            flag = false;
        }

        return flag;
    }

    /*
     * 按Schema中的条件删除表中记录 @param: Schema @return boolean
     */
    public boolean deleteSQL(Schema s) {
        // Returns false without logging when SQLString produces an empty WHERE part, so a schema
        // with no conditions never runs an unconditioned DELETE.
        boolean flag = false;
        sqlitedb = db.getDB();

        SQLString sqlObj = new SQLString("LSOrganization");
        sqlObj.setSQL(3, s);

        if (sqlObj.getWherePart().compareTo("") != 0) {
            String sql = sqlObj.getSQL();
            try {
                // execSQL runs the generated text as-is with no bound args, so the condition
                // values are embedded by SQLString.
                sqlitedb.execSQL(sql.toString());
                flag = true;
            } catch (Exception ex) {
                CError tError = new CError();
                tError.moduleName = "LSOrganizationDB";
                tError.functionName = "deleteSQL";
                tError.errorMessage = ex.toString();
                this.mErrors.addOneError(tError);
            }
        }
        return flag;
    }

    /**
     * The set is indexed from 1 to size inclusive. No try surrounds the loop, so the first failing
     * DELETE throws to the caller after earlier DELETEs have already run. A set item whose WHERE
     * part is empty is executed as well, because there is no empty-WHERE check here.
     */
    public boolean deleteSQL(SchemaSet s) {
        sqlitedb = db.getDB();

        int n = s.size();
        for (int i = 1; i <= n; i++) {
            Schema aSchema = (Schema) s.getObj(i);
            SQLString sqlObj = new SQLString("LSOrganization");
            sqlObj.setSQL(3, aSchema);
            String sql = sqlObj.getSQL();
            sqlitedb.execSQL(sql);
        }

        return true;
    }

    /**
     * Parameterised counterpart of executeQuery(String): the caller supplies the selection with ?
     * placeholders plus their args, and the grouping and ordering clauses go straight to
     * SQLiteDatabase.query.
     */
    public LSOrganizationSet executeQuery(String selection,
                                          String[] selectionArgs, String groupBy, String having,
                                          String orderBy) {
        LSOrganizationSet tLSOrganizationSet = new LSOrganizationSet();
        Cursor cursor = null;
        sqlitedb = db.getDB();
        try {
            cursor = sqlitedb.query("LSOrganization", null, selection,
                    selectionArgs, groupBy, having, orderBy);

            int tCount = 0;
            while (cursor.moveToNext()) {
                tCount++;
                LSOrganizationSchema s1 = new LSOrganizationSchema();
                // A failed row conversion is logged, but the row is still added, so the set size
                // always equals the number of rows read before any exception.
                if (s1.setSchema(cursor, tCount) == false) {
                    // @@错误处理
                    CError tError = new CError();
                    tError.moduleName = "LSOrganizationSet";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    this.mErrors.addOneError(tError);
                }
                tLSOrganizationSet.add(s1);
            }

        } catch (Exception ex) {
            CError tError = new CError();
            tError.moduleName = "LSOrganizationSet";
            tError.functionName = "executeQuery";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);

        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return tLSOrganizationSet;
    }

    /**
     * Despite its name, it reads only the LSOrganization table using the caller's clauses. It
     * fills the three columns by name instead of through setSchema, and on failure returns the
     * rows gathered so far.
     */
    public LSOrganizationSet querybetweenTables(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        sqlitedb = db.getDB();
        LSOrganizationSet aSet = new LSOrganizationSet();
        Cursor cursor = null;
        try {
            cursor = sqlitedb.query("LSOrganization", null, selection, selectionArgs,
                    groupBy, having, orderBy);
            StringBuffer strCode = new StringBuffer();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LSOrganizationSchema s1 = new LSOrganizationSchema();
                    s1.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
                    s1.setOrgCode(cursor.getString(cursor.getColumnIndex("OrgCode")));
                    s1.setOrgName(cursor.getString(cursor.getColumnIndex("OrgName")));
                    aSet.add(s1);
                }
            }
        } catch (Exception ex) {
            // @@错误处理
            CError tError = new CError();
            tError.moduleName = "LSOrganizationDB";
            tError.functionName = "query";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aSet;
    }

    /**
     * Passes the current handle back to DBOper to close. Later calls on this object still work on
     * a handle, because each method re-fetches one from db before use.
     */
    public void closeDB() {
        this.db.closeDB(sqlitedb);
    }
}

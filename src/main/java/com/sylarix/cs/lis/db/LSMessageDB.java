/*
 * Stores and reads rows of the SQLite table LSMessage (MsgId, Title, Type, Message) through a
 * DBOper helper. This object is also the record: its inherited schema fields are the values
 * written by insert() and update(), and the match criteria for delete(), getInfo() and query().
 * Each method that touches the database first takes a handle from db.getDB() into sqlitedb. Many
 * failures are caught and added to mErrors as CError entries rather than thrown, so callers check
 * the boolean, null or empty result and then read mErrors. Query helpers turn cursor rows into
 * LSMessageSchema objects collected in an LSMessageSet, and closeDB() hands the handle back to
 * DBOper.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSMessageSchema;
import com.sylarix.cs.lis.vschema.LSMessageSet;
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

public class LSMessageDB extends LSMessageSchema
{
    /**
     * While false, delete(), getInfo() and query() take a fresh handle from db.getDB() before
     * running. Both constructors set it false and no method here sets it true, so those methods
     * always refresh the handle.
     */
    private boolean mflag = false;

    /**
     * Errors pile up across calls and are never cleared here. Failing methods often copy DBOper's
     * own errors in first, then add one entry naming this class and the method.
     */
    public CErrors mErrors = new CErrors(); // 错误信息

    /**
     * Read by prepareData(), hasMoreData(), getData() and closeData(). No method here assigns it a
     * value other than null.
     */
    private ResultSet mResultSet = null;

    private Statement mStatement = null;

    /**
     * Declared before sqlitedb, so it already exists when the sqlitedb initializer calls
     * db.getDB().
     */
    private DBOper db = new DBOper("LSMessage");

    private SQLiteDatabase sqlitedb = db.getDB();

    private Context context;

    public LSMessageDB()
    {
        mflag = false;
    }

    public LSMessageDB(Context context)
    {
        mflag = false;
        this.context = context;
    }

    // @Method
    public boolean deleteSQL()
    {
        // Deletion is left to DBOper using this record's field values. Only on failure are
        // DBOper's errors copied and a generic entry added.
        LSMessageSchema tSchema = getSchema();

        if (db.deleteSQL(tSchema))
            return true;
        else
        {
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "deleteSQL";
            tError.errorMessage = "操作失败!";
            mErrors.addOneError(tError);
            return false;
        }
    }

    public int getCount()
    {
        sqlitedb = db.getDB();
        int tCount = -1;
        // Counts by loading every row into a cursor and reading its size. tCount stays -1 only
        // when rawQuery gives back a null cursor.
        Cursor cu = sqlitedb.rawQuery("select * from LSMessage", null);
        if (cu != null)
        {
            tCount = cu.getCount();
            cu.close();
        }

        // An empty table gives 0, which counts as success. Only the -1 sentinel is reported as an
        // error.
        if (tCount < 0)
        {
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "getCount";
            tError.errorMessage = "操作失败!";
            mErrors.addOneError(tError);
            return -1;
        }
        return tCount;
    }

    public boolean delete()
    {
        if (!mflag)
        {
            sqlitedb = db.getDB();
        }

        try
        {
            StringBuffer sql = new StringBuffer();
            SQLString sqlObj = new SQLString("LSMessage");
            // Uses the same mode 3 as deleteSQL(Schema), so both delete paths build their
            // statement the same way.
            sqlObj.setSQL(3, getSchema());
            // Rows are matched on this object's field values, as in deleteSQL(Schema). With no
            // where part nothing is deleted.
            if (sqlObj.getWherePart().compareTo("") == 0)
            {
                return false;
            }
            sql.append(sqlObj.getSQL());
            sqlitedb.execSQL(sql.toString());
            return true;
        }
        catch (Exception ex)
        {
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "delete()";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            return false;
        }

    }

    public boolean update()
    {

        sqlitedb = db.getDB();

        try
        {
            StringBuffer sql = new StringBuffer();
            // 字段值以绑定参数传入
            List<Object> tArgs = new ArrayList<Object>();
            sql.append("UPDATE LSMessage SET  ");
            sql.append("MsgId = ?,");
            // A null value or the literal text "null" is stored as two spaces. For example, a
            // Title of "null" writes "  " to the Title column, while insert() writes "" in the
            // same case.
            if (getMsgId() == null || getMsgId().equals("null"))
            {
            	tArgs.add("  ");
            }
            else
            {
            	tArgs.add(getMsgId());
            }

            sql.append("Title = ?,");
            if (getTitle() == null || getTitle().equals("null"))
            {
            	tArgs.add("  ");
            }
            else
            {
            	tArgs.add(getTitle());
            }

            sql.append("Type = ?,");
            if (getType() == null || getType().equals("null"))
            {
            	tArgs.add("  ");
            }
            else
            {
            	tArgs.add(getType());
            }

            // The last SET column has no trailing comma, so the " where 1=1 " appended next forms
            // valid SQL.
            sql.append("Message = ? ");
            if (getMessage() == null || getMessage().equals("null"))
            {
            	tArgs.add("  ");
            }
            else
            {
            	tArgs.add(getMessage());
            }

            // The row is matched by MsgId. Without a MsgId no condition is added, and every row
            // of LSMessage is overwritten with this object's four values.
            sql.append(" where 1=1 ");
            if (getMsgId() != null && !getMsgId().equals("null"))
            {
            	sql.append(" and MsgId = ?");
            	tArgs.add(getMsgId());
            }

            // The arguments bind in the order the ? marks were appended: four SET values, then
            // MsgId again only when the where clause got its extra condition. That gives 4 or 5
            // arguments.
            sqlitedb.execSQL(sql.toString(), tArgs.toArray());
        }
        catch (Exception ex)
        {
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            return false;
        }
        return true;
    }

    public boolean insert()
    {

        sqlitedb = db.getDB();

        try
        {
            StringBuffer sql = new StringBuffer();
            // 字段值以绑定参数传入
            List<Object> tArgs = new ArrayList<Object>();
            // The values list is left open here and closed with ")" after the four arguments are
            // collected. Exactly four values are always bound, in column order.
            sql.append("INSERT INTO  LSMessage (MsgId,Title,Type,Message) values (?,?,?,?");
            // Missing or "null" fields are inserted as the empty string. update() uses two spaces
            // instead, so the same input yields different stored values depending on the path.
            if (getMsgId() == null || getMsgId().equals("null"))
            {
            	tArgs.add("");
            }
            else
            {
            	tArgs.add(getMsgId());
            }

            if (getTitle() == null || getTitle().equals("null"))
            {
            	tArgs.add("");
            }
            else
            {
            	tArgs.add(getTitle());
            }

            if (getType() == null || getType().equals("null"))
            {
            	tArgs.add("");
            }
            else
            {
            	tArgs.add(getType());
            }

            if (getMessage() == null || getMessage().equals("null"))
            {
            	tArgs.add("");
            }
            else
            {
            	tArgs.add(getMessage());
            }

            sql.append(")");

            sqlitedb.execSQL(sql.toString(), tArgs.toArray());
        }
        catch (Exception ex)
        {
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            return false;
        }
        return true;
    }

    public boolean getInfo()
    {
        if (!mflag)
        {
            sqlitedb = db.getDB();
        }

        try
        {
            StringBuffer sql = new StringBuffer();
            // The selection is built from this object's field values, as in query().
            SQLString sqlObj = new SQLString("LSMessage");
            sqlObj.setSQL(5, this.getSchema());
            // Splits at the first "where" and keeps only the condition after it as the selection.
            // If the generated SQL has no "where", strs has one element and "1=1" matches every
            // row.
            String[] strs = sqlObj.getSQL().split("where", 2);
            sql.append(strs.length == 1 ? "1=1" : strs[1]);

            Cursor cursor = sqlitedb.query(" LSMessage", null,
                    sql.toString(), null, null, null, null);

            // No matching row gives false, and nothing is added to mErrors. Callers cannot tell
            // "not found" apart from an error by the result alone.
            if (cursor.getCount() == 0)
            {
                cursor.close();
                return false;
            }

            int tColIndex = 0;

            // The break makes the loop run at most once, so only the first matching row is loaded
            // into this object, with tColIndex 1. A failed setSchema is logged, but the method
            // still returns true.
            while (cursor.moveToNext())
            {
                tColIndex++;
                if (!setSchema(cursor, tColIndex))
                {
                    // @@错误处理
                    CError tError = new CError();
                    tError.moduleName = "LSMessageDB";
                    tError.functionName = "getInfo";
                    tError.errorMessage = "取数失败!";
                    this.mErrors.addOneError(tError);
                }
                break;
            }

            try
            {
                cursor.close();
            }
            catch (Exception ex)
            {
            }

            return true;
        }
        catch (Exception e)
        {
            // @@错误处理
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "getInfo";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);
            return false;
        }
    }

    /**
     * 获取单值
     * @param sql 查询语句
     * @return 第一行第一列的值，无结果时为空串
     */
    public String getoneValue(String sql)
    {
        String onevalue = "";
        Cursor cursor = null;
        sqlitedb = db.getDB();
        try
        {
            cursor = sqlitedb.rawQuery(sql, null);
            // Moves to the first row before the count check. With zero rows getCount() is 0 and
            // the result stays "".
            cursor.moveToNext();
            if (cursor != null && cursor.getCount() > 0)
            {
                // Only the first column of the first row is read. Any other columns or rows in the
                // query are ignored.
                onevalue = cursor.getString(0);
            }
        }
        catch (Exception ex3)
        {

        }
        finally
        {
            try
            {
                // Runs even when rawQuery threw, and then cursor may be null. The empty catch
                // absorbs the resulting exception.
                cursor.close();
            }
            catch (Exception ex2)
            {
            }
        }
        return onevalue;
    }
    
    
    
    public LSMessageSet query()
    {
    	LSMessageSet aLSMessageSet = new LSMessageSet();
        Cursor cursor = null;
        if (!mflag)
        {
            sqlitedb = db.getDB();
        }

        try
        {
        	
            SQLString sqlObj = new SQLString("LSMessage");
            
            LSMessageSchema aSchema = this.getSchema();
            
            sqlObj.setSQL(5, aSchema);
            
            String strSql = sqlObj.getSQL();
            // With no "where" in the generated SQL, the selection passed on is null, which returns
            // all rows of LSMessage.
            String[] strs = strSql.split("where", 2);
            
            cursor = sqlitedb.query("LSMessage",
                                           null,
                                           strs.length == 1?null:strs[1],
                                           null,
                                           null,
                                           null,
                                           null);
            
            StringBuffer strb = new StringBuffer();
            
            if (cursor != null)
            {
                while(cursor.moveToNext())
                {
                	LSMessageSchema s1 = new LSMessageSchema();
                	// Columns are looked up by name, so the result does not depend on the table's
                	// column order. executeQuery() instead relies on setSchema with a row index.
                	s1.setMsgId(cursor.getString(cursor.getColumnIndex("MsgId")));
                	s1.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                	s1.setType(cursor.getString(cursor.getColumnIndex("Type")));
                	s1.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
                	
                	aLSMessageSet.add(s1);
                	
                }

                cursor.close();
                
            }

        }
        catch (Exception ex)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "query";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            if (cursor != null)
            {
                cursor.close();
            }
            // On any exception the partly filled set is dropped and null is returned. Callers must
            // therefore handle both null (error) and an empty set (no match).
            aLSMessageSet = null;
            
        }
        return aLSMessageSet;
    }
    
    
    
    public LSMessageSet executeQuery(String sql)
    {
        LSMessageSet aLSMessageSet = new LSMessageSet();

        Cursor cursor = null;
        sqlitedb = db.getDB();
        try
        {
            // Runs the caller's SQL unchanged with no bound arguments. Its result columns must
            // suit LSMessageSchema.setSchema.
            cursor = sqlitedb.rawQuery(sql, null);
            int tColIndex = 0;
            while (cursor.moveToNext())
            {
                // tColIndex counts rows starting at 1 and is passed to setSchema with each row. A
                // row whose setSchema fails is still added to the set, with whatever fields it
                // holds.
                tColIndex++;
                LSMessageSchema s1 = new LSMessageSchema();
                if (!s1.setSchema(cursor, tColIndex))
                {
                    // @@错误处理
                    CError tError = new CError();
                    tError.moduleName = "LSMessageDB";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    mErrors.addOneError(tError);
                }
                aLSMessageSet.add(s1);
            }
        }
        catch (Exception ex2)
        {
            // @@错误处理
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "executeQuery";
            tError.errorMessage = ex2.toString();
            this.mErrors.addOneError(tError);

            try
            {
                cursor.close();
            }
            catch (Exception ex3)
            {
            }

            // Unlike query(), an exception returns the rows read so far rather than null. The
            // error is recorded in mErrors.
            return aLSMessageSet;

        }
        try
        {
            cursor.close();
        }
        catch (Exception ex3)
        {
        }

        return aLSMessageSet;
    }

    public LSMessageSet executeQuery(String sql, int nStart, int nCount)
    {
        LSMessageSet aLSMessageSet = new LSMessageSet();
        if (!mflag)
        {
            sqlitedb = db.getDB();
        }

        return null;
    }

    public boolean update(String strWherePart)
    {
        if (!mflag)
        {
            sqlitedb = db.getDB();
        }
        return false;
    }

    public boolean prepareData(String strSQL)
    {
        // Refuses while a result set is still held, so closeData() must run before data is
        // prepared again. Otherwise it returns true without doing anything else.
        if (mResultSet != null)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "prepareData";
            tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
            mErrors.addOneError(tError);
            return false;
        }
        return true;
    }

    public boolean hasMoreData()
    {
        boolean flag = false;

        if (mResultSet == null)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "hasMoreData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            mErrors.addOneError(tError);
            return false;
        }

        try
        {
            // Advances the result set and reports whether a row is there. On failure both the
            // result set and the statement are closed and set to null, so a later call reports
            // "prepare first" instead of failing again.
            flag = mResultSet.next();
        }
        catch (Exception ex)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "hasMoreData";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            try
            {
                mResultSet.close();
                mResultSet = null;
            }
            catch (Exception e)
            {
            }

            try
            {
                mStatement.close();
                mStatement = null;
            }
            catch (Exception e)
            {
            }
        }

        return flag;
    }

    public LSMessageSet getData()
    {
        LSMessageSet aLSMessageSet = new LSMessageSet();

        if (mResultSet == null)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "getData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            mErrors.addOneError(tError);
        }

        return null;

    }

    public boolean closeData()
    {
        boolean flag = true;
        try
        {
            // The result set and the statement are closed separately. A missing or failing one
            // sets flag false, but the other is still attempted. For example, if mResultSet is
            // null but mStatement is open, the statement gets closed and the result is false with
            // one error.
            if (mResultSet == null)
            {
                CError tError = new CError();
                tError.moduleName = "LSMessageDB";
                tError.functionName = "closeData";
                tError.errorMessage = "数据集已经关闭了！";
                mErrors.addOneError(tError);
                flag = false;
            }
            else
            {
                mResultSet.close();
                mResultSet = null;
            }
        }
        catch (Exception ex2)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex2.toString();
            mErrors.addOneError(tError);
            flag = false;
        }

        try
        {
            if (mStatement == null)
            {
                CError tError = new CError();
                tError.moduleName = "LSMessageDB";
                tError.functionName = "closeData";
                tError.errorMessage = "语句已经关闭了！";
                mErrors.addOneError(tError);
                flag = false;
            }
            else
            {
                mStatement.close();
                mStatement = null;
            }
        }
        catch (Exception ex3)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex3.toString();
            mErrors.addOneError(tError);
            flag = false;
        }
        return flag;
    }

    public boolean deleteSQL(Schema aSchema)
    {
        boolean flag = false;
        sqlitedb = db.getDB();
        SQLString sqlObj = new SQLString("LSMessage");
        sqlObj.setSQL(3, aSchema);
        // An empty where part deletes nothing and returns false. Both that case and a failing
        // execSQL return false without adding anything to mErrors.
        if (sqlObj.getWherePart().compareTo("") != 0)
        {
            String sql = sqlObj.getSQL();
            try
            {
                sqlitedb.execSQL(sql.toString());
                flag = true;
            }
            catch (Exception ex)
            {
                return false;
            }
        }
        return flag;

    }

    public boolean deleteSQL(SchemaSet aSchemaSet)
    {
        sqlitedb = db.getDB();
        Schema aSchema = null;
        
        int tCount = aSchemaSet.size();
        // Set members are read by 1-based index from 1 to size(). An empty set runs no statement
        // and returns true.
        for (int i = 1; i <= tCount; i++)
        {
            aSchema = (Schema) aSchemaSet.getObj(i);
            SQLString sqlObj = new SQLString("LSMessage");
            sqlObj.setSQL(3, aSchema);
            String sql = sqlObj.getSQL();
            // There is no where-part check or try block here. An exception from execSQL leaves
            // this method and skips the remaining members, while deletes already executed stay
            // applied.
            sqlitedb.execSQL(sql);
        }
        return true;
    }

    public LSMessageSet executeQuery(String selection , String [] selectionArgs , String groupBy , String having , String orderBy )
    {
        LSMessageSet aLSToolSet = new LSMessageSet();
        Cursor cursor = null;
        sqlitedb = db.getDB();
        try
        {
            // The arguments pass straight to SQLiteDatabase.query. Each ? in selection binds the
            // next entry of selectionArgs, and any of the clause arguments may be null to leave
            // that clause out.
            cursor = sqlitedb.query("LSMessage", null, selection, selectionArgs, groupBy, having, orderBy);
            int tColIndex = 0;
            while (cursor.moveToNext())
            {
                tColIndex++;
                LSMessageSchema s1 = new LSMessageSchema();
                if (!s1.setSchema(cursor, tColIndex))
                {
                    // @@错误处理
                    CError tError = new CError();
                    tError.moduleName = "LSMessageSet";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    mErrors.addOneError(tError);
                }
                aLSToolSet.add(s1);
            }
        }
        catch (Exception ex2)
        {
            // @@错误处理
            CError tError = new CError();
            tError.moduleName = "LSMessageSet";
            tError.functionName = "executeQuery";
            tError.errorMessage = ex2.toString();
            this.mErrors.addOneError(tError);

            try
            {
                cursor.close();
            }
            catch (Exception ex3)
            {
            }

            // On an exception, the rows read before the failure are returned and the error is
            // recorded, as in executeQuery(String).
            return aLSToolSet;

        }
        try
        {
            cursor.close();
        }
        catch (Exception ex3)
        {
        }

        return aLSToolSet;
    }

    public LSMessageSet querybetweenTables(String selection , String [] selectionArgs , String groupBy , String having , String orderBy )
    {
    	sqlitedb = db.getDB();
    	LSMessageSet aLSMessageSet = new LSMessageSet();
        Cursor cursor = null;
        try
        {
            
            cursor = sqlitedb.query("LSMessage",
                                           null,
                                           selection,
                                           selectionArgs,
                                           groupBy,
                                           having,
                                           orderBy);
            
            StringBuffer strb = new StringBuffer();
            
            // A cursor with no rows skips the loop and returns an empty set. The finally block
            // below still closes that cursor.
            if (cursor != null&&cursor.getCount()>0)
            {
                while(cursor.moveToNext())
                {
                	LSMessageSchema s1 = new LSMessageSchema();
                	s1.setMsgId(cursor.getString(cursor.getColumnIndex("MsgId")));
                	s1.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                	s1.setType(cursor.getString(cursor.getColumnIndex("Type")));
                	s1.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
                	
                	aLSMessageSet.add(s1);
                	
                }

                cursor.close();
                
            }

        }
        catch (Exception ex)
        {
            CError tError = new CError();
            tError.moduleName = "LSMessageDB";
            tError.functionName = "query";
            tError.errorMessage = ex.toString();
            // The set is not discarded here, so a failure mid-read returns the rows already added.
            mErrors.addOneError(tError);
            
        }
        finally
        {
            // Covers the paths where the close inside the try did not run: an empty result or an
            // exception.
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return aLSMessageSet;
    }

    public void closeDB()
    {
        // After this, later calls still work: each method that uses sqlitedb reassigns it from
        // db.getDB() before use while mflag stays false.
        db.closeDB(sqlitedb);
    }
}

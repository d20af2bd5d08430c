/*
 * Gives the LSUser table on Android SQLite a data-access layer built on the inherited LSUserSchema
 * fields. Write methods read those fields through getters, quote them with escapeSql and run the
 * finished SQL through the SQLiteDatabase that DBOper hands out. Read methods turn cursor rows
 * back into LSUserSchema objects, either into this object or into an LSUserSet. Failures are
 * seldom thrown; most methods append CError entries to the shared mErrors list and return false,
 * null, -1 or a partial set. closeDB hands the database back to DBOper when the caller is done.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSUserSchema;
import com.sylarix.cs.lis.vschema.LSUserSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Inherits every LSUser column as a field, so a caller fills the getters first and then calls
 * insert, update, delete or getInfo on the same object.
 */
public class LSUserDB extends LSUserSchema
{
    /**
     * Both constructors set this to false and nothing shown here changes it, so each check on
     * !mflag re-fetches the database from db before running SQL.
     */
    private boolean mflag = false;
    /**
     * Collects every failure the methods record; later calls append to it and never clear it, so a
     * caller reads it after a false, null or -1 result.
     */
    public CErrors mErrors = new CErrors(); //错误信息
    /**
     * Read by prepareData, hasMoreData, getData and closeData; they report "empty" or "already
     * closed" whenever it is null.
     */
    private ResultSet mResultSet = null;
    private Statement mStatement = null;
    private DBOper db; //定义一个DBOper对象
    private Context context;
    private SQLiteDatabase sqlitedb; //定义一个安卓数据库对象。
    /**
     * Both constructors bind DBOper to the table name "LSUser" and take its database straight
     * away, so any method can run without further setup.
     */
    public LSUserDB()
    {
        db = new DBOper("LSUser");
        sqlitedb = db.getDB();
        mflag = false;
    }
    /**
     * The same as the no-argument constructor, but it also keeps the Context in a field.
     */
    public LSUserDB(Context context)
    {
        db = new DBOper("LSUser");
        sqlitedb = db.getDB();
        mflag = false;
        this.context = context;
    }

    /**
     * Hands the current field values to DBOper's own deleteSQL rather than to the
     * deleteSQL(Schema) overload below, and adds a generic failure entry after DBOper's errors
     * when it returns false.
     */
    public boolean deleteSQL()
    {
    	LSUserSchema tSchema = null;
    	tSchema = this.getSchema();
    	boolean gReturn = false;
        if( db.deleteSQL(tSchema) )
        {
            gReturn = true;
        }
        else
        {
            mErrors.copyAllErrors(db.mErrors); //复制错误信息
            CError tError = new CError();
            tError.moduleName = "LSUserDB";
            tError.functionName = "deleteSQL";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            gReturn = false;
        }
        return gReturn;
    }

    /**
     * Counts the rows by running select * and reading the cursor's row count, so every row is
     * loaded just to be counted.
     */
    public int getCount(){
    	int re = -1;
    	sqlitedb = db.getDB();
    	Cursor cursor = sqlitedb.rawQuery("select * from LSUser", null);
    	// -1 remains only when rawQuery gives no cursor; an empty table gives 0, which is a valid
    	// count and not an error.
    	if(cursor != null){
    		re = cursor.getCount();
    		cursor.close();
    	}

        if (re < 0) {
            mErrors.copyAllErrors(db.mErrors); //复制错误信息
            CError tError = new CError();
            tError.moduleName = "LSUserDB";
            tError.functionName = "getCount";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            return -1;
         }

    	return re;
    }

    /**
     * Deletes by UserID alone. A null UserID or the literal text "null" leaves only WHERE 1=1,
     * which matches and removes every row in LSUser.
     */
    public boolean delete()
    {
              if(!mflag)
              {
                sqlitedb = db.getDB();
              }
              try
              {
                StringBuffer sql = new StringBuffer();
                sql.append("DELETE FROM LSUser "+" WHERE 1=1 ");
                if (getUserID() != null && !getUserID().equals("null"))
                {
                  // The key is placed inside the SQL literal after escapeSql, so a value such as
                  // O'Neil becomes O''Neil and the statement stays well formed.
                  sql.append(" and  UserID ='"+escapeSql(getUserID())+"'");
                }
                else
                {
                  sql.append(" ");
                }
                // execSQL returns nothing, so deleting zero matching rows still reports true; only
                // a thrown exception gives false.
                sqlitedb.execSQL(sql.toString());
              }
              catch (Exception ex)
              {
                // @@错误处理
                this.mErrors.copyAllErrors(db.mErrors);
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "delete()";
                tError.errorMessage = ex.toString();
                this.mErrors.addOneError(tError);
                return false;
              }
              return true;
    }

    /**
     * Rewrites all twenty columns from the current getters, using UserID both in SET and in WHERE.
     * As in delete, a missing UserID leaves WHERE 1=1 and every row gets the same values.
     */
    public boolean update()
    {
    	sqlitedb = db.getDB();
    	try
    	{
    		StringBuffer sql = new StringBuffer();
    		sql.append("UPDATE LSUser SET  ");
    		// Each column is written as name = 'value', then a comma. A null or "null" getter is
    		// written as '  ' instead, so the column holds two spaces, not SQL NULL and not an
    		// empty string.
    		sql.append("UserID = '");
    		if(this.getUserID()!=null&&!this.getUserID().equals("null"))
    		{
    			sql.append(escapeSql(this.getUserID())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("Name = '");
    		if(this.getName()!=null&&!this.getName().equals("null"))
    		{
    			sql.append(escapeSql(this.getName())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("Password = '");
    		if(this.getPassword()!=null&&!this.getPassword().equals("null"))
    		{
    			sql.append(escapeSql(this.getPassword())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("ComCode = '");
    		if(this.getComCode()!=null&&!this.getComCode().equals("null"))
    		{
    			sql.append(escapeSql(this.getComCode())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("OrgCode = '");
    		if(this.getOrgCode()!=null&&!this.getOrgCode().equals("null"))
    		{
    			sql.append(escapeSql(this.getOrgCode())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("AgentCode = '");
    		if(this.getAgentCode()!=null&&!this.getAgentCode().equals("null"))
    		{
    			sql.append(escapeSql(this.getAgentCode())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("Sex = '");
    		if(this.getSex()!=null&&!this.getSex().equals("null"))
    		{
    			sql.append(escapeSql(this.getSex())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("Brithday = '");
    		if(this.getBrithday()!=null&&!this.getBrithday().equals("null"))
    		{
    			sql.append(escapeSql(this.getBrithday())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("IDNo = '");
    		if(this.getIDNo()!=null&&!this.getIDNo().equals("null"))
    		{
    			sql.append(escapeSql(this.getIDNo())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("PhoneNo = '");
    		if(this.getPhoneNo()!=null&&!this.getPhoneNo().equals("null"))
    		{
    			sql.append(escapeSql(this.getPhoneNo())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("CCIANo = '");
    		if(this.getCCIANo()!=null&&!this.getCCIANo().equals("null"))
    		{
    			sql.append(escapeSql(this.getCCIANo())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("ISECDate = '");
    		if(this.getISECDate()!=null&&!this.getISECDate().equals("null"))
    		{
    			sql.append(escapeSql(this.getISECDate())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("ISECNo = '");
    		if(this.getISECNo()!=null&&!this.getISECNo().equals("null"))
    		{
    			sql.append(escapeSql(this.getISECNo())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("HeadImg = '");
    		if(this.getHeadImg()!=null&&!this.getHeadImg().equals("null"))
    		{
    			sql.append(escapeSql(this.getHeadImg())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("MakeDate = '");
    		if(this.getMakeDate()!=null&&!this.getMakeDate().equals("null"))
    		{
    			sql.append(escapeSql(this.getMakeDate())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("MakeTime = '");
    		if(this.getMakeTime()!=null&&!this.getMakeTime().equals("null"))
    		{
    			sql.append(escapeSql(this.getMakeTime())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("ModifyDate = '");
    		if(this.getModifyDate()!=null&&!this.getModifyDate().equals("null"))
    		{
    			sql.append(escapeSql(this.getModifyDate())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("ModifyTime = '");
    		if(this.getModifyTime()!=null&&!this.getModifyTime().equals("null"))
    		{
    			sql.append(escapeSql(this.getModifyTime())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		sql.append("State = '");
    		if(this.getState()!=null&&!this.getState().equals("null"))
    		{
    			sql.append(escapeSql(this.getState())+"',");
    		}
    		else
    		{
    			sql.append("  ' ,");
    		}
    		// Channel is the last SET column, so it ends with a space and no comma, which lets "
    		// where" follow directly. A column added after it would need the comma restored here.
    		sql.append("Channel = '");
    		if(this.getChannel()!=null&&!this.getChannel().equals("null"))
    		{
    			sql.append(escapeSql(this.getChannel())+"' ");
    		}
    		else
    		{
    			sql.append("  ' ");
    		}
    		// The WHERE clause is built the same way as in delete, so the update matches zero, one
    		// or every row depending only on UserID.
    		sql.append(" where 1=1 ");
    		if (getUserID() != null && !getUserID().equals("null"))
    		{
    			sql.append(" and  UserID ='"+escapeSql(getUserID())+"'");
    		}
    		else
    		{
    			sql.append(" ");
    		}
    		sqlitedb.execSQL(sql.toString());
    	}
    	catch (Exception ex)
    	{
    		this.mErrors.copyAllErrors(db.mErrors);
    		CError tError = new CError();
    		tError.moduleName = "LSUserDB";
    		tError.functionName = "update()";
    		tError.errorMessage = ex.toString();
    		this.mErrors.addOneError(tError);
    		return false;
    	}
    	return true;
    }

    /**
     * Inserts one row with all twenty columns in the fixed order of the column list, so each value
     * block below must stay in that same order.
     */
    public boolean insert()
    {
    	sqlitedb = db.getDB();
    	try
    	{
    		StringBuffer sql = new StringBuffer();
    		sql.append("INSERT INTO  LSUser ");
    		sql.append("(UserID,Name,Password,ComCode,OrgCode,AgentCode,Sex,Brithday,IDNo,PhoneNo,CCIANo,ISECDate,ISECNo,HeadImg,MakeDate,MakeTime,ModifyDate,ModifyTime,State,Channel) values (");

    		// Only the first value has no leading comma; every later block starts with ",". A
    		// missing value is stored as '' (empty string) here, unlike update, which stores two
    		// spaces.
    		if(this.getUserID()!=null&&!this.getUserID().equals("null"))
    		{
    			sql.append(" '"+escapeSql(this.getUserID())+"' ");
    		}
    		else
    		{
    			// For example, a schema with only UserID "u1" and Name "Li" set gives values (
    			// 'u1' ,'Li' ,'','',… ) with eighteen empty strings following.
    			sql.append(" ''");
    		}

    		if(this.getName()!=null&&!this.getName().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getName())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getPassword()!=null&&!this.getPassword().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getPassword())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getComCode()!=null&&!this.getComCode().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getComCode())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getOrgCode()!=null&&!this.getOrgCode().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getOrgCode())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getAgentCode()!=null&&!this.getAgentCode().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getAgentCode())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getSex()!=null&&!this.getSex().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getSex())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getBrithday()!=null&&!this.getBrithday().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getBrithday())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getIDNo()!=null&&!this.getIDNo().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getIDNo())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getPhoneNo()!=null&&!this.getPhoneNo().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getPhoneNo())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getCCIANo()!=null&&!this.getCCIANo().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getCCIANo())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getISECDate()!=null&&!this.getISECDate().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getISECDate())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getISECNo()!=null&&!this.getISECNo().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getISECNo())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getHeadImg()!=null&&!this.getHeadImg().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getHeadImg())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getMakeDate()!=null&&!this.getMakeDate().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getMakeDate())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getMakeTime()!=null&&!this.getMakeTime().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getMakeTime())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getModifyDate()!=null&&!this.getModifyDate().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getModifyDate())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getModifyTime()!=null&&!this.getModifyTime().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getModifyTime())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getState()!=null&&!this.getState().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getState())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		if(this.getChannel()!=null&&!this.getChannel().equals("null"))
    		{
    			sql.append(",'"+escapeSql(this.getChannel())+"' ");
    		}
    		else
    		{
    			sql.append(",''");
    		}

    		// A duplicate key or any other constraint failure shows up as an exception from
    		// execSQL and is returned as false with the exception text recorded.
    		sql.append(")");
    		sqlitedb.execSQL(sql.toString());
    	}
    	catch (Exception ex)
    	{
    		this.mErrors.copyAllErrors(db.mErrors);
    		CError tError = new CError();
    		tError.moduleName = "LSUserDB";
    		tError.functionName = "update()";
    		tError.errorMessage = ex.toString();
    		this.mErrors.addOneError(tError);
    		return false;
    	}
    	return true;
    }

    /**
     * Loads one row, matched by UserID, into this object's own fields. It returns false when no
     * row matches or the query throws, and true otherwise.
     */
    public boolean getInfo()
    {
    	if(!mflag)
    		sqlitedb = db.getDB();

    	try
    	{
            StringBuffer sql = null;
    		sql = new StringBuffer();
    		// The text is a selection for SQLiteDatabase.query, not a full statement, so it starts
    		// with the always-true 1=1 and lets the UserID condition be added with "and".
    		sql.append("1=1");
    		if (getUserID() != null && !getUserID().equals("null"))
    		{
    			sql.append(" and  UserID ='"+escapeSql(getUserID())+"'");
    		}
    		else
    		{
    			sql.append(" ");
    		}
    		// With no UserID the selection is just "1=1 " and every row matches; only the first
    		// row the cursor gives is then loaded.
    		Cursor cursor = sqlitedb.query( " LSUser",
    				null,
    				sql.toString(),
    				null,
    				null,
    				null,
    				null);
    		// No match returns false without adding an error, so a caller can tell "not found"
    		// from a failure by checking mErrors.
    		if (cursor.getCount() == 0)
    		{
    			cursor.close();
    			return false;
    		}
    		else
    		{
                int index = 0;
    			// Only the first row is read, with index 1; if setSchema rejects it an error is
    			// added but the method still returns true.
    			if(cursor.moveToNext()){
                    index++;
                    if (setSchema(cursor, index) == false) {
                          CError tError = new CError();
                          tError.moduleName = "LSUserDB";
                          tError.functionName = "getInfo";
                          tError.errorMessage = "取数失败!";
                          this.mErrors.addOneError(tError);
                    }
                }
    			try {
    				cursor.close();
    			} catch (Exception ex) {
    			}
    		}
    	}
    	catch (Exception ex)
    	{
    		CError tError = new CError();
    		tError.moduleName = "LSUserDB";
    		tError.functionName = "getInfo";
    		tError.errorMessage = ex.toString();
    		this.mErrors.addOneError(tError);
    		return false;
    	}
    	return true;
    }

    /**
     * Runs any SQL and returns the first column of the first row as a string. It gives "" when the
     * query has no rows or anything throws, since all exceptions are swallowed.
     */
    public String getoneValue(String sql){
    	 String strReturn = "";
    	 Cursor  cursor=null;
    	 sqlitedb = db.getDB();
    	 try {
    		 cursor = sqlitedb.rawQuery(sql, null);
             // The cursor is moved before the row-count check; with zero rows the move just fails
             // and the check keeps getString from running.
             cursor.moveToNext();
             if(cursor!=null && cursor.getCount()>0){
             	strReturn = cursor.getString(0);
             }
    	 } catch (Exception ex) {
    	 } finally{
             try {
                 // If rawQuery threw, cursor is still null and this close throws too; the empty
                 // catch absorbs that so "" is still returned.
                 cursor.close();
             } catch (Exception ex) {}
         }

    	 return strReturn;
    }

    /**
     * Finds rows that match the non-null fields of this object, using SQLString's statement for
     * operation code 5, and maps each column by name into a new LSUserSchema.
     */
    public LSUserSet query()
    {
         LSUserSet aLSUserSet = new LSUserSet();
         if (!mflag)
             sqlitedb = db.getDB();
         try {
             SQLString sqlObj = new SQLString("LSUser");
             LSUserSchema aSchema = this.getSchema();
             sqlObj.setSQL(5, aSchema);
             // SQLiteDatabase.query wants only the condition, so the full statement is split once
             // at the first lowercase "where". For example "select * from LSUser where
             // UserID='u1'" yields " UserID='u1'".
             String[] whers = sqlObj.getSQL().split("where", 2);
             // With no "where" in the text, the selection is null and Android returns every row of
             // the table.
             String sqlStr = (whers.length==1)?null:whers[1]; //把查询语句格式转换成安卓格式。
             Cursor cursor = sqlitedb.query(
            		 "LSUser", //表名
                     null, //要取出的列名。
                     sqlStr, //相当于 where 后面的语句。
                     null, //查询条件中包括？通配符的组装数组。
                     null,
                     null,
                     null);
             StringBuffer strb = new StringBuffer();
             if (cursor != null && cursor.getCount()>0) {
                 LSUserSchema s1 ;
            	 // Columns are read by name through getColumnIndex, so this mapping does not
            	 // depend on the table's column order.
            	 while(cursor.moveToNext()){
            		 s1 = new LSUserSchema();
            		 s1.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
            		 s1.setName(cursor.getString(cursor.getColumnIndex("Name")));
            		 s1.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
            		 s1.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
            		 s1.setOrgCode(cursor.getString(cursor.getColumnIndex("OrgCode")));
            		 s1.setAgentCode(cursor.getString(cursor.getColumnIndex("AgentCode")));
            		 s1.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            		 s1.setBrithday(cursor.getString(cursor.getColumnIndex("Brithday")));
            		 s1.setIDNo(cursor.getString(cursor.getColumnIndex("IDNo")));
            		 s1.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")));
            		 s1.setCCIANo(cursor.getString(cursor.getColumnIndex("CCIANo")));
            		 s1.setISECDate(cursor.getString(cursor.getColumnIndex("ISECDate")));
            		 s1.setISECNo(cursor.getString(cursor.getColumnIndex("ISECNo")));
            		 s1.setHeadImg(cursor.getString(cursor.getColumnIndex("HeadImg")));
            		 s1.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
            		 s1.setMakeTime(cursor.getString(cursor.getColumnIndex("MakeTime")));
            		 s1.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
            		 s1.setModifyTime(cursor.getString(cursor.getColumnIndex("ModifyTime")));
            		 s1.setState(cursor.getString(cursor.getColumnIndex("State")));
            		 s1.setChannel(cursor.getString(cursor.getColumnIndex("Channel")));
            		 aLSUserSet.add(s1);
            		 s1 = null;
            	 }
             }
             if (cursor != null) cursor.close();
         } catch (Exception ex) {
             // @@错误处理
             CError tError = new CError();
             tError.moduleName = "LSUserDB";
             tError.functionName = "query";
             tError.errorMessage = ex.toString();
             this.mErrors.addOneError(tError);
             // Unlike the executeQuery methods, a failure here returns null instead of the rows
             // read so far, so callers must check for null.
             return null;
         }

         return aLSUserSet;
    }

    /**
     * Runs caller-supplied SQL and fills each row through LSUserSchema.setSchema with a 1-based
     * row index.
     */
    public LSUserSet executeQuery(String sql)
    {
        LSUserSet aLSUserSet = new LSUserSet();
        Cursor cursor = null;
        sqlitedb = db.getDB();
        try
        {
          cursor = sqlitedb.rawQuery(sql, null);
          int index = 0;
          while (cursor.moveToNext())
          {
        	  index++;
        	  LSUserSchema s1 = new LSUserSchema();
        	  // A row that setSchema rejects is recorded as an error but is still added to the
        	  // set, so the set size always equals the number of rows read.
        	  if (s1.setSchema(cursor, index) == false)
              {
                // @@错误处理
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "executeQuery";
                tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                this.mErrors.addOneError(tError);

              }
              aLSUserSet.add(s1);
              s1 = null;
        }
        } catch (Exception ex)
        {
          // @@错误处理
          CError tError = new CError();
          tError.moduleName = "LSUserDB";
          tError.functionName = "executeQuery";
          tError.errorMessage = ex.toString();
          this.mErrors.addOneError(tError);
          try
          {
            cursor.close();
          } catch (Exception e)
          {

          }
          // On an exception the rows gathered before it are still returned, so a non-empty set can
          // go with new entries in mErrors.
          return aLSUserSet;
        }
        try
        {
          cursor.close();
        } catch (Exception ex2)
        {
        }
        return aLSUserSet;
    }

    public LSUserSet executeQuery(String sql, int nStart, int nCount)
    {
            LSUserSet aLSUserSet = new LSUserSet();
            if (!mflag)
                sqlitedb = db.getDB();

            return null;
    }

    public boolean update(String strWherePart)
    {
            if (!mflag)
                sqlitedb = db.getDB();

                return false;
    }

    /**
     * Only checks that no earlier result set is still open; it returns false and records an error
     * when mResultSet is set.
     */
    public boolean prepareData(String strSQL)
    {
            if (mResultSet != null) {
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "prepareData";
                tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
                this.mErrors.addOneError(tError);
                return false;
            }
            return true;
    }

    /**
     * Moves mResultSet forward one row and reports whether a row is there. On an exception it
     * closes and clears both the result set and the statement so that a later prepareData is not
     * blocked.
     */
    public boolean hasMoreData()
    {
            boolean flag = false;
            if (mResultSet == null) {
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "hasMoreData";
                tError.errorMessage = "数据集为空，请先准备数据集！";
                this.mErrors.addOneError(tError);

                return flag;
            }
            try {
                flag = mResultSet.next();
            } catch (Exception ex) {
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "hasMoreData";
                tError.errorMessage = ex.toString();
                this.mErrors.addOneError(tError);
                try { mResultSet.close(); mResultSet = null; } catch(Exception e1) {}
                try { mStatement.close(); mStatement = null; } catch(Exception e2) {}

                return flag;
            }

            return flag;
    }

    public LSUserSet getData()
    {
            LSUserSet tLSUserSet = new LSUserSet();
            if (mResultSet == null) {
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "getData";
                tError.errorMessage = "数据集为空，请先准备数据集！";
                this.mErrors.addOneError(tError);
                return null;
            }
            return null;
    }

    /**
     * Closes the result set and then the statement, each in its own try, so a failure on the first
     * still lets the second close; any null or failing step makes the result false.
     */
    public boolean closeData()
    {
            boolean flag = true;
            try {
                if (mResultSet == null) {
                    CError tError = new CError();
                    tError.moduleName = "LSUserDB";
                    tError.functionName = "closeData";
                    tError.errorMessage = "数据集已经关闭了！";
                    this.mErrors.addOneError(tError);
                    flag = false;
                } else {
                    mResultSet.close();
                    mResultSet = null;
                }
            } catch (Exception ex) {
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "closeData";
                tError.errorMessage = ex.toString();
                this.mErrors.addOneError(tError);
                flag = false;
            }
            try {
                if (mStatement == null) {
                    CError tError = new CError();
                    tError.moduleName = "LSUserDB";
                    tError.functionName = "closeData";
                    tError.errorMessage = "语句已经关闭了！";
                    this.mErrors.addOneError(tError);
                    flag = false;
                } else {
                    mStatement.close();
                    mStatement = null;
                }
            } catch (Exception ex1)
            {
                CError tError = new CError();
                tError.moduleName = "LSUserDB";
                tError.functionName = "closeData";
                tError.errorMessage = ex1.toString();
                this.mErrors.addOneError(tError);
                flag = false;
            }
            return flag;
    }

    /**
     * Deletes the rows that match the given schema, using SQLString's statement for operation code
     * 3.
     */
    public boolean deleteSQL(Schema s) {
        boolean flag = false;
        sqlitedb = db.getDB();
        SQLString sqlObj = new SQLString("LSUser");
        sqlObj.setSQL(3, s);

        // Runs only when SQLString built a non-empty WHERE part, so a schema with no usable key
        // never becomes an unconditional delete; that case returns false.
        if (sqlObj.getWherePart().compareTo("") != 0)
        {
        String sql = sqlObj.getSQL();
        try {
	            sqlitedb.execSQL(sql.toString());
	            flag = true;
	        }
	      catch (Exception ex)
	      {
	        // The exception is dropped without recording anything in mErrors, so false is the only
	        // failure signal here.
	        flag = false;
	      }

        }

        return flag;
    }


    /**
     * Deletes each schema in the set in turn, with getObj indexed from 1 to size inclusive.
     */
    public boolean deleteSQL(SchemaSet s)
    {

      sqlitedb = db.getDB();
      int n = s.size();
      for (int i = 1; i <= n; i++)
      {
        Schema aSchema = (Schema) s.getObj(i);
        SQLString sqlObj = new SQLString("LSUser");
        // Unlike the single-schema overload, the WHERE part is not checked here, and an exception
        // from execSQL leaves the method, keeping the deletes already done.
        sqlObj.setSQL(3, aSchema);
        String sql = sqlObj.getSQL();
        sqlitedb.execSQL(sql);

      }
      return true;
    }

    /**
     * Passes selection, groupBy, having and orderBy straight to SQLiteDatabase.query; each ? in
     * selection is bound from selectionArgs in order, so values need no escaping here.
     */
    public LSUserSet executeQuery(String selection, String selectionArgs[], String groupBy, String having, String orderBy) {
        LSUserSet aLSUserSet = new LSUserSet();
        Cursor cursor = null;
        sqlitedb = db.getDB();
        try {
            // A null selection returns every row; rows are then filled through setSchema just as
            // in the raw-SQL executeQuery.
            cursor = sqlitedb.query("LSUser", null, selection, selectionArgs, groupBy, having, orderBy);
            int index = 0;
            while (cursor.moveToNext()) {
            	index++;
                LSUserSchema s1 = new LSUserSchema();
                if (s1.setSchema(cursor, index) == false) {
                    CError tError = new CError();
                    tError.moduleName = "LSUserSet";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    this.mErrors.addOneError(tError);
                }
                aLSUserSet.add(s1);
                s1 = null;
            }
        } catch (Exception e) {
            CError tError = new CError();
            tError.moduleName = "LSUserSet";
            tError.functionName = "executeQuery";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);
            try {
                cursor.close();
            } catch (Exception e2) {
            }
            return aLSUserSet;
        }
        try {
            cursor.close();
        } catch (Exception e3) {
        }
        return aLSUserSet;
    }

    /**
     * Takes the same arguments as the overload above but maps columns by name as query() does, and
     * it returns the partial set, never null, when an exception occurs.
     */
    public LSUserSet querybetweenTables(String selection, String selectionArgs[], String groupBy, String having, String orderBy) {
    	 sqlitedb = db.getDB();
         LSUserSet aLSUserSet = new LSUserSet();
         try {
             Cursor cursor = sqlitedb.query("LSUser", null, selection, selectionArgs, groupBy, having, orderBy);
             StringBuffer strb = new StringBuffer();
             if (cursor != null && cursor.getCount()>0) {
            	 LSUserSchema s1 ;
            	 while(cursor.moveToNext()){
            		 s1 = new LSUserSchema();
            		 s1.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
            		 s1.setName(cursor.getString(cursor.getColumnIndex("Name")));
            		 s1.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
            		 s1.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
            		 s1.setOrgCode(cursor.getString(cursor.getColumnIndex("OrgCode")));
            		 s1.setAgentCode(cursor.getString(cursor.getColumnIndex("AgentCode")));
            		 s1.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            		 s1.setBrithday(cursor.getString(cursor.getColumnIndex("Brithday")));
            		 s1.setIDNo(cursor.getString(cursor.getColumnIndex("IDNo")));
            		 s1.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")));
            		 s1.setCCIANo(cursor.getString(cursor.getColumnIndex("CCIANo")));
            		 s1.setISECDate(cursor.getString(cursor.getColumnIndex("ISECDate")));
            		 s1.setISECNo(cursor.getString(cursor.getColumnIndex("ISECNo")));
            		 s1.setHeadImg(cursor.getString(cursor.getColumnIndex("HeadImg")));
            		 s1.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
            		 s1.setMakeTime(cursor.getString(cursor.getColumnIndex("MakeTime")));
            		 s1.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
            		 s1.setModifyTime(cursor.getString(cursor.getColumnIndex("ModifyTime")));
            		 s1.setState(cursor.getString(cursor.getColumnIndex("State")));
            		 s1.setChannel(cursor.getString(cursor.getColumnIndex("Channel")));
            		 aLSUserSet.add(s1);
            		 s1 = null;
            	 }
             }
             if (cursor != null) cursor.close();
         } catch (Exception ex) {
             // @@错误处理
             CError tError = new CError();
             tError.moduleName = "LSUserDB";
             tError.functionName = "query";
             tError.errorMessage = ex.toString();
             this.mErrors.addOneError(tError);
         }
         return aLSUserSet;
    }

    // Doubles single quotes so the value can sit inside a SQL string literal
    private static String escapeSql(String value)
    {
    	// Doubling each single quote is the SQL literal rule: "it's" becomes "it''s". The callers
    	// check for null before calling, since replace on null would throw.
    	return value.replace("'", "''");
    }

    /**
     * Passes the database last fetched into sqlitedb back to DBOper; a later call on this object
     * fetches it again through db.getDB().
     */
    public void closeDB(){
    	db.closeDB(sqlitedb);
    }


}

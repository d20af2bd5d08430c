/*
 * Reads and writes the LDCode table in a local SQLite database. The class extends the row schema,
 * so its six string fields (CodeType, Code, CodeName, CodeAlias, ComCode, OtherSign) serve both as
 * values to write and as filters. Write methods build SQL text by joining those fields into quoted
 * literals, and read methods copy each cursor row into a new LDCodeSchema gathered in an
 * LDCodeSet. Failures are not thrown; they are reported through false, -1 or null results and
 * CError entries in mErrors. All methods share the sqlitedb handle, which most of them fetch again
 * from db.getDB() before use.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LDCodeSchema;
import com.sylarix.cs.lis.vschema.LDCodeSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;

public class LDCodeDB extends LDCodeSchema
{
	/**
	 * Guards the db.getDB() refresh in delete, getInfo, query and several executeQuery overloads.
	 * It is only ever assigned false in this class, so those refreshes always run.
	 */
	private boolean mflag = false;	
	private Context context;

	/**
	 * Callers should read this after a false, -1 or null result. Most failure paths add one CError
	 * naming the module and function, and several first copy in the errors DBOper has recorded.
	 */
	public CErrors mErrors = new CErrors(); // 错误信息
	/**
	 * Cursor state read by prepareData, hasMoreData and closeData, which treat null as meaning no
	 * data set is open.
	 */
	private ResultSet mResultSet = null;// 数据
	private Statement mStatement = null;

	/**
	 * Bound to the table name "LDCode". It supplies the SQLite handle, its own deleteSQL and
	 * closeDB, and the mErrors that failure paths copy.
	 */
	private DBOper db =new DBOper("LDCode");
	/**
	 * Only the starting handle. Methods reassign it because query(String[]), closeDB() and a
	 * failing executeQuery(String, String[]) pass the handle to db.closeDB, so later calls need a
	 * fresh one.
	 */
	private SQLiteDatabase sqlitedb = db.getDB();

	

	

	public LDCodeDB()
	{
		mflag = false;
	}
	public LDCodeDB(Context context)
	{
		mflag = false;
		this.context = context;
	}
	

	
	/**
	 * Hands deletion of the row described by this schema to DBOper. On failure, DBOper's errors
	 * are copied first and a generic entry is added last, so the last entry in mErrors names this
	 * method.
	 */
	public boolean deleteSQL(){
		LDCodeSchema tSchema = this.getSchema();
	    boolean ret = false;
	    if(db.deleteSQL(tSchema)){
	    	ret = true;
	    } else {
	    	this.mErrors.copyAllErrors(db.mErrors);
	        CError tError = new CError();
	        tError.moduleName = "LDCodeDB";
	        tError.functionName = "deleteSQL";
	        tError.errorMessage = "操作失败!";
	        this.mErrors.addOneError(tError);
	        ret = false;
	    }
	    return ret;
	}
	

	

	public int getCount()
	{
		sqlitedb = db.getDB();
		int ret = -1;
		
		// Counts by selecting every row and reading the cursor's row count.
		Cursor c = sqlitedb.rawQuery("select * from " + "LDCode", null);
		if (c != null ) {
			ret = c.getCount();
			c.close();
		}
		
		// A cursor count is never negative, so this is reached only when rawQuery gave no cursor.
		// The -1 result then tells callers the count failed.
		if(ret < 0){
			this.mErrors.copyAllErrors(db.mErrors);
	        CError tError = new CError();
	        tError.moduleName = "LDCodeDB";
	        tError.functionName = "getCount";
	        tError.errorMessage = "操作失败!";
	        this.mErrors.addOneError(tError);
	        ret = -1;
		}
		return ret;
	}


	
	


	/**
	 * 删除一条数据
	 * @return boolean
	 */

	public boolean delete() {
		// Deletes by the key fields CodeType and Code. A key that is null or the literal text
		// "null" adds no condition. Example: CodeType "sex" with Code null builds DELETE FROM
		// LDCode WHERE 1=1 and CodeType ='sex', which removes every row of that type. With both
		// keys missing, the statement keeps only 1=1 and removes all rows.
		if (!mflag) {
			sqlitedb = db.getDB();
		}
		boolean flag = true;
		try {
			StringBuffer sql = new StringBuffer();
			// Starting with 1=1 lets each optional key clause be appended as " and ..." without
			// tracking whether it is the first.
			sql.append("DELETE FROM " + "LDCode" + "  WHERE 1=1 ");
			if (this.getCodeType() != null && !this.getCodeType().equals("null")) {					
				// Doubling each single quote keeps the value inside its SQL literal; the value
				// it's becomes 'it''s'.
				sql.append(" and " + " CodeType " + "='"
						+ this.getCodeType().replace("'", "''") + "'");
			}
			else
				sql.append(" ");
			if (this.getCode() != null && !this.getCode().equals("null")) {					
				sql.append(" and " + " Code " + "='"
						+ this.getCode().replace("'", "''") + "'");
			}
			else
				sql.append(" ");	
			
			

			sqlitedb.execSQL(sql.toString());

		} catch (Exception ex) {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			flag = false;
		}
		return flag;

	}

	/**
	 * 更新一条数据
	 * @return boolean
	 */

	public boolean update() {
		// Rewrites all six columns of the rows matched by CodeType and Code. The WHERE keys are
		// built the same way as in delete, so missing keys widen the match.
		sqlitedb = db.getDB();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE LDCode SET  ");
			sql.append("CodeType = '");
			// A field that is null or "null" is written as a value of two spaces: the opening
			// quote, two spaces, then the closing quote.
			if (this.getCodeType() != null && !this.getCodeType().equals("null"))
				sql.append(this.getCodeType().replace("'", "''") + "',");
			else
				sql.append("  ' ,");
			sql.append("Code = '");
			if (this.getCode() != null && !this.getCode().equals("null"))
				sql.append(this.getCode().replace("'", "''") + "',");
			else
				sql.append("  ' ,");
			sql.append("CodeName = '");
			if (this.getCodeName() != null && !this.getCodeName().equals("null"))
				sql.append(this.getCodeName().replace("'", "''") + "',");
			else
				sql.append("  ' ,");
			sql.append("CodeAlias = '");
			if (this.getCodeAlias() != null && !this.getCodeAlias().equals("null"))
				sql.append(this.getCodeAlias().replace("'", "''") + "',");
			else
				sql.append("  ' ,");
			sql.append("ComCode = '");
			if (this.getComCode() != null && !this.getComCode().equals("null"))
				sql.append(this.getComCode().replace("'", "''") + "',");
			else
				sql.append("  ' ,");
			sql.append("OtherSign = '");
			if (this.getOtherSign() != null && !this.getOtherSign().equals("null"))				
			sql.append(this.getOtherSign().replace("'", "''") + "' ");
			else
				sql.append("  ' ");
			sql.append(" where 1=1 ");
			if (this.getCodeType() != null && !this.getCodeType().equals("null")) {					
				sql.append(" and " + " CodeType " + "='"
						+ this.getCodeType().replace("'", "''") + "'");
			}
			else
				sql.append(" ");
			if (this.getCode() != null && !this.getCode().equals("null")) {					
				sql.append(" and " + " Code " + "='"
						+ this.getCode().replace("'", "''") + "'");
			}
			else
				sql.append(" ");

			sqlitedb.execSQL(sql.toString());

		} catch (Exception ex) {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}
		return true;

	}

	/**
	 * Adds one row from the six fields. A field that is null or "null" is stored as an empty
	 * string, not as the two-space value update writes.
	 */
	public boolean insert() {
		sqlitedb = db.getDB();
		try {

			StringBuffer sql = new StringBuffer();
			sql
			.append("INSERT INTO  LDCode (CodeType,Code,CodeName,CodeAlias,ComCode,OtherSign) values (");
			if (this.getCodeType() != null && !this.getCodeType().equals("null"))
				sql.append(" " + "'" + this.getCodeType().replace("'", "''") + "' ");
			else
				sql.append(" ''");
			if (this.getCode() != null && !this.getCode().equals("null"))
				sql.append(",'" + this.getCode().replace("'", "''") + "' ");
			else
				sql.append(",''");
			if (this.getCodeName() != null && !this.getCodeName().equals("null"))
				sql.append(",'" + this.getCodeName().replace("'", "''") + "' ");
			else
				sql.append(",''");			
			if (this.getCodeAlias() != null && !this.getCodeAlias().equals("null"))
				sql.append(",'" + this.getCodeAlias().replace("'", "''") + "' ");
			else
				sql.append(",''");
			if (this.getComCode() != null && !this.getComCode().equals("null"))
				sql.append(",'" + this.getComCode().replace("'", "''") + "' ");
			else
				sql.append(",''");
			if (this.getOtherSign() != null && !this.getOtherSign().equals("null"))
				sql.append(",'" + this.getOtherSign().replace("'", "''") + "' ");
			else
				sql.append(",''");
			sql.append(")");

			sqlitedb.execSQL(sql.toString());

		} catch (Exception ex) {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}
		return true;

	}

	/**
	 * 取数，根据条件
	 * @return boolean
	 */

	public boolean getInfo() {
		// Loads the first row matching CodeType and Code into this object through setSchema. It
		// returns false with no error entry when nothing matches, and false with an entry when
		// loading or the query fails.
		if(!mflag) 
			sqlitedb = db.getDB();
		
		boolean flag = true;
		try {
			StringBuffer sql = new StringBuffer();
			// Holds only the selection text, because SQLiteDatabase.query adds the WHERE keyword
			// itself.
			sql.append("1=1");
			if (this.getCodeType() != null && !this.getCodeType().equals("null")) {					
				sql.append(" and " + " CodeType " + "='"
						+ this.getCodeType().replace("'", "''") + "'");
			}
			else
				sql.append(" ");
			if (this.getCode() != null && !this.getCode().equals("null")) {					
				sql.append(" and " + " Code " + "='"
						+ this.getCode().replace("'", "''") + "'");
			}
			else
				sql.append(" ");

			Cursor mCursor = sqlitedb.query(" LDCode" , null,
					sql.toString(), null, null, null, null);

			if (mCursor.getCount() == 0) {
				mCursor.close();
				flag = false;
			} else {
				int oneCursor = 0;
				// 只取第一条记录
				if (mCursor.moveToNext()) {
					// Passes a row number of 1 to setSchema, since only the first row is read.
					oneCursor = oneCursor + 1;
					// 如果setSchema失败
					if (!setSchema(mCursor, oneCursor)) {
						CError tError = new CError();
						tError.moduleName = "LDCodeDB";
						tError.functionName = "getInfo";
						tError.errorMessage = "取数失败!";
						this.mErrors.addOneError(tError);
						flag = false;
					}
				}
				
			}
	        // The zero-row branch has already closed the cursor, so this close is wrapped in an
	        // empty catch. Any exception here leaves flag as it was.
	        try
	        {
	            mCursor.close();
	        } catch(Exception e)
	        {
	        }
		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "getInfo";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			flag = false;
		}
		return flag;
	}


	/**
	 * Runs any SQL text and returns column 0 of the first row as a string. It returns "" when
	 * there are no rows or when anything throws.
	 */
	public String getoneValue(String sql) {
		String ret = "";
		Cursor rs = null;
		sqlitedb = db.getDB();
		try {
			rs = sqlitedb.rawQuery(sql, null);
			// On an empty result, moveToNext just returns false, and the count check that follows
			// keeps ret as "".
			rs.moveToNext();
			if (rs != null && rs.getCount()>0)
				ret = rs.getString(0);
		} catch (Exception e) {
			
		}
		
		// rs is still null if rawQuery threw, so the close sits in its own empty catch.
		try
        {
			rs.close();
        } catch(Exception e)
        {
        }
		return ret;
	}

	public LDCodeSet query() {
		LDCodeSet aLDCodeSet = new LDCodeSet();
		if(!mflag) 
			sqlitedb = db.getDB();
		Cursor rs = null;
		try {
			SQLString sqlObj = new SQLString("LDCode");
			LDCodeSchema aSchema = this.getSchema();
			// SQLString produces a full statement from the schema's fields, and only the condition
			// text is reused below.
			sqlObj.setSQL(5, aSchema);
			String sqlText = sqlObj.getSQL();
			// Splits at the first lowercase "where", and the rest becomes the selection. Example:
			// "select * from LDCode where CodeType='x'" gives the selection " CodeType='x'". Text
			// without "where" gives a null selection, which returns every row.
			String strs[] = sqlText.split("where", 2);
			rs = sqlitedb.query("LDCode", null, strs.length == 1 ? null : strs[1], null, null, null, null);
			StringBuffer sql = new StringBuffer();
			if (rs != null && rs.getCount() > 0) {
				// Copies each row into a fresh LDCodeSchema, looking columns up by name. On any
				// exception the method returns null instead of a partial set.
				while (rs.moveToNext()) {
					LDCodeSchema s1 = new LDCodeSchema();
					s1.setCodeType(rs.getString(rs.getColumnIndex("CodeType")));
					s1.setCode(rs.getString(rs.getColumnIndex("Code")));
					s1.setCodeName(rs.getString(rs.getColumnIndex("CodeName")));
					s1.setCodeAlias(rs.getString(rs.getColumnIndex("CodeAlias")));
					s1.setComCode(rs.getString(rs.getColumnIndex("ComCode")));
					s1.setOtherSign(rs.getString(rs.getColumnIndex("OtherSign")));
					aLDCodeSet.add(s1);
				}
			}
			rs.close();

		} catch (Exception ex) {
			if (rs != null) {
				rs.close();
			}
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			aLDCodeSet = null;
		}
		
		return aLDCodeSet;
	}

	
	/**
	 * str supplies the value bound to the single ? placeholder for CodeType.
	 */
	public LDCodeSet query(String str[]) {
		LDCodeSet aLDCodeSet = new LDCodeSet();
		if(!mflag) 
			sqlitedb = db.getDB();
		try {
			String sqlText = "select * from LDCode where CodeType = ?";
			Cursor rs = sqlitedb.rawQuery(sqlText, str);
			StringBuffer sql = new StringBuffer();
			if (rs != null && rs.getCount() > 0) {
				while (rs.moveToNext()) {
					LDCodeSchema s1 = new LDCodeSchema();
					s1.setCodeType(rs.getString(rs.getColumnIndex("CodeType")));
					s1.setCode(rs.getString(rs.getColumnIndex("Code")));
					s1.setCodeName(rs.getString(rs.getColumnIndex("CodeName")));
					s1.setCodeAlias(rs.getString(rs.getColumnIndex("CodeAlias")));
					s1.setComCode(rs.getString(rs.getColumnIndex("ComCode")));
					s1.setOtherSign(rs.getString(rs.getColumnIndex("OtherSign")));
					aLDCodeSet.add(s1);
				}
			}
			rs.close();
			// The handle is closed after reading. Later calls get a handle again through
			// db.getDB().
			db.closeDB(sqlitedb);

		} catch (Exception ex) {
			if (db != null) {
				db.closeDB(sqlitedb);
			}
			
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			aLDCodeSet = null;
		}		
		return aLDCodeSet;
	}

	

	/*
	 * 根据SQL语句执行相应操作,给出一个由指定条件的LDCodeDBSet
	 */
	public LDCodeSet executeQuery(String sql) {
		LDCodeSet aLDCodeSet = new LDCodeSet();
		if (!mflag) 
			sqlitedb = db.getDB();
		Cursor rs = null;
		try {			
			rs = sqlitedb.rawQuery(sql, null);
			int nCount = rs.getCount();

			if (rs != null && rs.getCount() > 0) {
				while (rs.moveToNext()) {
					LDCodeSchema s1 = new LDCodeSchema();
					s1.setCodeType(rs.getString(rs.getColumnIndex("CodeType")));
					s1.setCode(rs.getString(rs.getColumnIndex("Code")));
					s1.setCodeName(rs.getString(rs.getColumnIndex("CodeName")));
					s1.setCodeAlias(rs.getString(rs.getColumnIndex("CodeAlias")));
					s1.setComCode(rs.getString(rs.getColumnIndex("ComCode")));
					s1.setOtherSign(rs.getString(rs.getColumnIndex("OtherSign")));
					aLDCodeSet.add(s1);
				}				
			}
			rs.close();


		}
		catch (Exception ex) {
			if (rs != null) {
				rs.close();
			}
			CError tError = new CError();
			tError.moduleName = "FORMLSHealthDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			aLDCodeSet = null;
		}
		
		return aLDCodeSet;
	}

	

	/**
	 * 分页查询，未实现
	 * @return 总是返回null
	 */
	public LDCodeSet executeQuery(String sql, int nStart, int nCount) {
		LDCodeSet tLDCodeSet = new LDCodeSet();
		if (!mflag) 
			sqlitedb = db.getDB();
		return null;
	}

	/**
	 * 执行SQL语句
	 * @return boolean
	 */
	public boolean exeSQL(String sql) {
		boolean flag = true;
		sqlitedb = db.getDB();
		try {			

			sqlitedb.execSQL(sql);

		}
		catch( Exception ex )
		{
			flag = false;
		}
		
		return flag;
	}

	/**
	 * 更新符合条件的数据
	 * @param strWherePart String
	 * @return boolean
	 */
	public boolean update(String strWherePart) {
		if (!mflag) 
			sqlitedb = db.getDB();
		return false;
	}

	/**
	 * 准备需要保存的数据
	 * @param strSQL String
	 * @return boolean
	 */
	public boolean prepareData(String strSQL) {
		// Refuses to proceed while a previous data set is still open, adding an error and
		// returning false.
		if (mResultSet != null) // 数据集合非空
		{
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "prepareData";
			tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
			this.mErrors.addOneError(tError);

			return false;
		}
		return true;
	}

	/**
	 * 判断是否有数据
	 * @return boolean
	 */
	public boolean hasMoreData() {
		boolean flag = false;
		if (mResultSet == null) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "hasMoreData";
			tError.errorMessage = "数据集为空，请先准备数据集！";
			this.mErrors.addOneError(tError);

			return false;
		}

		try {
			// Advances the result set one row. On an exception, both the result set and the
			// statement are closed and set to null, so a later prepareData passes its guard.
			flag = mResultSet.next(); // 判断是否还有数据
		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "hasMoreData";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			flag = false;

			try {
				mResultSet.close(); // 关闭游标
				mResultSet = null;
			} catch (Exception e) {
			}
			try {
				mStatement.close();
				mStatement = null;
			} catch (Exception e1) {
			}

		}

		return flag;
	}

	/**
	 * 得到数据，未实现
	 * @return 总是返回null
	 */
	public LDCodeSet getData() {
		LDCodeSet aLDCodeSet = new LDCodeSet();
		if (mResultSet == null) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "getData";
			tError.errorMessage = "数据集为空，请先准备数据集！";
			this.mErrors.addOneError(tError);
		}

		return null;
	}

	/**
	 * 关闭数据集
	 * @return boolean
	 */
	public boolean closeData() {
		boolean flag = true;
		try {
			if (mResultSet == null) {
				CError tError = new CError();
				tError.moduleName = "LDCodeDB";
				tError.functionName = "closeData";
				tError.errorMessage = "数据集已经关闭了！";
				this.mErrors.addOneError(tError);

				flag = false;
			} else {

				mResultSet.close(); // 关闭游标
				mResultSet = null;
			}
		} catch (Exception ex2) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "closeData";
			tError.errorMessage = ex2.toString();
			this.mErrors.addOneError(tError);
			flag = false;
		}
		try {
			if (mStatement == null) {
				CError tError = new CError();
				tError.moduleName = "LDCodeDB";
				tError.functionName = "closeData";
				tError.errorMessage = "语句已经关闭了！";
				this.mErrors.addOneError(tError);

				return false;
			} else {

				mStatement.close(); // 关闭语句
				mStatement = null;
			}
		} catch (Exception ex3) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "closeData";
			tError.errorMessage = ex3.toString();
			this.mErrors.addOneError(tError);

			flag = false;
		}
		return flag;
	}

	public boolean deleteSQL(Schema s) {
		boolean flag = false;
		sqlitedb = db.getDB();
		String sql;
		SQLString sqlObj = new SQLString("LDCode");
		// Uses SQLString in mode 3, as deleteSQL(SchemaSet) does, to build a statement from the
		// given schema.
		sqlObj.setSQL(3, s);
		// Runs nothing when the generated condition is empty. A schema that yields no conditions
		// therefore returns false and never clears the table. Exceptions also give false without
		// an error entry.
		if (sqlObj.getWherePart().compareTo("") != 0) {
			sql = sqlObj.getSQL();
			
			try {

				sqlitedb.execSQL(sql.toString());
				flag = true;
			} catch (Exception ex) {
				flag = false;
			}
		}

		return flag;
	}

	public boolean deleteSQL(SchemaSet s) {
		sqlitedb = db.getDB();
		
		String sql;
		int n = s.size();	
		// SchemaSet is read 1-based, from 1 to size. Each element becomes its own statement, with
		// no empty-condition check and no catch. An exception from execSQL goes straight to the
		// caller, and true is returned only when the loop finishes.
		for (int i = 1; i <= n; i++) {
			Schema aSchema = (Schema) s.getObj(i);
			SQLString sqlObj = new SQLString("LDCode");
			sqlObj.setSQL(3, aSchema);
			sql = sqlObj.getSQL();
			sqlitedb.execSQL(sql);			
		}
		return true;
	}

	
	/**
	 * Runs caller SQL with str bound to its ? placeholders and copies rows as executeQuery(String)
	 * does.
	 */
	public LDCodeSet executeQuery(String sql, String[] str) {
		LDCodeSet aLDCodeSet = new LDCodeSet();
		if(!mflag) 
			sqlitedb = db.getDB();
		try {			
			Cursor rs = sqlitedb.rawQuery(sql, str);
			StringBuffer sql1 = new StringBuffer();
			if (rs != null && rs.getCount() > 0) {
				while (rs.moveToNext()) {
					LDCodeSchema s1 = new LDCodeSchema();
					s1.setCodeType(rs.getString(rs.getColumnIndex("CodeType")));
					s1.setCode(rs.getString(rs.getColumnIndex("Code")));
					s1.setCodeName(rs.getString(rs.getColumnIndex("CodeName")));
					s1.setCodeAlias(rs.getString(rs.getColumnIndex("CodeAlias")));
					s1.setComCode(rs.getString(rs.getColumnIndex("ComCode")));
					s1.setOtherSign(rs.getString(rs.getColumnIndex("OtherSign")));
					aLDCodeSet.add(s1);
				}
			}
			rs.close();

		} catch (Exception ex) {
			// On failure the shared handle is passed to db.closeDB, so the next method fetches a
			// new one. The result is null.
			if (db != null) {
				db.closeDB(sqlitedb);
			}
			
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			aLDCodeSet = null;
		}	
		
		return aLDCodeSet;
	}

	/**
	 * Passes every part straight to SQLiteDatabase.query on LDCode. Each row is filled by
	 * setSchema with its 1-based position.
	 */
	public LDCodeSet executeQuery(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		
		LDCodeSet aLDCodeSet = new LDCodeSet();
		Cursor ccc = null;
		sqlitedb = db.getDB();
		try {
			ccc = sqlitedb.query("LDCode", null, selection, selectionArgs,
					groupBy, having, orderBy);
			int oneCursor = 0;
			while (ccc.moveToNext()) {
				oneCursor++;
				LDCodeSchema s1 = new LDCodeSchema();
				// A row that setSchema fails on is logged but still added. An exception ends the
				// loop and returns the rows collected so far, not null.
				if (!s1.setSchema(ccc, oneCursor)) {
					CError tError = new CError();
					tError.moduleName = "LDCodeSet";
					tError.functionName = "executeQuery";
					tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
					this.mErrors.addOneError(tError);
				}
				aLDCodeSet.add(s1);
			}
		} catch (Exception e) {
			CError tError = new CError();
			tError.moduleName = "LDCodeSet";
			tError.functionName = "executeQuery";
			tError.errorMessage = e.toString();
			this.mErrors.addOneError(tError);
		}
		// ccc is still null if query threw, so the close is wrapped in an empty catch.
		try
        {
			ccc.close();
        } catch(Exception e)
        {
        }
		return aLDCodeSet;
	}
	
	/**
	 * Queries the LDCode table only, copying columns by name. On an exception it returns the rows
	 * gathered so far and adds an error entry.
	 */
	public LDCodeSet querybetweenTables(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy){
		sqlitedb = db.getDB();
		LDCodeSet tLDCodeSet = new LDCodeSet();

		try {

			Cursor ccc = sqlitedb.query("LDCode", null,
					whereClause, whereArgs, groupBy, having, orderBy);

			StringBuffer sql1 = new StringBuffer();
			if (ccc != null && ccc.getCount() > 0) {
				while (ccc.moveToNext()) {
					LDCodeSchema s1 = new LDCodeSchema();
					s1.setCodeType(ccc.getString(ccc.getColumnIndex("CodeType")));
					s1.setCode(ccc.getString(ccc.getColumnIndex("Code")));
					s1.setCodeName(ccc.getString(ccc.getColumnIndex("CodeName")));
					s1.setCodeAlias(ccc.getString(ccc.getColumnIndex("CodeAlias")));
					s1.setComCode(ccc.getString(ccc.getColumnIndex("ComCode")));
					s1.setOtherSign(ccc.getString(ccc.getColumnIndex("OtherSign")));
					tLDCodeSet.add(s1);
				}
			}
			ccc.close();

		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LDCodeDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
		}
		
		return tLDCodeSet;
	}
	
	/**
	 * Releases the current handle through DBOper. Methods called later get a handle again through
	 * db.getDB().
	 */
	public void closeDB() {
		db.closeDB(sqlitedb);
	}
}

/*
 * Reads and writes rows of the SQLite table LSRecord, using the 22 column values held in the
 * inherited LSRecordSchema fields. insert, update, delete and getInfo build SQL text from those
 * fields and pass each value through escape. query, querybetweenTables and the executeQuery
 * variants turn cursor rows into LSRecordSchema objects collected in an LSRecordSet. Methods that
 * use sqlitedb directly first refresh it from the DBOper bound to "LSRecord". Failures are added
 * to the public mErrors list instead of being thrown, so callers check the boolean or null result
 * and then read mErrors. closeDB hands the handle back to DBOper when the caller is finished.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSRecordSchema;
import com.sylarix.cs.lis.vschema.LSRecordSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;

/*
 * <p>ClassName: LSRecordDB </p>
 * <p>Description: DB数据库类文件 </p>
 */
public class LSRecordDB extends LSRecordSchema
{

	/**
	 * Only ever assigned false in this class, so each "if(!mflag)" branch below runs and refreshes
	 * sqlitedb before the statement.
	 */
	private boolean mflag = false;

	/**
	 * Each failure adds a CError that carries a module name, the function name and a message; some
	 * paths first copy db.mErrors in. Callers inspect this after a false or null return.
	 */
	public CErrors mErrors = new CErrors();

	/**
	 * Read by prepareData, hasMoreData, getData and closeData. Closing it resets the field to
	 * null, and a later prepareData checks for exactly that.
	 */
	private ResultSet mResultSet = null;

	/**
	 * Closed and reset to null together with mResultSet in hasMoreData's failure path and in
	 * closeData.
	 */
	private Statement mStatement = null;

	/**
	 * Bound to the table name "LSRecord". Its getDB supplies the handle, and its mErrors list is
	 * merged into this object's list when a write fails.
	 */
	private DBOper db = new DBOper("LSRecord");

	/**
	 * Taken once when the object is built, and replaced by db.getDB() at the start of the methods
	 * that run SQL through it.
	 */
	private SQLiteDatabase sqlitedb = db.getDB();

	private Context context;

	// @Constructor
	public LSRecordDB()
	{
		mflag=false;
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escape(String value)
	{
		// Example: O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside '...'. A null
		// argument would throw, so every caller here checks for null first.
		return value.replace("'", "''");
	}

	public boolean deleteSQL()
	{
		// The whole current record goes to DBOper.deleteSQL, which decides which rows match. On
		// false, db's errors are copied before the generic entry is added.
		LSRecordSchema tSchema = this.getSchema();
		if (db.deleteSQL(tSchema))
		{
			return true;
		}
		else
		{
			// @@错误处理
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "deleteSQL";
			tError.errorMessage = "操作失败!";
			this.mErrors.addOneError(tError);
			return false;
		}
	}

	/**
	 * Counts the rows by selecting all of LSRecord and reading the cursor's row count. The cursor
	 * is closed before the result is checked.
	 */
	public int getCount()
	{
		sqlitedb=db.getDB();
			Cursor c = sqlitedb.rawQuery("select * from LSRecord", null);
	        // A null cursor leaves this at -1, and the check below turns that into a recorded
	        // failure and a -1 return.
	        int count = -1;
	    	if(c != null)
			{
				count = c.getCount();
				c.close();
			}
			if (count < 0)
			{
				// @@错误处理
				this.mErrors.copyAllErrors(db.mErrors);
				CError tError = new CError();
				tError.moduleName = "LSRecordDB";
				tError.functionName = "getCount";
				tError.errorMessage = "操作失败!";
				this.mErrors.addOneError(tError);
				return -1;
			}
		return count;
	}
	/**
	 * Same setup as the no-argument constructor, and also keeps the given Context.
	 */
	public LSRecordDB(Context context)
	{
		mflag=false;
		this.context=context;
	}
	/**
	 * Deletes the rows whose FileId equals this record's FileId and returns true. Returns false
	 * after recording the exception text if execSQL throws.
	 */
	public boolean delete()
	{
		if(!mflag)
		{
		sqlitedb=db.getDB();
		}
		// delete SQL语句
		try
		{
			StringBuffer sql = new StringBuffer();
			// "1=1" lets the FileId condition be appended with " and", or be left off. For FileId
			// F1 the statement becomes: DELETE FROM LSRecord  WHERE 1=1  and  FileId ='F1'.
			sql.append("DELETE FROM LSRecord  WHERE 1=1 ");
            // A null FileId, or the literal text "null", adds no condition, so the statement then
            // deletes every row in the table.
            if(this.getFileId() != null && !this.getFileId().equals("null"))
    		{
    			sql.append(	" and  FileId ='" + escape(this.getFileId())+"'");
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
			tError.moduleName = "LSRecordDB";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}

		return true;
	}

	/**
	 * Overwrites all 22 columns of the rows matching this record's FileId with the current field
	 * values. Returns true when execSQL completes and false after recording the exception.
	 */
	public boolean update()
	{
		// update SQL语句
		sqlitedb=db.getDB();
		try
		{
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE LSRecord SET  ");
			// Each column follows one pattern. With FileId F1 the fragment is: FileId = 'F1',. The
			// opening quote is appended before the value check, so both branches only close it.
			sql.append("FileId = '") ;
			if(this.getFileId() != null && !this.getFileId().equals("null"))
			{
				sql.append(escape(this.getFileId()) + "',") ;
			}
			else
			{
				// A null value or the text "null" stores a string of two spaces ('  '), not an
				// empty string or SQL NULL. insert stores '' in the same case.
				sql.append("  ' ,") ;
			}			sql.append("ContId = '") ;
			if(this.getContId() != null && !this.getContId().equals("null"))
			{
				sql.append(escape(this.getContId()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("FilePath = '") ;
			if(this.getFilePath() != null && !this.getFilePath().equals("null"))
			{
				sql.append(escape(this.getFilePath()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("FileType = '") ;
			if(this.getFileType() != null && !this.getFileType().equals("null"))
			{
				sql.append(escape(this.getFileType()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("OperationType = '") ;
			if(this.getOperationType() != null && !this.getOperationType().equals("null"))
			{
				sql.append(escape(this.getOperationType()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("RecordStartTiem = '") ;
			if(this.getRecordStartTiem() != null && !this.getRecordStartTiem().equals("null"))
			{
				sql.append(escape(this.getRecordStartTiem()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("RecordDuration = '") ;
			if(this.getRecordDuration() != null && !this.getRecordDuration().equals("null"))
			{
				sql.append(escape(this.getRecordDuration()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("FileName = '") ;
			if(this.getFileName() != null && !this.getFileName().equals("null"))
			{
				sql.append(escape(this.getFileName()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("VodFileId = '") ;
			if(this.getVodFileId() != null && !this.getVodFileId().equals("null"))
			{
				sql.append(escape(this.getVodFileId()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("SelectInfo = '") ;
			if(this.getSelectInfo() != null && !this.getSelectInfo().equals("null"))
			{
				sql.append(escape(this.getSelectInfo()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("SelectTimePoint = '") ;
			if(this.getSelectTimePoint() != null && !this.getSelectTimePoint().equals("null"))
			{
				sql.append(escape(this.getSelectTimePoint()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("IsLocal = '") ;
			if(this.getIsLocal() != null && !this.getIsLocal().equals("null"))
			{
				sql.append(escape(this.getIsLocal()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("VodRequestCode = '") ;
			if(this.getVodRequestCode() != null && !this.getVodRequestCode().equals("null"))
			{
				sql.append(escape(this.getVodRequestCode()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark1 = '") ;
			if(this.getremark1() != null && !this.getremark1().equals("null"))
			{
				sql.append(escape(this.getremark1()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark2 = '") ;
			if(this.getremark2() != null && !this.getremark2().equals("null"))
			{
				sql.append(escape(this.getremark2()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark3 = '") ;
			if(this.getremark3() != null && !this.getremark3().equals("null"))
			{
				sql.append(escape(this.getremark3()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark4 = '") ;
			if(this.getremark4() != null && !this.getremark4().equals("null"))
			{
				sql.append(escape(this.getremark4()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark5 = '") ;
			if(this.getremark5() != null && !this.getremark5().equals("null"))
			{
				sql.append(escape(this.getremark5()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark6 = '") ;
			if(this.getremark6() != null && !this.getremark6().equals("null"))
			{
				sql.append(escape(this.getremark6()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark7 = '") ;
			if(this.getremark7() != null && !this.getremark7().equals("null"))
			{
				sql.append(escape(this.getremark7()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark8 = '") ;
			if(this.getremark8() != null && !this.getremark8().equals("null"))
			{
				sql.append(escape(this.getremark8()) + "',") ;
			}
			else
			{
				sql.append("  ' ,") ;
			}			sql.append("remark9 = '") ;
			// remark9 is the last SET item, so both branches close it without a comma, keeping the
			// list valid before " where".
			if(this.getremark9() != null && !this.getremark9().equals("null"))
			{
				sql.append(escape(this.getremark9()) + "' ") ;
			}
			else
			{
				sql.append("  ' ") ;
			}
            // The row key is the same FileId value written in the SET list, so it is unchanged.
            // Without a usable FileId no condition is added, and every row in the table receives
            // these values.
            sql.append(" where 1=1 ");
            if(this.getFileId() != null && !this.getFileId().equals("null"))
    		{
    			sql.append(	" and  FileId ='" + escape(this.getFileId())+"'");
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
			tError.moduleName = "LSRecordDB";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			// The failure is recorded in mErrors and the method returns false.
			this.mErrors.addOneError(tError);
			return false;
		}
		return true;
	}

	/**
	 * Adds one row built from the current fields and returns true. Returns false after recording
	 * the exception if execSQL throws, for example on a constraint violation.
	 */
	public boolean insert()
	{
		// insert SQL语句
		sqlitedb=db.getDB();
		try
		{
			StringBuffer sql = new StringBuffer();
			// The values appended below must keep exactly this column order. Each value after the
			// first adds its own leading comma, so the first value has none.
			sql.append("INSERT INTO  LSRecord (FileId,ContId,FilePath,FileType,OperationType,RecordStartTiem,RecordDuration,FileName,VodFileId,SelectInfo,SelectTimePoint,IsLocal,VodRequestCode,remark1,remark2,remark3,remark4,remark5,remark6,remark7,remark8,remark9) values (");
			if(this.getFileId() != null && !this.getFileId().equals("null"))
			{
				sql.append(" '" + escape(this.getFileId()) + "' ") ;
			}
			else
			{
				// A null value or the text "null" is stored as an empty string ''. update writes
				// two spaces in the same case.
				sql.append( " ''") ;
			}			if(this.getContId() != null && !this.getContId().equals("null"))
			{
				sql.append(",'" + escape(this.getContId()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getFilePath() != null && !this.getFilePath().equals("null"))
			{
				sql.append(",'" + escape(this.getFilePath()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getFileType() != null && !this.getFileType().equals("null"))
			{
				sql.append(",'" + escape(this.getFileType()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getOperationType() != null && !this.getOperationType().equals("null"))
			{
				sql.append(",'" + escape(this.getOperationType()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getRecordStartTiem() != null && !this.getRecordStartTiem().equals("null"))
			{
				sql.append(",'" + escape(this.getRecordStartTiem()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getRecordDuration() != null && !this.getRecordDuration().equals("null"))
			{
				sql.append(",'" + escape(this.getRecordDuration()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getFileName() != null && !this.getFileName().equals("null"))
			{
				sql.append(",'" + escape(this.getFileName()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getVodFileId() != null && !this.getVodFileId().equals("null"))
			{
				sql.append(",'" + escape(this.getVodFileId()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getSelectInfo() != null && !this.getSelectInfo().equals("null"))
			{
				sql.append(",'" + escape(this.getSelectInfo()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getSelectTimePoint() != null && !this.getSelectTimePoint().equals("null"))
			{
				sql.append(",'" + escape(this.getSelectTimePoint()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getIsLocal() != null && !this.getIsLocal().equals("null"))
			{
				sql.append(",'" + escape(this.getIsLocal()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getVodRequestCode() != null && !this.getVodRequestCode().equals("null"))
			{
				sql.append(",'" + escape(this.getVodRequestCode()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark1() != null && !this.getremark1().equals("null"))
			{
				sql.append(",'" + escape(this.getremark1()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark2() != null && !this.getremark2().equals("null"))
			{
				sql.append(",'" + escape(this.getremark2()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark3() != null && !this.getremark3().equals("null"))
			{
				sql.append(",'" + escape(this.getremark3()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark4() != null && !this.getremark4().equals("null"))
			{
				sql.append(",'" + escape(this.getremark4()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark5() != null && !this.getremark5().equals("null"))
			{
				sql.append(",'" + escape(this.getremark5()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark6() != null && !this.getremark6().equals("null"))
			{
				sql.append(",'" + escape(this.getremark6()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark7() != null && !this.getremark7().equals("null"))
			{
				sql.append(",'" + escape(this.getremark7()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark8() != null && !this.getremark8().equals("null"))
			{
				sql.append(",'" + escape(this.getremark8()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}			if(this.getremark9() != null && !this.getremark9().equals("null"))
			{
				sql.append(",'" + escape(this.getremark9()) + "' ") ;
			}
			else
			{
				sql.append( ",''") ;
			}
			// Closes the values list opened after the column names.
			sql.append(")");
			sqlitedb.execSQL(sql.toString());
		}
		catch (Exception ex)
		{
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			// The exception text is recorded under the function name "update()", and false is
			// returned.
			this.mErrors.addOneError(tError);
			return false;
		}
		return true;
	}

	/**
	 * Loads the first row matching this record's FileId into this object's own fields through
	 * setSchema. Returns false when no row matches, which adds no error, or on an exception. A
	 * setSchema failure adds an error but the method still returns true.
	 */
	public boolean getInfo()
	{
		// Select SQL语句
		if(!mflag)
		{
		sqlitedb=db.getDB();
		}
		try
		{
			StringBuffer sql =new  StringBuffer();
			// This is the whereClause passed to query, not a full statement. With no usable FileId
			// it stays "1=1 " and matches every row, so the first row the cursor returns is
			// loaded.
			sql.append("1=1");
            if(this.getFileId() != null && !this.getFileId().equals("null"))
    		{
    			sql.append(	" and  FileId ='" + escape(this.getFileId())+"'");
    		}
    		else
    		{
    			sql.append(" ");
    		}
			Cursor c = sqlitedb.query(" LSRecord",null,sql.toString(),null,null,null,null);
			if (c.getCount() == 0)
			{
				c.close();
				return false;
			}
			
			int i = 0;
			// Only the first row is read, even if several rows share the FileId. i is therefore 1
			// when passed to setSchema.
			if (c.moveToNext())
			{

				i++;
				if (!setSchema(c,i))
				{
					// @@错误处理
					CError tError = new CError();
					tError.moduleName = "LSRecordDB";
					tError.functionName = "getInfo";
					tError.errorMessage = "取数失败!";
					this.mErrors.addOneError(tError);
				}
			}
			// A failure while closing the cursor is ignored, so it cannot change the result.
			try
			{
				c.close();
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception ex)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "getInfo";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}

			return true;
	}

	/**
	 * Runs any SQL text and returns column 0 of the first row as a string, or "" when there are no
	 * rows. Every exception is swallowed and also yields "".
	 */
	public String getoneValue(String sql)
	{
		String str="";
		Cursor cs=null;
        sqlitedb=db.getDB();
        try{
       
        	cs=sqlitedb.rawQuery(sql, null);
        	// The cursor is advanced before the row count is checked. If rawQuery threw, cs stays
        	// null and the close in finally throws, which is caught and ignored.
        	cs.moveToNext();
        if(cs!=null && cs.getCount()>0)
        {
        	str=cs.getString(0);
        }
    	} 	
    	 catch(Exception e)
		  {
			  
		  }
		 finally
		  {


				try
				{
					cs.close();
				}
				catch (Exception e)
				{
				}
				
				}
        return str;
	}
	/**
	 * Builds a selection from the current record with SQLString type 5 and returns the matching
	 * rows. Returns null on an exception, whereas the executeQuery forms return the rows collected
	 * so far.
	 */
	public LSRecordSet query()
	{
		LSRecordSet aLSRecordSet=new LSRecordSet();
		if(!mflag)
		{
		sqlitedb=db.getDB();
		}
		Cursor c=null;
		try
		{
			SQLString sqlObj = new SQLString("LSRecord");
			LSRecordSchema aSchema = this.getSchema();
			sqlObj.setSQL(5, aSchema);
			// The SQL text is split once at the first lowercase "where", and the rest becomes the
			// selection. For "select * from LSRecord where FileId='F1'" it is " FileId='F1'". Text
			// without "where" gives a one-element array, so the selection is null and all rows are
			// returned.
			String[] whers=sqlObj.getSQL().split("where", 2);
			c=sqlitedb.query("LSRecord",null ,whers.length==1?null:whers[1] ,null ,null ,null ,null);
			StringBuffer sResult=new StringBuffer();
			// An empty result leaves the set empty.
			if(c!=null&&c.getCount()>0)
			{
				while(c.moveToNext())
				{
					LSRecordSchema s1=new LSRecordSchema();
					// Columns are found by name, so the column order in the table does not matter
					// here.
					s1.setFileId(c.getString(c.getColumnIndex("FileId")));
					s1.setContId(c.getString(c.getColumnIndex("ContId")));
					s1.setFilePath(c.getString(c.getColumnIndex("FilePath")));
					s1.setFileType(c.getString(c.getColumnIndex("FileType")));
					s1.setOperationType(c.getString(c.getColumnIndex("OperationType")));
					s1.setRecordStartTiem(c.getString(c.getColumnIndex("RecordStartTiem")));
					s1.setRecordDuration(c.getString(c.getColumnIndex("RecordDuration")));
					s1.setFileName(c.getString(c.getColumnIndex("FileName")));
					s1.setVodFileId(c.getString(c.getColumnIndex("VodFileId")));
					s1.setSelectInfo(c.getString(c.getColumnIndex("SelectInfo")));
					s1.setSelectTimePoint(c.getString(c.getColumnIndex("SelectTimePoint")));
					s1.setIsLocal(c.getString(c.getColumnIndex("IsLocal")));
					s1.setVodRequestCode(c.getString(c.getColumnIndex("VodRequestCode")));
					s1.setremark1(c.getString(c.getColumnIndex("remark1")));
					s1.setremark2(c.getString(c.getColumnIndex("remark2")));
					s1.setremark3(c.getString(c.getColumnIndex("remark3")));
					s1.setremark4(c.getString(c.getColumnIndex("remark4")));
					s1.setremark5(c.getString(c.getColumnIndex("remark5")));
					s1.setremark6(c.getString(c.getColumnIndex("remark6")));
					s1.setremark7(c.getString(c.getColumnIndex("remark7")));
					s1.setremark8(c.getString(c.getColumnIndex("remark8")));
					s1.setremark9(c.getString(c.getColumnIndex("remark9")));

					aLSRecordSet.add(s1);
				}
			}
		
		}
		catch(Exception e)
		{

			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "query";
			tError.errorMessage = e.toString();
			this.mErrors.addOneError(tError);
			return null;
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
		}
		return aLSRecordSet;


	}

	/**
	 * Runs raw SQL and fills each row through setSchema with a 1-based index. A row whose
	 * setSchema fails is still added after the error is recorded.
	 */
	public LSRecordSet executeQuery(String sql)
	{
		LSRecordSet aLSRecordSet=new LSRecordSet();
		Cursor c=null;
      sqlitedb=db.getDB();
      try{
      int i = 0;
    	  c=sqlitedb.rawQuery(sql, null);
  		while (c.moveToNext())
		{

			i++;
			LSRecordSchema s1=new LSRecordSchema();
			
			if (!s1.setSchema(c,i))
			{
				
				CError tError = new CError();
				tError.moduleName = "LSRecordDB";
				tError.functionName = "executeQuery";
				tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
				this.mErrors.addOneError(tError);
				
			}
			aLSRecordSet.add(s1);
		}
      }
  	catch (Exception ex)
	  {
  		
  		CError tError = new CError();
		tError.moduleName = "LSRecordDB";
		tError.functionName = "executeQuery";
		tError.errorMessage = ex.toString();
		this.mErrors.addOneError(tError);
		  

	  }
    finally
    {


    	// c is null if rawQuery threw, and the resulting exception is caught and ignored here.
    	try
		{
			c.close();
		}
		catch (Exception e)
		{
		}
		}
		
		return aLSRecordSet;

	}

	public LSRecordSet executeQuery(String sql, int nStart, int nCount)
	{
		LSRecordSet aLSRecordSet=new LSRecordSet();
		if(!mflag)
		{
		sqlitedb=db.getDB();
		}

		return null;
	}

	public boolean update(String strWherePart)
	{
		if(!mflag)
		{
		sqlitedb=db.getDB();
		}
		return false;
	}

	public boolean prepareData(String strSQL)
	{
		if (mResultSet != null)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "prepareData";
			tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
			this.mErrors.addOneError(tError);
			return false;
		}
		
		
		return true;
	}

	/**
	 * Advances mResultSet one row and returns whether a row is available. Returns false with an
	 * error when no result set is prepared.
	 */
	public boolean hasMoreData()
	{
		boolean flag = false;
		if (mResultSet == null)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "hasMoreData";
			tError.errorMessage = "数据集为空，请先准备数据集！";
			this.mErrors.addOneError(tError);
			return flag;
		}
		try
		{
			flag = mResultSet.next();
			return flag;
		}
		catch (Exception ex)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "hasMoreData";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			try
			{
				mResultSet.close();
				mResultSet = null;
			}
			catch (Exception e2)
			{
			}
			try
			{
				mStatement.close();
				mStatement = null;
			}
			catch (Exception e3)
			{
			}
			return flag;
		}
	}

	public LSRecordSet getData()
	{
		LSRecordSet tLSRecordSet = new LSRecordSet();
		// 检查数据集状态
		if (mResultSet == null)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "getData";
			tError.errorMessage = "数据集为空，请先准备数据集！";
			this.mErrors.addOneError(tError);
			return null;
		}

		return null;
	}

	/**
	 * Closes the result set first and then the statement, attempting both even if the first fails.
	 * Each missing or failing object adds an error, so calling this twice returns false with two
	 * new errors.
	 */
	public boolean closeData()
	{
		boolean flag = true;
		try
		{
			if (mResultSet == null)
			{
				// @@错误处理
				CError tError = new CError();
				tError.moduleName = "LSRecordDB";
				tError.functionName = "closeData";
				tError.errorMessage = "数据集已经关闭了！";
				this.mErrors.addOneError(tError);
				flag = false;
			}
			else
			{
				mResultSet.close();
				mResultSet = null;
			}
		}
		catch (Exception ex)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "closeData";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			flag = false;
		}

		try
		{
			if (mStatement == null)
			{
				// @@错误处理
				CError tError = new CError();
				tError.moduleName = "LSRecordDB";
				tError.functionName = "closeData";
				tError.errorMessage = "语句已经关闭了！";
				this.mErrors.addOneError(tError);
				flag = false;
			}
			else
			{
				mStatement.close();
				mStatement = null;
			}
		}
		catch (Exception ex)
		{
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSRecordDB";
			tError.functionName = "closeData";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			flag = false;
		}
		return flag;
	}
	/**
	 * Runs the delete built by SQLString type 3 from the given schema, but only when its where
	 * part is non-empty. A schema that yields no condition therefore deletes nothing and returns
	 * false.
	 */
	public boolean deleteSQL(Schema s)
	  {
	    sqlitedb=db.getDB();
	    boolean flag = false;
	    SQLString sqlObj = new SQLString("LSRecord");
	    sqlObj.setSQL(3, s);
	    if(sqlObj.getWherePart().compareTo("")!= 0)
	    {
	    	String sql = sqlObj.getSQL();
	    	try {
	    	sqlitedb.execSQL(sql.toString());
	    	flag = true;
	    	}
	    	catch(Exception e){
	    		
	    	}
	    }
	    return flag;
	  }
	  /**
	   * Runs one delete per schema, using the 1-based indexes 1..size. An empty set runs nothing
	   * and returns true.
	   */
	  public boolean deleteSQL(SchemaSet s)
	  {
	    sqlitedb=db.getDB();
	    int n = s.size();
	    for(int i = 1; i <= n; i++)
	    {
	      Schema aSchema = (Schema)s.getObj(i);
	      SQLString sqlObj = new SQLString("LSRecord");
	      sqlObj.setSQL(3, aSchema);
	      String sql = sqlObj.getSQL();
	      // There is no catch here, so an execSQL exception propagates to the caller, and the
	      // deletions already run in this loop stay applied.
	      sqlitedb.execSQL(sql);
	    }
	    return true;
	  }
	  /**
	   * Same row handling as executeQuery(String), but the filter is passed as Android query
	   * arguments. "?" placeholders in selection are bound from selectionArgs instead of being
	   * concatenated. Errors here carry the module name "LSRecordSet".
	   */
	  public LSRecordSet executeQuery(String selection,String[] selectionArgs,String groupBy,String having,String orderBy)
	  {
			LSRecordSet aLSRecordSet=new LSRecordSet();
			Cursor c=null;
	      sqlitedb=db.getDB();
	      try{
	      int i = 0;
	    	  c=sqlitedb.query("LSRecord",null, selection,selectionArgs,groupBy,having,orderBy);
	    		while (c.moveToNext())
			{

				i++;
				LSRecordSchema s1=new LSRecordSchema();
				
				if (!s1.setSchema(c,i))
				{
					
					CError tError = new CError();
					tError.moduleName = "LSRecordSet";
					tError.functionName = "executeQuery";
					tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
					this.mErrors.addOneError(tError);
					
				}
				aLSRecordSet.add(s1);
			}
	      }
	    	catch (Exception ex)
		  {
	    		
	    		CError tError = new CError();
			tError.moduleName = "LSRecordSet";
			tError.functionName = "executeQuery";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			  

		  }
	      finally
	      {


	    	  try
			{
				c.close();
			}
			catch (Exception e)
			{
			}
			}
			
			return aLSRecordSet;

		}
	      /**
	       * Takes the same arguments as the parameterised executeQuery but maps columns by name as
	       * query() does. On an exception it records an error under the function name "query" and
	       * returns the rows read so far.
	       */
	      public LSRecordSet querybetweenTables(String selection,String[] selectionArgs,String groupBy,String having,String orderBy){
	  		sqlitedb=db.getDB();
	    	  LSRecordSet aLSRecordSet=new LSRecordSet();
	  		Cursor c=null;
	  		try
	  		{
	  			c=sqlitedb.query("LSRecord",null, selection,selectionArgs,groupBy,having,orderBy);
	  			StringBuffer sResult=new StringBuffer();
	  			if(c!=null&&c.getCount()>0)
	  			{
	  				while(c.moveToNext())
	  				{
	  					LSRecordSchema s1=new LSRecordSchema();
	  					s1.setFileId(c.getString(c.getColumnIndex("FileId")));
	  					s1.setContId(c.getString(c.getColumnIndex("ContId")));
	  					s1.setFilePath(c.getString(c.getColumnIndex("FilePath")));
	  					s1.setFileType(c.getString(c.getColumnIndex("FileType")));
	  					s1.setOperationType(c.getString(c.getColumnIndex("OperationType")));
	  					s1.setRecordStartTiem(c.getString(c.getColumnIndex("RecordStartTiem")));
	  					s1.setRecordDuration(c.getString(c.getColumnIndex("RecordDuration")));
	  					s1.setFileName(c.getString(c.getColumnIndex("FileName")));
	  					s1.setVodFileId(c.getString(c.getColumnIndex("VodFileId")));
	  					s1.setSelectInfo(c.getString(c.getColumnIndex("SelectInfo")));
	  					s1.setSelectTimePoint(c.getString(c.getColumnIndex("SelectTimePoint")));
	  					s1.setIsLocal(c.getString(c.getColumnIndex("IsLocal")));
	  					s1.setVodRequestCode(c.getString(c.getColumnIndex("VodRequestCode")));
	  					s1.setremark1(c.getString(c.getColumnIndex("remark1")));
	  					s1.setremark2(c.getString(c.getColumnIndex("remark2")));
	  					s1.setremark3(c.getString(c.getColumnIndex("remark3")));
	  					s1.setremark4(c.getString(c.getColumnIndex("remark4")));
	  					s1.setremark5(c.getString(c.getColumnIndex("remark5")));
	  					s1.setremark6(c.getString(c.getColumnIndex("remark6")));
	  					s1.setremark7(c.getString(c.getColumnIndex("remark7")));
	  					s1.setremark8(c.getString(c.getColumnIndex("remark8")));
	  					s1.setremark9(c.getString(c.getColumnIndex("remark9")));

	  					aLSRecordSet.add(s1);
	  				}
	  			}
	  		}
	  		catch(Exception e)
	  		{
	  			CError tError = new CError();
	  			tError.moduleName="LSRecordDB";
	  			tError.functionName="query";
	  			tError.errorMessage=e.toString();
	  			this.mErrors.addOneError(tError);
	  		}
	  		finally
	  		{
	  			if(c!=null)
	  			{
	  				c.close();
	  			}
	  		}
	  		return aLSRecordSet;

	     }

	/**
	 * Passes the handle most recently stored in sqlitedb to DBOper.closeDB. Call it once the
	 * caller has finished with this object.
	 */
	public void closeDB()
	{
		db.closeDB(sqlitedb);
	}


}

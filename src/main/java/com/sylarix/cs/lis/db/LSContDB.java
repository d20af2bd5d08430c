/*
 * Data access for the LSCont SQLite table, built on the LSContSchema record this class inherits.
 * Insert, update, delete and getInfo build SQL from the object's own field values, with ContId as
 * the row key, and run it on the SQLiteDatabase handle that a DBOper bound to "LSCont" supplies.
 * The query methods turn cursor rows back into LSContSchema objects collected in an LSContSet.
 * Most failures do not throw: they are appended as CError entries to mErrors and reported as
 * false, null or a partial set. Callers set fields before writing or looking up, check mErrors
 * after a failure, and call closeDB when finished.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSContSchema;
import com.sylarix.cs.lis.vschema.LSContSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;

public class LSContDB  extends LSContSchema{
/**
 * Only the constructors assign this, and they set it false, so every `if(!mflag)` guard below
 * re-fetches the database handle.
 */
private boolean mflag=false;
/**
 * Errors build up across calls, because no method here clears the list. Callers read it after a
 * false, null or partial result.
 */
public  CErrors mErrors=new CErrors();;
private ResultSet mResultSet=null;
private Statement mStatement=null;
/**
 * All SQL in this class goes through the handle from this DBOper. Its own mErrors are copied into
 * this object's list on several failure paths.
 */
private DBOper db = new DBOper("LSCont");
/**
 * The handle is taken once at construction and fetched again at the start of each method that runs
 * SQL.
 */
private SQLiteDatabase sqlitedb = db.getDB();
private Context context;	
 
	public LSContDB(){
	mflag=false;
	}
	public LSContDB(Context context){
		mflag=false;
		this.context = context;
	}
	public boolean deleteSQL(){
		// The current field values, taken as a schema, are handed to DBOper, which decides how to
		// build the delete.
		LSContSchema tSchema = getSchema();
		if(db.deleteSQL(tSchema))
		return true;
		else{
		// DBOper's errors are copied first, so the entry added below comes after the detail of the
		// underlying failure.
		mErrors.copyAllErrors(db.mErrors);
    CError tError = new CError();
    tError.moduleName="LSContDB";
    tError.functionName="deleteSQL";
    tError.errorMessage="\u64cd\u4f5c\u5931\u8d25!";
		mErrors.addOneError(tError);
    	return false;
		}
	}
	/**
	 * 得到LSCont表的总纪录数
	 */
   public int getCount(){
       // The handle is fetched again so the count runs on DBOper's current database.
       sqlitedb = db.getDB();
       // Counting fetches every row and reads the cursor's row count. An exception from rawQuery
       // is not caught here and reaches the caller.
       Cursor cursor=sqlitedb.rawQuery("select * from LSCont",null);
	    	int mCount=-1;
	    	// A null cursor leaves mCount at -1, and that -1 is the error result.
	    	if(cursor!=null){
	    	mCount=cursor.getCount();
	    	cursor.close();
	    	}
			// Only the null-cursor case gets here, since Cursor.getCount never returns a negative
			// number. An empty table gives 0, not an error.
			if(mCount<0)
			{
			mErrors.copyAllErrors(db.mErrors);
    	CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="getCount";
    	tError.errorMessage="\u64cd\u4f5c\u5931\u8d25!";
			mErrors.addOneError(tError);
    	 	mCount=-1;
			}
    	 	return mCount;
		}
    public boolean delete(){
    	
    	    // As mflag is always false, the handle is always refreshed here.
    	    if(!mflag)
			{
			sqlitedb = db.getDB();
			}
    	try{
	      StringBuffer sql = new StringBuffer();
  				  				 
			// "1=1" lets the key filter be appended as a plain "and" clause. With ContId "A1" the
			// statement becomes `DELETE FROM LSCont  WHERE 1=1  and  ContId ='A1'`.
			sql.append("DELETE FROM LSCont  WHERE 1=1 ");
			// When ContId is null or the text "null", no filter is appended and every row in
			// LSCont is deleted.
			if(getContId()==null||getContId().equals("null"))
				sql.append(" ");
			else
			     sql.append(" and  ContId ='"+escapeSql(getContId())+"'");
			// execSQL returns nothing, so true means only that no exception occurred, even if no
			// row matched.
			sqlitedb.execSQL(sql.toString());			
			return true;    		
    	}
    	catch(Exception ex){
    		// The exception text itself is recorded below, after any errors DBOper already holds.
    		mErrors.copyAllErrors(db.mErrors);
        CError tError = new CError();
        tError.moduleName="LSContDB";
        tError.functionName="delete()";
        tError.errorMessage=ex.toString();
        mErrors.addOneError(tError);
        return false;
    	}
    }
		
		/**
		 * Writes every column from this object's fields into the rows that match its ContId.
		 * Returns false and logs the exception if the statement fails.
		 */
		public boolean update()
		{
			//定义连接数据库的对象
			sqlitedb = db.getDB();
		
	    	//定义sql语句，并给相应的变量赋值
    	try{      
    		StringBuffer sql = new StringBuffer();
					sql.append("UPDATE LSCont SET  ");   						      	              
        	// Each column follows one pattern: a null field or the text "null" is written as two
        	// spaces ('  '), and any other value has its quotes doubled by escapeSql. For example,
        	// Operator "O'Neil" becomes `Operator = 'O''Neil',`.
        	sql.append("ContId = '");    
  				// ContId is set to the same value that the where clause below matches on, so a
  				// matched row keeps its key.
  				if(getContId()==null||getContId().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getContId())+"',");
          sql.append("Operator = '");    
  				if(getOperator()==null||getOperator().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getOperator())+"',");
          sql.append("IsDone = '");    
  				if(getIsDone()==null||getIsDone().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getIsDone())+"',");
          sql.append("t1Location = '");    
  				if(gett1Location()==null||gett1Location().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(gett1Location())+"',");
          sql.append("t2Location = '");    
  				if(gett2Location()==null||gett2Location().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(gett2Location())+"',");
          sql.append("t3Location = '");    
  				if(gett3Location()==null||gett3Location().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(gett3Location())+"',");
          sql.append("t4Location = '");    
  				if(gett4Location()==null||gett4Location().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(gett4Location())+"',");
          sql.append("t5Location = '");    
  				if(gett5Location()==null||gett5Location().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(gett5Location())+"',");
          sql.append("BusiNum = '");    
  				if(getBusiNum()==null||getBusiNum().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getBusiNum())+"',");
          sql.append("MakeDate = '");    
  				if(getMakeDate()==null||getMakeDate().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getMakeDate())+"',");
          sql.append("ScanDate = '");    
  				if(getScanDate()==null||getScanDate().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getScanDate())+"',");
          sql.append("ScanTime = '");    
  				if(getScanTime()==null||getScanTime().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getScanTime())+"',");
          sql.append("FilePath = '");    
  				if(getFilePath()==null||getFilePath().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getFilePath())+"',");
          sql.append("ComCode = '");    
  				if(getComCode()==null||getComCode().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getComCode())+"',");
          sql.append("RiskType = '");    
  				if(getRiskType()==null||getRiskType().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getRiskType())+"',");
          sql.append("State = '");    
  				if(getState()==null||getState().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getState())+"',");
          sql.append("remark1 = '");    
  				if(getremark1()==null||getremark1().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark1())+"',");
          sql.append("remark2 = '");    
  				if(getremark2()==null||getremark2().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark2())+"',");
          sql.append("remark3 = '");    
  				if(getremark3()==null||getremark3().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark3())+"',");
          sql.append("remark4 = '");    
  				if(getremark4()==null||getremark4().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark4())+"',");
          sql.append("remark5 = '");    
  				if(getremark5()==null||getremark5().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark5())+"',");
          sql.append("remark6 = '");    
  				if(getremark6()==null||getremark6().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark6())+"',");
          sql.append("remark7 = '");    
  				if(getremark7()==null||getremark7().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark7())+"',");
          sql.append("remark8 = '");    
  				if(getremark8()==null||getremark8().equals("null"))
	        	sql.append("  ' ,");
        	else
						sql.append(escapeSql(getremark8())+"',");
          sql.append("remark9 = '");    
  				// remark9 is the last column, so both branches close the SET list without a
  				// trailing comma.
  				if(getremark9()==null||getremark9().equals("null"))
	        	sql.append("  ' ");
        	else
						sql.append(escapeSql(getremark9())+"' ");
					// The same null or "null" rule as in delete applies: a missing ContId leaves
					// only "1=1", and every row is updated with these values.
					sql.append(" where 1=1 ");			
  				if(getContId()==null||getContId().equals("null"))
					sql.append(" ");
				else
    				sql.append(" and  ContId ='"+escapeSql(getContId())+"'");
					// Matching no row is not treated as a failure. True is returned as long as
					// execSQL does not throw.
					sqlitedb.execSQL(sql.toString());

		}
    	catch(Exception ex){
    		// DBOper's errors are copied in before this method's own exception entry.
    		mErrors.copyAllErrors(db.mErrors);      
        CError tError = new CError();
        tError.moduleName="LSContDB";
        tError.functionName="update()";
        tError.errorMessage=ex.toString();
        mErrors.addOneError(tError);
        return false;
    	}
    	
			return true;		
		}

		/**
		 * Inserts one row built from this object's 25 fields. A null field or the text "null"
		 * becomes an empty string (''), unlike update, which writes two spaces.
		 */
		public boolean insert()
		{
		//定义连接数据库的对象
		sqlitedb = db.getDB();
		try
		{	
		
      
	    	//定义sql语句，并给相应的变量赋值      
	    	
      
	        	StringBuffer sql = new StringBuffer();
	    				sql.append("INSERT INTO  LSCont ");
	    				// The values appended below must keep exactly this column order, because
	    				// each value is matched to its column by position.
	    				sql.append("(ContId,Operator,IsDone,t1Location,t2Location,t3Location,t4Location,t5Location,BusiNum,MakeDate,ScanDate,ScanTime,FilePath,ComCode,RiskType,State,remark1,remark2,remark3,remark4,remark5,remark6,remark7,remark8,remark9) ");
	          sql.append("values (");                                
	        	// The first value has no leading comma, and every later value starts with one. For
	        	// example, ContId "A1" followed by a null Operator produces `values ( 'A1' ,''`.
	        	if(getContId()==null||getContId().equals("null"))
				sql.append(" ''");
	        	else
				sql.append(" '"+escapeSql(getContId())+"' ");
	        	if(getOperator()==null||getOperator().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getOperator())+"' ");
	        	if(getIsDone()==null||getIsDone().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getIsDone())+"' ");
	        	if(gett1Location()==null||gett1Location().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(gett1Location())+"' ");
	        	if(gett2Location()==null||gett2Location().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(gett2Location())+"' ");
	        	if(gett3Location()==null||gett3Location().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(gett3Location())+"' ");
	        	if(gett4Location()==null||gett4Location().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(gett4Location())+"' ");
	        	if(gett5Location()==null||gett5Location().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(gett5Location())+"' ");
	        	if(getBusiNum()==null||getBusiNum().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getBusiNum())+"' ");
	        	if(getMakeDate()==null||getMakeDate().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getMakeDate())+"' ");
	        	if(getScanDate()==null||getScanDate().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getScanDate())+"' ");
	        	if(getScanTime()==null||getScanTime().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getScanTime())+"' ");
	        	if(getFilePath()==null||getFilePath().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getFilePath())+"' ");
	        	if(getComCode()==null||getComCode().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getComCode())+"' ");
	        	if(getRiskType()==null||getRiskType().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getRiskType())+"' ");
	        	if(getState()==null||getState().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getState())+"' ");
	        	if(getremark1()==null||getremark1().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark1())+"' ");
	        	if(getremark2()==null||getremark2().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark2())+"' ");
	        	if(getremark3()==null||getremark3().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark3())+"' ");
	        	if(getremark4()==null||getremark4().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark4())+"' ");
	        	if(getremark5()==null||getremark5().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark5())+"' ");
	        	if(getremark6()==null||getremark6().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark6())+"' ");
	        	if(getremark7()==null||getremark7().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark7())+"' ");
	        	if(getremark8()==null||getremark8().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark8())+"' ");
	        	if(getremark9()==null||getremark9().equals("null"))
				sql.append(",''");
	        	else
				sql.append(",'"+escapeSql(getremark9())+"' ");
				// The closing parenthesis ends the 25-value list.
				sql.append(")"); 			
			
		// A duplicate key or constraint violation surfaces here as an SQLException and is caught
		// below.
		sqlitedb.execSQL(sql.toString());

    	}
    	catch(Exception ex)
	    	{
    		// The error entry is labelled with the function name "update()" even though it comes
    		// from insert.
    		mErrors.copyAllErrors(db.mErrors);      
        CError tError = new CError();
        tError.moduleName="LSContDB";
        tError.functionName="update()";
        tError.errorMessage=ex.toString();
        mErrors.addOneError(tError);
        return false;
    	}
			return true;		
	}
 		/**
	 * 查询符合条件的一条数据
	 * 输出：如果没有数据或发生错误则返回false,否则返回true
    	 */
    	public boolean getInfo(){
      // The handle is refreshed because mflag is always false.
      if(!mflag)
		  {
		  sqlitedb = db.getDB();
		  }
      try{      
        StringBuffer sql = new StringBuffer();
  	    	// This text is passed as the where clause of query(). With ContId "A1" it reads `1=1
  	    	// and  ContId ='A1'`. With no ContId it matches every row.
  	    	sql.append("1=1");
  				if(getContId()==null||getContId().equals("null"))
					sql.append(" ");
				else
    				sql.append(" and  ContId ='"+escapeSql(getContId())+"'");
   			// The leading space in the table name is kept as written. All columns are selected,
   			// with no grouping or ordering.
   			Cursor cursor=sqlitedb.query(" LSCont",null,sql.toString(),null,null,null,null);
				// No match returns false without adding an error, so callers can tell "not found"
				// from a failure only by checking mErrors.
				if(cursor.getCount()==0){
					cursor.close();
					return false;   			       	
   				}
   				// Only the first row is read, even if the filter matches several. Its fields are
   				// loaded into this object through the inherited setSchema, with i equal to 1.
   				int i=0;
   				// If setSchema fails, an error is logged and false is returned.
   				if(cursor.moveToNext()){
   						i++;
   				    if (!setSchema(cursor,i)) {
   				      CError tError = new CError();
   				    	tError.moduleName="LSContDB";
   				    	tError.functionName="getInfo";
   				    	tError.errorMessage="\u53d6\u6570\u5931\u8d25!";
   				    	mErrors.addOneError(tError);
   				    	cursor.close();
   				    	return false;
   				    }
	 			}
	 			// Errors from closing the cursor are ignored, so a read that succeeded still
	 			// returns true.
	 			try{cursor.close();}catch(Exception ex){}
			}catch(Exception ex){	    	
      CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="getInfo";
    	tError.errorMessage=ex.toString();
    	mErrors.addOneError(tError);
      return false;
    	}
    	return true;
    }
    /**
     * Runs any SQL and returns the first column of the first row as a string. It returns "" when
     * there is no row or when the query throws.
     */
    public  String  getoneValue(String strSql)
	  {
	  	String strReturn="";
	  	Cursor cursor=null;
	  	sqlitedb = db.getDB();
		  try{
		  	cursor=sqlitedb.rawQuery(strSql,null);
		  	// The cursor is moved before the row count is checked. An empty result simply fails
		  	// the count check below.
		  	cursor.moveToNext();
		  	// getString(0) reads the first selected column only.
		  	if(cursor!=null && cursor.getCount() >0)
						  strReturn = cursor.getString(0);
		  }catch(Exception e)
		  {
			try{cursor.close();}catch(Exception ex){}
			return strReturn;
		  }
		  try{cursor.close();}catch(Exception ex){}
		  return strReturn;
	  }
    /**
	 * 查询符合条件的多条数据，返回成组的对象
   */
   public LSContSet query(){
   	// Builds a filter from this object's field values through SQLString and returns every matching
   	// row as a new LSContSchema. Returns null if anything throws.
   	LSContSet aLSContSet=new LSContSet();
    	if(!mflag)
		  {
		  sqlitedb = db.getDB();
		  }
      try{ 
		SQLString sqlObj = new SQLString("LSCont");
		LSContSchema aSchema = this.getSchema(); 
		sqlObj.setSQL(5,aSchema);
		String strSql=sqlObj.getSQL();
		// The generated SQL is split at its first lowercase "where", and everything after it
		// becomes the selection for query(). For `select * from LSCont where ContId='A1'` the
		// selection is ` ContId='A1'`. If there is no "where", the selection is null and all rows
		// are returned.
		String[] selectionArgs=strSql.split("where", 2);
		Cursor cursor=sqlitedb.query("LSCont",null,
    	selectionArgs.length==1?null:selectionArgs[1],null,null,null,null);
		try{
    	
		StringBuffer qSBuffer=new StringBuffer();
		//遍历结果集并添加点到集合中
		if (cursor!=null&&cursor.getCount()>0)
		{
			while (cursor.moveToNext())
			{
				LSContSchema onemodel=new LSContSchema();
				// Columns are looked up by name, so the result does not depend on column order. A
				// missing column makes getColumnIndex return -1 and getString throw, and the
				// exception is caught below.
				onemodel.setContId(cursor.getString(cursor.getColumnIndex("ContId")));
				onemodel.setOperator(cursor.getString(cursor.getColumnIndex("Operator")));
				onemodel.setIsDone(cursor.getString(cursor.getColumnIndex("IsDone")));
				onemodel.sett1Location(cursor.getString(cursor.getColumnIndex("t1Location")));
				onemodel.sett2Location(cursor.getString(cursor.getColumnIndex("t2Location")));
				onemodel.sett3Location(cursor.getString(cursor.getColumnIndex("t3Location")));
				onemodel.sett4Location(cursor.getString(cursor.getColumnIndex("t4Location")));
				onemodel.sett5Location(cursor.getString(cursor.getColumnIndex("t5Location")));
				onemodel.setBusiNum(cursor.getString(cursor.getColumnIndex("BusiNum")));
				onemodel.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
				onemodel.setScanDate(cursor.getString(cursor.getColumnIndex("ScanDate")));
				onemodel.setScanTime(cursor.getString(cursor.getColumnIndex("ScanTime")));
				onemodel.setFilePath(cursor.getString(cursor.getColumnIndex("FilePath")));
				onemodel.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
				onemodel.setRiskType(cursor.getString(cursor.getColumnIndex("RiskType")));
				onemodel.setState(cursor.getString(cursor.getColumnIndex("State")));
				onemodel.setremark1(cursor.getString(cursor.getColumnIndex("remark1")));
				onemodel.setremark2(cursor.getString(cursor.getColumnIndex("remark2")));
				onemodel.setremark3(cursor.getString(cursor.getColumnIndex("remark3")));
				onemodel.setremark4(cursor.getString(cursor.getColumnIndex("remark4")));
				onemodel.setremark5(cursor.getString(cursor.getColumnIndex("remark5")));
				onemodel.setremark6(cursor.getString(cursor.getColumnIndex("remark6")));
				onemodel.setremark7(cursor.getString(cursor.getColumnIndex("remark7")));
				onemodel.setremark8(cursor.getString(cursor.getColumnIndex("remark8")));
				onemodel.setremark9(cursor.getString(cursor.getColumnIndex("remark9")));
				// Each row gets its own schema object, so entries in the set do not share state.
				aLSContSet.add(onemodel);
			}//while结束
			cursor.close();
		}
		}finally{
			// Closing again in finally also covers an exception thrown part-way through the loop.
			if(cursor!=null) cursor.close();
		}
	  }catch(Exception ex){
      CError tError = new CError();
      tError.moduleName="LSContDB";
      tError.functionName="query";
      tError.errorMessage=ex.toString();
      mErrors.addOneError(tError);
      // Unlike the other query methods, this one returns null on failure, not a partial set.
      return null;
    }
    return aLSContSet;
	  }
  	/**
  	 * Runs caller-supplied raw SQL and loads each row through setSchema, passing a 1-based row
  	 * counter.
  	 */
  	public LSContSet executeQuery(String strsql){
  		LSContSet aLSContSet=new LSContSet();
      Cursor cursor=null;
  	sqlitedb = db.getDB();
      try{
    	// No selection arguments are passed, so the statement text must already hold all literal
    	// values.
    	cursor=sqlitedb.rawQuery(strsql, null);
	    	int i=0;
        while(cursor.moveToNext())
        {
          i++;
  	      LSContSchema s1=new LSContSchema();
  	      // If setSchema fails, an error is logged but the row is still added to the set below, so
  	      // the set can contain partly filled entries.
  	      if (!s1.setSchema(cursor,i)) {
    	        CError tError = new CError();
    	        tError.moduleName="LSContDB";
    	        tError.functionName="executeQuery";
    	        tError.errorMessage="sql\u8bed\u53e5\u6709\u8bef\uff0c\u8bf7\u67e5\u770b\u8868\u540d\u53ca\u5b57\u6bb5\u540d\u4fe1\u606f!";
    	        mErrors.addOneError(tError);
    	    }
  	      aLSContSet.add(s1);
        }
  	}catch(Exception ex){
    	CError tError = new CError();
  		tError.moduleName="LSContDB";
  		tError.functionName="executeQuery";
  		tError.errorMessage=ex.toString();
  		mErrors.addOneError(tError);
    // After an exception, the rows collected so far are returned and the exception is in mErrors.
    return aLSContSet;
  	}finally{
      try{cursor.close();}catch(Exception ex){}
    }
    return aLSContSet;
  }
    	public LSContSet executeQuery(String sql,int nStart,int nCount)
		{
		LSContSet aLSContSet=new LSContSet();
    	if(!mflag)
		{
		sqlitedb = db.getDB();
		}
    	return null;
		}
    	
		public boolean update(String strWherePart)
		{
			
    if(!mflag)
		{
		sqlitedb = db.getDB();
		}
		return false;
		}
	/**
	 * 检查数据集是否已关闭
	 */
	public boolean prepareData(String strSQL)
		{
		// Returns true when no JDBC result set is held. A held one is reported as an error and
		// makes the result false.
		boolean flag = true;
			if(mResultSet!=null)
			{
			CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="prepareData";
    	tError.errorMessage="\u6570\u636e\u96c6\u975e\u7a7a\uff0c\u7a0b\u5e8f\u5728\u51c6\u5907\u6570\u636e\u96c6\u4e4b\u540e\uff0c\u6ca1\u6709\u5173\u95ed\uff01";
			mErrors.addOneError(tError);
			flag=false;
			}
    	return flag;	
		}

		public boolean hasMoreData()
		{
		boolean flag = false;
			// With no result set held, an error is logged and false is returned.
			if(mResultSet==null)
			{
			CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="hasMoreData";
    	tError.errorMessage="\u6570\u636e\u96c6\u4e3a\u7a7a\uff0c\u8bf7\u5148\u51c6\u5907\u6570\u636e\u96c6\uff01";
			mErrors.addOneError(tError);
			}
			else
			{
				try
				{
				// Each call advances the JDBC result set by one row. It returns false once the
				// rows are used up.
				flag=mResultSet.next();
				}
				catch(Exception ex)
				{
    		CError tError = new CError();
    		tError.moduleName="LSContDB";
    		tError.functionName="hasMoreData";
    		tError.errorMessage=ex.toString();
			mErrors.addOneError(tError);
			// After a read failure, both the result set and the statement are closed and cleared,
			// so prepareData will accept new data.
			try{mResultSet.close();mResultSet=null;}
			catch(Exception e1){};
			try{mStatement.close();mStatement=null;}
			catch(Exception e2){};
    	}
			}
		return flag;
		}

	public LSContSet getData()
		{
			LSContSet aLSContSet=new LSContSet();
		if(mResultSet==null)
			{
			CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="getData";
    	tError.errorMessage="\u6570\u636e\u96c6\u4e3a\u7a7a\uff0c\u8bf7\u5148\u51c6\u5907\u6570\u636e\u96c6\uff01";
			mErrors.addOneError(tError);
			}
		return null;
		}
	public boolean closeData()
	{
		boolean flag = true;
		try
		{
			// The result set and the statement are closed in separate try blocks, so a failure on
			// the first still lets the second be closed. Each missing or failing one logs an error
			// and makes the result false.
			if(mResultSet==null)
			{
				CError tError = new CError();
    		tError.moduleName="LSContDB";
    		tError.functionName="closeData";
    		tError.errorMessage="\u6570\u636e\u96c6\u5df2\u7ecf\u5173\u95ed\u4e86\uff01";
			mErrors.addOneError(tError);
			flag=false;
			}
			else
			{
				mResultSet.close();
				mResultSet=null;
			}
		}
		catch(Exception ex2)
		{
			CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="closeData";
    	tError.errorMessage=ex2.toString();
			mErrors.addOneError(tError);
			flag=false;
		}
		try
		{
			if(mStatement==null)
			{
				CError tError = new CError();
    		tError.moduleName="LSContDB";
    		tError.functionName="closeData";
    		tError.errorMessage="\u8bed\u53e5\u5df2\u7ecf\u5173\u95ed\u4e86\uff01";
			mErrors.addOneError(tError);
			flag=false;
			}
			else
				{
				mStatement.close();
				mStatement=null;
				}
		}
		catch(Exception ex3)
		{
			CError tError = new CError();
    	tError.moduleName="LSContDB";
    	tError.functionName="closeData";
    	tError.errorMessage=ex3.toString();
			mErrors.addOneError(tError);
			flag=false;
		}
		return flag;
	}
	 //执行一条删除SQL语句
	public boolean deleteSQL(Schema s1){
      boolean tReturn = false;
    	//得到数据库连接对象

	    	sqlitedb = db.getDB();

	    	//定义sql语句，并赋值给相应的变量
	    	String sql = "";

    	//执行sql语句，删除相应的记录
    	SQLString sqlObj = new SQLString("LSCont");  //定义表名
    	// The SQL for this schema is taken from SQLString's mode 3, and the guard below checks its
    	// where part.
    	sqlObj.setSQL(3,s1);
 
    	//where条件为空时不执行删除
    	String tWherePart = sqlObj.getWherePart();
    	// An empty where part would delete the whole table, so nothing runs and false is returned.
    	if(tWherePart.compareTo("")!=0){
			  sql = sqlObj.getSQL();
      	try{
         	sqlitedb.execSQL(sql.toString());
         	tReturn = true;
      	}catch(Exception ex){
            // This failure is not added to mErrors, so false is the only sign of it.
            tReturn = false;
         }
      }
		return tReturn;
	}	
	/**
	 * Deletes, one statement at a time, the rows keyed by each schema in the set. An empty set
	 * runs nothing and returns true.
	 */
	public boolean deleteSQL(SchemaSet s2){
    	//得到数据库连接对象
    	sqlitedb = db.getDB();
	    //定义sql语句，并赋值给相应的变量
	    String sql = "";

	    int n = s2.size();
    	//执行sql语句，删除相应的记录
	    for(int i = 1; i <= n; i++){
    	   	// SchemaSet is indexed from 1 to size(), which is why the loop starts at 1.
    	   	Schema s1 = (Schema) s2.getObj(i);
	       	SQLString sqlObj = new SQLString("LSCont");  //定义表名
	       	sqlObj.setSQL(3,s1);
	       	sql = sqlObj.getSQL();
	       	// No empty-where guard is applied here, and an exception from execSQL is not caught:
	       	// it leaves the loop with earlier deletes already applied.
	       	sqlitedb.execSQL(sql);		
    	} 
    	// Reached only when every statement ran without throwing.
    	return true;
	}
  	/**
  	 * Parameterised query on LSCont. Each "?" in selection is bound in order from selectionArgs,
  	 * and the other arguments map to SQLiteDatabase.query's grouping, having and ordering clauses.
  	 */
  	public LSContSet executeQuery(String selection,String[] selectionArgs,
			String groupBy,String having,String orderBy){
		LSContSet aLSContSet=new LSContSet();
		Cursor cursor=null;
		sqlitedb = db.getDB();
	    try{
	    	// A null selection returns every row. A null orderBy leaves the row order to SQLite.
	    	cursor=sqlitedb.query("LSCont", null, selection, selectionArgs, groupBy, having, orderBy);
		    int i=0;
	        while(cursor.moveToNext()){
	          i++;
		      LSContSchema s1=new LSContSchema();
		      // A row that setSchema cannot fill is logged and still added. Errors from this
		      // method are recorded under the module name "LSContSet".
		      if (!s1.setSchema(cursor,i)) {
			        CError tError = new CError();
			        tError.moduleName="LSContSet";
			        tError.functionName="executeQuery";
			        tError.errorMessage="sql\u8bed\u53e5\u6709\u8bef\uff0c\u8bf7\u67e5\u770b\u8868\u540d\u53ca\u5b57\u6bb5\u540d\u4fe1\u606f!";
			        mErrors.addOneError(tError);
			    }
		      aLSContSet.add(s1);
	        }
		  }catch(Exception ex){
			// On an exception, the rows read so far are returned with the error recorded, never
			// null.
			CError tError = new CError();
			tError.moduleName="LSContSet";
			tError.functionName="executeQuery";
			tError.errorMessage=ex.toString();
			mErrors.addOneError(tError);
		  }finally{
			try{cursor.close();}catch(Exception ex){}
		  }
		  return aLSContSet;
	}
  /**
   * 按条件查询LSCont表，逐列读取结果
   */
		public LSContSet querybetweenTables(String selection,String[] selectionArgs,
				String groupBy,String having,String orderBy){
			// Same row mapping as query(), but the selection, its bound arguments and the
			// grouping, having and ordering clauses come from the caller.
			sqlitedb = db.getDB();
			LSContSet aLSContSet=new LSContSet();
			try{
			// Each "?" in selection is bound from selectionArgs, so values need no manual quote
			// escaping.
			Cursor cursor=sqlitedb.query("LSCont",null,
					selection,selectionArgs,groupBy,having,orderBy);
			try{
					StringBuffer qSBuffer=new StringBuffer();
					//遍历结果集并添加点到集合中
					if (cursor!=null&&cursor.getCount()>0)
					{
						while (cursor.moveToNext())
						{
							LSContSchema onemodel=new LSContSchema();
							// Each column is read by name, so a result that lacks any of these 25
							// columns throws and ends the scan.
							onemodel.setContId(cursor.getString(cursor.getColumnIndex("ContId")));
							onemodel.setOperator(cursor.getString(cursor.getColumnIndex("Operator")));
							onemodel.setIsDone(cursor.getString(cursor.getColumnIndex("IsDone")));
							onemodel.sett1Location(cursor.getString(cursor.getColumnIndex("t1Location")));
							onemodel.sett2Location(cursor.getString(cursor.getColumnIndex("t2Location")));
							onemodel.sett3Location(cursor.getString(cursor.getColumnIndex("t3Location")));
							onemodel.sett4Location(cursor.getString(cursor.getColumnIndex("t4Location")));
							onemodel.sett5Location(cursor.getString(cursor.getColumnIndex("t5Location")));
							onemodel.setBusiNum(cursor.getString(cursor.getColumnIndex("BusiNum")));
							onemodel.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
							onemodel.setScanDate(cursor.getString(cursor.getColumnIndex("ScanDate")));
							onemodel.setScanTime(cursor.getString(cursor.getColumnIndex("ScanTime")));
							onemodel.setFilePath(cursor.getString(cursor.getColumnIndex("FilePath")));
							onemodel.setComCode(cursor.getString(cursor.getColumnIndex("ComCode")));
							onemodel.setRiskType(cursor.getString(cursor.getColumnIndex("RiskType")));
							onemodel.setState(cursor.getString(cursor.getColumnIndex("State")));
							onemodel.setremark1(cursor.getString(cursor.getColumnIndex("remark1")));
							onemodel.setremark2(cursor.getString(cursor.getColumnIndex("remark2")));
							onemodel.setremark3(cursor.getString(cursor.getColumnIndex("remark3")));
							onemodel.setremark4(cursor.getString(cursor.getColumnIndex("remark4")));
							onemodel.setremark5(cursor.getString(cursor.getColumnIndex("remark5")));
							onemodel.setremark6(cursor.getString(cursor.getColumnIndex("remark6")));
							onemodel.setremark7(cursor.getString(cursor.getColumnIndex("remark7")));
							onemodel.setremark8(cursor.getString(cursor.getColumnIndex("remark8")));
							onemodel.setremark9(cursor.getString(cursor.getColumnIndex("remark9")));
							aLSContSet.add(onemodel);
						}//while结束
						cursor.close();
					}
			}finally{
				if(cursor!=null) cursor.close();
			}
			  }catch(Exception ex){
		      // The rows gathered before the exception are still returned, with the error logged
		      // under the function name "query".
		      CError tError = new CError();
		      tError.moduleName="LSContDB";
		      tError.functionName="query";
		      tError.errorMessage=ex.toString();
		      mErrors.addOneError(tError);
		    }
		    return aLSContSet;
			  }

	/**
	 * Hands this object's current handle back to DBOper to close. Any method called afterwards
	 * fetches a handle again from db.
	 */
	public void closeDB(){
		db.closeDB(sqlitedb);
	}

	//转义单引号，使拼接进SQL的值不会破坏语句
	private static String escapeSql(String value){
		return value.replace("'","''");
	}
}

/*
 * Runs SQL on the Android SQLite database that DBConnPool.getAndroidConnection() supplies. Queries
 * return rows as an SSRS or a single value as a String, and statements without results return a
 * success flag. Each method reloads the shared con field first while mflag is false, and mflag is
 * false from construction. Failures never throw to the caller: the SSRS query methods return null
 * and the single-value methods return "", both recording the error through CError or mErrors, and
 * execUpdateSQL returns false.
 */
package com.sylarix.cs.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.pubfun.FDate;

import java.math.BigDecimal;

/** 
 * <p>Title: 执行 SQL语句的类</p>
 * <p>Description: 处理由Schema 或者 Set类直接生成的SQL语句和
 *                 手写SQL语句的执行</p>
 */

public class ExeSQL
{
    /**
     * 为false时每次执行前重新获取数据库连接
     */
    private boolean mflag;
    /**
     * Connection shared by every method of this instance; it is replaced at the start of each call
     * while mflag is false.
     */
    private SQLiteDatabase con;
    
    

    /** 错误处理类，每个需要错误处理的类中都放置该类 */
    public CErrors mErrors = new CErrors();
    private FDate fDate = new FDate();

    public ExeSQL()
    {
        // With mflag false, no call reuses a connection from an earlier call.
        mflag = false;
    }


    
    /**
     * Reads every column as text. For 2 columns and 3 rows, SetText runs 6 times in the order
     * r1c1, r1c2, r2c1, r2c2, r3c1, r3c2.
     */
    public SSRS execSQL(String sql) {
    	Cursor cursor=null;
        if (!mflag) {
            con = DBConnPool.getAndroidConnection();
        }
        SSRS tSSRS = null;
        try {
        	 // No bind arguments are passed, so sql must already contain all of its literal
        	 // values.
        	 cursor = con.rawQuery(sql, null);
        	 int n=cursor.getColumnCount();
        	 int m=cursor.getCount();
        	    tSSRS= new SSRS(n);
            while (cursor.moveToNext()) {    
              for(int i=1;i<=n;i++){
            	
            	  // The loop counts columns from 1, but the cursor indexes them from 0, hence i-1.
            	  tSSRS.SetText(cursor.getString(i-1));
            	
            	  }   
            }  
            cursor.close();
        } catch (Exception e) {
            System.out.println("### Error ExeSQL at exeSQL1: " + sql);
            e.printStackTrace();
            CError.buildErr(this, e.toString());
            // Any exception discards rows already copied, so null means failure, not an empty
            // result.
            tSSRS = null;
            if(cursor!= null){
            	cursor.close();
            }
        } 
        return tSSRS;
    }

    /**
     * Like execSQL(String), but each cell goes through getDouble and String.valueOf, so a stored 5
     * comes back as "5.0".
     */
    public SSRS execSQLDouble(String sql) {
    	Cursor cursor=null;
        if (!mflag) {
            con = DBConnPool.getAndroidConnection();
        }
        SSRS tSSRS = null;
        try {
        	 cursor = con.rawQuery(sql, null);
        	 int n=cursor.getColumnCount();
        	 int m=cursor.getCount();
        	    tSSRS= new SSRS(n);
            while (cursor.moveToNext()) {    
              for(int i=1;i<=n;i++){
            	  tSSRS.SetText(String.valueOf(cursor.getDouble(i-1))); 
            	  }   
            }  
            cursor.close();
        } catch (Exception e) {
            System.out.println("### Error ExeSQL at exeSQL1: " + sql);
            e.printStackTrace();
            CError.buildErr(this, e.toString());
            tSSRS = null;
            if(cursor!= null){
            	cursor.close();
            }
        } 
        return tSSRS;
    }
    
    /**
     * 处理SELECT语句，数值型的字段按double取值
     * 
     * @param sql
     *            String 查询语名
     * @return SSRS 包括数组和表头，集合里面包括一个数组集合和一个表头集合
     */
    public SSRS execSQL(String sql ,String flag) {
    	Cursor cursor=null;
        if (!mflag) {
            con = DBConnPool.getAndroidConnection();
        }
        SSRS tSSRS = null;
        try {
        	 cursor = con.rawQuery(sql, null);
        	 int n=cursor.getColumnCount();
        	 int m=cursor.getCount();
        	    tSSRS= new SSRS(n);
            while (cursor.moveToNext()) {    
              for(int i=1;i<=n;i++){
            	  // A SQL NULL arrives here as null, and parseDouble then throws, so null is
            	  // passed on to SetText unchanged.
            	  String tt = cursor.getString(i-1);
            	  try{
            		  // Parsing only tests whether the text is numeric. "12" becomes "12.0"
            		  // through getDouble, while "abc" fails, is caught, and stays "abc".
            		  double aa = Double.parseDouble(tt);
            		  tt = cursor.getDouble(i-1)+"";
            	  }catch(Exception e){
            		  // 非数值，保留原字符串
            	  }
            	  tSSRS.SetText(tt);
            	  }   
            }  
            cursor.close();
        } catch (Exception e) {
            System.out.println("### Error ExeSQL at exeSQL1: " + sql);
            e.printStackTrace();
            CError.buildErr(this, e.toString());
            tSSRS = null;
            if(cursor!= null){
            	cursor.close();
            }
        } 
        return tSSRS;
    }
    
   

    /**
     * Returns the first column of the first row. It returns "" for an empty result or on error,
     * and the error is added to mErrors.
     */
    public String getOneValue(String sql)
    {
        String result = ""; 
        Cursor cursor=null;
        if (!mflag)
        {
            con = DBConnPool.
                  getAndroidConnection();
        }

        try
        {
        	 cursor = con.rawQuery(
        			sql, null);
          
        	// On an empty result moveToFirst returns false, and the getCount check then leaves
        	// result as "".
        	cursor.moveToFirst();
        	if(null!=cursor&& cursor.getCount()>0){
        		// SQL NULL gives null here, so callers can receive null as well as "".
        		result = cursor.getString(0);
        		
        	}
           
        }
        catch (Exception e)
        {
        	// @@错误处理
        	CError tError = new CError();
        	tError.errorMessage =e.toString();
        	this.mErrors .addOneError(tError) ;
        }
        finally
        {
            try
            {
            	// If rawQuery threw, cursor is still null; the exception from close is caught and
            	// printed here.
            	cursor.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Like getOneValue but numeric. The double goes through Double.toString and then
     * BigDecimal.toPlainString, so 1.0E7 becomes "10000000" instead of scientific notation.
     */
    public String getOneDoubleValue(String sql)
    {
        String result = ""; 
        Cursor cursor=null;
        if (!mflag)
        {
            con = DBConnPool.
                  getAndroidConnection();
        }

        try
        {
        	 cursor = con.rawQuery(
        			 sql, null);
          
        	cursor.moveToFirst();
        	if(null!=cursor&& cursor.getCount()>0){
        		  BigDecimal temp = new BigDecimal(Double.toString(cursor.getDouble(0)));
              result = temp.toPlainString();
        	}
        }
        catch (Exception e)
        {
        	// @@错误处理
        	CError tError = new CError();
        	tError.errorMessage =e.toString();
        	this.mErrors .addOneError(tError) ;
        }
        finally
        {
            try
            {
            	// Close failures are swallowed without logging.
            	cursor.close();
            }
            catch (Exception ex)
            {
            }
        }
        return result;
    }





    /**
     * Runs a statement with no result set and returns true only when execSQL throws nothing.
     */
    public boolean execUpdateSQL(String sql){

        if (!mflag)
        {
            con = DBConnPool.
                  getAndroidConnection();
        }
        boolean suc=false;

        try
        {
          
        	con.execSQL(sql);
        		suc=true;
           
        }
        catch (Exception e)
        {
            System.out.println("### Error ExeSQL at Update: " + sql);
            CError.buildErr(this, e.toString());
            suc=false;
        }
        return suc;
    }
}

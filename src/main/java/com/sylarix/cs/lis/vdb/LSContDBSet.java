/*
 * Writes a set of LSCont records to the LSCont table in batches. delete, update and insert each
 * prepare one statement, bind every record of the set by its 1-based index, add it to a batch and
 * run the batch once. A connection is either passed in at construction and left open for the
 * caller, or taken from DBConnPool for each call and closed in the finally block; mflag records
 * which. Text fields that are null, or are the literal string "null", are bound as SQL NULL. On
 * failure a method returns false and adds its details to the inherited mErrors list.
 */
package com.sylarix.cs.lis.vdb;

import com.sylarix.cs.lis.vschema.LSContSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.utils.DBOper;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class LSContDBSet extends LSContSet
{
	/**
	 * True only when the caller supplied the connection. The three batch methods read it to decide
	 * whether to fetch a pooled connection at the start and close it at the end.
	 */
	private boolean mflag=false;
    /**
     * DBOper bound to the LSCont table. deleteSQL delegates to it, and the batch methods copy its
     * error list into mErrors when they fail.
     */
    private DBOper db;
    /**
     * Either the caller's connection, which this class never closes, or the pooled connection of
     * the call in progress, which is replaced on each call.
     */
    private Connection con;
/**
 * Leaves mflag false, so every batch call opens and closes its own pooled connection.
 */
public LSContDBSet()
{
db=new DBOper("LSCont");
}
/**
 * Uses the given connection for every call and never closes it, so several calls can share it. No
 * commit or rollback is issued in this class.
 */
public LSContDBSet(Connection tConnection)
{
con=tConnection;
db=new DBOper(con,"LSCont");
mflag=true;
}

	/**
	 * Hands the whole set to DBOper.deleteSQL. On failure, DBOper's errors are copied in first and
	 * one generic entry is appended after them, so the specific causes come before the summary.
	 */
	public boolean deleteSQL() {
      if (db.deleteSQL(this))
      {
      return true;
      }
      else
      {
    this.mErrors.copyAllErrors(db.mErrors);
    CError tError = new CError();
    tError.moduleName = "LSContDBSet";
    tError.functionName = "deleteSQL";
    tError.errorMessage = "操作失败!";
    this.mErrors.addOneError(tError);
    return false;
      }
}

	/**
	* 删除
	* @return boolean
	*/
	public boolean delete()
	{
	boolean bReturn = false;
	PreparedStatement pstmt = null;
	// With no caller connection, a fresh one is taken from the pool here. The matching close in
	// finally must stay tied to the same mflag test, or a caller's connection would be closed.
	if (mflag==false)
   	{
    	con = DBConnPool.getConnection();
    }
    try
    {
	int tCount = this.size();
      // One statement is prepared and reused for every record. Only the parameter values change
      // per batch entry.
      pstmt = con.prepareStatement("DELETE FROM LSCont WHERE  ContId = ?");

      // Records are read with 1-based indexes, from 1 to size() inclusive. An empty set binds
      // nothing and runs an empty batch, and the method still returns true.
      for (int i = 1; i <= tCount; i++)
      {
        // A ContId of "C1" deletes rows with ContId C1. A null or "null" ContId binds NULL, and
        // under SQL comparison "ContId = NULL" matches no row.
        if(this.get(i).getContId()!=null&&!this.get(i).getContId().equals("null"))   pstmt.setString(1,this.get(i).getContId());  else pstmt.setString(1,null);
          pstmt.addBatch();
      }
	// The whole batch is sent in one call. An exception from it goes to the catch block, and the
	// method returns false.
	pstmt.executeBatch();
	bReturn = true;
    }
    catch(Exception ex)
	{
	ex.printStackTrace();
    // @@错误处理
    this.mErrors.copyAllErrors(db.mErrors);
    // The DBOper errors are copied before this entry, so mErrors lists them first and the
    // exception text last.
    CError tError = new CError();
    tError.moduleName = "LSContDBSet";
    tError.functionName = "delete()";
    tError.errorMessage = ex.toString();
    this.mErrors .addOneError(tError);
    bReturn= false;
    }
    finally
    {
      if (pstmt != null)
      {
        try
        {
          pstmt.close();
        }
        catch (Exception ex1)
        {
          ex1.printStackTrace();
        }
      }
      // A pooled connection is closed even after a failure. A caller's connection is left open
      // whether or not the batch succeeded.
      if (mflag==false)
      {
        try
        {
          con.close();
        }
        catch (Exception ex2)
        {
          ex2.printStackTrace();
        }
      }
    }
    return bReturn;
	}

	/**
	* 更新
	* @return boolean
	*/
	public boolean update()
	{
	boolean bReturn = false;
	PreparedStatement pstmt = null;
	// Connection handling matches delete: it is pooled per call unless a connection was given to
	// the constructor.
	if (mflag==false)
   	{
    	con = DBConnPool.getConnection();
    }
    try
    {
	int tCount = this.size();
      // The SET list has 25 placeholders for all columns, including ContId itself. The 26th
      // placeholder is the WHERE key, so each row is found and rewritten through its own ContId.
      pstmt = con.prepareStatement("UPDATE LSCont SET  ContId = ? , Operator = ? , IsDone = ? , t1Location = ? , t2Location = ? , t3Location = ? , t4Location = ? , t5Location = ? , BusiNum = ? , MakeDate = ? , ScanDate = ? , ScanTime = ? , FilePath = ? , ComCode = ? , RiskType = ? , State = ? , remark1 = ? , remark2 = ? , remark3 = ? , remark4 = ? , remark5 = ? , remark6 = ? , remark7 = ? , remark8 = ? , remark9 = ? WHERE  ContId = ?");

      for (int i = 1; i <= tCount; i++)
      {
        // Each field follows the same rule. For example, Operator "op1" is bound as "op1", while
        // null or the text "null" becomes SQL NULL. Parameter numbers must keep the SET list
        // order.
        if(this.get(i).getContId()!=null&&!this.get(i).getContId().equals("null"))   pstmt.setString(1,this.get(i).getContId());  else pstmt.setString(1,null);
        if(this.get(i).getOperator()!=null&&!this.get(i).getOperator().equals("null"))   pstmt.setString(2,this.get(i).getOperator());  else pstmt.setString(2,null);
        if(this.get(i).getIsDone()!=null&&!this.get(i).getIsDone().equals("null"))   pstmt.setString(3,this.get(i).getIsDone());  else pstmt.setString(3,null);
        if(this.get(i).gett1Location()!=null&&!this.get(i).gett1Location().equals("null"))   pstmt.setString(4,this.get(i).gett1Location());  else pstmt.setString(4,null);
        if(this.get(i).gett2Location()!=null&&!this.get(i).gett2Location().equals("null"))   pstmt.setString(5,this.get(i).gett2Location());  else pstmt.setString(5,null);
        if(this.get(i).gett3Location()!=null&&!this.get(i).gett3Location().equals("null"))   pstmt.setString(6,this.get(i).gett3Location());  else pstmt.setString(6,null);
        if(this.get(i).gett4Location()!=null&&!this.get(i).gett4Location().equals("null"))   pstmt.setString(7,this.get(i).gett4Location());  else pstmt.setString(7,null);
        if(this.get(i).gett5Location()!=null&&!this.get(i).gett5Location().equals("null"))   pstmt.setString(8,this.get(i).gett5Location());  else pstmt.setString(8,null);
        if(this.get(i).getBusiNum()!=null&&!this.get(i).getBusiNum().equals("null"))   pstmt.setString(9,this.get(i).getBusiNum());  else pstmt.setString(9,null);
        if(this.get(i).getMakeDate()!=null&&!this.get(i).getMakeDate().equals("null"))   pstmt.setString(10,this.get(i).getMakeDate());  else pstmt.setString(10,null);
        if(this.get(i).getScanDate()!=null&&!this.get(i).getScanDate().equals("null"))   pstmt.setString(11,this.get(i).getScanDate());  else pstmt.setString(11,null);
        if(this.get(i).getScanTime()!=null&&!this.get(i).getScanTime().equals("null"))   pstmt.setString(12,this.get(i).getScanTime());  else pstmt.setString(12,null);
        if(this.get(i).getFilePath()!=null&&!this.get(i).getFilePath().equals("null"))   pstmt.setString(13,this.get(i).getFilePath());  else pstmt.setString(13,null);
        if(this.get(i).getComCode()!=null&&!this.get(i).getComCode().equals("null"))   pstmt.setString(14,this.get(i).getComCode());  else pstmt.setString(14,null);
        if(this.get(i).getRiskType()!=null&&!this.get(i).getRiskType().equals("null"))   pstmt.setString(15,this.get(i).getRiskType());  else pstmt.setString(15,null);
        if(this.get(i).getState()!=null&&!this.get(i).getState().equals("null"))   pstmt.setString(16,this.get(i).getState());  else pstmt.setString(16,null);
        if(this.get(i).getremark1()!=null&&!this.get(i).getremark1().equals("null"))   pstmt.setString(17,this.get(i).getremark1());  else pstmt.setString(17,null);
        if(this.get(i).getremark2()!=null&&!this.get(i).getremark2().equals("null"))   pstmt.setString(18,this.get(i).getremark2());  else pstmt.setString(18,null);
        if(this.get(i).getremark3()!=null&&!this.get(i).getremark3().equals("null"))   pstmt.setString(19,this.get(i).getremark3());  else pstmt.setString(19,null);
        if(this.get(i).getremark4()!=null&&!this.get(i).getremark4().equals("null"))   pstmt.setString(20,this.get(i).getremark4());  else pstmt.setString(20,null);
        if(this.get(i).getremark5()!=null&&!this.get(i).getremark5().equals("null"))   pstmt.setString(21,this.get(i).getremark5());  else pstmt.setString(21,null);
        if(this.get(i).getremark6()!=null&&!this.get(i).getremark6().equals("null"))   pstmt.setString(22,this.get(i).getremark6());  else pstmt.setString(22,null);
        if(this.get(i).getremark7()!=null&&!this.get(i).getremark7().equals("null"))   pstmt.setString(23,this.get(i).getremark7());  else pstmt.setString(23,null);
        if(this.get(i).getremark8()!=null&&!this.get(i).getremark8().equals("null"))   pstmt.setString(24,this.get(i).getremark8());  else pstmt.setString(24,null);
        if(this.get(i).getremark9()!=null&&!this.get(i).getremark9().equals("null"))   pstmt.setString(25,this.get(i).getremark9());  else pstmt.setString(25,null);
        // ContId is bound a second time for the WHERE clause. Parameters 1 and 26 come from the
        // same value, so the SET leaves the key unchanged.
        if(this.get(i).getContId()!=null&&!this.get(i).getContId().equals("null"))   pstmt.setString(26,this.get(i).getContId());  else pstmt.setString(26,null);
          pstmt.addBatch();
      }
	// One execution applies every record's update. A record with a null or "null" ContId binds
	// NULL in the WHERE clause and matches no row.
	pstmt.executeBatch();
	bReturn = true;
    }
    catch(Exception ex)
	{
	ex.printStackTrace();
    // @@错误处理
    this.mErrors.copyAllErrors(db.mErrors);
    CError tError = new CError();
    tError.moduleName = "LSContDBSet";
    tError.functionName = "update()";
    tError.errorMessage = ex.toString();
    this.mErrors .addOneError(tError);
    bReturn= false;
    }
    finally
    {
      if (pstmt != null)
      {
        try
        {
          pstmt.close();
        }
        catch (Exception ex1)
        {
          ex1.printStackTrace();
        }
      }
      // Same cleanup rule as delete: only a connection this call took from the pool is closed.
      if (mflag==false)
      {
        try
        {
          con.close();
        }
        catch (Exception ex2)
        {
          ex2.printStackTrace();
        }
      }
    }
    return bReturn;
	}

	/**
	* 插入
	* @return boolean
	*/
	public boolean insert()
	{
	boolean bReturn = false;
	PreparedStatement pstmt = null;
	// A pooled connection is taken only when none was given to the constructor.
	if (mflag==false)
   	{
    	con = DBConnPool.getConnection();
    }
    try
    {
	int tCount = this.size();
      // The INSERT names no columns, so the 25 values are matched to the table's columns by
      // position. Parameters 1 to 25 below must follow the table's column order.
      pstmt = con.prepareStatement("INSERT INTO LSCont VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ?)");

      for (int i = 1; i <= tCount; i++)
      {
        // Binding order matches update parameters 1 to 25, without the trailing WHERE key. Null or
        // "null" in any field is inserted as SQL NULL.
        if(this.get(i).getContId()!=null&&!this.get(i).getContId().equals("null"))   pstmt.setString(1,this.get(i).getContId());  else pstmt.setString(1,null);
        if(this.get(i).getOperator()!=null&&!this.get(i).getOperator().equals("null"))   pstmt.setString(2,this.get(i).getOperator());  else pstmt.setString(2,null);
        if(this.get(i).getIsDone()!=null&&!this.get(i).getIsDone().equals("null"))   pstmt.setString(3,this.get(i).getIsDone());  else pstmt.setString(3,null);
        if(this.get(i).gett1Location()!=null&&!this.get(i).gett1Location().equals("null"))   pstmt.setString(4,this.get(i).gett1Location());  else pstmt.setString(4,null);
        if(this.get(i).gett2Location()!=null&&!this.get(i).gett2Location().equals("null"))   pstmt.setString(5,this.get(i).gett2Location());  else pstmt.setString(5,null);
        if(this.get(i).gett3Location()!=null&&!this.get(i).gett3Location().equals("null"))   pstmt.setString(6,this.get(i).gett3Location());  else pstmt.setString(6,null);
        if(this.get(i).gett4Location()!=null&&!this.get(i).gett4Location().equals("null"))   pstmt.setString(7,this.get(i).gett4Location());  else pstmt.setString(7,null);
        if(this.get(i).gett5Location()!=null&&!this.get(i).gett5Location().equals("null"))   pstmt.setString(8,this.get(i).gett5Location());  else pstmt.setString(8,null);
        if(this.get(i).getBusiNum()!=null&&!this.get(i).getBusiNum().equals("null"))   pstmt.setString(9,this.get(i).getBusiNum());  else pstmt.setString(9,null);
        if(this.get(i).getMakeDate()!=null&&!this.get(i).getMakeDate().equals("null"))   pstmt.setString(10,this.get(i).getMakeDate());  else pstmt.setString(10,null);
        if(this.get(i).getScanDate()!=null&&!this.get(i).getScanDate().equals("null"))   pstmt.setString(11,this.get(i).getScanDate());  else pstmt.setString(11,null);
        if(this.get(i).getScanTime()!=null&&!this.get(i).getScanTime().equals("null"))   pstmt.setString(12,this.get(i).getScanTime());  else pstmt.setString(12,null);
        if(this.get(i).getFilePath()!=null&&!this.get(i).getFilePath().equals("null"))   pstmt.setString(13,this.get(i).getFilePath());  else pstmt.setString(13,null);
        if(this.get(i).getComCode()!=null&&!this.get(i).getComCode().equals("null"))   pstmt.setString(14,this.get(i).getComCode());  else pstmt.setString(14,null);
        if(this.get(i).getRiskType()!=null&&!this.get(i).getRiskType().equals("null"))   pstmt.setString(15,this.get(i).getRiskType());  else pstmt.setString(15,null);
        if(this.get(i).getState()!=null&&!this.get(i).getState().equals("null"))   pstmt.setString(16,this.get(i).getState());  else pstmt.setString(16,null);
        if(this.get(i).getremark1()!=null&&!this.get(i).getremark1().equals("null"))   pstmt.setString(17,this.get(i).getremark1());  else pstmt.setString(17,null);
        if(this.get(i).getremark2()!=null&&!this.get(i).getremark2().equals("null"))   pstmt.setString(18,this.get(i).getremark2());  else pstmt.setString(18,null);
        if(this.get(i).getremark3()!=null&&!this.get(i).getremark3().equals("null"))   pstmt.setString(19,this.get(i).getremark3());  else pstmt.setString(19,null);
        if(this.get(i).getremark4()!=null&&!this.get(i).getremark4().equals("null"))   pstmt.setString(20,this.get(i).getremark4());  else pstmt.setString(20,null);
        if(this.get(i).getremark5()!=null&&!this.get(i).getremark5().equals("null"))   pstmt.setString(21,this.get(i).getremark5());  else pstmt.setString(21,null);
        if(this.get(i).getremark6()!=null&&!this.get(i).getremark6().equals("null"))   pstmt.setString(22,this.get(i).getremark6());  else pstmt.setString(22,null);
        if(this.get(i).getremark7()!=null&&!this.get(i).getremark7().equals("null"))   pstmt.setString(23,this.get(i).getremark7());  else pstmt.setString(23,null);
        if(this.get(i).getremark8()!=null&&!this.get(i).getremark8().equals("null"))   pstmt.setString(24,this.get(i).getremark8());  else pstmt.setString(24,null);
        if(this.get(i).getremark9()!=null&&!this.get(i).getremark9().equals("null"))   pstmt.setString(25,this.get(i).getremark9());  else pstmt.setString(25,null);
          pstmt.addBatch();
      }
	// All records are inserted by one batch execution. Any exception, such as a duplicate key if
	// the table enforces one, goes to the catch block and the method returns false.
	pstmt.executeBatch();
	bReturn = true;
    }
    catch(Exception ex)
	{
	ex.printStackTrace();
    // @@错误处理
    this.mErrors.copyAllErrors(db.mErrors);
    CError tError = new CError();
    tError.moduleName = "LSContDBSet";
    tError.functionName = "insert()";
    tError.errorMessage = ex.toString();
    this.mErrors .addOneError(tError);
    bReturn= false;
    }
    finally
    {
      if (pstmt != null)
      {
        try
        {
          pstmt.close();
        }
        catch (Exception ex1)
        {
          ex1.printStackTrace();
        }
      }
      // The pooled connection is released here whatever the batch result. A caller-supplied
      // connection stays open for later calls.
      if (mflag==false)
      {
        try
        {
          con.close();
        }
        catch (Exception ex2)
        {
          ex2.printStackTrace();
        }
      }
    }
    return bReturn;
	}


}

/*
 * Writes the LSCom rows held in this set to the LSCom table in batches. insert, update and delete
 * each prepare one statement, bind every element's fields, add each row to a batch and run it
 * once. A field that is null or equals the text "null" is bound as SQL NULL. A call either takes a
 * connection from DBConnPool and closes it afterwards, or uses the one passed to the constructor
 * and leaves it open. Failures are printed, recorded in mErrors and returned as false.
 */
package com.sylarix.cs.lis.vdb;

import com.sylarix.cs.lis.vschema.LSComSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.utils.DBOper;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class LSComDBSet extends LSComSet
{
// 为 true 时使用外部传入的连接，不自行获取和关闭
private boolean mflag = false;
/**
 * Bound to table "LSCom". deleteSQL delegates to it, and its errors are copied into mErrors
 * whenever an operation fails.
 */
private	DBOper db;

/**
 * When mflag is false, each batch call overwrites this with a fresh pool connection.
 */
private Connection con;
	
	public LSComDBSet()
	{
		db = new DBOper("LSCom");
	}

/**
 * The caller keeps ownership of this connection. No method here closes it, so committing and
 * closing are left to the caller.
 */
public LSComDBSet(Connection tConnection )
	{
	    con = tConnection;
		db = new DBOper( con,"LSCom");
		mflag = true;
	}

	public boolean deleteSQL(){
		// On failure, DBOper's errors are copied first and a generic entry is added after them.
		if (db.deleteSQL(this))
			return true;
		else {
			mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName="LSComDBSet";
			tError.functionName="deleteSQL";
			tError.errorMessage="操作失败!";
			this.mErrors .addOneError(tError) ;
			return false;
		}
	}

 public boolean delete() {
		boolean ret = true;
		PreparedStatement pstmt = null;
		int tCount = 0;
		int i = 0;
		if(!mflag)	con = DBConnPool.getConnection();
		try {
			tCount = this.size();
			// Rows are matched on ComCode alone.
			pstmt = con.prepareStatement("DELETE FROM LSCom WHERE  ComCode = ?");
			// The loop runs from 1 to size(), so get takes 1-based positions. An empty set runs an
			// empty batch.
			for (i = 1; i <= tCount; i++) {
				if ((this.get(i).getComCode() != null)
						&& !this.get(i).getComCode().equals("null"))
					{pstmt.setString(1, this.get(i).getComCode());}
				else
				  pstmt.setString(1, null);
				pstmt.addBatch();
			}
			// No rollback is issued. Whether rows from a failed batch stay applied depends on the
			// connection's transaction state.
			pstmt.executeBatch();
		} catch (Exception ex) {
			ex.printStackTrace();
			mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSComDBSet";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			ret = false;
		} finally {
			// The statement is always closed, but the connection only when it came from the pool.
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(!mflag)
			{
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public boolean update()
	{
		boolean ret = true;
		PreparedStatement pstmt = null;
		int tCount = 0;
		int i = 0;
		if(!mflag)	con = DBConnPool.getConnection();
		try{
			tCount = this.size();
			// ComCode is both set and used as the WHERE key with the same value, so this update
			// cannot change a row's key.
			pstmt = con.prepareStatement("UPDATE LSCom SET  ComCode = ? , ComName = ? , ComType = ? , ComLogo = ? , ComIntroduce = ? WHERE  ComCode = ?");
			for (i = 1; i <= tCount; i++) {
			if (this.get(i).getComCode() != null && !this.get(i).getComCode().equals("null"))
			 {pstmt.setString(1,this.get(i).getComCode());}
			else
			  pstmt.setString(1, null);

			if (this.get(i).getComName() != null && !this.get(i).getComName().equals("null"))
			 {pstmt.setString(2,this.get(i).getComName());}
			else
			  pstmt.setString(2, null);

			if (this.get(i).getComType() != null && !this.get(i).getComType().equals("null"))
			 {pstmt.setString(3,this.get(i).getComType());}
			else
			  pstmt.setString(3, null);

			if (this.get(i).getComLogo() != null && !this.get(i).getComLogo().equals("null"))
			 {pstmt.setString(4,this.get(i).getComLogo());}
			else
			  pstmt.setString(4, null);

			if (this.get(i).getComIntroduce() != null && !this.get(i).getComIntroduce().equals("null"))
			 {pstmt.setString(5,this.get(i).getComIntroduce());}
			else
			  pstmt.setString(5, null);

			// Parameter 6, the WHERE key, repeats the binding of parameter 1.
			if(this.get(i).getComCode() != null && !this.get(i).getComCode().equals("null"))
			{pstmt.setString(6,this.get(i).getComCode());}
			else
			pstmt.setString(6, null);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (Exception ex) {
			ex.printStackTrace();
			mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSComDBSet";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			ret = false;
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(!mflag)
			{
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public boolean insert()
	{
		boolean ret = true;
		PreparedStatement pstmt = null;
		int tCount = 0;
		int i = 0;
		if(!mflag)	con = DBConnPool.getConnection();
		try{
			tCount = this.size();
			// The VALUES list is positional, so the LSCom table's columns must be ComCode,
			// ComName, ComType, ComLogo and ComIntroduce in that order.
			pstmt = con.prepareStatement("INSERT INTO LSCom VALUES( ? , ? , ? , ? , ?)");
			for(i = 1; i <= tCount; i++){
			if (this.get(i).getComCode() != null && !this.get(i).getComCode().equals("null"))
			 {pstmt.setString(1,this.get(i).getComCode());}
			else
			  pstmt.setString(1, null);

			if (this.get(i).getComName() != null && !this.get(i).getComName().equals("null"))
			 {pstmt.setString(2,this.get(i).getComName());}
			else
			  pstmt.setString(2, null);

			if (this.get(i).getComType() != null && !this.get(i).getComType().equals("null"))
			 {pstmt.setString(3,this.get(i).getComType());}
			else
			  pstmt.setString(3, null);

			if (this.get(i).getComLogo() != null && !this.get(i).getComLogo().equals("null"))
			 {pstmt.setString(4,this.get(i).getComLogo());}
			else
			  pstmt.setString(4, null);

			if (this.get(i).getComIntroduce() != null && !this.get(i).getComIntroduce().equals("null"))
			 {pstmt.setString(5,this.get(i).getComIntroduce());}
			else
			  pstmt.setString(5, null);

			// One batch entry per set element; nothing reaches the database until executeBatch.
			pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (Exception ex) {
			ex.printStackTrace();
			mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSComDBSet";
			tError.functionName = "insert()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			ret = false;
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(!mflag)
			{
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

}

/*
 * Writes a set of LSUser records to the database in bulk. The delete, update and insert methods
 * each bind every record of the inherited set into one prepared statement, add each to a batch and
 * run the batch once, while deleteSQL hands the whole set to a DBOper built for the LSUser table.
 * The connection comes either from the caller, through the second constructor, or from DBConnPool
 * on each call, and the mflag field decides whether a method closes it afterwards. Failures are
 * not thrown to the caller: they are printed, copied into the inherited mErrors list with a CError
 * naming the method, and reported by a false return.
 */
package com.sylarix.cs.lis.vdb;

import com.sylarix.cs.lis.vschema.LSUserSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.utils.DBOper;

import java.sql.Connection;
import java.sql.PreparedStatement;

/*
 * <p>ClassName: LSUserDBSet </p>
 * <p>Description: LSUser表批量数据库操作类 </p>
 */
public class LSUserDBSet extends LSUserSet
{
	/**
	 * True only when the caller supplied the connection; then no method fetches or closes it, so
	 * the caller owns its lifetime.
	 */
	private boolean mflag = false;
	/**
	 * Helper bound to the LSUser table; deleteSQL works through it, and the batch methods copy its
	 * error list when they fail.
	 */
	private DBOper db;
	/**
	 * Connection used by the batch methods; while mflag is false it is replaced by a fresh pool
	 * connection on each call and closed at the end of that call.
	 */
	private Connection con;
    /**
     * Leaves mflag false, so each batch call borrows and then closes its own pooled connection.
     */
    public LSUserDBSet() {
        db = new DBOper("LSUser");
    }

    /**
     * Gives the caller's connection to both this set and its DBOper and sets mflag, so several
     * calls can run on one connection, which the caller must close.
     */
    public LSUserDBSet(Connection tConnection) {
        con = tConnection;
        db = new DBOper(con, "LSUser");
        mflag = true;
    }

    /*
     * <p>deleteSQL</p>
     * <p>Description: 删除集合中的记录</p>
     * @return boolean
     */
	public boolean deleteSQL() {
		boolean tReturn = true;
		if (!db.deleteSQL(this)) {
			mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSUserDBSet";
			tError.functionName = "deleteSQL";
			tError.errorMessage = "操作失败!";
			mErrors.addOneError(tError);
			tReturn = false;
		}
		return tReturn;
	}

    /**
     * Deletes each record's row, matched by its UserID key, in one batch; returns true unless
     * preparing, binding or running the batch throws.
     */
    public boolean delete() {
        boolean tReturn = true;
        PreparedStatement pstmt = null;

        // Without a caller connection, one is borrowed from the pool here; the finally block gives
        // it back by closing it.
        if (!mflag) {
            con = DBConnPool.getConnection();
        }

        try {
            int tCount = this.size();

            pstmt = con.prepareStatement("DELETE FROM LSUser WHERE  UserID = ?");
            // Records are read with indexes 1 through size, so a set of three binds get(1), get(2)
            // and get(3) as three batch entries.
            for (int i = 1; i <= tCount; i++) {
            // A missing UserID and the literal text "null" both bind SQL NULL, and in SQL the test
            // UserID = NULL matches no row, so such a record deletes nothing.
            if(get(i).getUserID()!= null && !get(i).getUserID().equals("null"))
            	pstmt.setString(1, get(i).getUserID());
            else
	            pstmt.setString(1, null);
 	         pstmt.addBatch();
            }

                // All bound entries are sent together here; an exception while binding any record
                // jumps to the catch block first, so no entry of this batch is sent.
                pstmt.executeBatch();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The DBOper's errors are copied before this method's own error, whose message is the
            // exception text.
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSUserDBSet";
            tError.functionName = "delete()";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            tReturn = false;
        } finally {
            // The statement is closed even after a failure; an error while closing is only printed
            // and does not change the result.
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A connection supplied by the caller stays open here because the caller owns it.
            if (!mflag) {
                try {
                    con.close();
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        return tReturn;
    }

    /**
     * Rewrites all 20 columns of each record's row, matched by UserID, in one batch.
     */
    public boolean update() {
        boolean tReturn = true;
        PreparedStatement pstmt = null;

        if (!mflag) {
            con = DBConnPool.getConnection();
        }

        try {
            int tCount = this.size();

            // The 20 SET placeholders follow the bind order below and placeholder 21 is the WHERE
            // key; because UserID is set to the same value it is matched on, each row keeps its
            // key.
            pstmt = con.prepareStatement("UPDATE LSUser SET  UserID = ? , Name = ? , Password = ? , ComCode = ? , OrgCode = ? , AgentCode = ? , Sex = ? , Brithday = ? , IDNo = ? , PhoneNo = ? , CCIANo = ? , ISECDate = ? , ISECNo = ? , HeadImg = ? , MakeDate = ? , MakeTime = ? , ModifyDate = ? , ModifyTime = ? , State = ? , Channel = ? WHERE  UserID = ?");
            for (int i = 1; i <= tCount; i++) {
            // Each column follows the same rule: a null value or the text "null" binds SQL NULL,
            // so a field holding "null" clears the column instead of storing that word.
            if(get(i).getUserID()!= null && !get(i).getUserID().equals("null"))
            	pstmt.setString(1, get(i).getUserID());
            else
	            pstmt.setString(1, null);
            if(get(i).getName()!= null && !get(i).getName().equals("null"))
            	pstmt.setString(2, get(i).getName());
            else
	            pstmt.setString(2, null);
            if(get(i).getPassword()!= null && !get(i).getPassword().equals("null"))
            	pstmt.setString(3, get(i).getPassword());
            else
	            pstmt.setString(3, null);
            if(get(i).getComCode()!= null && !get(i).getComCode().equals("null"))
            	pstmt.setString(4, get(i).getComCode());
            else
	            pstmt.setString(4, null);
            if(get(i).getOrgCode()!= null && !get(i).getOrgCode().equals("null"))
            	pstmt.setString(5, get(i).getOrgCode());
            else
	            pstmt.setString(5, null);
            if(get(i).getAgentCode()!= null && !get(i).getAgentCode().equals("null"))
            	pstmt.setString(6, get(i).getAgentCode());
            else
	            pstmt.setString(6, null);
            if(get(i).getSex()!= null && !get(i).getSex().equals("null"))
            	pstmt.setString(7, get(i).getSex());
            else
	            pstmt.setString(7, null);
            if(get(i).getBrithday()!= null && !get(i).getBrithday().equals("null"))
            	pstmt.setString(8, get(i).getBrithday());
            else
	            pstmt.setString(8, null);
            if(get(i).getIDNo()!= null && !get(i).getIDNo().equals("null"))
            	pstmt.setString(9, get(i).getIDNo());
            else
	            pstmt.setString(9, null);
            if(get(i).getPhoneNo()!= null && !get(i).getPhoneNo().equals("null"))
            	pstmt.setString(10, get(i).getPhoneNo());
            else
	            pstmt.setString(10, null);
            if(get(i).getCCIANo()!= null && !get(i).getCCIANo().equals("null"))
            	pstmt.setString(11, get(i).getCCIANo());
            else
	            pstmt.setString(11, null);
            if(get(i).getISECDate()!= null && !get(i).getISECDate().equals("null"))
            	pstmt.setString(12, get(i).getISECDate());
            else
	            pstmt.setString(12, null);
            if(get(i).getISECNo()!= null && !get(i).getISECNo().equals("null"))
            	pstmt.setString(13, get(i).getISECNo());
            else
	            pstmt.setString(13, null);
            if(get(i).getHeadImg()!= null && !get(i).getHeadImg().equals("null"))
            	pstmt.setString(14, get(i).getHeadImg());
            else
	            pstmt.setString(14, null);
            if(get(i).getMakeDate()!= null && !get(i).getMakeDate().equals("null"))
            	pstmt.setString(15, get(i).getMakeDate());
            else
	            pstmt.setString(15, null);
            if(get(i).getMakeTime()!= null && !get(i).getMakeTime().equals("null"))
            	pstmt.setString(16, get(i).getMakeTime());
            else
	            pstmt.setString(16, null);
            if(get(i).getModifyDate()!= null && !get(i).getModifyDate().equals("null"))
            	pstmt.setString(17, get(i).getModifyDate());
            else
	            pstmt.setString(17, null);
            if(get(i).getModifyTime()!= null && !get(i).getModifyTime().equals("null"))
            	pstmt.setString(18, get(i).getModifyTime());
            else
	            pstmt.setString(18, null);
            if(get(i).getState()!= null && !get(i).getState().equals("null"))
            	pstmt.setString(19, get(i).getState());
            else
	            pstmt.setString(19, null);
            if(get(i).getChannel()!= null && !get(i).getChannel().equals("null"))
            	pstmt.setString(20, get(i).getChannel());
            else
	            pstmt.setString(20, null);
            // The key is bound a second time for the WHERE clause; a record without a UserID binds
            // NULL here and so updates no row.
            if(get(i).getUserID()!= null && !get(i).getUserID().equals("null"))
            	pstmt.setString(21, get(i).getUserID());
            else
	            pstmt.setString(21, null);
 	         pstmt.addBatch();
            }

                // One call runs every queued update; a failure is reported through mErrors and a
                // false result instead of being thrown.
                pstmt.executeBatch();
        } catch (Exception ex) {
            ex.printStackTrace();
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSUserDBSet";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            tReturn = false;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!mflag) {
                try {
                    con.close();
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        return tReturn;
    }

    /**
     * Adds each record as a new LSUser row, all in one batch.
     */
    public boolean insert() {
        boolean tReturn = true;
        PreparedStatement pstmt = null;

        if (!mflag) {
            con = DBConnPool.getConnection();
        }

        try {
            int tCount = this.size();

            // No column list is given, so the 20 values must follow the table's own column order
            // exactly, with UserID first and Channel twentieth, as bound below.
            pstmt = con.prepareStatement("INSERT INTO LSUser VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ?)");
            for (int i = 1; i <= tCount; i++) {
            // Unlike in delete and update, where a NULL key matches nothing, a NULL UserID here is
            // sent as the value of a new row, and whether it is accepted rests with the table's
            // constraints.
            if(get(i).getUserID()!= null && !get(i).getUserID().equals("null"))
            	pstmt.setString(1, get(i).getUserID());
            else
	            pstmt.setString(1, null);
            if(get(i).getName()!= null && !get(i).getName().equals("null"))
            	pstmt.setString(2, get(i).getName());
            else
	            pstmt.setString(2, null);
            if(get(i).getPassword()!= null && !get(i).getPassword().equals("null"))
            	pstmt.setString(3, get(i).getPassword());
            else
	            pstmt.setString(3, null);
            if(get(i).getComCode()!= null && !get(i).getComCode().equals("null"))
            	pstmt.setString(4, get(i).getComCode());
            else
	            pstmt.setString(4, null);
            if(get(i).getOrgCode()!= null && !get(i).getOrgCode().equals("null"))
            	pstmt.setString(5, get(i).getOrgCode());
            else
	            pstmt.setString(5, null);
            if(get(i).getAgentCode()!= null && !get(i).getAgentCode().equals("null"))
            	pstmt.setString(6, get(i).getAgentCode());
            else
	            pstmt.setString(6, null);
            if(get(i).getSex()!= null && !get(i).getSex().equals("null"))
            	pstmt.setString(7, get(i).getSex());
            else
	            pstmt.setString(7, null);
            if(get(i).getBrithday()!= null && !get(i).getBrithday().equals("null"))
            	pstmt.setString(8, get(i).getBrithday());
            else
	            pstmt.setString(8, null);
            if(get(i).getIDNo()!= null && !get(i).getIDNo().equals("null"))
            	pstmt.setString(9, get(i).getIDNo());
            else
	            pstmt.setString(9, null);
            if(get(i).getPhoneNo()!= null && !get(i).getPhoneNo().equals("null"))
            	pstmt.setString(10, get(i).getPhoneNo());
            else
	            pstmt.setString(10, null);
            if(get(i).getCCIANo()!= null && !get(i).getCCIANo().equals("null"))
            	pstmt.setString(11, get(i).getCCIANo());
            else
	            pstmt.setString(11, null);
            if(get(i).getISECDate()!= null && !get(i).getISECDate().equals("null"))
            	pstmt.setString(12, get(i).getISECDate());
            else
	            pstmt.setString(12, null);
            if(get(i).getISECNo()!= null && !get(i).getISECNo().equals("null"))
            	pstmt.setString(13, get(i).getISECNo());
            else
	            pstmt.setString(13, null);
            if(get(i).getHeadImg()!= null && !get(i).getHeadImg().equals("null"))
            	pstmt.setString(14, get(i).getHeadImg());
            else
	            pstmt.setString(14, null);
            if(get(i).getMakeDate()!= null && !get(i).getMakeDate().equals("null"))
            	pstmt.setString(15, get(i).getMakeDate());
            else
	            pstmt.setString(15, null);
            if(get(i).getMakeTime()!= null && !get(i).getMakeTime().equals("null"))
            	pstmt.setString(16, get(i).getMakeTime());
            else
	            pstmt.setString(16, null);
            if(get(i).getModifyDate()!= null && !get(i).getModifyDate().equals("null"))
            	pstmt.setString(17, get(i).getModifyDate());
            else
	            pstmt.setString(17, null);
            if(get(i).getModifyTime()!= null && !get(i).getModifyTime().equals("null"))
            	pstmt.setString(18, get(i).getModifyTime());
            else
	            pstmt.setString(18, null);
            if(get(i).getState()!= null && !get(i).getState().equals("null"))
            	pstmt.setString(19, get(i).getState());
            else
	            pstmt.setString(19, null);
            if(get(i).getChannel()!= null && !get(i).getChannel().equals("null"))
            	pstmt.setString(20, get(i).getChannel());
            else
	            pstmt.setString(20, null);
 	         // Each record adds one entry, so inserting five records queues five statements that
 	         // the next step runs together.
 	         pstmt.addBatch();
            }

                pstmt.executeBatch();
        } catch (Exception ex) {
            ex.printStackTrace();
            // As in the other batch methods, the DBOper's errors come first and this method's
            // exception text is added last.
            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSUserDBSet";
            tError.functionName = "insert()";
            tError.errorMessage = ex.toString();
            mErrors.addOneError(tError);
            tReturn = false;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!mflag) {
                try {
                    con.close();
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        // Stays true only if preparing, binding and the batch all finished without an exception;
        // errors while closing do not change it.
        return tReturn;
    }

}

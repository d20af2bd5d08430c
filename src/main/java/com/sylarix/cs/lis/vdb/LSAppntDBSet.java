/*
 * Writes a set of LSAppnt records to the LSAppnt table, keyed by ContNo. The set's elements are
 * read through 1-based get(i) and size(). Each of delete, update and insert prepares one
 * statement, binds every element's fields into it and runs them all as a single JDBC batch. The
 * constructor decides which connection is used: with a caller-supplied Connection, mflag is true
 * and the methods neither fetch nor close it; otherwise each call borrows one from DBConnPool and
 * closes it in its finally block. deleteSQL instead passes the whole set to DBOper, and every
 * failure returns false and leaves CError entries in mErrors.
 */
package com.sylarix.cs.lis.vdb;

import com.sylarix.cs.lis.vschema.LSAppntSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.utils.DBOper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;

/**
 * <p>Description: DB层定义</p>
 */

public class LSAppntDBSet extends LSAppntSet
{
	/**
	 * True only when the caller supplied a connection. It decides whether each write method
	 * fetches a pooled connection at the start and whether it closes that connection at the end,
	 * so a supplied connection stays the caller's to manage.
	 */
	private boolean mflag = false;
	/**
	 * Table helper bound to "LSAppnt". Only deleteSQL runs statements through it; the batch
	 * methods only copy its error list when they fail.
	 */
	private DBOper db;
	/** 数据库连接 */
	private Connection con;
	/**
	 * Leaves con unset and mflag false, so each delete, update or insert call opens and closes its
	 * own pooled connection.
	 */
	public LSAppntDBSet() {
		db = new DBOper("LSAppnt");
	}

	/**
	 * All later calls share the given connection, and none of them closes it, so it must stay open
	 * for as long as this set is used.
	 */
	public LSAppntDBSet(Connection tConnection) {
		con = tConnection;
		db = new DBOper(con,"LSAppnt");
		mflag = true;
	}

	/**
	 * Hands the whole set to DBOper. On failure the helper's own errors are copied first and the
	 * generic failure entry is appended after them, so the specific cause comes before the summary
	 * in mErrors.
	 */
	public boolean deleteSQL() {
		boolean tReturn = false;
		if (db.deleteSQL(this))
		{
			tReturn = true;
		} else {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSAppntDBSet";
			tError.functionName = "deleteSQL";
			tError.errorMessage = "操作失败!";
			this.mErrors.addOneError(tError);
			tReturn = false;
		}
		return tReturn;
	}
	/**
	 * Removes each row whose ContNo matches an element of the set, adding one parameter set per
	 * element to a single DELETE batch. It returns true only if preparing, binding and executing
	 * all finish without an exception.
	 */
	public boolean delete()
	{
		boolean tReturn = true;
		PreparedStatement pstmt = null;
		// The connection is fetched before the try, but every use of it is inside the try, so a
		// failure from prepareStatement onward is caught and reported rather than thrown to the
		// caller.
		if (!mflag)
			con = DBConnPool.getConnection();
		try{
			int tCount = this.size();
			pstmt = con.prepareStatement("DELETE FROM LSAppnt WHERE  ContNo = ?");
			// Elements are 1-based, so the loop runs from 1 to size inclusive. With an empty set
			// no parameters are added, and the batch is executed with nothing in it.
			for (int i = 1; i <= tCount; i++)
			{
				// A Java null and the literal text "null" are handled the same way and both bound
				// as SQL NULL. For example, a ContNo of "null" sends NULL, not the four-letter
				// string.
				if (get(i).getContNo() != null && !get(i).getContNo().equals("null"))
					pstmt.setString(1, get(i).getContNo());
				else
					pstmt.setString(1, null);
				pstmt.addBatch();
			}
			// All deletes reach the database in this one call. An exception here skips the rest of
			// the try and is reported by the catch below.
			pstmt.executeBatch();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// db has run no statement in this method, so any errors it already holds are copied
			// before the exception's text is added as a separate entry.
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSAppntDBSet";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			tReturn = false;
		}finally{

			// The statement is closed whether or not the batch succeeded. Close errors are only
			// printed, so they never change the returned flag.
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only a connection borrowed at the start of this call is closed; a caller-supplied
			// one stays open for later calls.
			if (!mflag){
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return tReturn;
	}

	/**
	 * Rewrites all 42 columns of each row matched by the element's ContNo. Parameters 1 to 42 fill
	 * the SET list and parameter 43 fills the WHERE clause, and nulls and "null" are handled as in
	 * delete.
	 */
	public boolean update()
	{
		boolean tReturn = true;
		PreparedStatement pstmt = null;
		if (!mflag)
			con = DBConnPool.getConnection();
		try{
			int tCount = this.size();
			// ContNo appears twice: at position 2 in SET and at position 43 in WHERE, both bound
			// from the same getter. The key column is therefore rewritten with its own value, and
			// this method cannot change a record's ContNo.
			pstmt = con.prepareStatement("UPDATE LSAppnt SET  GrpContNo = ? , ContNo = ? , PrtNo = ? , AppntNo = ? , AppntGrade = ? , Appellation = ? , AppntName = ? , AppntSex = ? , AppntBirthday = ? , AppntAge = ? , AppntType = ? , AddressNo = ? , IDType = ? , IDNo = ? , NativePlace = ? , Nationality = ? , RgtAddress = ? , Marriage = ? , MarriageDate = ? , Health = ? , Stature = ? , Avoirdupois = ? , Degree = ? , CreditGrade = ? , BankCode = ? , BankAccNo = ? , AccName = ? , JoinCompanyDate = ? , StartWorkDate = ? , Position = ? , Salary = ? , OccupationType = ? , OccupationCode = ? , WorkType = ? , PluralityType = ? , SmokeFlag = ? , Operator = ? , ManageCom = ? , MakeDate = ? , MakeTime = ? , ModifyDate = ? , ModifyTime = ? WHERE  ContNo = ?");
			for (int i = 1; i <= tCount; i++)
			{
				if (get(i).getGrpContNo() != null && !get(i).getGrpContNo().equals("null"))
					pstmt.setString(1, get(i).getGrpContNo());
				else
					pstmt.setString(1, null);

				if (get(i).getContNo() != null && !get(i).getContNo().equals("null"))
					pstmt.setString(2, get(i).getContNo());
				else
					pstmt.setString(2, null);

				if (get(i).getPrtNo() != null && !get(i).getPrtNo().equals("null"))
					pstmt.setString(3, get(i).getPrtNo());
				else
					pstmt.setString(3, null);

				if (get(i).getAppntNo() != null && !get(i).getAppntNo().equals("null"))
					pstmt.setString(4, get(i).getAppntNo());
				else
					pstmt.setString(4, null);

				if (get(i).getAppntGrade() != null && !get(i).getAppntGrade().equals("null"))
					pstmt.setString(5, get(i).getAppntGrade());
				else
					pstmt.setString(5, null);

				if (get(i).getAppellation() != null && !get(i).getAppellation().equals("null"))
					pstmt.setString(6, get(i).getAppellation());
				else
					pstmt.setString(6, null);

				if (get(i).getAppntName() != null && !get(i).getAppntName().equals("null"))
					pstmt.setString(7, get(i).getAppntName());
				else
					pstmt.setString(7, null);

				if (get(i).getAppntSex() != null && !get(i).getAppntSex().equals("null"))
					pstmt.setString(8, get(i).getAppntSex());
				else
					pstmt.setString(8, null);

				// Date columns are parsed with java.sql.Date.valueOf, which accepts only
				// hyphen-separated year-month-day text. Any other non-null text, such as a
				// slash-separated date, throws IllegalArgumentException, and the outer catch turns
				// that into a failed call for the whole batch.
				if (get(i).getAppntBirthday() != null && !get(i).getAppntBirthday().equals("null"))
					pstmt.setDate(9, Date.valueOf(get(i).getAppntBirthday()));
				else
					pstmt.setDate(9, null);

				// Numeric fields are bound directly with setDouble, without the null and "null"
				// handling used for text and date fields.
				pstmt.setDouble(10, get(i).getAppntAge());
				if (get(i).getAppntType() != null && !get(i).getAppntType().equals("null"))
					pstmt.setString(11, get(i).getAppntType());
				else
					pstmt.setString(11, null);

				if (get(i).getAddressNo() != null && !get(i).getAddressNo().equals("null"))
					pstmt.setString(12, get(i).getAddressNo());
				else
					pstmt.setString(12, null);

				if (get(i).getIDType() != null && !get(i).getIDType().equals("null"))
					pstmt.setString(13, get(i).getIDType());
				else
					pstmt.setString(13, null);

				if (get(i).getIDNo() != null && !get(i).getIDNo().equals("null"))
					pstmt.setString(14, get(i).getIDNo());
				else
					pstmt.setString(14, null);

				if (get(i).getNativePlace() != null && !get(i).getNativePlace().equals("null"))
					pstmt.setString(15, get(i).getNativePlace());
				else
					pstmt.setString(15, null);

				if (get(i).getNationality() != null && !get(i).getNationality().equals("null"))
					pstmt.setString(16, get(i).getNationality());
				else
					pstmt.setString(16, null);

				if (get(i).getRgtAddress() != null && !get(i).getRgtAddress().equals("null"))
					pstmt.setString(17, get(i).getRgtAddress());
				else
					pstmt.setString(17, null);

				if (get(i).getMarriage() != null && !get(i).getMarriage().equals("null"))
					pstmt.setString(18, get(i).getMarriage());
				else
					pstmt.setString(18, null);

				if (get(i).getMarriageDate() != null && !get(i).getMarriageDate().equals("null"))
					pstmt.setDate(19, Date.valueOf(get(i).getMarriageDate()));
				else
					pstmt.setDate(19, null);

				if (get(i).getHealth() != null && !get(i).getHealth().equals("null"))
					pstmt.setString(20, get(i).getHealth());
				else
					pstmt.setString(20, null);

				// Stature and Avoirdupois, at positions 21 and 22, use the same direct numeric
				// binding as AppntAge.
				pstmt.setDouble(21, get(i).getStature());
				pstmt.setDouble(22, get(i).getAvoirdupois());
				if (get(i).getDegree() != null && !get(i).getDegree().equals("null"))
					pstmt.setString(23, get(i).getDegree());
				else
					pstmt.setString(23, null);

				if (get(i).getCreditGrade() != null && !get(i).getCreditGrade().equals("null"))
					pstmt.setString(24, get(i).getCreditGrade());
				else
					pstmt.setString(24, null);

				if (get(i).getBankCode() != null && !get(i).getBankCode().equals("null"))
					pstmt.setString(25, get(i).getBankCode());
				else
					pstmt.setString(25, null);

				if (get(i).getBankAccNo() != null && !get(i).getBankAccNo().equals("null"))
					pstmt.setString(26, get(i).getBankAccNo());
				else
					pstmt.setString(26, null);

				if (get(i).getAccName() != null && !get(i).getAccName().equals("null"))
					pstmt.setString(27, get(i).getAccName());
				else
					pstmt.setString(27, null);

				if (get(i).getJoinCompanyDate() != null && !get(i).getJoinCompanyDate().equals("null"))
					pstmt.setDate(28, Date.valueOf(get(i).getJoinCompanyDate()));
				else
					pstmt.setDate(28, null);

				if (get(i).getStartWorkDate() != null && !get(i).getStartWorkDate().equals("null"))
					pstmt.setDate(29, Date.valueOf(get(i).getStartWorkDate()));
				else
					pstmt.setDate(29, null);

				if (get(i).getPosition() != null && !get(i).getPosition().equals("null"))
					pstmt.setString(30, get(i).getPosition());
				else
					pstmt.setString(30, null);

				// Salary, at position 31, is likewise bound directly as a double.
				pstmt.setDouble(31, get(i).getSalary());
				if (get(i).getOccupationType() != null && !get(i).getOccupationType().equals("null"))
					pstmt.setString(32, get(i).getOccupationType());
				else
					pstmt.setString(32, null);

				if (get(i).getOccupationCode() != null && !get(i).getOccupationCode().equals("null"))
					pstmt.setString(33, get(i).getOccupationCode());
				else
					pstmt.setString(33, null);

				if (get(i).getWorkType() != null && !get(i).getWorkType().equals("null"))
					pstmt.setString(34, get(i).getWorkType());
				else
					pstmt.setString(34, null);

				if (get(i).getPluralityType() != null && !get(i).getPluralityType().equals("null"))
					pstmt.setString(35, get(i).getPluralityType());
				else
					pstmt.setString(35, null);

				if (get(i).getSmokeFlag() != null && !get(i).getSmokeFlag().equals("null"))
					pstmt.setString(36, get(i).getSmokeFlag());
				else
					pstmt.setString(36, null);

				if (get(i).getOperator() != null && !get(i).getOperator().equals("null"))
					pstmt.setString(37, get(i).getOperator());
				else
					pstmt.setString(37, null);

				if (get(i).getManageCom() != null && !get(i).getManageCom().equals("null"))
					pstmt.setString(38, get(i).getManageCom());
				else
					pstmt.setString(38, null);

				// MakeDate and ModifyDate are parsed as dates, while MakeTime and ModifyTime, at
				// positions 40 and 42, are passed through as plain strings.
				if (get(i).getMakeDate() != null && !get(i).getMakeDate().equals("null"))
					pstmt.setDate(39, Date.valueOf(get(i).getMakeDate()));
				else
					pstmt.setDate(39, null);

				if (get(i).getMakeTime() != null && !get(i).getMakeTime().equals("null"))
					pstmt.setString(40, get(i).getMakeTime());
				else
					pstmt.setString(40, null);

				if (get(i).getModifyDate() != null && !get(i).getModifyDate().equals("null"))
					pstmt.setDate(41, Date.valueOf(get(i).getModifyDate()));
				else
					pstmt.setDate(41, null);

				if (get(i).getModifyTime() != null && !get(i).getModifyTime().equals("null"))
					pstmt.setString(42, get(i).getModifyTime());
				else
					pstmt.setString(42, null);

				// This binding must stay at index 43, the single placeholder after WHERE. Adding a
				// column to the SET list shifts this index and every binding after the inserted
				// column.
				if (get(i).getContNo() != null && !get(i).getContNo().equals("null"))
					pstmt.setString(43, get(i).getContNo());
				else
					pstmt.setString(43, null);

				// Each element adds one parameter set to the batch; nothing reaches the database
				// until executeBatch runs below.
				pstmt.addBatch();
			}
			// If binding fails for any element, for example on a bad date, execution jumps to the
			// catch before this line, and no statement from this call is sent.
			pstmt.executeBatch();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// As in delete, errors already held by db are copied before the exception text is
			// recorded as its own entry.
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSAppntDBSet";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			tReturn = false;
		}finally{
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only a connection borrowed by this call is closed; a supplied one is left open for
			// the caller.
			if (!mflag){
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return tReturn;
	}
	/**
	 * Adds one row per element, using the same 42 values and the same null, "null", date and
	 * numeric handling as update, but with no key parameter.
	 */
	public boolean insert(){
		boolean tReturn = true;
		PreparedStatement pstmt = null;
		if (!mflag)
			con = DBConnPool.getConnection();
		try{

			int tCount = this.size();
			// No column list is given, so the 42 placeholders fill the table's columns in their
			// declared order. Parameter n must match the table's n-th column, and the statement
			// fails if the table's column count is not 42.
			pstmt = con.prepareStatement("INSERT INTO LSAppnt VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ?)");
			for (int i = 1; i <= tCount; i++)
			{
				if (get(i).getGrpContNo() != null && !get(i).getGrpContNo().equals("null"))
					pstmt.setString(1, get(i).getGrpContNo());
				else
					pstmt.setString(1, null);

				if (get(i).getContNo() != null && !get(i).getContNo().equals("null"))
					pstmt.setString(2, get(i).getContNo());
				else
					pstmt.setString(2, null);

				if (get(i).getPrtNo() != null && !get(i).getPrtNo().equals("null"))
					pstmt.setString(3, get(i).getPrtNo());
				else
					pstmt.setString(3, null);

				if (get(i).getAppntNo() != null && !get(i).getAppntNo().equals("null"))
					pstmt.setString(4, get(i).getAppntNo());
				else
					pstmt.setString(4, null);

				if (get(i).getAppntGrade() != null && !get(i).getAppntGrade().equals("null"))
					pstmt.setString(5, get(i).getAppntGrade());
				else
					pstmt.setString(5, null);

				if (get(i).getAppellation() != null && !get(i).getAppellation().equals("null"))
					pstmt.setString(6, get(i).getAppellation());
				else
					pstmt.setString(6, null);

				if (get(i).getAppntName() != null && !get(i).getAppntName().equals("null"))
					pstmt.setString(7, get(i).getAppntName());
				else
					pstmt.setString(7, null);

				if (get(i).getAppntSex() != null && !get(i).getAppntSex().equals("null"))
					pstmt.setString(8, get(i).getAppntSex());
				else
					pstmt.setString(8, null);

				// For example, hyphen-separated year-month-day birthday text becomes a SQL DATE at
				// position 9, while a null or "null" birthday sends NULL at that position.
				if (get(i).getAppntBirthday() != null && !get(i).getAppntBirthday().equals("null"))
					pstmt.setDate(9, Date.valueOf(get(i).getAppntBirthday()));
				else
					pstmt.setDate(9, null);

				pstmt.setDouble(10, get(i).getAppntAge());
				if (get(i).getAppntType() != null && !get(i).getAppntType().equals("null"))
					pstmt.setString(11, get(i).getAppntType());
				else
					pstmt.setString(11, null);

				if (get(i).getAddressNo() != null && !get(i).getAddressNo().equals("null"))
					pstmt.setString(12, get(i).getAddressNo());
				else
					pstmt.setString(12, null);

				if (get(i).getIDType() != null && !get(i).getIDType().equals("null"))
					pstmt.setString(13, get(i).getIDType());
				else
					pstmt.setString(13, null);

				if (get(i).getIDNo() != null && !get(i).getIDNo().equals("null"))
					pstmt.setString(14, get(i).getIDNo());
				else
					pstmt.setString(14, null);

				if (get(i).getNativePlace() != null && !get(i).getNativePlace().equals("null"))
					pstmt.setString(15, get(i).getNativePlace());
				else
					pstmt.setString(15, null);

				if (get(i).getNationality() != null && !get(i).getNationality().equals("null"))
					pstmt.setString(16, get(i).getNationality());
				else
					pstmt.setString(16, null);

				if (get(i).getRgtAddress() != null && !get(i).getRgtAddress().equals("null"))
					pstmt.setString(17, get(i).getRgtAddress());
				else
					pstmt.setString(17, null);

				if (get(i).getMarriage() != null && !get(i).getMarriage().equals("null"))
					pstmt.setString(18, get(i).getMarriage());
				else
					pstmt.setString(18, null);

				if (get(i).getMarriageDate() != null && !get(i).getMarriageDate().equals("null"))
					pstmt.setDate(19, Date.valueOf(get(i).getMarriageDate()));
				else
					pstmt.setDate(19, null);

				if (get(i).getHealth() != null && !get(i).getHealth().equals("null"))
					pstmt.setString(20, get(i).getHealth());
				else
					pstmt.setString(20, null);

				pstmt.setDouble(21, get(i).getStature());
				pstmt.setDouble(22, get(i).getAvoirdupois());
				if (get(i).getDegree() != null && !get(i).getDegree().equals("null"))
					pstmt.setString(23, get(i).getDegree());
				else
					pstmt.setString(23, null);

				if (get(i).getCreditGrade() != null && !get(i).getCreditGrade().equals("null"))
					pstmt.setString(24, get(i).getCreditGrade());
				else
					pstmt.setString(24, null);

				if (get(i).getBankCode() != null && !get(i).getBankCode().equals("null"))
					pstmt.setString(25, get(i).getBankCode());
				else
					pstmt.setString(25, null);

				if (get(i).getBankAccNo() != null && !get(i).getBankAccNo().equals("null"))
					pstmt.setString(26, get(i).getBankAccNo());
				else
					pstmt.setString(26, null);

				if (get(i).getAccName() != null && !get(i).getAccName().equals("null"))
					pstmt.setString(27, get(i).getAccName());
				else
					pstmt.setString(27, null);

				if (get(i).getJoinCompanyDate() != null && !get(i).getJoinCompanyDate().equals("null"))
					pstmt.setDate(28, Date.valueOf(get(i).getJoinCompanyDate()));
				else
					pstmt.setDate(28, null);

				if (get(i).getStartWorkDate() != null && !get(i).getStartWorkDate().equals("null"))
					pstmt.setDate(29, Date.valueOf(get(i).getStartWorkDate()));
				else
					pstmt.setDate(29, null);

				if (get(i).getPosition() != null && !get(i).getPosition().equals("null"))
					pstmt.setString(30, get(i).getPosition());
				else
					pstmt.setString(30, null);

				pstmt.setDouble(31, get(i).getSalary());
				if (get(i).getOccupationType() != null && !get(i).getOccupationType().equals("null"))
					pstmt.setString(32, get(i).getOccupationType());
				else
					pstmt.setString(32, null);

				if (get(i).getOccupationCode() != null && !get(i).getOccupationCode().equals("null"))
					pstmt.setString(33, get(i).getOccupationCode());
				else
					pstmt.setString(33, null);

				if (get(i).getWorkType() != null && !get(i).getWorkType().equals("null"))
					pstmt.setString(34, get(i).getWorkType());
				else
					pstmt.setString(34, null);

				if (get(i).getPluralityType() != null && !get(i).getPluralityType().equals("null"))
					pstmt.setString(35, get(i).getPluralityType());
				else
					pstmt.setString(35, null);

				if (get(i).getSmokeFlag() != null && !get(i).getSmokeFlag().equals("null"))
					pstmt.setString(36, get(i).getSmokeFlag());
				else
					pstmt.setString(36, null);

				if (get(i).getOperator() != null && !get(i).getOperator().equals("null"))
					pstmt.setString(37, get(i).getOperator());
				else
					pstmt.setString(37, null);

				if (get(i).getManageCom() != null && !get(i).getManageCom().equals("null"))
					pstmt.setString(38, get(i).getManageCom());
				else
					pstmt.setString(38, null);

				if (get(i).getMakeDate() != null && !get(i).getMakeDate().equals("null"))
					pstmt.setDate(39, Date.valueOf(get(i).getMakeDate()));
				else
					pstmt.setDate(39, null);

				if (get(i).getMakeTime() != null && !get(i).getMakeTime().equals("null"))
					pstmt.setString(40, get(i).getMakeTime());
				else
					pstmt.setString(40, null);

				if (get(i).getModifyDate() != null && !get(i).getModifyDate().equals("null"))
					pstmt.setDate(41, Date.valueOf(get(i).getModifyDate()));
				else
					pstmt.setDate(41, null);

				if (get(i).getModifyTime() != null && !get(i).getModifyTime().equals("null"))
					pstmt.setString(42, get(i).getModifyTime());
				else
					pstmt.setString(42, null);

				// Each element adds one row's values to the batch. Because binding finishes for
				// all elements before executeBatch, a bad value in any element stops the whole
				// batch from being sent.
				pstmt.addBatch();
			}
			// The whole insert reaches the database in this one call. Success here is the only way
			// the method returns true.
			pstmt.executeBatch();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Errors already held by db are copied into this set, followed by one entry carrying
			// the exception's text.
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSAppntDBSet";
			tError.functionName = "insert()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			tReturn = false;
		}finally{
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A pooled connection borrowed at the start is returned here; a supplied connection
			// stays open.
			if (!mflag){
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// True only when no exception occurred between preparing the statement and executing the
		// batch.
		return tReturn;
	}

}

/*
 * Writes the records held in this set to the LSInsured table, or removes them, in one JDBC batch
 * per call. insert, update and delete each follow the same pattern: get a connection if none was
 * supplied, prepare one statement, bind every record's fields in turn, run the batch, then close
 * the statement and any connection the method opened itself. Whether a connection was supplied by
 * the caller is recorded once in the constructor and decides, on every later call, who opens and
 * closes it. deleteSQL instead hands the whole set to the DBOper helper. Failures are reported as
 * a false return plus entries in mErrors, never as a thrown exception.
 */
package com.sylarix.cs.lis.vdb;

import com.sylarix.cs.lis.vschema.LSInsuredSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.utils.DBOper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;

public class LSInsuredDBSet extends LSInsuredSet {
	/**
	 * True only when the caller passed a Connection to the constructor; the write methods then use
	 * that connection as is and never open or close it, leaving its lifetime and commit handling
	 * to the caller.
	 */
	private boolean mflag = false;
	/**
	 * Helper bound to the LSInsured table. deleteSQL uses it to do the work, and every failure
	 * path copies its mErrors into this set's errors before adding its own entry.
	 */
	private DBOper db;
	/**
	 * With a supplied connection this is fixed for the object's life; otherwise each write method
	 * overwrites it with a fresh pooled connection and closes it again before returning.
	 */
	private Connection con;

	/**
	 * Leaves con unset and mflag false, so every write method takes its own connection from
	 * DBConnPool.
	 */
	public LSInsuredDBSet() {
		db = new DBOper("LSInsured");
	}

	/**
	 * Shares the caller's connection with the helper and sets mflag, so several writes can run on
	 * one connection and the caller decides when it is closed.
	 */
	public LSInsuredDBSet(Connection tConnection) {
		con = tConnection;
		db = new DBOper(con, "LSInsured");
		mflag = true;
	}

	/**
	 * Delegates to DBOper.deleteSQL with this whole set. On failure the helper's errors come first
	 * in mErrors, followed by one generic "operation failed" entry for this method.
	 */
	public boolean deleteSQL() {
		if (db.deleteSQL(this)) {
            return true;
		} else {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDBSet";
			tError.functionName = "deleteSQL";
			tError.errorMessage = "操作失败!";
			this.mErrors.addOneError(tError);
			return false;
		}
	}

	/**
	 * 删除操作
	 */
	public boolean delete() {
		PreparedStatement pstmt = null;
		// A pooled connection is fetched here only when none was supplied; the finally block
		// mirrors this test so that only this connection is closed.
		if (mflag == false) {
			this.con = DBConnPool.getConnection();
		}
		try {
			int tCount = this.size();
			// The statement is prepared once and reused for every record; each pass through the
			// loop rebinds both parameters before queuing a row.
			pstmt = this.con
					.prepareStatement("DELETE FROM LSInsured WHERE  ContNo = ? AND InsuredNo = ?");
			// Records are read through get(i) with indexes from 1 to size() inclusive, so the set
			// is treated as one-based.
			for (int i = 1; i <= tCount; i++) {
				// A key that is null or the literal text "null" is bound as SQL NULL. A WHERE test
				// of the form ContNo = NULL matches no row, so such a record deletes nothing
				// instead of failing.
				if (this.get(i).getContNo() != null
						&& !this.get(i).getContNo().equals("null"))
					pstmt.setString(1, this.get(i).getContNo());
				else
					pstmt.setString(1, null);
				if (this.get(i).getInsuredNo() != null
						&& !this.get(i).getInsuredNo().equals("null"))
					pstmt.setString(2, this.get(i).getInsuredNo());
				else
					pstmt.setString(2, null);
				// Only queues the current bindings; nothing reaches the database until
				// executeBatch runs after the loop.
				pstmt.addBatch();
			}
			// Sends all queued deletes together. The returned per-row counts are not read, so a
			// record that matches no row still leads to a true result.
			pstmt.executeBatch();
		} catch (Exception ex) {
			// Any exception, including one from preparing the statement, ends up here. The
			// helper's errors are copied first, then one entry carrying the exception text is
			// added, and the method returns false.
			ex.printStackTrace();
			// @@错误处理
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDBSet";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		} finally {
			// Runs on both the success and the failure path. A failure to close is only printed,
			// so it cannot replace the method's result.
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Closes the connection only when this method opened it; a caller-supplied connection
			// stays open.
			if (mflag == false) {
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when no exception was thrown. No commit or rollback is issued here, so
		// whether the rows are final depends on the connection's commit mode.
		return true;
	}

	/**
	 * 修改操作
	 */
	public boolean update() {
		// Rewrites every column of each matching row from the record. Because unset text fields
		// become NULL, an update never leaves a column at its old value.
		PreparedStatement pstmt = null;
		if (mflag == false) {
			this.con = DBConnPool.getConnection();
		}
		try {
			int tCount = this.size();
			// Parameters 1 to 47 are the SET columns in the order listed in the SQL, and 48 and 49
			// are the WHERE keys. When adding a column, the SQL text, the index numbers and the
			// insert statement below all have to change together.
			pstmt = this.con
					.prepareStatement("UPDATE LSInsured SET  GrpContNo = ? , ContNo = ? , InsuredNo = ? , PrtNo = ? , AppntNo = ? , ManageCom = ? , ExecuteCom = ? , FamilyID = ? , RelationToMainInsured = ? , RelationToAppnt = ? , AddressNo = ? , SequenceNo = ? , Name = ? , Appellation = ? , Sex = ? , Birthday = ? , Age = ? , IDType = ? , IDNo = ? , NativePlace = ? , Nationality = ? , RgtAddress = ? , Marriage = ? , MarriageDate = ? , Health = ? , Stature = ? , Avoirdupois = ? , Degree = ? , CreditGrade = ? , BankCode = ? , BankAccNo = ? , AccName = ? , JoinCompanyDate = ? , StartWorkDate = ? , Position = ? , Salary = ? , OccupationType = ? , OccupationCode = ? , WorkType = ? , PluralityType = ? , SmokeFlag = ? , ContPlanCode = ? , Operator = ? , MakeDate = ? , MakeTime = ? , ModifyDate = ? , ModifyTime = ? WHERE  ContNo = ? AND InsuredNo = ?");
			for (int i = 1; i <= tCount; i++) {
				if (this.get(i).getGrpContNo() != null
						&& !this.get(i).getGrpContNo().equals("null"))
					pstmt.setString(1, this.get(i).getGrpContNo());
				else
					pstmt.setString(1, null);
				// ContNo and InsuredNo are bound both here in SET and again as the WHERE keys,
				// with the same values, so the key columns are rewritten to what they already
				// hold.
				if (this.get(i).getContNo() != null
						&& !this.get(i).getContNo().equals("null"))
					pstmt.setString(2, this.get(i).getContNo());
				else
					pstmt.setString(2, null);
				if (this.get(i).getInsuredNo() != null
						&& !this.get(i).getInsuredNo().equals("null"))
					pstmt.setString(3, this.get(i).getInsuredNo());
				else
					pstmt.setString(3, null);
				if (this.get(i).getPrtNo() != null
						&& !this.get(i).getPrtNo().equals("null"))
					pstmt.setString(4, this.get(i).getPrtNo());
				else
					pstmt.setString(4, null);
				if (this.get(i).getAppntNo() != null
						&& !this.get(i).getAppntNo().equals("null"))
					pstmt.setString(5, this.get(i).getAppntNo());
				else
					pstmt.setString(5, null);
				if (this.get(i).getManageCom() != null
						&& !this.get(i).getManageCom().equals("null"))
					pstmt.setString(6, this.get(i).getManageCom());
				else
					pstmt.setString(6, null);
				if (this.get(i).getExecuteCom() != null
						&& !this.get(i).getExecuteCom().equals("null"))
					pstmt.setString(7, this.get(i).getExecuteCom());
				else
					pstmt.setString(7, null);
				if (this.get(i).getFamilyID() != null
						&& !this.get(i).getFamilyID().equals("null"))
					pstmt.setString(8, this.get(i).getFamilyID());
				else
					pstmt.setString(8, null);
				if (this.get(i).getRelationToMainInsured() != null
						&& !this.get(i).getRelationToMainInsured().equals(
								"null"))
					pstmt
							.setString(9, this.get(i)
									.getRelationToMainInsured());
				else
					pstmt.setString(9, null);
				if (this.get(i).getRelationToAppnt() != null
						&& !this.get(i).getRelationToAppnt().equals("null"))
					pstmt.setString(10, this.get(i).getRelationToAppnt());
				else
					pstmt.setString(10, null);
				if (this.get(i).getAddressNo() != null
						&& !this.get(i).getAddressNo().equals("null"))
					pstmt.setString(11, this.get(i).getAddressNo());
				else
					pstmt.setString(11, null);
				if (this.get(i).getSequenceNo() != null
						&& !this.get(i).getSequenceNo().equals("null"))
					pstmt.setString(12, this.get(i).getSequenceNo());
				else
					pstmt.setString(12, null);
				if (this.get(i).getName() != null
						&& !this.get(i).getName().equals("null"))
					pstmt.setString(13, this.get(i).getName());
				else
					pstmt.setString(13, null);
				if (this.get(i).getAppellation() != null
						&& !this.get(i).getAppellation().equals("null"))
					pstmt.setString(14, this.get(i).getAppellation());
				else
					pstmt.setString(14, null);
				if (this.get(i).getSex() != null
						&& !this.get(i).getSex().equals("null"))
					pstmt.setString(15, this.get(i).getSex());
				else
					pstmt.setString(15, null);
				// Date columns go through Date.valueOf, which accepts yyyy-mm-dd text:
				// "1980-05-17" binds that date, but "1980/05/17" throws IllegalArgumentException.
				// That exception sends the method into the catch block before executeBatch, so
				// none of this call's queued rows are executed.
				if (this.get(i).getBirthday() != null
						&& !this.get(i).getBirthday().equals("null"))
					pstmt.setDate(16, Date.valueOf(this.get(i).getBirthday()));
				else
					pstmt.setDate(16, null);
				// Numeric fields are bound straight from their double getters and have no null or
				// "null" check, unlike the text and date fields.
				pstmt.setDouble(17, this.get(i).getAge());
				if (this.get(i).getIDType() != null
						&& !this.get(i).getIDType().equals("null"))
					pstmt.setString(18, this.get(i).getIDType());
				else
					pstmt.setString(18, null);
				if (this.get(i).getIDNo() != null
						&& !this.get(i).getIDNo().equals("null"))
					pstmt.setString(19, this.get(i).getIDNo());
				else
					pstmt.setString(19, null);
				if (this.get(i).getNativePlace() != null
						&& !this.get(i).getNativePlace().equals("null"))
					pstmt.setString(20, this.get(i).getNativePlace());
				else
					pstmt.setString(20, null);
				if (this.get(i).getNationality() != null
						&& !this.get(i).getNationality().equals("null"))
					pstmt.setString(21, this.get(i).getNationality());
				else
					pstmt.setString(21, null);
				if (this.get(i).getRgtAddress() != null
						&& !this.get(i).getRgtAddress().equals("null"))
					pstmt.setString(22, this.get(i).getRgtAddress());
				else
					pstmt.setString(22, null);
				if (this.get(i).getMarriage() != null
						&& !this.get(i).getMarriage().equals("null"))
					pstmt.setString(23, this.get(i).getMarriage());
				else
					pstmt.setString(23, null);
				if (this.get(i).getMarriageDate() != null
						&& !this.get(i).getMarriageDate().equals("null"))
					pstmt
							.setDate(24, Date
									.valueOf(this.get(i).getMarriageDate()));
				else
					pstmt.setDate(24, null);
				if (this.get(i).getHealth() != null
						&& !this.get(i).getHealth().equals("null"))
					pstmt.setString(25, this.get(i).getHealth());
				else
					pstmt.setString(25, null);
				pstmt.setDouble(26, this.get(i).getStature());
				pstmt.setDouble(27, this.get(i).getAvoirdupois());
				if (this.get(i).getDegree() != null
						&& !this.get(i).getDegree().equals("null"))
					pstmt.setString(28, this.get(i).getDegree());
				else
					pstmt.setString(28, null);
				if (this.get(i).getCreditGrade() != null
						&& !this.get(i).getCreditGrade().equals("null"))
					pstmt.setString(29, this.get(i).getCreditGrade());
				else
					pstmt.setString(29, null);
				if (this.get(i).getBankCode() != null
						&& !this.get(i).getBankCode().equals("null"))
					pstmt.setString(30, this.get(i).getBankCode());
				else
					pstmt.setString(30, null);
				if (this.get(i).getBankAccNo() != null
						&& !this.get(i).getBankAccNo().equals("null"))
					pstmt.setString(31, this.get(i).getBankAccNo());
				else
					pstmt.setString(31, null);
				if (this.get(i).getAccName() != null
						&& !this.get(i).getAccName().equals("null"))
					pstmt.setString(32, this.get(i).getAccName());
				else
					pstmt.setString(32, null);
				if (this.get(i).getJoinCompanyDate() != null
						&& !this.get(i).getJoinCompanyDate().equals("null"))
					pstmt.setDate(33, Date.valueOf(this.get(i)
							.getJoinCompanyDate()));
				else
					pstmt.setDate(33, null);
				if (this.get(i).getStartWorkDate() != null
						&& !this.get(i).getStartWorkDate().equals("null"))
					pstmt.setDate(34, Date.valueOf(this.get(i)
							.getStartWorkDate()));
				else
					pstmt.setDate(34, null);
				if (this.get(i).getPosition() != null
						&& !this.get(i).getPosition().equals("null"))
					pstmt.setString(35, this.get(i).getPosition());
				else
					pstmt.setString(35, null);
				pstmt.setDouble(36, this.get(i).getSalary());
				if (this.get(i).getOccupationType() != null
						&& !this.get(i).getOccupationType().equals("null"))
					pstmt.setString(37, this.get(i).getOccupationType());
				else
					pstmt.setString(37, null);
				if (this.get(i).getOccupationCode() != null
						&& !this.get(i).getOccupationCode().equals("null"))
					pstmt.setString(38, this.get(i).getOccupationCode());
				else
					pstmt.setString(38, null);
				if (this.get(i).getWorkType() != null
						&& !this.get(i).getWorkType().equals("null"))
					pstmt.setString(39, this.get(i).getWorkType());
				else
					pstmt.setString(39, null);
				if (this.get(i).getPluralityType() != null
						&& !this.get(i).getPluralityType().equals("null"))
					pstmt.setString(40, this.get(i).getPluralityType());
				else
					pstmt.setString(40, null);
				if (this.get(i).getSmokeFlag() != null
						&& !this.get(i).getSmokeFlag().equals("null"))
					pstmt.setString(41, this.get(i).getSmokeFlag());
				else
					pstmt.setString(41, null);
				if (this.get(i).getContPlanCode() != null
						&& !this.get(i).getContPlanCode().equals("null"))
					pstmt.setString(42, this.get(i).getContPlanCode());
				else
					pstmt.setString(42, null);
				if (this.get(i).getOperator() != null
						&& !this.get(i).getOperator().equals("null"))
					pstmt.setString(43, this.get(i).getOperator());
				else
					pstmt.setString(43, null);
				if (this.get(i).getMakeDate() != null
						&& !this.get(i).getMakeDate().equals("null"))
					pstmt.setDate(44, Date.valueOf(this.get(i).getMakeDate()));
				else
					pstmt.setDate(44, null);
				// Time columns are bound as plain strings without any format check, unlike the
				// date columns.
				if (this.get(i).getMakeTime() != null
						&& !this.get(i).getMakeTime().equals("null"))
					pstmt.setString(45, this.get(i).getMakeTime());
				else
					pstmt.setString(45, null);
				if (this.get(i).getModifyDate() != null
						&& !this.get(i).getModifyDate().equals("null"))
					pstmt.setDate(46, Date
							.valueOf(this.get(i).getModifyDate()));
				else
					pstmt.setDate(46, null);
				if (this.get(i).getModifyTime() != null
						&& !this.get(i).getModifyTime().equals("null"))
					pstmt.setString(47, this.get(i).getModifyTime());
				else
					pstmt.setString(47, null);
				// The WHERE keys follow the same null rule as above. A record whose InsuredNo is
				// "null" binds InsuredNo = NULL, matches no row, and the method still returns
				// true.
				if (this.get(i).getContNo() != null
						&& !this.get(i).getContNo().equals("null"))
					pstmt.setString(48, this.get(i).getContNo());
				else
					pstmt.setString(48, null);
				if (this.get(i).getInsuredNo() != null
						&& !this.get(i).getInsuredNo().equals("null"))
					pstmt.setString(49, this.get(i).getInsuredNo());
				else
					pstmt.setString(49, null);
				// Queues this record's 49 bindings; the loop then overwrites all of them for the
				// next record.
				pstmt.addBatch();
			}
			// Sends every queued update at once. The per-row update counts are ignored, so a
			// record with no matching row in the table is not reported.
			pstmt.executeBatch();
		} catch (Exception ex) {
			ex.printStackTrace();
			// @@错误处理
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDBSet";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only a connection fetched by this method is closed here; one supplied through the
			// constructor is left to its owner.
			if (mflag == false) {
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 插入操作
	 */
	public boolean insert() {
		PreparedStatement pstmt = null;
		if (mflag == false) {
			this.con = DBConnPool.getConnection();
		}
		try {
			int tCount = this.size();
			// The INSERT gives no column list, so the 47 values must follow the table's own column
			// order. This binding order must match that of update's first 47 parameters.
			pstmt = this.con
					.prepareStatement("INSERT INTO LSInsured VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ?)");
			// Each pass binds one record's 47 values and queues them as one row. The statement is
			// shared by all records, so every index has to be set again on every pass.
			for (int i = 1; i <= tCount; i++) {
				if (this.get(i).getGrpContNo() != null
						&& !this.get(i).getGrpContNo().equals("null"))
					pstmt.setString(1, this.get(i).getGrpContNo());
				else
					pstmt.setString(1, null);
				if (this.get(i).getContNo() != null
						&& !this.get(i).getContNo().equals("null"))
					pstmt.setString(2, this.get(i).getContNo());
				else
					pstmt.setString(2, null);
				if (this.get(i).getInsuredNo() != null
						&& !this.get(i).getInsuredNo().equals("null"))
					pstmt.setString(3, this.get(i).getInsuredNo());
				else
					pstmt.setString(3, null);
				if (this.get(i).getPrtNo() != null
						&& !this.get(i).getPrtNo().equals("null"))
					pstmt.setString(4, this.get(i).getPrtNo());
				else
					pstmt.setString(4, null);
				if (this.get(i).getAppntNo() != null
						&& !this.get(i).getAppntNo().equals("null"))
					pstmt.setString(5, this.get(i).getAppntNo());
				else
					pstmt.setString(5, null);
				if (this.get(i).getManageCom() != null
						&& !this.get(i).getManageCom().equals("null"))
					pstmt.setString(6, this.get(i).getManageCom());
				else
					pstmt.setString(6, null);
				if (this.get(i).getExecuteCom() != null
						&& !this.get(i).getExecuteCom().equals("null"))
					pstmt.setString(7, this.get(i).getExecuteCom());
				else
					pstmt.setString(7, null);
				if (this.get(i).getFamilyID() != null
						&& !this.get(i).getFamilyID().equals("null"))
					pstmt.setString(8, this.get(i).getFamilyID());
				else
					pstmt.setString(8, null);
				if (this.get(i).getRelationToMainInsured() != null
						&& !this.get(i).getRelationToMainInsured().equals(
								"null"))
					pstmt
							.setString(9, this.get(i)
									.getRelationToMainInsured());
				else
					pstmt.setString(9, null);
				if (this.get(i).getRelationToAppnt() != null
						&& !this.get(i).getRelationToAppnt().equals("null"))
					pstmt.setString(10, this.get(i).getRelationToAppnt());
				else
					pstmt.setString(10, null);
				if (this.get(i).getAddressNo() != null
						&& !this.get(i).getAddressNo().equals("null"))
					pstmt.setString(11, this.get(i).getAddressNo());
				else
					pstmt.setString(11, null);
				if (this.get(i).getSequenceNo() != null
						&& !this.get(i).getSequenceNo().equals("null"))
					pstmt.setString(12, this.get(i).getSequenceNo());
				else
					pstmt.setString(12, null);
				if (this.get(i).getName() != null
						&& !this.get(i).getName().equals("null"))
					pstmt.setString(13, this.get(i).getName());
				else
					pstmt.setString(13, null);
				if (this.get(i).getAppellation() != null
						&& !this.get(i).getAppellation().equals("null"))
					pstmt.setString(14, this.get(i).getAppellation());
				else
					pstmt.setString(14, null);
				if (this.get(i).getSex() != null
						&& !this.get(i).getSex().equals("null"))
					pstmt.setString(15, this.get(i).getSex());
				else
					pstmt.setString(15, null);
				// As in update, a date that is not in yyyy-mm-dd form makes Date.valueOf throw,
				// and the whole insert returns false before any queued row is executed.
				if (this.get(i).getBirthday() != null
						&& !this.get(i).getBirthday().equals("null"))
					pstmt.setDate(16, Date.valueOf(this.get(i).getBirthday()));
				else
					pstmt.setDate(16, null);
				// Age, stature, avoirdupois and salary are always bound as doubles, whatever the
				// record holds.
				pstmt.setDouble(17, this.get(i).getAge());
				if (this.get(i).getIDType() != null
						&& !this.get(i).getIDType().equals("null"))
					pstmt.setString(18, this.get(i).getIDType());
				else
					pstmt.setString(18, null);
				if (this.get(i).getIDNo() != null
						&& !this.get(i).getIDNo().equals("null"))
					pstmt.setString(19, this.get(i).getIDNo());
				else
					pstmt.setString(19, null);
				if (this.get(i).getNativePlace() != null
						&& !this.get(i).getNativePlace().equals("null"))
					pstmt.setString(20, this.get(i).getNativePlace());
				else
					pstmt.setString(20, null);
				if (this.get(i).getNationality() != null
						&& !this.get(i).getNationality().equals("null"))
					pstmt.setString(21, this.get(i).getNationality());
				else
					pstmt.setString(21, null);
				if (this.get(i).getRgtAddress() != null
						&& !this.get(i).getRgtAddress().equals("null"))
					pstmt.setString(22, this.get(i).getRgtAddress());
				else
					pstmt.setString(22, null);
				if (this.get(i).getMarriage() != null
						&& !this.get(i).getMarriage().equals("null"))
					pstmt.setString(23, this.get(i).getMarriage());
				else
					pstmt.setString(23, null);
				if (this.get(i).getMarriageDate() != null
						&& !this.get(i).getMarriageDate().equals("null"))
					pstmt
							.setDate(24, Date
									.valueOf(this.get(i).getMarriageDate()));
				else
					pstmt.setDate(24, null);
				if (this.get(i).getHealth() != null
						&& !this.get(i).getHealth().equals("null"))
					pstmt.setString(25, this.get(i).getHealth());
				else
					pstmt.setString(25, null);
				pstmt.setDouble(26, this.get(i).getStature());
				pstmt.setDouble(27, this.get(i).getAvoirdupois());
				if (this.get(i).getDegree() != null
						&& !this.get(i).getDegree().equals("null"))
					pstmt.setString(28, this.get(i).getDegree());
				else
					pstmt.setString(28, null);
				if (this.get(i).getCreditGrade() != null
						&& !this.get(i).getCreditGrade().equals("null"))
					pstmt.setString(29, this.get(i).getCreditGrade());
				else
					pstmt.setString(29, null);
				if (this.get(i).getBankCode() != null
						&& !this.get(i).getBankCode().equals("null"))
					pstmt.setString(30, this.get(i).getBankCode());
				else
					pstmt.setString(30, null);
				if (this.get(i).getBankAccNo() != null
						&& !this.get(i).getBankAccNo().equals("null"))
					pstmt.setString(31, this.get(i).getBankAccNo());
				else
					pstmt.setString(31, null);
				if (this.get(i).getAccName() != null
						&& !this.get(i).getAccName().equals("null"))
					pstmt.setString(32, this.get(i).getAccName());
				else
					pstmt.setString(32, null);
				if (this.get(i).getJoinCompanyDate() != null
						&& !this.get(i).getJoinCompanyDate().equals("null"))
					pstmt.setDate(33, Date.valueOf(this.get(i)
							.getJoinCompanyDate()));
				else
					pstmt.setDate(33, null);
				if (this.get(i).getStartWorkDate() != null
						&& !this.get(i).getStartWorkDate().equals("null"))
					pstmt.setDate(34, Date.valueOf(this.get(i)
							.getStartWorkDate()));
				else
					pstmt.setDate(34, null);
				if (this.get(i).getPosition() != null
						&& !this.get(i).getPosition().equals("null"))
					pstmt.setString(35, this.get(i).getPosition());
				else
					pstmt.setString(35, null);
				pstmt.setDouble(36, this.get(i).getSalary());
				if (this.get(i).getOccupationType() != null
						&& !this.get(i).getOccupationType().equals("null"))
					pstmt.setString(37, this.get(i).getOccupationType());
				else
					pstmt.setString(37, null);
				if (this.get(i).getOccupationCode() != null
						&& !this.get(i).getOccupationCode().equals("null"))
					pstmt.setString(38, this.get(i).getOccupationCode());
				else
					pstmt.setString(38, null);
				if (this.get(i).getWorkType() != null
						&& !this.get(i).getWorkType().equals("null"))
					pstmt.setString(39, this.get(i).getWorkType());
				else
					pstmt.setString(39, null);
				if (this.get(i).getPluralityType() != null
						&& !this.get(i).getPluralityType().equals("null"))
					pstmt.setString(40, this.get(i).getPluralityType());
				else
					pstmt.setString(40, null);
				if (this.get(i).getSmokeFlag() != null
						&& !this.get(i).getSmokeFlag().equals("null"))
					pstmt.setString(41, this.get(i).getSmokeFlag());
				else
					pstmt.setString(41, null);
				if (this.get(i).getContPlanCode() != null
						&& !this.get(i).getContPlanCode().equals("null"))
					pstmt.setString(42, this.get(i).getContPlanCode());
				else
					pstmt.setString(42, null);
				if (this.get(i).getOperator() != null
						&& !this.get(i).getOperator().equals("null"))
					pstmt.setString(43, this.get(i).getOperator());
				else
					pstmt.setString(43, null);
				if (this.get(i).getMakeDate() != null
						&& !this.get(i).getMakeDate().equals("null"))
					pstmt.setDate(44, Date.valueOf(this.get(i).getMakeDate()));
				else
					pstmt.setDate(44, null);
				if (this.get(i).getMakeTime() != null
						&& !this.get(i).getMakeTime().equals("null"))
					pstmt.setString(45, this.get(i).getMakeTime());
				else
					pstmt.setString(45, null);
				if (this.get(i).getModifyDate() != null
						&& !this.get(i).getModifyDate().equals("null"))
					pstmt.setDate(46, Date
							.valueOf(this.get(i).getModifyDate()));
				else
					pstmt.setDate(46, null);
				if (this.get(i).getModifyTime() != null
						&& !this.get(i).getModifyTime().equals("null"))
					pstmt.setString(47, this.get(i).getModifyTime());
				else
					pstmt.setString(47, null);
				// Queues the row; the bindings for the next record replace these values.
				pstmt.addBatch();
			}
			// Runs all queued inserts together. If the database rejects a row, for example a
			// duplicate key, executeBatch throws. Which earlier rows of the batch remain then
			// depends on the driver and the connection's commit mode.
			pstmt.executeBatch();
		} catch (Exception ex) {
			ex.printStackTrace();
			// @@错误处理
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDBSet";
			tError.functionName = "insert()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Mirrors the fetch at the start of the method: the connection is closed only when
			// mflag is false, so a supplied connection survives for further calls.
			if (mflag == false) {
				try {
					con.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}

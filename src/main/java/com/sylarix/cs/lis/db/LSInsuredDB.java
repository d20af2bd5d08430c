/*
 * Reads and writes rows of the SQLite table LSInsured, treating the LSInsuredSchema fields this
 * class inherits as the row to insert or update and as the ContNo and InsuredNo keys for delete
 * and getInfo. Each method takes its SQLiteDatabase from the DBOper wrapper; mflag is set to false
 * in both constructors and nothing here sets it true, so every `if (!mflag)` guard refetches the
 * database. Writes are built by concatenating quoted literals through escapeSql, and a Java null
 * or the text "null" becomes an empty string, while reads copy each cursor row by column name into
 * a new LSInsuredSchema gathered in a set. Most methods catch exceptions rather than throw, many
 * record a CError in the public mErrors list, and failure shows as false, null, -1 or an empty
 * result. hasMoreData and closeData work on the JDBC fields mResultSet and mStatement, which are
 * separate from the Android cursors used elsewhere.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSInsuredSchema;
import com.sylarix.cs.lis.vdb.LSInsuredDBSet;
import com.sylarix.cs.lis.vschema.LSInsuredSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/*
 * <p>ClassName: LSInsuredDB </p>
 * <p>Description: DB层数据访问类文件 </p>
 */
public class LSInsuredDB extends LSInsuredSchema {
	//给出构造函数的标志位
	private boolean mflag = false;
	//错误处理类
	public CErrors mErrors = new CErrors();
	//取得通过执行select语句获得的数据集
	private ResultSet mResultSet = null;
	/**
	 * JDBC statement paired with mResultSet; hasMoreData and closeData close it and reset it to
	 * null, and closeData treats null as already closed.
	 */
	private Statement mStatement = null;
	//使用DBOper包装类来操作数据库
	private com.sylarix.cs.utils.DBOper db = null;
	// SQLiteDatabase
	private SQLiteDatabase sqlitedb = null;
	/**
	 * Set only by the Context constructor; with the no-argument constructor it stays null.
	 */
	private Context context;

	//生命一个函数来获得建立数据库的连接
	public LSInsuredDB() {
		// The DBOper wrapper is created for the table name "LSInsured", and its database handle is
		// cached in sqlitedb, although later methods replace that handle by calling getDB again.
		db = new com.sylarix.cs.utils.DBOper("LSInsured");
		sqlitedb = db.getDB();
		mflag = false;
	};

	/**
	 * Same setup as the no-argument constructor, and it also keeps the given Android Context.
	 */
	public LSInsuredDB(Context context) {
		db = new com.sylarix.cs.utils.DBOper("LSInsured");
		sqlitedb = db.getDB();
		mflag = false;
		this.context = context;
	};

	// 转义单引号，避免拼接SQL时值中的引号破坏语句
	private static String escapeSql(String value) {
		// Doubles every single quote so a value stays inside its quoted SQL literal, e.g. it's
		// becomes it''s. A null value would throw NullPointerException, so each caller tests for
		// null before calling this.
		return value.replace("'", "''");
	}

	/**
	 * 自定义sql获取合同号
	 *
	 */
	public LSInsuredDBSet findContNo(String sql) {
		// The caller's SQL must return a column named ContNo. Each row becomes a schema in which
		// only ContNo is set, so the other fields keep their defaults. A query with no rows gives
		// an empty set, and null is returned only when an exception was caught and recorded in
		// mErrors.
		LSInsuredDBSet mLSInsuredDBSet = new LSInsuredDBSet();
		if (!mflag) {
			sqlitedb = db.getDB();
		}
		Cursor m_cursor = null;
		try {

			// The SQL text runs exactly as given, with no bound arguments, so any values in it
			// must already be quoted by the caller.
			m_cursor = sqlitedb.rawQuery(sql, null);
			if (m_cursor != null && m_cursor.getCount() > 0) {
				while (m_cursor.moveToNext()) {
					LSInsuredSchema aSchema = new LSInsuredSchema();
					String contNo = m_cursor.getString(m_cursor
							.getColumnIndex("ContNo"));
					aSchema.setContNo(contNo);
					mLSInsuredDBSet.add(aSchema);
				}
				// Closes the cursor once rows are read; the finally block also closes it on the
				// exception path and when the cursor had no rows.
				m_cursor.close();

			}
		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			// Returning null rather than the partly filled set lets callers tell a failed query
			// apart from one with no rows.
			return null;
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}

		return mLSInsuredDBSet;
	}

	/**
	 * 删除方法 依据LSInsuredSchema的主键删除
	 *
	 * @return
	 */
	public boolean deleteSQL() {
		// Passes this object's schema from getSchema to DBOper.deleteSQL, which builds and runs
		// the delete. On failure DBOper's own errors are copied first, so the generic "操作失败!"
		// entry comes last in mErrors.
		boolean tReturn = true;
		LSInsuredSchema tSchema = this.getSchema();
		if (db.deleteSQL(tSchema)) {
			tReturn = true;
		} else {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "deleteSQL";
			tError.errorMessage = "操作失败!";
			this.mErrors.addOneError(tError);
			tReturn = false;
		}

		return tReturn;
	}

	/**
	 * Counts rows by loading every row of LSInsured into a cursor and reading its size. -1 remains
	 * only when rawQuery hands back no cursor, and that case records the DBOper errors plus a
	 * generic one.
	 */
	public int getCount() {
		int tCount = -1;
		sqlitedb = db.getDB();
		Cursor mCursor = sqlitedb.rawQuery("select * from LSInsured", null);
		if (mCursor != null) {
			tCount = mCursor.getCount();
			mCursor.close();
		}
		if (tCount < 0) {
			this.mErrors.copyAllErrors(db.mErrors);

			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "getCount";
			tError.errorMessage = "操作失败!";
			this.mErrors.addOneError(tError);
			return tCount;
		}

		return tCount;
	}

	/**
	 * 删除被保人信息
	 *
	 * @return
	 */
	public boolean delete() {
		if (!mflag)
			sqlitedb = db.getDB();
		//数据库接联
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("DELETE FROM LSInsured ");

			// The always-true "1=1" lets each optional condition below start with " and " whatever
			// appears before it. If ContNo and InsuredNo are both null or "null", no condition is
			// added and every row in LSInsured is deleted.
			sql.append(" WHERE 1=1 ");

			if (this.getContNo() != null
					&& !this.getContNo().equals("null"))
			{
				// Worked example: with ContNo "C1" and InsuredNo absent, the statement is "DELETE
				// FROM LSInsured  WHERE 1=1  and  ContNo ='C1' " followed by a single space.
				sql.append(" and  ContNo ='" + escapeSql(this.getContNo())
						+ "'");
			} else {
				sql.append(" ");
			}
			if (this.getInsuredNo() != null
					&& !this.getInsuredNo().equals("null"))
			{
				sql.append(" and  InsuredNo ='" + escapeSql(this.getInsuredNo())
						+ "'");
			} else {
				sql.append(" ");
			}

			// execSQL reports no affected-row count, so true means only that the statement ran,
			// even when no row matched.
			sqlitedb.execSQL(sql.toString());

			return true;

		} catch (Exception ex) {
			// The DBOper errors are copied before this method's own entry is added, so the last
			// entry in mErrors holds the exception text.
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
		}
		return false;
	}


	/**
	 * 根据操作员删除被保人信息
	 *
	 * @return
	 */
	public boolean deleteByUserCode() {
		// Deletes by Operator alone; with Operator null or "null" the statement reduces to "WHERE
		// 1=1" and removes every row in the table.
		if (!mflag)
			sqlitedb = db.getDB();
		//数据库接联
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("DELETE FROM LSInsured ");

			sql.append(" WHERE 1=1 ");

			if (this.getOperator() != null
					&& !this.getOperator().equals("null"))
			{
				sql.append(" and  Operator ='" + escapeSql(this.getOperator())
						+ "'");
			} else {
				sql.append(" ");
			}

			// True only means execSQL did not throw, not that any row carried that Operator.
			sqlitedb.execSQL(sql.toString());

			return true;

		} catch (Exception ex) {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "delete()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
		}
		return false;
	}

	/**
	 * 更新数据库的操作
	 *
	 * @return
	 */
	public boolean update() {
		// Writes every listed column from this object's fields, replacing whatever the row held,
		// so a field left null or "null" stores an empty string instead of keeping the old value.
		// Stature, Avoirdupois and Salary are not in the SET list, so this method leaves those
		// columns unchanged while insert does write them. Returns false after recording an error
		// when execSQL throws.
		boolean tReturn = true;
		sqlitedb = db.getDB();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE LSInsured SET  ");
			// Each column appends its opening quote first, then either the escaped value with "',"
			// or just "' ," to close an empty literal. For example, GrpContNo null gives
			// "GrpContNo = '' ," and Name it's gives "Name = 'it''s',".
			sql.append("GrpContNo = '");
			if (this.getGrpContNo() != null
					&& !this.getGrpContNo().equals("null"))
				sql.append(escapeSql(getGrpContNo())+ "',");
			else
				sql.append("' ,");
			sql.append("ContNo = '");
			if (this.getContNo() != null
					&& !this.getContNo().equals("null"))
				sql.append(escapeSql(getContNo())+ "',");
			else
				sql.append("' ,");
			sql.append("InsuredNo = '");
			if (this.getInsuredNo() != null
					&& !this.getInsuredNo().equals("null"))
				sql.append(escapeSql(getInsuredNo())+ "',");
			else
				sql.append("' ,");
			sql.append("PrtNo = '");
			if (this.getPrtNo() != null
					&& !this.getPrtNo().equals("null"))
				sql.append(escapeSql(getPrtNo())+ "',");
			else
				sql.append("' ,");
			sql.append("AppntNo = '");
			if (this.getAppntNo() != null
					&& !this.getAppntNo().equals("null"))
				sql.append(escapeSql(getAppntNo())+ "',");
			else
				sql.append("' ,");
			sql.append("ManageCom = '");
			if (this.getManageCom() != null
					&& !this.getManageCom().equals("null"))
				sql.append(escapeSql(getManageCom())+ "',");
			else
				sql.append("' ,");
			sql.append("ExecuteCom = '");
			if (this.getExecuteCom() != null
					&& !this.getExecuteCom().equals("null"))
				sql.append(escapeSql(getExecuteCom())+ "',");
			else
				sql.append("' ,");
			sql.append("FamilyID = '");
			if (this.getFamilyID() != null
					&& !this.getFamilyID().equals("null"))
				sql.append(escapeSql(getFamilyID())+ "',");
			else
				sql.append("' ,");
			sql.append("RelationToMainInsured = '");
			if (this.getRelationToMainInsured() != null
					&& !this.getRelationToMainInsured().equals("null"))
				sql.append(escapeSql(getRelationToMainInsured())+ "',");
			else
				sql.append("' ,");
			sql.append("RelationToAppnt = '");
			if (this.getRelationToAppnt() != null
					&& !this.getRelationToAppnt().equals("null"))
				sql.append(escapeSql(getRelationToAppnt())+ "',");
			else
				sql.append("',");
			sql.append("AddressNo = '");
			if (this.getAddressNo() != null
					&& !this.getAddressNo().equals("null"))
				sql.append(escapeSql(getAddressNo())+ "',");
			else
				sql.append("' ,");
			sql.append("SequenceNo = '");
			if (this.getSequenceNo() != null
					&& !this.getSequenceNo().equals("null"))
				sql.append(escapeSql(getSequenceNo())+ "',");
			else
				sql.append("' ,");
			sql.append("Name = '");
			if (this.getName() != null
					&& !this.getName().equals("null"))
				sql.append(escapeSql(getName())+ "',");
			else
				sql.append("' ,");
			sql.append("Appellation = '");
			if (this.getAppellation() != null
					&& !this.getAppellation().equals("null"))
				sql.append(escapeSql(getAppellation())+ "',");
			else
				sql.append("' ,");
			sql.append("Sex = '");
			if (this.getSex() != null
					&& !this.getSex().equals("null"))
				sql.append(escapeSql(getSex())+ "',");
			else
				sql.append("' ,");
			sql.append("Age = '");
			// Age is appended through string concatenation, with neither the null test nor
			// escapeSql used for the other columns, so its string form goes between the quotes as
			// it is.
			sql.append(getAge()+ "',");
			sql.append("Birthday= '");
			if (this.getBirthday() != null
					&& !this.getBirthday().equals("null"))
				sql.append(escapeSql(getBirthday())+ "',");
			else
				sql.append("',");
			sql.append("IDType = '");
			if (this.getIDType() != null
					&& !this.getIDType().equals("null"))
				sql.append(escapeSql(getIDType())+ "',");
			else
				sql.append("' ,");
			sql.append("IDNo = '");
			if (this.getIDNo() != null
					&& !this.getIDNo().equals("null"))
				sql.append(escapeSql(getIDNo())+ "',");
			else
				sql.append("' ,");
			sql.append("NativePlace = '");
			if (this.getNativePlace() != null
					&& !this.getNativePlace().equals("null"))
				sql.append(escapeSql(getNativePlace())+ "',");
			else
				sql.append("' ,");
			sql.append("Nationality = '");
			if (this.getNationality() != null
					&& !this.getNationality().equals("null"))
				sql.append(escapeSql(getNationality())+ "',");
			else
				sql.append("' ,");
			sql.append("RgtAddress = '");
			if (this.getRgtAddress() != null
					&& !this.getRgtAddress().equals("null"))
				sql.append(escapeSql(getRgtAddress())+ "',");
			else
				sql.append("' ,");
			sql.append("Marriage = '");
			if (this.getMarriage() != null
					&& !this.getMarriage().equals("null"))
				sql.append(escapeSql(getMarriage())+ "',");
			else
				sql.append("' ,");
			sql.append("MarriageDate = '");
			if (this.getMarriageDate() != null
					&& !this.getMarriageDate().equals("null"))
				sql.append(escapeSql(getMarriageDate())+ "',");
			else
				sql.append("' ,");
			sql.append("Health = '");
			if (this.getHealth() != null
					&& !this.getHealth().equals("null"))
				sql.append(escapeSql(getHealth())+ "',");
			else
				sql.append("' ,");
			sql.append("Degree = '");
			if (this.getDegree() != null
					&& !this.getDegree().equals("null"))
				sql.append(escapeSql(getDegree())+ "',");
			else
				sql.append("' ,");
			sql.append("CreditGrade = '");
			if (this.getCreditGrade() != null
					&& !this.getCreditGrade().equals("null"))
				sql.append(escapeSql(getCreditGrade())+ "',");
			else
				sql.append("' ,");
			sql.append("BankCode = '");
			if (this.getBankCode() != null
					&& !this.getBankCode().equals("null"))
				sql.append(escapeSql(getBankCode())+ "',");
			else
				sql.append("' ,");
			sql.append("BankAccNo = '");
			if (this.getBankAccNo() != null
					&& !this.getBankAccNo().equals("null"))
				sql.append(escapeSql(getBankAccNo())+ "',");
			else
				sql.append("' ,");
			sql.append("AccName = '");
			if (this.getAccName() != null
					&& !this.getAccName().equals("null"))
				sql.append(escapeSql(getAccName())+ "',");
			else
				sql.append("' ,");
			sql.append("JoinCompanyDate = '");
			if (this.getJoinCompanyDate() != null
					&& !this.getJoinCompanyDate().equals("null"))
				sql.append(escapeSql(getJoinCompanyDate())+ "',");
			else
				sql.append("' ,");
			sql.append("StartWorkDate = '");
			if (this.getStartWorkDate() != null
					&& !this.getStartWorkDate().equals("null"))
				sql.append(escapeSql(getStartWorkDate())+ "',");
			else
				sql.append("' ,");
			sql.append("Position = '");
			if (this.getPosition() != null
					&& !this.getPosition().equals("null"))
				sql.append(escapeSql(getPosition())+ "',");
			else
				sql.append("' ,");
			sql.append("OccupationType = '");
			if (this.getOccupationType() != null
					&& !this.getOccupationType().equals("null"))
				sql.append(escapeSql(getOccupationType())+ "',");
			else
				sql.append("' ,");
			sql.append("OccupationCode = '");
			if (this.getOccupationCode() != null
					&& !this.getOccupationCode().equals("null"))
				sql.append(escapeSql(getOccupationCode())+ "',");
			else
				sql.append("' ,");
			sql.append("WorkType = '");
			if (this.getWorkType() != null
					&& !this.getWorkType().equals("null"))
				sql.append(escapeSql(getWorkType())+ "',");
			else
				sql.append("' ,");
			sql.append("PluralityType = '");
			if (this.getPluralityType() != null
					&& !this.getPluralityType().equals("null"))
				sql.append(escapeSql(getPluralityType())+ "',");
			else
				sql.append("' ,");
			sql.append("SmokeFlag = '");
			if (this.getSmokeFlag() != null
					&& !this.getSmokeFlag().equals("null"))
				sql.append(escapeSql(getSmokeFlag())+ "',");
			else
				sql.append("' ,");
			sql.append("ContPlanCode = '");
			if (this.getContPlanCode() != null
					&& !this.getContPlanCode().equals("null"))
				sql.append(escapeSql(getContPlanCode())+ "',");
			else
				sql.append("' ,");
			sql.append("Operator = '");
			if (this.getOperator() != null
					&& !this.getOperator().equals("null"))
				sql.append(escapeSql(getOperator())+ "',");
			else
				sql.append("' ,");
			sql.append("MakeDate = '");
			if (this.getMakeDate() != null
					&& !this.getMakeDate().equals("null"))
				sql.append(escapeSql(getMakeDate())+ "',");
			else
				sql.append("' ,");
			sql.append("MakeTime = '");
			if (this.getMakeTime() != null
					&& !this.getMakeTime().equals("null"))
				sql.append(escapeSql(getMakeTime())+ "',");
			else
				sql.append("' ,");
			sql.append("ModifyDate = '");
			if (this.getModifyDate() != null
					&& !this.getModifyDate().equals("null"))
				sql.append(escapeSql(getModifyDate())+ "',");
			else
				sql.append("' ,");
			sql.append("ModifyTime = '");
			// ModifyTime is the last SET item, so it ends with a space rather than a comma,
			// letting the WHERE clause follow directly.
			if (this.getModifyTime() != null
					&& !this.getModifyTime().equals("null"))
				sql.append(escapeSql(getModifyTime())+ "' ");
			else
				sql.append("' ");

			sql.append(" where 1=1 ");
			// ContNo and InsuredNo limit the update, as in delete and getInfo. A key that is null
			// or "null" adds no condition, so with both absent every row is overwritten.
			if (this.getContNo() != null
					&& !this.getContNo().equals("null"))
			{
				sql.append(" and  ContNo ='" + escapeSql(this.getContNo())
						+ "'");
			} else {
				sql.append(" ");
			}
			if (this.getInsuredNo() != null
					&& !this.getInsuredNo().equals("null"))
				sql.append(" and  InsuredNo ='" + escapeSql(this.getInsuredNo()) + "'");

			sqlitedb.execSQL(sql.toString());
		} catch (Exception ex) {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}
		tReturn = true;
		return tReturn;
	}

	/**
	 * 插入该条记录
	 *
	 * @return
	 */
	public boolean insert() {
		// Builds one INSERT whose 47 values must line up one for one with the 47 names in the
		// column list. Adding or moving a column means changing the list and the matching value
		// block at the same position.
		boolean tReturn = true;
		sqlitedb = db.getDB();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO  LSInsured (GrpContNo,ContNo,InsuredNo,PrtNo,AppntNo,ManageCom,ExecuteCom,FamilyID,RelationToMainInsured,RelationToAppnt,AddressNo,SequenceNo,Name,Appellation,Sex,Birthday,Age,IDType,IDNo,NativePlace,Nationality,RgtAddress,Marriage,MarriageDate,Health,Stature,Avoirdupois,Degree,CreditGrade,BankCode,BankAccNo,AccName,JoinCompanyDate,StartWorkDate,Position,Salary,OccupationType,OccupationCode,WorkType,PluralityType,SmokeFlag,ContPlanCode,Operator,MakeDate,MakeTime,ModifyDate,ModifyTime) values (");

			// Only the first value has no leading comma; each later block starts with ",", and a
			// null or "null" field becomes the empty literal ''.
			if (this.getGrpContNo() != null
					&& !this.getGrpContNo().equals("null"))
				sql.append(" '" + escapeSql(getGrpContNo()) + "' ");
			else
				sql.append(" ''");
			if (this.getContNo() != null
					&& !this.getContNo().equals("null"))
				sql.append(",'" + escapeSql(getContNo()) + "' ");
			else
				sql.append(",''");
			if (this.getInsuredNo() != null
					&& !this.getInsuredNo().equals("null"))
				sql.append(",'" + escapeSql(getInsuredNo()) + "' ");
			else
				sql.append(",''");
			if (this.getPrtNo() != null
					&& !this.getPrtNo().equals("null"))
				sql.append(",'" + escapeSql(getPrtNo()) + "' ");
			else
				sql.append(",''");
			if (this.getAppntNo() != null
					&& !this.getAppntNo().equals("null"))
				sql.append(",'" + escapeSql(getAppntNo()) + "' ");
			else
				sql.append(",''");
			if (this.getManageCom() != null
					&& !this.getManageCom().equals("null"))
				sql.append(",'" + escapeSql(getManageCom()) + "' ");
			else
				sql.append(",''");
			if (this.getExecuteCom() != null
					&& !this.getExecuteCom().equals("null"))
				sql.append(",'" + escapeSql(getExecuteCom()) + "' ");
			else
				sql.append(",''");
			if (this.getFamilyID() != null
					&& !this.getFamilyID().equals("null"))
				sql.append(",'" + escapeSql(getFamilyID()) + "' ");
			else
				sql.append(",''");
			if (this.getRelationToMainInsured() != null
					&& !this.getRelationToMainInsured().equals("null"))
				sql.append(",'" + escapeSql(getRelationToMainInsured()) + "' ");
			else
				sql.append(",''");
			if (this.getRelationToAppnt() != null
					&& !this.getRelationToAppnt().equals("null"))
				sql.append(",'" + escapeSql(getRelationToAppnt()) + "' ");
			else
				sql.append(",''");
			if (this.getAddressNo() != null
					&& !this.getAddressNo().equals("null"))
				sql.append(",'" + escapeSql(getAddressNo()) + "' ");
			else
				sql.append(",''");
			if (this.getSequenceNo() != null
					&& !this.getSequenceNo().equals("null"))
				sql.append(",'" + escapeSql(getSequenceNo()) + "' ");
			else
				sql.append(",''");
			if (this.getName() != null
					&& !this.getName().equals("null"))
				sql.append(",'" + escapeSql(getName()) + "' ");
			else
				sql.append(",''");
			if (this.getAppellation() != null
					&& !this.getAppellation().equals("null"))
				sql.append(",'" + escapeSql(getAppellation()) + "' ");
			else
				sql.append(",''");
			if (this.getSex() != null
					&& !this.getSex().equals("null"))
				sql.append(",'" + escapeSql(getSex()) + "' ");
			else
				sql.append(",''");
			if (this.getBirthday() != null
					&& !this.getBirthday().equals("null"))
				sql.append(",'" + escapeSql(getBirthday()) + "' ");
			else
				sql.append(",''");
				// Age, and later Stature, Avoirdupois and Salary, are concatenated directly inside
				// quotes without the null test or escapeSql, and each sits right after the column
				// it follows in the list, here Birthday.
				sql.append(",'" + getAge() + "' ");
			if (this.getIDType() != null
					&& !this.getIDType().equals("null"))
				sql.append(",'" + escapeSql(getIDType()) + "' ");
			else
				sql.append(",''");
			if (this.getIDNo() != null
					&& !this.getIDNo().equals("null"))
				sql.append(",'" + escapeSql(getIDNo()) + "' ");
			else
				sql.append(",''");
			if (this.getNativePlace() != null
					&& !this.getNativePlace().equals("null"))
				sql.append(",'" + escapeSql(getNativePlace()) + "' ");
			else
				sql.append(",''");
			if (this.getNationality() != null
					&& !this.getNationality().equals("null"))
				sql.append(",'" + escapeSql(getNationality()) + "' ");
			else
				sql.append(",''");
			if (this.getRgtAddress() != null
					&& !this.getRgtAddress().equals("null"))
				sql.append(",'" + escapeSql(getRgtAddress()) + "' ");
			else
				sql.append(",''");
			if (this.getMarriage() != null
					&& !this.getMarriage().equals("null"))
				sql.append(",'" + escapeSql(getMarriage()) + "' ");
			else
				sql.append(",''");
			if (this.getMarriageDate() != null
					&& !this.getMarriageDate().equals("null"))
				sql.append(",'" + escapeSql(getMarriageDate()) + "' ");
			else
				sql.append(",''");
			if (this.getHealth() != null
					&& !this.getHealth().equals("null"))
				sql.append(",'" + escapeSql(getHealth()) + "' ");
			else
				sql.append(",''");
				// Stature and Avoirdupois sit between Health and Degree, matching their order in
				// the column list.
				sql.append(",'" + getStature() + "' ");
				sql.append(",'" + getAvoirdupois() + "' ");
			if (this.getDegree() != null
					&& !this.getDegree().equals("null"))
				sql.append(",'" + escapeSql(getDegree()) + "' ");
			else
				sql.append(",''");
			if (this.getCreditGrade() != null
					&& !this.getCreditGrade().equals("null"))
				sql.append(",'" + escapeSql(getCreditGrade()) + "' ");
			else
				sql.append(",''");
			if (this.getBankCode() != null
					&& !this.getBankCode().equals("null"))
				sql.append(",'" + escapeSql(getBankCode()) + "' ");
			else
				sql.append(",''");
			if (this.getBankAccNo() != null
					&& !this.getBankAccNo().equals("null"))
				sql.append(",'" + escapeSql(getBankAccNo()) + "' ");
			else
				sql.append(",''");
			if (this.getAccName() != null
					&& !this.getAccName().equals("null"))
				sql.append(",'" + escapeSql(getAccName()) + "' ");
			else
				sql.append(",''");
			if (this.getJoinCompanyDate() != null
					&& !this.getJoinCompanyDate().equals("null"))
				sql.append(",'" + escapeSql(getJoinCompanyDate()) + "' ");
			else
				sql.append(",''");
			if (this.getStartWorkDate() != null
					&& !this.getStartWorkDate().equals("null"))
				sql.append(",'" + escapeSql(getStartWorkDate()) + "' ");
			else
				sql.append(",''");
			if (this.getPosition() != null
					&& !this.getPosition().equals("null"))
				sql.append(",'" + escapeSql(getPosition()) + "' ");
			else
				sql.append(",''");
				// Salary comes between Position and OccupationType, as in the column list.
				sql.append(",'" + getSalary() + "' ");
			if (this.getOccupationType() != null
					&& !this.getOccupationType().equals("null"))
				sql.append(",'" + escapeSql(getOccupationType()) + "' ");
			else
				sql.append(",''");
			if (this.getOccupationCode() != null
					&& !this.getOccupationCode().equals("null"))
				sql.append(",'" + escapeSql(getOccupationCode()) + "' ");
			else
				sql.append(",''");
			if (this.getWorkType() != null
					&& !this.getWorkType().equals("null"))
				sql.append(",'" + escapeSql(getWorkType()) + "' ");
			else
				sql.append(",''");
			if (this.getPluralityType() != null
					&& !this.getPluralityType().equals("null"))
				sql.append(",'" + escapeSql(getPluralityType()) + "' ");
			else
				sql.append(",''");
			if (this.getSmokeFlag() != null
					&& !this.getSmokeFlag().equals("null"))
				sql.append(",'" + escapeSql(getSmokeFlag()) + "' ");
			else
				sql.append(",''");
			if (this.getContPlanCode() != null
					&& !this.getContPlanCode().equals("null"))
				sql.append(",'" + escapeSql(getContPlanCode()) + "' ");
			else
				sql.append(",''");
			if (this.getOperator() != null
					&& !this.getOperator().equals("null"))
				sql.append(",'" + escapeSql(getOperator()) + "' ");
			else
				sql.append(",''");
			if (this.getMakeDate() != null
					&& !this.getMakeDate().equals("null"))
				sql.append(",'" + escapeSql(getMakeDate()) + "' ");
			else
				sql.append(",''");
			if (this.getMakeTime() != null
					&& !this.getMakeTime().equals("null"))
				sql.append(",'" + escapeSql(getMakeTime()) + "' ");
			else
				sql.append(",''");
			if (this.getModifyDate() != null
					&& !this.getModifyDate().equals("null"))
				sql.append(",'" + escapeSql(getModifyDate()) + "' ");
			else
				sql.append(",''");
			if (this.getModifyTime() != null
					&& !this.getModifyTime().equals("null"))
				sql.append(",'" + escapeSql(getModifyTime()) + "' ");
			else
				sql.append(",''");

			// Closes the values list; a unique-key clash or other SQLite error is thrown by
			// execSQL and ends in the catch below, which returns false.
			sql.append(")");
			sqlitedb.execSQL(sql.toString());
		} catch (Exception ex) {
			this.mErrors.copyAllErrors(db.mErrors);
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "update()";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}
		tReturn = true;
		return tReturn;
	}

	/**
	 * 查询数据，如果主键所对应的字段有数据，且数据存在， </p>
	 * 该方法将会将该条记录的所有字段的值取出放入数据表的字段中去
	 *
	 * @return: boolean
	 */
	public boolean getInfo() {
		// Loads the first matching row into this object itself, matching by ContNo and InsuredNo
		// when they are present. Returns false when nothing matches, when setSchema rejects the
		// row, or when an exception is caught, and true once a row has been copied.
		if (!mflag)
			sqlitedb = db.getDB();
		boolean tReturn = false;
		// 组装SQL查询语句
		try {
			StringBuffer sql = new StringBuffer();
			// The selection starts with "1=1" so each key can add " and ..."; with both keys
			// absent the selection matches every row, and the first row SQLite returns is loaded.
			sql.append("1=1");
			if (this.getContNo() != null
					&& !this.getContNo().equals("null"))
			{
				sql.append(" and  ContNo ='" + escapeSql(this.getContNo())
						+ "'");
			} else {
				sql.append(" ");
			}
			if (this.getInsuredNo() != null
					&& !this.getInsuredNo().equals("null"))
			{
				sql.append(" and  InsuredNo ='" + escapeSql(this.getInsuredNo())
						+ "'");
			} else {
				sql.append(" ");
			}
			// Uses query() with the built text as the selection and no bound arguments; the
			// leading space in " LSInsured" is whitespace in the generated SELECT and does not
			// change the table that is read.
			Cursor m_cursor= sqlitedb.query(" LSInsured", null, sql.toString(), null, null, null, null);

			// 如果没有查询到数据
			if (m_cursor.getCount() == 0) {
				m_cursor.close();
				tReturn = false;
				return tReturn;
			}
			int count = 0;
			// 只取第一条记录
			if (m_cursor.moveToNext()) {
				count++;
				if (!this.setSchema(m_cursor, count)) {
					CError tError = new CError();
					tError.moduleName = "LSInsuredDB";
					tError.functionName = "getInfo";
					tError.errorMessage = "取数失败!";
					this.mErrors.addOneError(tError);
					m_cursor.close();
					return false;
				}
			}

			try {
				m_cursor.close();
			} catch (Exception ex2) {
			}
		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "getInfo";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return tReturn;
		}

		tReturn = true;
		return tReturn;
	}

	/**
	 * 获取值
	 */

	public String getoneValue(String sql) {
		// Returns column 0 of the first row the caller's SQL produces, or "" when there is no row
		// or an exception is thrown; no error is recorded in mErrors.
		String str = "";
		Cursor mCursor = null;
		sqlitedb = db.getDB();
		try {
			mCursor = sqlitedb.rawQuery(sql, null);
			// Moves to the first row before the count check; getString(0) runs only when at least
			// one row exists.
			mCursor.moveToNext();
			if (mCursor != null && mCursor.getCount() > 0) {
				str = mCursor.getString(0);
			}

		} catch (Exception e) {
			try {
				// The cursor is closed here on failure and again after the try; each close sits in
				// its own empty catch, so a second close cannot escape as an exception.
				mCursor.close();
			} catch (Exception e2) {
			}

		}
		try {
			mCursor.close();
		} catch (Exception ex2) {
		}
		return str;
	}

	/**
	 * Collects the InsuredNo column of every row the caller's SQL returns, so that column must be
	 * in the result. Failures print a stack trace and return the list built so far rather than
	 * null, with nothing added to mErrors.
	 */
	public ArrayList<String> getInsuredNoValue(String sql) {
		ArrayList<String> mArrayList = new ArrayList<String>();
		Cursor mCursor = null;
		sqlitedb = db.getDB();
		try {
			mCursor = sqlitedb.rawQuery(sql, null);
			if (mCursor != null && mCursor.getCount() > 0) {
				while (mCursor.moveToNext()) {
					mArrayList.add(mCursor.getString(mCursor
							.getColumnIndex("InsuredNo")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				mCursor.close();
			} catch (Exception e2) {
			}

		}
		try {
			mCursor.close();
		} catch (Exception ex2) {
		}
		return mArrayList;
	}

	/**
	 * 查询数据，根据传入的Schema中的非空字段作为约束条件进行查询
	 *
	 * @return LSInsuredSet 查询结果集合
	 */
	public LSInsuredSet query() {
		// Builds a SELECT through SQLString from this object's schema and returns each matching
		// row as a new LSInsuredSchema. No match gives an empty set, and null is returned only
		// after an exception is recorded in mErrors.
		LSInsuredSet aLSInsuredSet = new LSInsuredSet();
		if (!mflag)
			sqlitedb = db.getDB();
		Cursor m_cursor = null;
		try {
		SQLString sqlObj = new SQLString("LSInsured");
		LSInsuredSchema aSchema = this.getSchema();
		sqlObj.setSQL(5, aSchema);
		String str = sqlObj.getSQL();
		// Only the part after the first "where" is passed on as the selection, e.g. "select * from
		// LSInsured where ContNo='C1'" yields " ContNo='C1'"; the limit of 2 keeps any later
		// "where" inside the condition intact. If SQLString's text has no "where", split returns
		// one element and the selection is null, so every row is returned.
		String[] param = str.split("where", 2);
		m_cursor  = sqlitedb.query("LSInsured", null, (param.length==1 ? null : param[1]), null, null, null, null);
		StringBuffer sql = new StringBuffer();
		if (m_cursor != null && m_cursor.getCount() > 0) {
			while (m_cursor.moveToNext()) {
				LSInsuredSchema s1 = new LSInsuredSchema();
				// Every column, numeric-looking ones such as Age and Salary included, is read with
				// getString and passed to the schema's setter; the names must match the table's
				// columns exactly.
				s1.setGrpContNo( m_cursor.getString(m_cursor.getColumnIndex("GrpContNo")) );
				s1.setContNo( m_cursor.getString(m_cursor.getColumnIndex("ContNo")) );
				s1.setInsuredNo( m_cursor.getString(m_cursor.getColumnIndex("InsuredNo")) );
				s1.setPrtNo( m_cursor.getString(m_cursor.getColumnIndex("PrtNo")) );
				s1.setAppntNo( m_cursor.getString(m_cursor.getColumnIndex("AppntNo")) );
				s1.setManageCom( m_cursor.getString(m_cursor.getColumnIndex("ManageCom")) );
				s1.setExecuteCom( m_cursor.getString(m_cursor.getColumnIndex("ExecuteCom")) );
				s1.setFamilyID( m_cursor.getString(m_cursor.getColumnIndex("FamilyID")) );
				s1.setRelationToMainInsured( m_cursor.getString(m_cursor.getColumnIndex("RelationToMainInsured")) );
				s1.setRelationToAppnt( m_cursor.getString(m_cursor.getColumnIndex("RelationToAppnt")) );
				s1.setAddressNo( m_cursor.getString(m_cursor.getColumnIndex("AddressNo")) );
				s1.setSequenceNo( m_cursor.getString(m_cursor.getColumnIndex("SequenceNo")) );
				s1.setName( m_cursor.getString(m_cursor.getColumnIndex("Name")) );
				s1.setAppellation( m_cursor.getString(m_cursor.getColumnIndex("Appellation")) );
				s1.setSex( m_cursor.getString(m_cursor.getColumnIndex("Sex")) );
				s1.setBirthday( m_cursor.getString(m_cursor.getColumnIndex("Birthday")) );
				s1.setAge( m_cursor.getString(m_cursor.getColumnIndex("Age")) );
				s1.setIDType( m_cursor.getString(m_cursor.getColumnIndex("IDType")) );
				s1.setIDNo( m_cursor.getString(m_cursor.getColumnIndex("IDNo")) );
				s1.setNativePlace( m_cursor.getString(m_cursor.getColumnIndex("NativePlace")) );
				s1.setNationality( m_cursor.getString(m_cursor.getColumnIndex("Nationality")) );
				s1.setRgtAddress( m_cursor.getString(m_cursor.getColumnIndex("RgtAddress")) );
				s1.setMarriage( m_cursor.getString(m_cursor.getColumnIndex("Marriage")) );
				s1.setMarriageDate( m_cursor.getString(m_cursor.getColumnIndex("MarriageDate")) );
				s1.setHealth( m_cursor.getString(m_cursor.getColumnIndex("Health")) );
				s1.setStature( m_cursor.getString(m_cursor.getColumnIndex("Stature")) );
				s1.setAvoirdupois( m_cursor.getString(m_cursor.getColumnIndex("Avoirdupois")) );
				s1.setDegree( m_cursor.getString(m_cursor.getColumnIndex("Degree")) );
				s1.setCreditGrade( m_cursor.getString(m_cursor.getColumnIndex("CreditGrade")) );
				s1.setBankCode( m_cursor.getString(m_cursor.getColumnIndex("BankCode")) );
				s1.setBankAccNo( m_cursor.getString(m_cursor.getColumnIndex("BankAccNo")) );
				s1.setAccName( m_cursor.getString(m_cursor.getColumnIndex("AccName")) );
				s1.setJoinCompanyDate( m_cursor.getString(m_cursor.getColumnIndex("JoinCompanyDate")) );
				s1.setStartWorkDate( m_cursor.getString(m_cursor.getColumnIndex("StartWorkDate")) );
				s1.setPosition( m_cursor.getString(m_cursor.getColumnIndex("Position")) );
				s1.setSalary( m_cursor.getString(m_cursor.getColumnIndex("Salary")) );
				s1.setOccupationType( m_cursor.getString(m_cursor.getColumnIndex("OccupationType")) );
				s1.setOccupationCode( m_cursor.getString(m_cursor.getColumnIndex("OccupationCode")) );
				s1.setWorkType( m_cursor.getString(m_cursor.getColumnIndex("WorkType")) );
				s1.setPluralityType( m_cursor.getString(m_cursor.getColumnIndex("PluralityType")) );
				s1.setSmokeFlag( m_cursor.getString(m_cursor.getColumnIndex("SmokeFlag")) );
				s1.setContPlanCode( m_cursor.getString(m_cursor.getColumnIndex("ContPlanCode")) );
				s1.setOperator( m_cursor.getString(m_cursor.getColumnIndex("Operator")) );
				s1.setMakeDate( m_cursor.getString(m_cursor.getColumnIndex("MakeDate")) );
				s1.setMakeTime( m_cursor.getString(m_cursor.getColumnIndex("MakeTime")) );
				s1.setModifyDate( m_cursor.getString(m_cursor.getColumnIndex("ModifyDate")) );
				s1.setModifyTime( m_cursor.getString(m_cursor.getColumnIndex("ModifyTime")) );
				aLSInsuredSet.add(s1);
			}
			// Closed here after reading; the finally block closes it again and also covers the
			// no-row and exception paths.
			m_cursor.close();
		}

		} catch (Exception ex) {
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return null;
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return aLSInsuredSet;
	}

	/**
	 * Runs the caller's SQL and maps each row by column name, so the result must include all 47
	 * LSInsured columns under their table names, as select * does. Empty result gives an empty
	 * set; an exception gives null with an mErrors entry.
	 */
	public LSInsuredSet executeQuery(String sql) {
		LSInsuredSet aLSInsuredSet = new LSInsuredSet();
		if (!mflag)
			sqlitedb = db.getDB();
		Cursor m_cursor = null;
		try {
			m_cursor = sqlitedb.rawQuery(sql, null);
			StringBuffer s = new StringBuffer();
			if (m_cursor != null && m_cursor.getCount() > 0) {
				while (m_cursor.moveToNext()) {
					LSInsuredSchema s1 = new LSInsuredSchema();
					s1.setGrpContNo( m_cursor.getString(m_cursor.getColumnIndex("GrpContNo")) );
					s1.setContNo( m_cursor.getString(m_cursor.getColumnIndex("ContNo")) );
					s1.setInsuredNo( m_cursor.getString(m_cursor.getColumnIndex("InsuredNo")) );
					s1.setPrtNo( m_cursor.getString(m_cursor.getColumnIndex("PrtNo")) );
					s1.setAppntNo( m_cursor.getString(m_cursor.getColumnIndex("AppntNo")) );
					s1.setManageCom( m_cursor.getString(m_cursor.getColumnIndex("ManageCom")) );
					s1.setExecuteCom( m_cursor.getString(m_cursor.getColumnIndex("ExecuteCom")) );
					s1.setFamilyID( m_cursor.getString(m_cursor.getColumnIndex("FamilyID")) );
					s1.setRelationToMainInsured( m_cursor.getString(m_cursor.getColumnIndex("RelationToMainInsured")) );
					s1.setRelationToAppnt( m_cursor.getString(m_cursor.getColumnIndex("RelationToAppnt")) );
					s1.setAddressNo( m_cursor.getString(m_cursor.getColumnIndex("AddressNo")) );
					s1.setSequenceNo( m_cursor.getString(m_cursor.getColumnIndex("SequenceNo")) );
					s1.setName( m_cursor.getString(m_cursor.getColumnIndex("Name")) );
					s1.setAppellation( m_cursor.getString(m_cursor.getColumnIndex("Appellation")) );
					s1.setSex( m_cursor.getString(m_cursor.getColumnIndex("Sex")) );
					s1.setBirthday( m_cursor.getString(m_cursor.getColumnIndex("Birthday")) );
					s1.setAge( m_cursor.getString(m_cursor.getColumnIndex("Age")) );
					s1.setIDType( m_cursor.getString(m_cursor.getColumnIndex("IDType")) );
					s1.setIDNo( m_cursor.getString(m_cursor.getColumnIndex("IDNo")) );
					s1.setNativePlace( m_cursor.getString(m_cursor.getColumnIndex("NativePlace")) );
					s1.setNationality( m_cursor.getString(m_cursor.getColumnIndex("Nationality")) );
					s1.setRgtAddress( m_cursor.getString(m_cursor.getColumnIndex("RgtAddress")) );
					s1.setMarriage( m_cursor.getString(m_cursor.getColumnIndex("Marriage")) );
					s1.setMarriageDate( m_cursor.getString(m_cursor.getColumnIndex("MarriageDate")) );
					s1.setHealth( m_cursor.getString(m_cursor.getColumnIndex("Health")) );
					s1.setStature( m_cursor.getString(m_cursor.getColumnIndex("Stature")) );
					s1.setAvoirdupois( m_cursor.getString(m_cursor.getColumnIndex("Avoirdupois")) );
					s1.setDegree( m_cursor.getString(m_cursor.getColumnIndex("Degree")) );
					s1.setCreditGrade( m_cursor.getString(m_cursor.getColumnIndex("CreditGrade")) );
					s1.setBankCode( m_cursor.getString(m_cursor.getColumnIndex("BankCode")) );
					s1.setBankAccNo( m_cursor.getString(m_cursor.getColumnIndex("BankAccNo")) );
					s1.setAccName( m_cursor.getString(m_cursor.getColumnIndex("AccName")) );
					s1.setJoinCompanyDate( m_cursor.getString(m_cursor.getColumnIndex("JoinCompanyDate")) );
					s1.setStartWorkDate( m_cursor.getString(m_cursor.getColumnIndex("StartWorkDate")) );
					s1.setPosition( m_cursor.getString(m_cursor.getColumnIndex("Position")) );
					s1.setSalary( m_cursor.getString(m_cursor.getColumnIndex("Salary")) );
					s1.setOccupationType( m_cursor.getString(m_cursor.getColumnIndex("OccupationType")) );
					s1.setOccupationCode( m_cursor.getString(m_cursor.getColumnIndex("OccupationCode")) );
					s1.setWorkType( m_cursor.getString(m_cursor.getColumnIndex("WorkType")) );
					s1.setPluralityType( m_cursor.getString(m_cursor.getColumnIndex("PluralityType")) );
					s1.setSmokeFlag( m_cursor.getString(m_cursor.getColumnIndex("SmokeFlag")) );
					s1.setContPlanCode( m_cursor.getString(m_cursor.getColumnIndex("ContPlanCode")) );
					s1.setOperator( m_cursor.getString(m_cursor.getColumnIndex("Operator")) );
					s1.setMakeDate( m_cursor.getString(m_cursor.getColumnIndex("MakeDate")) );
					s1.setMakeTime( m_cursor.getString(m_cursor.getColumnIndex("MakeTime")) );
					s1.setModifyDate( m_cursor.getString(m_cursor.getColumnIndex("ModifyDate")) );
					s1.setModifyTime( m_cursor.getString(m_cursor.getColumnIndex("ModifyTime")) );
					aLSInsuredSet.add(s1);
				}
				m_cursor.close();
			}

		} catch (Exception ex) {
			// @@错误处理
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return null;
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return aLSInsuredSet;
	}

	/**
	 * 查询数据，根据传入的SQL语句及参数
	 *
	 * @param sql
	 * @param selectionArgs
	 */
	public LSInsuredSet executeQuery(String sql, String[] selectionArgs) {
		// Like the single-argument executeQuery, but values in selectionArgs are bound by rawQuery
		// to the ? placeholders in sql in order, so they need no quoting or escaping.
		LSInsuredSet aLSInsuredSet = new LSInsuredSet();
		if (!mflag)
			sqlitedb = db.getDB();

		try {
			Cursor m_cursor = sqlitedb.rawQuery(sql, selectionArgs);
			StringBuffer s = new StringBuffer();
			if (m_cursor != null && m_cursor.getCount() > 0) {
				while (m_cursor.moveToNext()) {
					LSInsuredSchema s1 = new LSInsuredSchema();
					s1.setGrpContNo( m_cursor.getString(m_cursor.getColumnIndex("GrpContNo")) );
					s1.setContNo( m_cursor.getString(m_cursor.getColumnIndex("ContNo")) );
					s1.setInsuredNo( m_cursor.getString(m_cursor.getColumnIndex("InsuredNo")) );
					s1.setPrtNo( m_cursor.getString(m_cursor.getColumnIndex("PrtNo")) );
					s1.setAppntNo( m_cursor.getString(m_cursor.getColumnIndex("AppntNo")) );
					s1.setManageCom( m_cursor.getString(m_cursor.getColumnIndex("ManageCom")) );
					s1.setExecuteCom( m_cursor.getString(m_cursor.getColumnIndex("ExecuteCom")) );
					s1.setFamilyID( m_cursor.getString(m_cursor.getColumnIndex("FamilyID")) );
					s1.setRelationToMainInsured( m_cursor.getString(m_cursor.getColumnIndex("RelationToMainInsured")) );
					s1.setRelationToAppnt( m_cursor.getString(m_cursor.getColumnIndex("RelationToAppnt")) );
					s1.setAddressNo( m_cursor.getString(m_cursor.getColumnIndex("AddressNo")) );
					s1.setSequenceNo( m_cursor.getString(m_cursor.getColumnIndex("SequenceNo")) );
					s1.setName( m_cursor.getString(m_cursor.getColumnIndex("Name")) );
					s1.setAppellation( m_cursor.getString(m_cursor.getColumnIndex("Appellation")) );
					s1.setSex( m_cursor.getString(m_cursor.getColumnIndex("Sex")) );
					s1.setBirthday( m_cursor.getString(m_cursor.getColumnIndex("Birthday")) );
					s1.setAge( m_cursor.getString(m_cursor.getColumnIndex("Age")) );
					s1.setIDType( m_cursor.getString(m_cursor.getColumnIndex("IDType")) );
					s1.setIDNo( m_cursor.getString(m_cursor.getColumnIndex("IDNo")) );
					s1.setNativePlace( m_cursor.getString(m_cursor.getColumnIndex("NativePlace")) );
					s1.setNationality( m_cursor.getString(m_cursor.getColumnIndex("Nationality")) );
					s1.setRgtAddress( m_cursor.getString(m_cursor.getColumnIndex("RgtAddress")) );
					s1.setMarriage( m_cursor.getString(m_cursor.getColumnIndex("Marriage")) );
					s1.setMarriageDate( m_cursor.getString(m_cursor.getColumnIndex("MarriageDate")) );
					s1.setHealth( m_cursor.getString(m_cursor.getColumnIndex("Health")) );
					s1.setStature( m_cursor.getString(m_cursor.getColumnIndex("Stature")) );
					s1.setAvoirdupois( m_cursor.getString(m_cursor.getColumnIndex("Avoirdupois")) );
					s1.setDegree( m_cursor.getString(m_cursor.getColumnIndex("Degree")) );
					s1.setCreditGrade( m_cursor.getString(m_cursor.getColumnIndex("CreditGrade")) );
					s1.setBankCode( m_cursor.getString(m_cursor.getColumnIndex("BankCode")) );
					s1.setBankAccNo( m_cursor.getString(m_cursor.getColumnIndex("BankAccNo")) );
					s1.setAccName( m_cursor.getString(m_cursor.getColumnIndex("AccName")) );
					s1.setJoinCompanyDate( m_cursor.getString(m_cursor.getColumnIndex("JoinCompanyDate")) );
					s1.setStartWorkDate( m_cursor.getString(m_cursor.getColumnIndex("StartWorkDate")) );
					s1.setPosition( m_cursor.getString(m_cursor.getColumnIndex("Position")) );
					s1.setSalary( m_cursor.getString(m_cursor.getColumnIndex("Salary")) );
					s1.setOccupationType( m_cursor.getString(m_cursor.getColumnIndex("OccupationType")) );
					s1.setOccupationCode( m_cursor.getString(m_cursor.getColumnIndex("OccupationCode")) );
					s1.setWorkType( m_cursor.getString(m_cursor.getColumnIndex("WorkType")) );
					s1.setPluralityType( m_cursor.getString(m_cursor.getColumnIndex("PluralityType")) );
					s1.setSmokeFlag( m_cursor.getString(m_cursor.getColumnIndex("SmokeFlag")) );
					s1.setContPlanCode( m_cursor.getString(m_cursor.getColumnIndex("ContPlanCode")) );
					s1.setOperator( m_cursor.getString(m_cursor.getColumnIndex("Operator")) );
					s1.setMakeDate( m_cursor.getString(m_cursor.getColumnIndex("MakeDate")) );
					s1.setMakeTime( m_cursor.getString(m_cursor.getColumnIndex("MakeTime")) );
					s1.setModifyDate( m_cursor.getString(m_cursor.getColumnIndex("ModifyDate")) );
					s1.setModifyTime( m_cursor.getString(m_cursor.getColumnIndex("ModifyTime")) );
					aLSInsuredSet.add(s1);
				}
				m_cursor.close();
			}

		} catch (Exception ex) {
			// @@错误处理
			//发现异常以后，关闭数据库连接
			if (db != null) {
				// Unlike the other query methods, a failure here also closes the whole database
				// through DBOper before returning null.
				db.closeDB(sqlitedb);
			}
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return null;
		}
		return aLSInsuredSet;
	}

	public LSInsuredSet executeQuery(String sql, int nStart, int nCount) {
		LSInsuredSet aLSInsuredSet = new LSInsuredSet();
		if (!mflag)
			sqlitedb = db.getDB();
		return null;
	}

	/**
	 * Runs any statement the caller gives; any exception turns into false, and nothing is added to
	 * mErrors, so the cause is lost.
	 */
	public boolean update(String sql) {
		boolean tReturn = true;
		sqlitedb = db.getDB();
		try {
			sqlitedb.execSQL(sql);
		} catch (Exception ex) {
			tReturn = false;
		}
		return tReturn;
	}

	/**
	 * Returns false and records an error only when mResultSet is still held; otherwise it returns
	 * true without touching the database.
	 */
	public boolean prepareData(String sql) {
		boolean tReturn = true;
			if (mResultSet != null) {
				CError tError = new CError();
				tError.moduleName = "LSInsuredDB";
				tError.functionName = "prepareData";
				tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
				this.mErrors.addOneError(tError);
				tReturn = false;
				return tReturn;
			}
		return tReturn;
	}

	/**
	 * Advances the JDBC result set one row and returns whether a row is there. With no result set
	 * it records an error and returns false.
	 */
	public boolean hasMoreData() {
		boolean tReturn = false;
		if (mResultSet == null) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "hasMoreData";
			tError.errorMessage = "数据集为空，请先准备数据集！";
			this.mErrors.addOneError(tError);
			return tReturn;
		}
		try {
			tReturn = mResultSet.next();
		} catch (Exception ex) {

			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "hasMoreData";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			try {
				// After a failed next(), the result set and statement are closed and set to null,
				// so a later closeData reports both as already closed.
				mResultSet.close();
				mResultSet = null;
			} catch (Exception e2) {
			}

			;

			//关闭连接
			try {
				mStatement.close();
				mStatement = null;
			} catch (Exception e3) {
			}
		}
		return tReturn;
	}

	public LSInsuredSet getData() {
		LSInsuredSet tLSInsuredSet = new LSInsuredSet();
		if (mResultSet == null) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "getData";
			tError.errorMessage = "数据集为空，请先准备数据集！";
			this.mErrors.addOneError(tError);
		}
		return null;
	}

	/**
	 * Closes the result set and then the statement in separate try blocks, so a failure on the
	 * first still lets the second close. Returns false if either was already null or threw on
	 * close, with one error recorded for each.
	 */
	public boolean closeData() {
		boolean tReturn = true;
		try {
			if (mResultSet == null) {
				CError tError = new CError();
				tError.moduleName = "LSInsuredDB";
				tError.functionName = "closeData";
				tError.errorMessage = "数据集已经关闭了！";
				this.mErrors.addOneError(tError);
				tReturn = false;
			} else {
				mResultSet.close();
				mResultSet = null;
			}
		} catch (Exception ex2) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "closeData";
			tError.errorMessage = ex2.toString();
			this.mErrors.addOneError(tError);
			tReturn = false;
		}

		try {
			if (mStatement == null) {
				CError tError = new CError();
				tError.moduleName = "LSInsuredDB";
				tError.functionName = "closeData";
				tError.errorMessage = "语句已经关闭了！";
				this.mErrors.addOneError(tError);
				tReturn = false;
			} else {
				mStatement.close();
				mStatement = null;
			}
		} catch (Exception ex3) {

			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "closeData";
			tError.errorMessage = ex3.toString();
			this.mErrors.addOneError(tError);
			tReturn = false;
		}

		return tReturn;
	}

	/**
	 * Builds a DELETE through SQLString from the given schema and runs it only when SQLString
	 * produces a non-empty where part.
	 */
	public boolean deleteSQL(Schema s) {
		boolean mReturn = false;
		sqlitedb = this.db.getDB();
		SQLString sqlObj = new SQLString("LSInsured");
		sqlObj.setSQL(3, s);
		// A schema that yields an empty where part deletes nothing and returns false, which keeps
		// this method from clearing the whole table; an execSQL exception also gives false with no
		// error recorded.
		if (sqlObj.getWherePart().compareTo("")!=0)
		{
			String sql = sqlObj.getSQL();
			try {
			    sqlitedb.execSQL(sql.toString());
				mReturn = true;
			} catch (Exception e2) {
			}
		}
		return mReturn;
	}

	/**
	 * Deletes one row per schema in the set, reading it with one-based indexes from 1 to size().
	 */
	public boolean deleteSQL(SchemaSet s) {
		sqlitedb = this.db.getDB();
		int n = s.size();
		for (int i = 1; i <= n; i++) {
			Schema aSchema = (Schema) s.getObj(i);

			SQLString sqlObj = new SQLString("LSInsured");
			sqlObj.setSQL(3, aSchema);
			String sql = sqlObj.getSQL();
			// No try block and no where-part check: an execSQL exception propagates to the caller
			// after earlier statements in the loop have already run, and true is returned only
			// when every statement ran.
			sqlitedb.execSQL(sql);
		}

		return true;
	}

	/**
	 * Queries LSInsured through SQLiteDatabase.query with the caller's selection, arguments,
	 * grouping and ordering, binding ? placeholders from selectionArgs. Each row is filled through
	 * setSchema with count as its one-based position, e.g. 1 for the first row and 2 for the
	 * second.
	 */
	public LSInsuredSet executeQuery(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		LSInsuredSet aLSInsuredSet = new LSInsuredSet();
		Cursor mCursor = null;
		sqlitedb = db.getDB();
		try {
			mCursor = sqlitedb.query("LSInsured", null, selection, selectionArgs, groupBy, having, orderBy);
			int count = 0;
			while (mCursor.moveToNext()) {
				count++;
				LSInsuredSchema s1 = new LSInsuredSchema();
				// A row that setSchema rejects still gets added to the set, after an error is
				// recorded, so the set size always equals the number of rows read.
				if (!s1.setSchema(mCursor, count)) {
					CError tError = new CError();
					tError.moduleName = "LSInsuredSet";
					tError.functionName = "executeQuery";
					tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
					this.mErrors.addOneError(tError);
				}
				aLSInsuredSet.add(s1);
			}
		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredSet";
			tError.functionName = "executeQuery";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			try {
				mCursor.close();
			} catch (Exception ex2) {
			}
			// On an exception the rows collected so far are returned instead of null, so callers
			// must check mErrors to spot a failure.
			return aLSInsuredSet;
		}
		try {
			mCursor.close();
		} catch (Exception ex2) {
		}
		return aLSInsuredSet;
	}

	/**
	 * Despite its name, it reads only the LSInsured table, with the caller's selection, arguments
	 * and grouping, and maps every column by name. On an exception it records an error and returns
	 * the rows collected so far, never null.
	 */
	public LSInsuredSet querybetweenTables(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		sqlitedb = db.getDB();
		LSInsuredSet aLSInsuredSet = new LSInsuredSet();
		Cursor m_cursor = null;
		try {
			m_cursor = sqlitedb.query("LSInsured", null, selection, selectionArgs, groupBy, having, orderBy);
			StringBuffer s = new StringBuffer();
			if (m_cursor != null && m_cursor.getCount() > 0) {
				while (m_cursor.moveToNext()) {
					LSInsuredSchema s1 = new LSInsuredSchema();
					s1.setGrpContNo( m_cursor.getString(m_cursor.getColumnIndex("GrpContNo")) );
					s1.setContNo( m_cursor.getString(m_cursor.getColumnIndex("ContNo")) );
					s1.setInsuredNo( m_cursor.getString(m_cursor.getColumnIndex("InsuredNo")) );
					s1.setPrtNo( m_cursor.getString(m_cursor.getColumnIndex("PrtNo")) );
					s1.setAppntNo( m_cursor.getString(m_cursor.getColumnIndex("AppntNo")) );
					s1.setManageCom( m_cursor.getString(m_cursor.getColumnIndex("ManageCom")) );
					s1.setExecuteCom( m_cursor.getString(m_cursor.getColumnIndex("ExecuteCom")) );
					s1.setFamilyID( m_cursor.getString(m_cursor.getColumnIndex("FamilyID")) );
					s1.setRelationToMainInsured( m_cursor.getString(m_cursor.getColumnIndex("RelationToMainInsured")) );
					s1.setRelationToAppnt( m_cursor.getString(m_cursor.getColumnIndex("RelationToAppnt")) );
					s1.setAddressNo( m_cursor.getString(m_cursor.getColumnIndex("AddressNo")) );
					s1.setSequenceNo( m_cursor.getString(m_cursor.getColumnIndex("SequenceNo")) );
					s1.setName( m_cursor.getString(m_cursor.getColumnIndex("Name")) );
					s1.setAppellation( m_cursor.getString(m_cursor.getColumnIndex("Appellation")) );
					s1.setSex( m_cursor.getString(m_cursor.getColumnIndex("Sex")) );
					s1.setBirthday( m_cursor.getString(m_cursor.getColumnIndex("Birthday")) );
					s1.setAge( m_cursor.getString(m_cursor.getColumnIndex("Age")) );
					s1.setIDType( m_cursor.getString(m_cursor.getColumnIndex("IDType")) );
					s1.setIDNo( m_cursor.getString(m_cursor.getColumnIndex("IDNo")) );
					s1.setNativePlace( m_cursor.getString(m_cursor.getColumnIndex("NativePlace")) );
					s1.setNationality( m_cursor.getString(m_cursor.getColumnIndex("Nationality")) );
					s1.setRgtAddress( m_cursor.getString(m_cursor.getColumnIndex("RgtAddress")) );
					s1.setMarriage( m_cursor.getString(m_cursor.getColumnIndex("Marriage")) );
					s1.setMarriageDate( m_cursor.getString(m_cursor.getColumnIndex("MarriageDate")) );
					s1.setHealth( m_cursor.getString(m_cursor.getColumnIndex("Health")) );
					s1.setStature( m_cursor.getString(m_cursor.getColumnIndex("Stature")) );
					s1.setAvoirdupois( m_cursor.getString(m_cursor.getColumnIndex("Avoirdupois")) );
					s1.setDegree( m_cursor.getString(m_cursor.getColumnIndex("Degree")) );
					s1.setCreditGrade( m_cursor.getString(m_cursor.getColumnIndex("CreditGrade")) );
					s1.setBankCode( m_cursor.getString(m_cursor.getColumnIndex("BankCode")) );
					s1.setBankAccNo( m_cursor.getString(m_cursor.getColumnIndex("BankAccNo")) );
					s1.setAccName( m_cursor.getString(m_cursor.getColumnIndex("AccName")) );
					s1.setJoinCompanyDate( m_cursor.getString(m_cursor.getColumnIndex("JoinCompanyDate")) );
					s1.setStartWorkDate( m_cursor.getString(m_cursor.getColumnIndex("StartWorkDate")) );
					s1.setPosition( m_cursor.getString(m_cursor.getColumnIndex("Position")) );
					s1.setSalary( m_cursor.getString(m_cursor.getColumnIndex("Salary")) );
					s1.setOccupationType( m_cursor.getString(m_cursor.getColumnIndex("OccupationType")) );
					s1.setOccupationCode( m_cursor.getString(m_cursor.getColumnIndex("OccupationCode")) );
					s1.setWorkType( m_cursor.getString(m_cursor.getColumnIndex("WorkType")) );
					s1.setPluralityType( m_cursor.getString(m_cursor.getColumnIndex("PluralityType")) );
					s1.setSmokeFlag( m_cursor.getString(m_cursor.getColumnIndex("SmokeFlag")) );
					s1.setContPlanCode( m_cursor.getString(m_cursor.getColumnIndex("ContPlanCode")) );
					s1.setOperator( m_cursor.getString(m_cursor.getColumnIndex("Operator")) );
					s1.setMakeDate( m_cursor.getString(m_cursor.getColumnIndex("MakeDate")) );
					s1.setMakeTime( m_cursor.getString(m_cursor.getColumnIndex("MakeTime")) );
					s1.setModifyDate( m_cursor.getString(m_cursor.getColumnIndex("ModifyDate")) );
					s1.setModifyTime( m_cursor.getString(m_cursor.getColumnIndex("ModifyTime")) );
					aLSInsuredSet.add(s1);
				}
				m_cursor.close();
			}
		} catch (Exception ex) {
			CError tError = new CError();
			tError.moduleName = "LSInsuredDB";
			tError.functionName = "query";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return aLSInsuredSet;
	}

	/**
	 * Runs any SQL the caller gives, not only DELETE; an exception returns false with nothing
	 * recorded in mErrors.
	 */
	public boolean exedeleteSQL(String sql) {
		boolean tReturn = true;
		sqlitedb = db.getDB();
		try {
			sqlitedb.execSQL(sql);
		} catch (Exception ex) {
			tReturn = false;
		}
		return tReturn;
	}

	/**
	 * 关闭数据库连接方法<br>
	 * 功能描述:关闭数据库连接<br>
	 */
	public void closeDB() {
		// Asks DBOper to close the handle held in sqlitedb; most other methods call getDB again
		// before use, so this object is not tied to the closed handle.
		db.closeDB(sqlitedb);
	}
}

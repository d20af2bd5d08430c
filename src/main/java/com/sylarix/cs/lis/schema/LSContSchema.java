/*
 * Holds one row of the LSCont table as twenty-five String fields and moves that row between
 * several forms: an Android Cursor row, another instance, a "|"-separated text, and access by
 * field name or index. Every form uses the same column order, from index 0 ContId to index 24
 * remark9. getFieldIndex, getFieldName, getV(int), getFieldType(int), encode and the 1-based
 * positions in decode all follow that order, so adding or moving a column means changing each of
 * them and FIELDNUM together. setSchema(Cursor, int) and setV store either a trimmed value or
 * null, while encode, decode and getV pass values through StrTool helpers. decode records its
 * failures in the public mErrors list rather than throwing them, and the primary-key name list
 * lives in a static array that every constructor call writes again.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;

/**
 * Schema类文件
 * 
 * <p>ClassName: LSContSchema </p>
 * <p>Description: DB层映射文件，对应表 LSCont </p>
 * 
 */

public class LSContSchema implements Schema, Cloneable,Serializable {
/**
 * A fixed value stops Java serialization from deriving one from the class shape, so a recompiled
 * class with the same fields can still read streams written earlier.
 */
private static final long serialVersionUID = 1L;
	// @Field
    /** ContId */
    private String ContId;
    /** Operator */
    private String Operator;
    /** IsDone */
    private String IsDone;
    /** t1Location */
    private String t1Location;
    /** t2Location */
    private String t2Location;
    /** t3Location */
    private String t3Location;
    /** t4Location */
    private String t4Location;
    /** t5Location */
    private String t5Location;
    /** BusiNum */
    private String BusiNum;
    /** MakeDate */
    private String MakeDate;
    /** ScanDate */
    private String ScanDate;
    /** ScanTime */
    private String ScanTime;
    /** FilePath */
    private String FilePath;
    /** ComCode */
    private String ComCode;
    /** RiskType */
    private String RiskType;
    /** State */
    private String State;
    /** remark1 */
    private String remark1;
    /** remark2 */
    private String remark2;
    /** remark3 */
    private String remark3;
    /** remark4 */
    private String remark4;
    /** remark5 */
    private String remark5;
    /** remark6 */
    private String remark6;
    /** remark7 */
    private String remark7;
    /** remark8 */
    private String remark8;
    /** remark9 */
    private String remark9;
	/** 用于存储错误类  */
	public CErrors mErrors = new CErrors();

	// @Constructor
	public LSContSchema() {
		// PK is static, so each new instance replaces the one array that all instances share.
		// Every constructor writes the same single entry, so the shared list holds only ContId no
		// matter how many instances exist.
		PK = new String[1];
		PK[0] = "ContId";
    }

    /**
     * 重写clone方法
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
		// Object.clone copies each field by reference, which is enough for the String fields
		// because a String cannot be changed after creation.
		LSContSchema cloned = (LSContSchema)super.clone();
		// Without this line the clone and the original would share one CErrors object, so an error
		// added through either would appear in both. How deep the copy goes is whatever
		// CErrors.clone provides.
		cloned.mErrors = (CErrors)mErrors.clone();
        return cloned;
    }

	// @Field Valid
	private static String[] PK;

	// @Method 获取主键字段名称数组
	public String[] getPK() {
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the key list seen by every instance.
		return PK;
	}

	// @Method 获取字段ContId值
	public String getContId() {
		return ContId;
	}

	// @Method 设置字段ContId值
	public void setContId(String aContId) {
		// The plain setters store the argument exactly as given. They do not trim it or map an
		// empty string to null, which setV and setSchema(Cursor, int) both do.
		ContId = aContId;
	}

	// @Method 获取字段Operator值
	public String getOperator() {
		return Operator;
	}

	// @Method 设置字段Operator值
	public void setOperator(String aOperator) {
		Operator = aOperator;
	}

	// @Method 获取字段IsDone值
	public String getIsDone() {
		return IsDone;
	}

	// @Method 设置字段IsDone值
	public void setIsDone(String aIsDone) {
		IsDone = aIsDone;
	}

	// @Method 获取字段t1Location值
	public String gett1Location() {
		// The getters and setters keep the field's lower-case start, as in gett1Location and
		// getremark1. setSchema(LSContSchema) and equals call them by these exact names.
		return t1Location;
	}

	// @Method 设置字段t1Location值
	public void sett1Location(String at1Location) {
		t1Location = at1Location;
	}

	// @Method 获取字段t2Location值
	public String gett2Location() {
		return t2Location;
	}

	// @Method 设置字段t2Location值
	public void sett2Location(String at2Location) {
		t2Location = at2Location;
	}

	// @Method 获取字段t3Location值
	public String gett3Location() {
		return t3Location;
	}

	// @Method 设置字段t3Location值
	public void sett3Location(String at3Location) {
		t3Location = at3Location;
	}

	// @Method 获取字段t4Location值
	public String gett4Location() {
		return t4Location;
	}

	// @Method 设置字段t4Location值
	public void sett4Location(String at4Location) {
		t4Location = at4Location;
	}

	// @Method 获取字段t5Location值
	public String gett5Location() {
		return t5Location;
	}

	// @Method 设置字段t5Location值
	public void sett5Location(String at5Location) {
		t5Location = at5Location;
	}

	// @Method 获取字段BusiNum值
	public String getBusiNum() {
		return BusiNum;
	}

	// @Method 设置字段BusiNum值
	public void setBusiNum(String aBusiNum) {
		BusiNum = aBusiNum;
	}

	// @Method 获取字段MakeDate值
	public String getMakeDate() {
		return MakeDate;
	}

	// @Method 设置字段MakeDate值
	public void setMakeDate(String aMakeDate) {
		MakeDate = aMakeDate;
	}

	// @Method 获取字段ScanDate值
	public String getScanDate() {
		return ScanDate;
	}

	// @Method 设置字段ScanDate值
	public void setScanDate(String aScanDate) {
		ScanDate = aScanDate;
	}

	// @Method 获取字段ScanTime值
	public String getScanTime() {
		return ScanTime;
	}

	// @Method 设置字段ScanTime值
	public void setScanTime(String aScanTime) {
		ScanTime = aScanTime;
	}

	// @Method 获取字段FilePath值
	public String getFilePath() {
		return FilePath;
	}

	// @Method 设置字段FilePath值
	public void setFilePath(String aFilePath) {
		FilePath = aFilePath;
	}

	// @Method 获取字段ComCode值
	public String getComCode() {
		return ComCode;
	}

	// @Method 设置字段ComCode值
	public void setComCode(String aComCode) {
		ComCode = aComCode;
	}

	// @Method 获取字段RiskType值
	public String getRiskType() {
		return RiskType;
	}

	// @Method 设置字段RiskType值
	public void setRiskType(String aRiskType) {
		RiskType = aRiskType;
	}

	// @Method 获取字段State值
	public String getState() {
		return State;
	}

	// @Method 设置字段State值
	public void setState(String aState) {
		State = aState;
	}

	// @Method 获取字段remark1值
	public String getremark1() {
		return remark1;
	}

	// @Method 设置字段remark1值
	public void setremark1(String aremark1) {
		remark1 = aremark1;
	}

	// @Method 获取字段remark2值
	public String getremark2() {
		return remark2;
	}

	// @Method 设置字段remark2值
	public void setremark2(String aremark2) {
		remark2 = aremark2;
	}

	// @Method 获取字段remark3值
	public String getremark3() {
		return remark3;
	}

	// @Method 设置字段remark3值
	public void setremark3(String aremark3) {
		remark3 = aremark3;
	}

	// @Method 获取字段remark4值
	public String getremark4() {
		return remark4;
	}

	// @Method 设置字段remark4值
	public void setremark4(String aremark4) {
		remark4 = aremark4;
	}

	// @Method 获取字段remark5值
	public String getremark5() {
		return remark5;
	}

	// @Method 设置字段remark5值
	public void setremark5(String aremark5) {
		remark5 = aremark5;
	}

	// @Method 获取字段remark6值
	public String getremark6() {
		return remark6;
	}

	// @Method 设置字段remark6值
	public void setremark6(String aremark6) {
		remark6 = aremark6;
	}

	// @Method 获取字段remark7值
	public String getremark7() {
		return remark7;
	}

	// @Method 设置字段remark7值
	public void setremark7(String aremark7) {
		remark7 = aremark7;
	}

	// @Method 获取字段remark8值
	public String getremark8() {
		return remark8;
	}

	// @Method 设置字段remark8值
	public void setremark8(String aremark8) {
		remark8 = aremark8;
	}

	// @Method 获取字段remark9值
	public String getremark9() {
		return remark9;
	}

	// @Method 设置字段remark9值
	public void setremark9(String aremark9) {
		remark9 = aremark9;
	}

	// @Method 复制数据
	public void setSchema(LSContSchema aLSContSchema) {
		// Copies all twenty-five fields from the argument by reference and leaves mErrors as it
		// is, so errors already recorded stay with each object. A null argument throws
		// NullPointerException at this first read, before any field changes.
		ContId = aLSContSchema.getContId();
		Operator = aLSContSchema.getOperator();
		IsDone = aLSContSchema.getIsDone();
		t1Location = aLSContSchema.gett1Location();
		t2Location = aLSContSchema.gett2Location();
		t3Location = aLSContSchema.gett3Location();
		t4Location = aLSContSchema.gett4Location();
		t5Location = aLSContSchema.gett5Location();
		BusiNum = aLSContSchema.getBusiNum();
		MakeDate = aLSContSchema.getMakeDate();
		ScanDate = aLSContSchema.getScanDate();
		ScanTime = aLSContSchema.getScanTime();
		FilePath = aLSContSchema.getFilePath();
		ComCode = aLSContSchema.getComCode();
		RiskType = aLSContSchema.getRiskType();
		State = aLSContSchema.getState();
		remark1 = aLSContSchema.getremark1();
		remark2 = aLSContSchema.getremark2();
		remark3 = aLSContSchema.getremark3();
		remark4 = aLSContSchema.getremark4();
		remark5 = aLSContSchema.getremark5();
		remark6 = aLSContSchema.getremark6();
		remark7 = aLSContSchema.getremark7();
		remark8 = aLSContSchema.getremark8();
		remark9 = aLSContSchema.getremark9();
	}

	// @Method
	/**
	 * 从游标中取出当前行数据，注意：这个方法不重新设置游标
	 * 
	 * @param cur
	 *            游标，调用之前必须将游标移到要取出的行
	 * @param colNum
	 *            表中列的数目(这个参数在这个函数里面没有起作用)
	 */
	public boolean setSchema(Cursor cur, int colNum) {
		boolean BRet;
		// BRet starts true and only the catch clears it, so the method reports success exactly
		// when every column read finishes without an exception.
		BRet = true;

		try {
			// Each column is found by name, not by position, so the cursor's column order does not
			// matter, but all twenty-five names must be present. getString runs twice per column,
			// once for the null test and once to read the value. A null column stays null; any
			// other value is stored trimmed, so " 12 " becomes "12".
			if (cur.getString(cur.getColumnIndex("ContId")) == null) {
				ContId = null;
			} else {
				ContId = cur.getString(cur.getColumnIndex("ContId")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Operator")) == null) {
				Operator = null;
			} else {
				Operator = cur.getString(cur.getColumnIndex("Operator")).trim();
			}

			if (cur.getString(cur.getColumnIndex("IsDone")) == null) {
				IsDone = null;
			} else {
				IsDone = cur.getString(cur.getColumnIndex("IsDone")).trim();
			}

			if (cur.getString(cur.getColumnIndex("t1Location")) == null) {
				t1Location = null;
			} else {
				t1Location = cur.getString(cur.getColumnIndex("t1Location")).trim();
			}

			if (cur.getString(cur.getColumnIndex("t2Location")) == null) {
				t2Location = null;
			} else {
				t2Location = cur.getString(cur.getColumnIndex("t2Location")).trim();
			}

			if (cur.getString(cur.getColumnIndex("t3Location")) == null) {
				t3Location = null;
			} else {
				t3Location = cur.getString(cur.getColumnIndex("t3Location")).trim();
			}

			if (cur.getString(cur.getColumnIndex("t4Location")) == null) {
				t4Location = null;
			} else {
				t4Location = cur.getString(cur.getColumnIndex("t4Location")).trim();
			}

			if (cur.getString(cur.getColumnIndex("t5Location")) == null) {
				t5Location = null;
			} else {
				t5Location = cur.getString(cur.getColumnIndex("t5Location")).trim();
			}

			if (cur.getString(cur.getColumnIndex("BusiNum")) == null) {
				BusiNum = null;
			} else {
				BusiNum = cur.getString(cur.getColumnIndex("BusiNum")).trim();
			}

			if (cur.getString(cur.getColumnIndex("MakeDate")) == null) {
				MakeDate = null;
			} else {
				MakeDate = cur.getString(cur.getColumnIndex("MakeDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ScanDate")) == null) {
				ScanDate = null;
			} else {
				ScanDate = cur.getString(cur.getColumnIndex("ScanDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ScanTime")) == null) {
				ScanTime = null;
			} else {
				ScanTime = cur.getString(cur.getColumnIndex("ScanTime")).trim();
			}

			if (cur.getString(cur.getColumnIndex("FilePath")) == null) {
				FilePath = null;
			} else {
				FilePath = cur.getString(cur.getColumnIndex("FilePath")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComCode")) == null) {
				ComCode = null;
			} else {
				ComCode = cur.getString(cur.getColumnIndex("ComCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("RiskType")) == null) {
				RiskType = null;
			} else {
				RiskType = cur.getString(cur.getColumnIndex("RiskType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("State")) == null) {
				State = null;
			} else {
				State = cur.getString(cur.getColumnIndex("State")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark1")) == null) {
				remark1 = null;
			} else {
				remark1 = cur.getString(cur.getColumnIndex("remark1")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark2")) == null) {
				remark2 = null;
			} else {
				remark2 = cur.getString(cur.getColumnIndex("remark2")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark3")) == null) {
				remark3 = null;
			} else {
				remark3 = cur.getString(cur.getColumnIndex("remark3")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark4")) == null) {
				remark4 = null;
			} else {
				remark4 = cur.getString(cur.getColumnIndex("remark4")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark5")) == null) {
				remark5 = null;
			} else {
				remark5 = cur.getString(cur.getColumnIndex("remark5")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark6")) == null) {
				remark6 = null;
			} else {
				remark6 = cur.getString(cur.getColumnIndex("remark6")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark7")) == null) {
				remark7 = null;
			} else {
				remark7 = cur.getString(cur.getColumnIndex("remark7")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark8")) == null) {
				remark8 = null;
			} else {
				remark8 = cur.getString(cur.getColumnIndex("remark8")).trim();
			}

			if (cur.getString(cur.getColumnIndex("remark9")) == null) {
				remark9 = null;
			} else {
				remark9 = cur.getString(cur.getColumnIndex("remark9")).trim();
			}

		} catch (Exception ex) {
			// The catch covers every exception. A failure partway through leaves the fields read
			// before it updated and the fields after it holding their earlier values, and the
			// false result does not say which column failed.
			BRet = false;
		}
		return BRet;
	}

	// @Method 获取数据副本
	public LSContSchema getSchema() {
		// The new instance gets its own empty CErrors from the field initializer, so the copy
		// carries the row data but none of this object's recorded errors.
		LSContSchema aLSContSchema = new LSContSchema();
		aLSContSchema.setSchema(this);
		return aLSContSchema;
	}

	// @Method
	public LSContDB getDB() {
		// The DB object receives this instance through its setSchema, so whatever that class does
		// with the row works from this object's field values at that moment.
		LSContDB aDBOper = new LSContDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	// @Method 打包
	public String encode() {
		// 256 is only the starting capacity; StringBuffer grows when the twenty-five values need
		// more room.
		StringBuffer strReturn = new StringBuffer(256);
		// Fields are joined by "|" in column order.
		strReturn.append(StrTool.cTrim(ContId));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Operator));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(IsDone));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(t1Location));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(t2Location));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(t3Location));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(t4Location));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(t5Location));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(BusiNum));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(MakeDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ScanDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ScanTime));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(FilePath));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(RiskType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(State));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark1));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark2));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark3));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark4));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark5));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark6));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark7));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(remark8));
		strReturn.append("|");
		// remark9 is the last value and gets no trailing separator. The result therefore holds
		// twenty-five values and twenty-four separators, which decode reads back as positions 1 to
		// 25.
		strReturn.append(StrTool.cTrim(remark9));

		return strReturn.toString();
	}

	// @Method 解包
	public boolean decode(String strMessage) {
		// success is cleared only in the NumberFormatException handler. Any other exception thrown
		// by the StrTool calls leaves the method without a return value and reaches the caller.
		boolean success = true;
		try {
			// Positions are 1-based and follow encode's order. A numeric field that is not a
			// number throws NumberFormatException, which is recorded in mErrors.
			ContId = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			// The whole message is converted with GBKToUnicode again for every field, twenty-five
			// times in all. Each position argument is the field's getFieldIndex value plus one, so
			// Operator, at index 1, is read from position 2.
			Operator = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			IsDone = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			t1Location = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
			t2Location = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 5, "|");
			t3Location = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 6, "|");
			t4Location = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 7, "|");
			t5Location = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 8, "|");
			// BusiNum is index 8 in getFieldIndex and getV(int), so it is read from position 9
			// here. Moving a column in encode without moving it here would put every later value
			// into the wrong field.
			BusiNum = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 9, "|");
			MakeDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 10, "|");
			ScanDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 11, "|");
			ScanTime = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 12, "|");
			FilePath = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 13, "|");
			ComCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 14, "|");
			RiskType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 15, "|");
			State = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 16, "|");
			remark1 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 17, "|");
			remark2 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 18, "|");
			remark3 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 19, "|");
			remark4 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 20, "|");
			remark5 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 21, "|");
			remark6 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 22, "|");
			remark7 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 23, "|");
			remark8 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 24, "|");
			remark9 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 25, "|");
		} catch (NumberFormatException ex) {
			// The error records this class name, this method name and the exception text, then
			// goes into this object's own mErrors. After a false return the caller finds the
			// reason there. Fields assigned before the exception keep their new values.
			CError tError = new CError();
			tError.moduleName="LSContSchema";
			tError.functionName="decode";
			tError.errorMessage=ex.toString();
			this.mErrors.addOneError(tError);
			success = false;
		}
		return success;
	}

	// @Method 获取字段值
	public String getV(String FCode) {
		// Starts empty so that a name matching none of the twenty-five fields passes every test
		// untouched and becomes the text "null" further down.
		String strReturn = "";
		// Every test runs in turn with no early return, but the names all differ, so at most one
		// branch assigns. Matching ignores case, so "contid" and "CONTID" both reach ContId. A
		// null FCode throws NullPointerException here.
		if (FCode.equalsIgnoreCase("ContId")) {
			// String.valueOf turns a null field into the four-letter text "null" before
			// conversion, so a null field and an unknown name give the same result.
			strReturn = StrTool.GBKToUnicode(String.valueOf(ContId));
		}
		if (FCode.equalsIgnoreCase("Operator")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Operator));
		}
		if (FCode.equalsIgnoreCase("IsDone")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(IsDone));
		}
		if (FCode.equalsIgnoreCase("t1Location")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(t1Location));
		}
		if (FCode.equalsIgnoreCase("t2Location")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(t2Location));
		}
		if (FCode.equalsIgnoreCase("t3Location")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(t3Location));
		}
		if (FCode.equalsIgnoreCase("t4Location")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(t4Location));
		}
		if (FCode.equalsIgnoreCase("t5Location")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(t5Location));
		}
		if (FCode.equalsIgnoreCase("BusiNum")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(BusiNum));
		}
		if (FCode.equalsIgnoreCase("MakeDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(MakeDate));
		}
		if (FCode.equalsIgnoreCase("ScanDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ScanDate));
		}
		if (FCode.equalsIgnoreCase("ScanTime")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ScanTime));
		}
		if (FCode.equalsIgnoreCase("FilePath")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(FilePath));
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComCode));
		}
		if (FCode.equalsIgnoreCase("RiskType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(RiskType));
		}
		if (FCode.equalsIgnoreCase("State")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(State));
		}
		if (FCode.equalsIgnoreCase("remark1")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark1));
		}
		if (FCode.equalsIgnoreCase("remark2")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark2));
		}
		if (FCode.equalsIgnoreCase("remark3")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark3));
		}
		if (FCode.equalsIgnoreCase("remark4")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark4));
		}
		if (FCode.equalsIgnoreCase("remark5")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark5));
		}
		if (FCode.equalsIgnoreCase("remark6")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark6));
		}
		if (FCode.equalsIgnoreCase("remark7")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark7));
		}
		if (FCode.equalsIgnoreCase("remark8")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark8));
		}
		if (FCode.equalsIgnoreCase("remark9")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark9));
		}
		// Also maps an empty result to "null". This covers an unknown name and any field whose
		// converted value comes back empty, so a caller cannot tell those cases apart from the
		// result.
		if (strReturn.equals("")) {
			strReturn = "null";
		}
		return strReturn;
	}

	// @Method
	public String getV(int nFieldIndex) {
		// The index order matches getFieldIndex and getFieldName: 0 is ContId and 24 is remark9.
		String strFieldValue = "";
		switch (nFieldIndex) {
		case 0:
			// Unlike getV(String), the raw field goes to GBKToUnicode without String.valueOf, so
			// what a null field yields here depends on that helper.
			strFieldValue = StrTool.GBKToUnicode(ContId);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(Operator);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(IsDone);
			break;
		case 3:
			strFieldValue = StrTool.GBKToUnicode(t1Location);
			break;
		case 4:
			strFieldValue = StrTool.GBKToUnicode(t2Location);
			break;
		case 5:
			strFieldValue = StrTool.GBKToUnicode(t3Location);
			break;
		case 6:
			strFieldValue = StrTool.GBKToUnicode(t4Location);
			break;
		case 7:
			strFieldValue = StrTool.GBKToUnicode(t5Location);
			break;
		case 8:
			strFieldValue = StrTool.GBKToUnicode(BusiNum);
			break;
		case 9:
			strFieldValue = StrTool.GBKToUnicode(MakeDate);
			break;
		case 10:
			strFieldValue = StrTool.GBKToUnicode(ScanDate);
			break;
		case 11:
			strFieldValue = StrTool.GBKToUnicode(ScanTime);
			break;
		case 12:
			strFieldValue = StrTool.GBKToUnicode(FilePath);
			break;
		case 13:
			strFieldValue = StrTool.GBKToUnicode(ComCode);
			break;
		case 14:
			strFieldValue = StrTool.GBKToUnicode(RiskType);
			break;
		case 15:
			strFieldValue = StrTool.GBKToUnicode(State);
			break;
		case 16:
			strFieldValue = StrTool.GBKToUnicode(remark1);
			break;
		case 17:
			strFieldValue = StrTool.GBKToUnicode(remark2);
			break;
		case 18:
			strFieldValue = StrTool.GBKToUnicode(remark3);
			break;
		case 19:
			strFieldValue = StrTool.GBKToUnicode(remark4);
			break;
		case 20:
			strFieldValue = StrTool.GBKToUnicode(remark5);
			break;
		case 21:
			strFieldValue = StrTool.GBKToUnicode(remark6);
			break;
		case 22:
			strFieldValue = StrTool.GBKToUnicode(remark7);
			break;
		case 23:
			strFieldValue = StrTool.GBKToUnicode(remark8);
			break;
		case 24:
			strFieldValue = StrTool.GBKToUnicode(remark9);
			break;
		default:
			// Any index outside 0 to 24 lands here, including the -1 that getFieldIndex returns
			// for an unknown name, and becomes "null" below. For example,
			// getV(getFieldIndex("ContID")) gives "null" because getFieldIndex matches case
			// exactly.
			strFieldValue = "";
		}
		;
		// An empty converted value is reported the same way as an index that is out of range.
		if (strFieldValue.equals("")) {
			strFieldValue = "null";
		}
		return strFieldValue;
	}

	// @Method
	public boolean setV(String FCode, String FValue) {
		// The name is checked through cTrim before any comparison. A name that is empty after that
		// call returns false and changes nothing.
		if (StrTool.cTrim(FCode).equals("")) {
			return false;
		}
		// Names match ignoring case, as in getV(String). An empty or null value clears the field
		// to null. Any other value is stored trimmed, so "  " becomes the empty string rather than
		// null, and " A1 " becomes "A1".
		if (FCode.equalsIgnoreCase("ContId")) {
			if (FValue != null && !FValue.equals("")) {
				ContId = FValue.trim();
			} else {
				ContId = null;
			}
		}
		if (FCode.equalsIgnoreCase("Operator")) {
			if (FValue != null && !FValue.equals("")) {
				Operator = FValue.trim();
			} else {
				Operator = null;
			}
		}
		if (FCode.equalsIgnoreCase("IsDone")) {
			if (FValue != null && !FValue.equals("")) {
				IsDone = FValue.trim();
			} else {
				IsDone = null;
			}
		}
		if (FCode.equalsIgnoreCase("t1Location")) {
			if (FValue != null && !FValue.equals("")) {
				t1Location = FValue.trim();
			} else {
				t1Location = null;
			}
		}
		if (FCode.equalsIgnoreCase("t2Location")) {
			if (FValue != null && !FValue.equals("")) {
				t2Location = FValue.trim();
			} else {
				t2Location = null;
			}
		}
		if (FCode.equalsIgnoreCase("t3Location")) {
			if (FValue != null && !FValue.equals("")) {
				t3Location = FValue.trim();
			} else {
				t3Location = null;
			}
		}
		if (FCode.equalsIgnoreCase("t4Location")) {
			if (FValue != null && !FValue.equals("")) {
				t4Location = FValue.trim();
			} else {
				t4Location = null;
			}
		}
		if (FCode.equalsIgnoreCase("t5Location")) {
			if (FValue != null && !FValue.equals("")) {
				t5Location = FValue.trim();
			} else {
				t5Location = null;
			}
		}
		if (FCode.equalsIgnoreCase("BusiNum")) {
			if (FValue != null && !FValue.equals("")) {
				BusiNum = FValue.trim();
			} else {
				BusiNum = null;
			}
		}
		if (FCode.equalsIgnoreCase("MakeDate")) {
			if (FValue != null && !FValue.equals("")) {
				MakeDate = FValue.trim();
			} else {
				MakeDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("ScanDate")) {
			if (FValue != null && !FValue.equals("")) {
				ScanDate = FValue.trim();
			} else {
				ScanDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("ScanTime")) {
			if (FValue != null && !FValue.equals("")) {
				ScanTime = FValue.trim();
			} else {
				ScanTime = null;
			}
		}
		if (FCode.equalsIgnoreCase("FilePath")) {
			if (FValue != null && !FValue.equals("")) {
				FilePath = FValue.trim();
			} else {
				FilePath = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			if (FValue != null && !FValue.equals("")) {
				ComCode = FValue.trim();
			} else {
				ComCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("RiskType")) {
			if (FValue != null && !FValue.equals("")) {
				RiskType = FValue.trim();
			} else {
				RiskType = null;
			}
		}
		// For example, setV("state", "  X ") passes the State test here and stores "X".
		if (FCode.equalsIgnoreCase("State")) {
			if (FValue != null && !FValue.equals("")) {
				State = FValue.trim();
			} else {
				State = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark1")) {
			if (FValue != null && !FValue.equals("")) {
				remark1 = FValue.trim();
			} else {
				remark1 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark2")) {
			if (FValue != null && !FValue.equals("")) {
				remark2 = FValue.trim();
			} else {
				remark2 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark3")) {
			if (FValue != null && !FValue.equals("")) {
				remark3 = FValue.trim();
			} else {
				remark3 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark4")) {
			if (FValue != null && !FValue.equals("")) {
				remark4 = FValue.trim();
			} else {
				remark4 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark5")) {
			if (FValue != null && !FValue.equals("")) {
				remark5 = FValue.trim();
			} else {
				remark5 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark6")) {
			if (FValue != null && !FValue.equals("")) {
				remark6 = FValue.trim();
			} else {
				remark6 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark7")) {
			if (FValue != null && !FValue.equals("")) {
				remark7 = FValue.trim();
			} else {
				remark7 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark8")) {
			if (FValue != null && !FValue.equals("")) {
				remark8 = FValue.trim();
			} else {
				remark8 = null;
			}
		}
		if (FCode.equalsIgnoreCase("remark9")) {
			if (FValue != null && !FValue.equals("")) {
				remark9 = FValue.trim();
			} else {
				remark9 = null;
			}
		}
		// Returns true even when FCode names none of the fields. True only means the name was not
		// blank, not that a field changed.
		return true;
	}

	// @Method 比较两个对象是否相同
	public boolean equals(Object otherObject) {
		if (this == otherObject)
			return true;
		// A null argument is never equal, and no field is read from it.
		if (otherObject == null)
			return false;
		// Comparing getClass, rather than using instanceof, means an instance of a subclass never
		// equals an LSContSchema. This keeps the comparison symmetric between the two.
		if (getClass() != otherObject.getClass())
			return false;
		// Compares all twenty-five fields case-sensitively with String.equals and stops at the
		// first difference. mErrors is not compared, so two objects with the same data but
		// different recorded errors are equal.
		LSContSchema other = (LSContSchema) otherObject;
		// Two null fields count as equal.
		return (ContId == null ? other.getContId() == null : ContId.equals(other.getContId()))
				&& (Operator == null ? other.getOperator() == null : Operator.equals(other.getOperator()))
				&& (IsDone == null ? other.getIsDone() == null : IsDone.equals(other.getIsDone()))
				&& (t1Location == null ? other.gett1Location() == null : t1Location.equals(other.gett1Location()))
				&& (t2Location == null ? other.gett2Location() == null : t2Location.equals(other.gett2Location()))
				&& (t3Location == null ? other.gett3Location() == null : t3Location.equals(other.gett3Location()))
				&& (t4Location == null ? other.gett4Location() == null : t4Location.equals(other.gett4Location()))
				&& (t5Location == null ? other.gett5Location() == null : t5Location.equals(other.gett5Location()))
				&& (BusiNum == null ? other.getBusiNum() == null : BusiNum.equals(other.getBusiNum()))
				&& (MakeDate == null ? other.getMakeDate() == null : MakeDate.equals(other.getMakeDate()))
				&& (ScanDate == null ? other.getScanDate() == null : ScanDate.equals(other.getScanDate()))
				&& (ScanTime == null ? other.getScanTime() == null : ScanTime.equals(other.getScanTime()))
				&& (FilePath == null ? other.getFilePath() == null : FilePath.equals(other.getFilePath()))
				&& (ComCode == null ? other.getComCode() == null : ComCode.equals(other.getComCode()))
				&& (RiskType == null ? other.getRiskType() == null : RiskType.equals(other.getRiskType()))
				&& (State == null ? other.getState() == null : State.equals(other.getState()))
				&& (remark1 == null ? other.getremark1() == null : remark1.equals(other.getremark1()))
				&& (remark2 == null ? other.getremark2() == null : remark2.equals(other.getremark2()))
				&& (remark3 == null ? other.getremark3() == null : remark3.equals(other.getremark3()))
				&& (remark4 == null ? other.getremark4() == null : remark4.equals(other.getremark4()))
				&& (remark5 == null ? other.getremark5() == null : remark5.equals(other.getremark5()))
				&& (remark6 == null ? other.getremark6() == null : remark6.equals(other.getremark6()))
				&& (remark7 == null ? other.getremark7() == null : remark7.equals(other.getremark7()))
				&& (remark8 == null ? other.getremark8() == null : remark8.equals(other.getremark8()))
				&& (remark9 == null ? other.getremark9() == null : remark9.equals(other.getremark9()));
	}

	// @Field
	public static final int FIELDNUM = 25;

	// @Method 取得列数
	public int getFieldCount() {
		// FIELDNUM must equal the number of indexes handled by getFieldName, getV(int) and
		// getFieldType(int), which is twenty-five, so a loop from 0 to below this count reaches
		// every field once.
		return FIELDNUM;
	}

	// @Method 取得字段顺序号
	public int getFieldIndex(String strFieldName) {
		// Names match exactly, including case, unlike getV(String) and setV. An unknown or
		// differently cased name gives -1, and a null name throws NullPointerException.
		if (strFieldName.equals("ContId")) {
			return 0;
		}
		if (strFieldName.equals("Operator")) {
			return 1;
		}
		if (strFieldName.equals("IsDone")) {
			return 2;
		}
		if (strFieldName.equals("t1Location")) {
			return 3;
		}
		if (strFieldName.equals("t2Location")) {
			return 4;
		}
		if (strFieldName.equals("t3Location")) {
			return 5;
		}
		if (strFieldName.equals("t4Location")) {
			return 6;
		}
		if (strFieldName.equals("t5Location")) {
			return 7;
		}
		if (strFieldName.equals("BusiNum")) {
			return 8;
		}
		if (strFieldName.equals("MakeDate")) {
			return 9;
		}
		if (strFieldName.equals("ScanDate")) {
			return 10;
		}
		if (strFieldName.equals("ScanTime")) {
			return 11;
		}
		if (strFieldName.equals("FilePath")) {
			return 12;
		}
		if (strFieldName.equals("ComCode")) {
			return 13;
		}
		if (strFieldName.equals("RiskType")) {
			return 14;
		}
		if (strFieldName.equals("State")) {
			return 15;
		}
		if (strFieldName.equals("remark1")) {
			return 16;
		}
		if (strFieldName.equals("remark2")) {
			return 17;
		}
		if (strFieldName.equals("remark3")) {
			return 18;
		}
		if (strFieldName.equals("remark4")) {
			return 19;
		}
		if (strFieldName.equals("remark5")) {
			return 20;
		}
		if (strFieldName.equals("remark6")) {
			return 21;
		}
		if (strFieldName.equals("remark7")) {
			return 22;
		}
		if (strFieldName.equals("remark8")) {
			return 23;
		}
		if (strFieldName.equals("remark9")) {
			return 24;
		}
		// -1 marks a name that is not one of the table's columns, and getV(int), getFieldName and
		// getFieldType(int) all treat it as out of range.
		return -1;
	}

	// @Method 取得字段名
	public String getFieldName(int nFieldIndex) {
		// Reverses getFieldIndex: getFieldName(getFieldIndex(n)) returns n for each of the
		// twenty-five names. Any index out of range returns the empty string, not null.
		String strFieldName = "";
		switch (nFieldIndex) {
		case 0:
			strFieldName = "ContId";
			break;
		case 1:
			strFieldName = "Operator";
			break;
		case 2:
			strFieldName = "IsDone";
			break;
		case 3:
			strFieldName = "t1Location";
			break;
		case 4:
			strFieldName = "t2Location";
			break;
		case 5:
			strFieldName = "t3Location";
			break;
		case 6:
			strFieldName = "t4Location";
			break;
		case 7:
			strFieldName = "t5Location";
			break;
		case 8:
			strFieldName = "BusiNum";
			break;
		case 9:
			strFieldName = "MakeDate";
			break;
		case 10:
			strFieldName = "ScanDate";
			break;
		case 11:
			strFieldName = "ScanTime";
			break;
		case 12:
			strFieldName = "FilePath";
			break;
		case 13:
			strFieldName = "ComCode";
			break;
		case 14:
			strFieldName = "RiskType";
			break;
		case 15:
			strFieldName = "State";
			break;
		case 16:
			strFieldName = "remark1";
			break;
		case 17:
			strFieldName = "remark2";
			break;
		case 18:
			strFieldName = "remark3";
			break;
		case 19:
			strFieldName = "remark4";
			break;
		case 20:
			strFieldName = "remark5";
			break;
		case 21:
			strFieldName = "remark6";
			break;
		case 22:
			strFieldName = "remark7";
			break;
		case 23:
			strFieldName = "remark8";
			break;
		case 24:
			strFieldName = "remark9";
			break;
		default:
			strFieldName = "";
		}
		;
		return strFieldName;
	}

	// @Method 取得字段类型，0 为字符串，-1 为未找到
	public int getFieldType(String strFieldName) {
		// Every column is a String, so all twenty-five names give 0, and only a miss gives -1.
		// Matching is case-sensitive, so "remark9" gives 0 and "Remark9" gives -1.
		if (strFieldName.equals("ContId")) {
			return 0;
		}
		if (strFieldName.equals("Operator")) {
			return 0;
		}
		if (strFieldName.equals("IsDone")) {
			return 0;
		}
		if (strFieldName.equals("t1Location")) {
			return 0;
		}
		if (strFieldName.equals("t2Location")) {
			return 0;
		}
		if (strFieldName.equals("t3Location")) {
			return 0;
		}
		if (strFieldName.equals("t4Location")) {
			return 0;
		}
		if (strFieldName.equals("t5Location")) {
			return 0;
		}
		if (strFieldName.equals("BusiNum")) {
			return 0;
		}
		if (strFieldName.equals("MakeDate")) {
			return 0;
		}
		if (strFieldName.equals("ScanDate")) {
			return 0;
		}
		if (strFieldName.equals("ScanTime")) {
			return 0;
		}
		if (strFieldName.equals("FilePath")) {
			return 0;
		}
		if (strFieldName.equals("ComCode")) {
			return 0;
		}
		if (strFieldName.equals("RiskType")) {
			return 0;
		}
		if (strFieldName.equals("State")) {
			return 0;
		}
		if (strFieldName.equals("remark1")) {
			return 0;
		}
		if (strFieldName.equals("remark2")) {
			return 0;
		}
		if (strFieldName.equals("remark3")) {
			return 0;
		}
		if (strFieldName.equals("remark4")) {
			return 0;
		}
		if (strFieldName.equals("remark5")) {
			return 0;
		}
		if (strFieldName.equals("remark6")) {
			return 0;
		}
		if (strFieldName.equals("remark7")) {
			return 0;
		}
		if (strFieldName.equals("remark8")) {
			return 0;
		}
		if (strFieldName.equals("remark9")) {
			return 0;
		}
		return -1;
	}

	// @Method
	public int getFieldType(int nFieldIndex) {
		// Indexes 0 to 24 all give 0 and any other index gives -1. So
		// getFieldType(getFieldIndex(n)) equals getFieldType(n) for every name n, known or
		// unknown, as long as both methods keep the same column list.
		switch (nFieldIndex) {
		case 0:
			return 0;
		case 1:
			return 0;
		case 2:
			return 0;
		case 3:
			return 0;
		case 4:
			return 0;
		case 5:
			return 0;
		case 6:
			return 0;
		case 7:
			return 0;
		case 8:
			return 0;
		case 9:
			return 0;
		case 10:
			return 0;
		case 11:
			return 0;
		case 12:
			return 0;
		case 13:
			return 0;
		case 14:
			return 0;
		case 15:
			return 0;
		case 16:
			return 0;
		case 17:
			return 0;
		case 18:
			return 0;
		case 19:
			return 0;
		case 20:
			return 0;
		case 21:
			return 0;
		case 22:
			return 0;
		case 23:
			return 0;
		case 24:
			return 0;
		default:
			return -1;
		}
	}

}

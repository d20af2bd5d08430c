/*
 * Holds one row of six string columns, with CodeType and Code named as the key in PK, and moves it
 * between an Android Cursor row, a '|'-joined text line, lookups by name or by index, and copies.
 * One column order (CodeType, Code, CodeName, CodeAlias, ComCode, OtherSign) is shared by encode,
 * decode (positions 1 to 6), getV(int), getFieldName, getFieldIndex and getFieldType(int) (indexes
 * 0 to 5). These methods and FIELDNUM therefore have to change together. setSchema(Cursor) reports
 * failure only through its return value, while decode also adds a CError to mErrors. getDB passes
 * the current object to a new LDCodeDB.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LDCodeDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;

/**
 * Schema类文件
 * 
 * <p>ClassName: LDCodeSchema </p>
 * <p>Description: DB层映射文件，对应表 LDCode </p>
 * 
 */

public class LDCodeSchema implements Schema, Cloneable,Serializable {
private static final long serialVersionUID = 1L;
	// @Field
    /** CodeType */
    private String CodeType;
    /** Code */
    private String Code;
    /** CodeName */
    private String CodeName;
    /** CodeAlias */
    private String CodeAlias;
    /** ComCode */
    private String ComCode;
    /** OtherSign */
    private String OtherSign;
	/** 用于存储错误类  */
	public CErrors mErrors = new CErrors();

	// @Constructor
	public LDCodeSchema() {
		// PK is static, so every constructor call, including the one inside getSchema, replaces
		// the array that getPK returns for all LDCodeSchema instances with a fresh two-element
		// array.
		PK = new String[2];
		PK[0] = "CodeType";
		PK[1] = "Code";
    }

    /**
     * 重写clone方法
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
		// super.clone copies each field by reference, and the six Strings are immutable, so they
		// need no copy. Only mErrors is swapped for mErrors.clone(), so the copy does not point at
		// this object's CErrors.
		LDCodeSchema cloned = (LDCodeSchema)super.clone();
		cloned.mErrors = (CErrors)mErrors.clone();
        return cloned;
    }

	// @Field Valid
	private static String[] PK;

	// @Method 获取主键字段名称数组
	public String[] getPK() {
		// Returns the shared static array itself, not a copy, so a caller writing into it changes
		// the key names seen through every instance.
		return PK;
	}

	// @Method 获取字段CodeType值
	public String getCodeType() {
		return CodeType;
	}

	// @Method 设置字段CodeType值
	public void setCodeType(String aCodeType) {
		CodeType = aCodeType;
	}

	// @Method 获取字段Code值
	public String getCode() {
		return Code;
	}

	// @Method 设置字段Code值
	public void setCode(String aCode) {
		Code = aCode;
	}

	// @Method 获取字段CodeName值
	public String getCodeName() {
		return CodeName;
	}

	// @Method 设置字段CodeName值
	public void setCodeName(String aCodeName) {
		CodeName = aCodeName;
	}

	// @Method 获取字段CodeAlias值
	public String getCodeAlias() {
		return CodeAlias;
	}

	// @Method 设置字段CodeAlias值
	public void setCodeAlias(String aCodeAlias) {
		CodeAlias = aCodeAlias;
	}

	// @Method 获取字段ComCode值
	public String getComCode() {
		return ComCode;
	}

	// @Method 设置字段ComCode值
	public void setComCode(String aComCode) {
		ComCode = aComCode;
	}

	// @Method 获取字段OtherSign值
	public String getOtherSign() {
		return OtherSign;
	}

	// @Method 设置字段OtherSign值
	public void setOtherSign(String aOtherSign) {
		OtherSign = aOtherSign;
	}

	// @Method 复制数据
	public void setSchema(LDCodeSchema aLDCodeSchema) {
		// Copies the six values straight from the other object's getters and leaves mErrors and PK
		// untouched. A null argument throws NullPointerException at the first getter call.
		CodeType = aLDCodeSchema.getCodeType();
		Code = aLDCodeSchema.getCode();
		CodeName = aLDCodeSchema.getCodeName();
		CodeAlias = aLDCodeSchema.getCodeAlias();
		ComCode = aLDCodeSchema.getComCode();
		OtherSign = aLDCodeSchema.getOtherSign();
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
		BRet = true;

		try {
			// Each column is fetched twice, once for the null test and once for trim, because trim
			// on null would throw. A NULL column becomes a null field, not an empty string.
			// Columns are found by name, so their order in the cursor does not matter.
			if (cur.getString(cur.getColumnIndex("CodeType")) == null) {
				CodeType = null;
			} else {
				CodeType = cur.getString(cur.getColumnIndex("CodeType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Code")) == null) {
				Code = null;
			} else {
				Code = cur.getString(cur.getColumnIndex("Code")).trim();
			}

			if (cur.getString(cur.getColumnIndex("CodeName")) == null) {
				CodeName = null;
			} else {
				CodeName = cur.getString(cur.getColumnIndex("CodeName")).trim();
			}

			if (cur.getString(cur.getColumnIndex("CodeAlias")) == null) {
				CodeAlias = null;
			} else {
				CodeAlias = cur.getString(cur.getColumnIndex("CodeAlias")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComCode")) == null) {
				ComCode = null;
			} else {
				ComCode = cur.getString(cur.getColumnIndex("ComCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("OtherSign")) == null) {
				OtherSign = null;
			} else {
				OtherSign = cur.getString(cur.getColumnIndex("OtherSign")).trim();
			}

		} catch (Exception ex) {
			// Reading stops at the first exception. Fields read before it keep their new values,
			// later fields keep their old ones, and nothing is added to mErrors.
			BRet = false;
		}
		return BRet;
	}

	// @Method 获取数据副本
	public LDCodeSchema getSchema() {
		// The copy comes from new plus setSchema, so it gets its own empty CErrors and re-runs the
		// PK reset. clone, by contrast, carries a clone of mErrors.
		LDCodeSchema aLDCodeSchema = new LDCodeSchema();
		aLDCodeSchema.setSchema(this);
		return aLDCodeSchema;
	}

	// @Method
	public LDCodeDB getDB() {
		// Hands this object to a new LDCodeDB through its setSchema; what LDCodeDB keeps from it
		// is decided in that class.
		LDCodeDB aDBOper = new LDCodeDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	// @Method 打包
	public String encode() {
		// Writes the six values in index order with five '|' separators and none at either end,
		// the order decode reads them back.
		StringBuffer strReturn = new StringBuffer(256);
		// Fields are joined by "|" in column order.
		strReturn.append(StrTool.cTrim(CodeType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Code));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(CodeName));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(CodeAlias));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(OtherSign));

		return strReturn.toString();
	}

	// @Method 解包
	public boolean decode(String strMessage) {
		// Exceptions other than NumberFormatException are not caught and leave the method, and
		// fields already assigned stay changed. The values get no trim() of their own here, unlike
		// in setV and setSchema(Cursor).
		boolean success = true;
		try {
			// Positions are 1-based and follow encode's order. A numeric field that is not a
			// number throws NumberFormatException, which is recorded in mErrors.
			CodeType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			Code = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			CodeName = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			CodeAlias = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
			ComCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 5, "|");
			OtherSign = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 6, "|");
		} catch (NumberFormatException ex) {
			CError tError = new CError();
			tError.moduleName="LDCodeSchema";
			tError.functionName="decode";
			tError.errorMessage=ex.toString();
			this.mErrors.addOneError(tError);
			success = false;
		}
		return success;
	}

	// @Method 获取字段值
	public String getV(String FCode) {
		// Names match case-insensitively, so "codename" reads CodeName. A null field becomes the
		// text "null" through String.valueOf. An unknown name leaves the empty string, which comes
		// back as "null" as well.
		String strReturn = "";
		if (FCode.equalsIgnoreCase("CodeType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(CodeType));
		}
		if (FCode.equalsIgnoreCase("Code")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Code));
		}
		if (FCode.equalsIgnoreCase("CodeName")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(CodeName));
		}
		if (FCode.equalsIgnoreCase("CodeAlias")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(CodeAlias));
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComCode));
		}
		if (FCode.equalsIgnoreCase("OtherSign")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(OtherSign));
		}
		if (strReturn.equals("")) {
			strReturn = "null";
		}
		return strReturn;
	}

	// @Method
	public String getV(int nFieldIndex) {
		// Index 0 is CodeType and 5 is OtherSign, one below decode's positions. Fields go to
		// GBKToUnicode directly, without getV(String)'s String.valueOf step. Indexes such as -1 or
		// 6 give "null".
		String strFieldValue = "";
		switch (nFieldIndex) {
		case 0:
			strFieldValue = StrTool.GBKToUnicode(CodeType);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(Code);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(CodeName);
			break;
		case 3:
			strFieldValue = StrTool.GBKToUnicode(CodeAlias);
			break;
		case 4:
			strFieldValue = StrTool.GBKToUnicode(ComCode);
			break;
		case 5:
			strFieldValue = StrTool.GBKToUnicode(OtherSign);
			break;
		default:
			strFieldValue = "";
		}
		;
		if (strFieldValue.equals("")) {
			strFieldValue = "null";
		}
		return strFieldValue;
	}

	// @Method
	public boolean setV(String FCode, String FValue) {
		// Returns false only for a blank name, and any other name returns true, with an unknown
		// one changing nothing. For example, setV("comcode", " 86 ") stores "86", while a null or
		// empty value stores null. A whitespace-only value such as "  " is trimmed to "" rather
		// than null.
		if (StrTool.cTrim(FCode).equals("")) {
			return false;
		}
		if (FCode.equalsIgnoreCase("CodeType")) {
			if (FValue != null && !FValue.equals("")) {
				CodeType = FValue.trim();
			} else {
				CodeType = null;
			}
		}
		if (FCode.equalsIgnoreCase("Code")) {
			if (FValue != null && !FValue.equals("")) {
				Code = FValue.trim();
			} else {
				Code = null;
			}
		}
		if (FCode.equalsIgnoreCase("CodeName")) {
			if (FValue != null && !FValue.equals("")) {
				CodeName = FValue.trim();
			} else {
				CodeName = null;
			}
		}
		if (FCode.equalsIgnoreCase("CodeAlias")) {
			if (FValue != null && !FValue.equals("")) {
				CodeAlias = FValue.trim();
			} else {
				CodeAlias = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			if (FValue != null && !FValue.equals("")) {
				ComCode = FValue.trim();
			} else {
				ComCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("OtherSign")) {
			if (FValue != null && !FValue.equals("")) {
				OtherSign = FValue.trim();
			} else {
				OtherSign = null;
			}
		}
		return true;
	}

	// @Method 比较两个对象是否相同
	public boolean equals(Object otherObject) {
		// All six fields are compared, not only the two PK columns, and two nulls count as equal.
		// Using getClass instead of instanceof means a subclass instance never equals an
		// LDCodeSchema.
		if (this == otherObject)
			return true;
		if (otherObject == null)
			return false;
		if (getClass() != otherObject.getClass())
			return false;
		LDCodeSchema other = (LDCodeSchema) otherObject;
		// Two null fields count as equal.
		return (CodeType == null ? other.getCodeType() == null : CodeType.equals(other.getCodeType()))
				&& (Code == null ? other.getCode() == null : Code.equals(other.getCode()))
				&& (CodeName == null ? other.getCodeName() == null : CodeName.equals(other.getCodeName()))
				&& (CodeAlias == null ? other.getCodeAlias() == null : CodeAlias.equals(other.getCodeAlias()))
				&& (ComCode == null ? other.getComCode() == null : ComCode.equals(other.getComCode()))
				&& (OtherSign == null ? other.getOtherSign() == null : OtherSign.equals(other.getOtherSign()));
	}

	// @Field
	public static final int FIELDNUM = 6;

	// @Method 取得列数
	public int getFieldCount() {
		// Six matches the indexes 0 to 5 handled by getV(int), getFieldName and getFieldType(int).
		return FIELDNUM;
	}

	// @Method 取得字段顺序号
	public int getFieldIndex(String strFieldName) {
		// Matching is case-sensitive, unlike getV(String) and setV, so "code" gives -1 here yet
		// still reads Code through getV. A null name throws NullPointerException at the first
		// equals call.
		if (strFieldName.equals("CodeType")) {
			return 0;
		}
		if (strFieldName.equals("Code")) {
			return 1;
		}
		if (strFieldName.equals("CodeName")) {
			return 2;
		}
		if (strFieldName.equals("CodeAlias")) {
			return 3;
		}
		if (strFieldName.equals("ComCode")) {
			return 4;
		}
		if (strFieldName.equals("OtherSign")) {
			return 5;
		}
		return -1;
	}

	// @Method 取得字段名
	public String getFieldName(int nFieldIndex) {
		// Inverse of getFieldIndex for 0 to 5; any other index yields an empty string, where
		// getV(int) would give "null".
		String strFieldName = "";
		switch (nFieldIndex) {
		case 0:
			strFieldName = "CodeType";
			break;
		case 1:
			strFieldName = "Code";
			break;
		case 2:
			strFieldName = "CodeName";
			break;
		case 3:
			strFieldName = "CodeAlias";
			break;
		case 4:
			strFieldName = "ComCode";
			break;
		case 5:
			strFieldName = "OtherSign";
			break;
		default:
			strFieldName = "";
		}
		;
		return strFieldName;
	}

	// @Method 取得字段类型，0 为字符串，-1 为未找到
	public int getFieldType(String strFieldName) {
		// Every known column is a string, so each gives 0; an unknown or differently cased name
		// gives -1.
		if (strFieldName.equals("CodeType")) {
			return 0;
		}
		if (strFieldName.equals("Code")) {
			return 0;
		}
		if (strFieldName.equals("CodeName")) {
			return 0;
		}
		if (strFieldName.equals("CodeAlias")) {
			return 0;
		}
		if (strFieldName.equals("ComCode")) {
			return 0;
		}
		if (strFieldName.equals("OtherSign")) {
			return 0;
		}
		return -1;
	}

	// @Method
	public int getFieldType(int nFieldIndex) {
		// Index form of the same table: 0 for indexes 0 to 5, -1 for anything else.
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
		default:
			return -1;
		}
	}

}

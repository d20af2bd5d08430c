/*
 * Holds one row of company data as five String fields and moves it between an Android Cursor row,
 * a '|'-separated string, access by field name or index, and an LSComDB object. The field order
 * ComCode, ComName, ComType, ComLogo, ComIntroduce gives indices 0 to 4 in getV, getFieldIndex and
 * getFieldName, and positions 1 to 5 in encode and decode. The primary-key name array is static,
 * and each constructor refills it, so all instances share it. decode records parse failures in the
 * public mErrors list, and clone gives each copy its own.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSComDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;
import java.util.Objects;

/**
 * Schema类文件
 * 
 * <p>ClassName: LSComSchema </p>
 * <p>Description: DB层映射文件 </p>
 * 
 */

public class LSComSchema implements Schema, Cloneable,Serializable {
private static final long serialVersionUID = 1L;
	// @Field
    /** ComCode */
    private String ComCode;
    /** ComName */
    private String ComName;
    /** ComType */
    private String ComType;
    /** ComLogo */
    private String ComLogo;
    /** ComIntroduce */
    private String ComIntroduce;    
	/** 用于存储错误类  */
	public CErrors mErrors = new CErrors();

	// @Constructor
	public LSComSchema() {
		// PK is static, so each construction replaces the one array all instances share; here it
		// names ComCode as the only key column.
		PK = new String[1];
		PK[0] = "ComCode";
    }

    /**
     * 重写clone方法
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
		// super.clone() copies the five String references, which is enough because strings can't
		// change; mErrors is then replaced with its own clone so the copy doesn't hold the same
		// CErrors reference.
		LSComSchema cloned = (LSComSchema)super.clone();
		cloned.mErrors = (CErrors)mErrors.clone();
        return cloned;
    }

	// @Field Valid
	private static String[] PK;

	// @Method 获取主键字段名称数组
	public String[] getPK() {
		// Returns the shared static array itself, not a copy.
		return PK;
	}

	// @Method 获取字段ComCode值
	public String getComCode() {
		return ComCode;
	}

	// @Method 设置字段ComCode值
	public void setComCode(String aComCode) {
		ComCode = aComCode;
	}

	// @Method 获取字段ComName值
	public String getComName() {
		return ComName;
	}

	// @Method 设置字段ComName值
	public void setComName(String aComName) {
		ComName = aComName;
	}

	// @Method 获取字段ComType值
	public String getComType() {
		return ComType;
	}

	// @Method 设置字段ComType值
	public void setComType(String aComType) {
		ComType = aComType;
	}

	// @Method 获取字段ComLogo值
	public String getComLogo() {
		return ComLogo;
	}

	// @Method 设置字段ComLogo值
	public void setComLogo(String aComLogo) {
		ComLogo = aComLogo;
	}

	// @Method 获取字段ComIntroduce值
	public String getComIntroduce() {
		return ComIntroduce;
	}

	// @Method 设置字段ComIntroduce值
	public void setComIntroduce(String aComIntroduce) {
		ComIntroduce = aComIntroduce;
	}

	// @Method 复制数据
	public void setSchema(LSComSchema aLSComSchema) {
		// Copies the five field references only; mErrors keeps its own contents.
		ComCode = aLSComSchema.getComCode();
		ComName = aLSComSchema.getComName();
		ComType = aLSComSchema.getComType();
		ComLogo = aLSComSchema.getComLogo();
		ComIntroduce = aLSComSchema.getComIntroduce();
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
			// Each column is looked up by name, so column order in the cursor doesn't matter; SQL
			// NULL stays null and any other value is trimmed, so " 01 " is stored as "01".
			if (cur.getString(cur.getColumnIndex("ComCode")) == null) {
				ComCode = null;
			} else {
				ComCode = cur.getString(cur.getColumnIndex("ComCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComName")) == null) {
				ComName = null;
			} else {
				ComName = cur.getString(cur.getColumnIndex("ComName")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComType")) == null) {
				ComType = null;
			} else {
				ComType = cur.getString(cur.getColumnIndex("ComType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComLogo")) == null) {
				ComLogo = null;
			} else {
				ComLogo = cur.getString(cur.getColumnIndex("ComLogo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComIntroduce")) == null) {
				ComIntroduce = null;
			} else {
				ComIntroduce = cur.getString(cur.getColumnIndex("ComIntroduce")).trim();
			}

		} catch (Exception ex) {
			// Fields are assigned one at a time, so on failure those read before the exception
			// keep their new values and the rest keep their old ones.
			BRet = false;
		}
		return BRet;
	}

	// @Method 获取数据副本
	public LSComSchema getSchema() {
		// Built through setSchema, so the copy has the same field values but a new, empty mErrors.
		LSComSchema aLSComSchema = new LSComSchema();
		aLSComSchema.setSchema(this);
		return aLSComSchema;
	}

	// @Method
	public LSComDB getDB() {
		// Each call builds a new LSComDB and passes this schema to its setSchema.
		LSComDB aDBOper = new LSComDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	// @Method 打包
	public String encode() {
		StringBuffer strReturn = new StringBuffer(256);
		// Order matches decode's positions 1 to 5, with each value passed through StrTool.cTrim
		// and joined by '|'.
		strReturn.append(StrTool.cTrim(ComCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComName));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComLogo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComIntroduce));

		return strReturn.toString();
	}

	// @Method 解包
	public boolean decode(String strMessage) {
		boolean success = true;
		try {
			// Positions here count from 1, while getV(int) and getFieldIndex count from 0; the
			// whole message goes through GBKToUnicode again for each field.
			ComCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			ComName = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			ComType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			ComLogo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
			ComIntroduce = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 5, "|");
		} catch (NumberFormatException ex) {
			// Only NumberFormatException is caught; it is added to mErrors under this class and
			// method name.
			CError tError = new CError();
			tError.moduleName="LSComSchema";
			tError.functionName="decode";
			tError.errorMessage=ex.toString();
			this.mErrors.addOneError(tError);
			success = false;
		}
		return success;
	}

	// @Method 获取字段值
	public String getV(String FCode) {
		String strReturn = "";
		// Names match ignoring case. String.valueOf turns a null field into the text "null", so a
		// null field also gives "null".
		if (FCode.equalsIgnoreCase("ComCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComCode));
		}
		if (FCode.equalsIgnoreCase("ComName")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComName));
		}
		if (FCode.equalsIgnoreCase("ComType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComType));
		}
		if (FCode.equalsIgnoreCase("ComLogo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComLogo));
		}
		if (FCode.equalsIgnoreCase("ComIntroduce")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComIntroduce));
		}
		// An unknown name or an empty field value leaves the result empty, and both come back as
		// "null", the same as a null field.
		if (strReturn.equals("")) {
			strReturn = "null";
		}
		return strReturn;
	}

	// @Method
	public String getV(int nFieldIndex) {
		String strFieldValue = "";
		// Unlike getV(String), the field goes to GBKToUnicode without String.valueOf; an index
		// outside 0 to 4 gives "", which becomes "null" below.
		switch (nFieldIndex) {
		case 0:
			strFieldValue = StrTool.GBKToUnicode(ComCode);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(ComName);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(ComType);
			break;
		case 3:
			strFieldValue = StrTool.GBKToUnicode(ComLogo);
			break;
		case 4:
			strFieldValue = StrTool.GBKToUnicode(ComIntroduce);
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
		// A blank name returns false, but a name matching no field returns true with nothing
		// changed.
		if (StrTool.cTrim(FCode).equals("")) {
			return false;
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			// A null or empty value clears the field to null; otherwise it is trimmed, so "  " is
			// stored as "". Example: setV("comcode", " 01 ") sets ComCode to "01".
			if (FValue != null && !FValue.equals("")) {
				ComCode = FValue.trim();
			} else {
				ComCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComName")) {
			if (FValue != null && !FValue.equals("")) {
				ComName = FValue.trim();
			} else {
				ComName = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComType")) {
			if (FValue != null && !FValue.equals("")) {
				ComType = FValue.trim();
			} else {
				ComType = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComLogo")) {
			if (FValue != null && !FValue.equals("")) {
				ComLogo = FValue.trim();
			} else {
				ComLogo = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComIntroduce")) {
			if (FValue != null && !FValue.equals("")) {
				ComIntroduce = FValue.trim();
			} else {
				ComIntroduce = null;
			}
		}
		return true;
	}

	// @Method 比较两个对象是否相同
	public boolean equals(Object otherObject) {
		if (this == otherObject)
			return true;
		if (otherObject == null)
			return false;
		// getClass() rather than instanceof means a subclass instance never equals an LSComSchema;
		// mErrors plays no part in the comparison.
		if (getClass() != otherObject.getClass())
			return false;
		LSComSchema other = (LSComSchema) otherObject;
		// Fields may be null, and two null fields match. Two objects are equal only
		// when all five fields match.
		return Objects.equals(ComCode, other.getComCode())
				&& Objects.equals(ComName, other.getComName())
				&& Objects.equals(ComType, other.getComType())
				&& Objects.equals(ComLogo, other.getComLogo())
				&& Objects.equals(ComIntroduce, other.getComIntroduce());
	}

	// @Field
	public static final int FIELDNUM = 5;

	// @Method 取得列数
	public int getFieldCount() {
		// Matches the five String fields and the indices 0 to 4 used by getV and getFieldName.
		return FIELDNUM;
	}

	// @Method 取得字段顺序号
	public int getFieldIndex(String strFieldName) {
		// Names must match exactly, case included, unlike getV and setV: "comcode" gives -1 here.
		if (strFieldName.equals("ComCode")) {
			return 0;
		}
		if (strFieldName.equals("ComName")) {
			return 1;
		}
		if (strFieldName.equals("ComType")) {
			return 2;
		}
		if (strFieldName.equals("ComLogo")) {
			return 3;
		}
		if (strFieldName.equals("ComIntroduce")) {
			return 4;
		}
		return -1;
	}

	// @Method 取得字段名
	public String getFieldName(int nFieldIndex) {
		String strFieldName = "";
		// Reverse of getFieldIndex for the five names; any other index gives "".
		switch (nFieldIndex) {
		case 0:
			strFieldName = "ComCode";
			break;
		case 1:
			strFieldName = "ComName";
			break;
		case 2:
			strFieldName = "ComType";
			break;
		case 3:
			strFieldName = "ComLogo";
			break;
		case 4:
			strFieldName = "ComIntroduce";
			break;
		default:
			strFieldName = "";
		}
		;
		return strFieldName;
	}

	// @Method 取得字段类型，0 为字符串，-1 为未找到
	public int getFieldType(String strFieldName) {
		// All five fields are Strings, so each known name gives 0; matching is case-sensitive.
		if (strFieldName.equals("ComCode")) {
			return 0;
		}
		if (strFieldName.equals("ComName")) {
			return 0;
		}
		if (strFieldName.equals("ComType")) {
			return 0;
		}
		if (strFieldName.equals("ComLogo")) {
			return 0;
		}
		if (strFieldName.equals("ComIntroduce")) {
			return 0;
		}
		return -1;
	}

	// @Method
	public int getFieldType(int nFieldIndex) {
		// Index form of the lookup above: 0 to 4 give 0.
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
		default:
			return -1;
		}
	}

}

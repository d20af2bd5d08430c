/*
 * Holds one row of message data as four String fields and converts it between an Android Cursor
 * row, a '|'-separated string, access by field name or index, and an LSMessageDB object. The field
 * order MsgId, Title, Type, Message gives indices 0 to 3 in getV, getFieldIndex and getFieldName,
 * and positions 1 to 4 in encode and decode. The static PK array is rebuilt empty by each
 * constructor and shared by all instances. decode records parse failures in mErrors, which clone
 * copies separately for each clone.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSMessageDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;
import java.util.Objects;

/**
 * Schema类文件
 * 
 * <p>ClassName: LSMessageSchema </p>
 * <p>Description: DB层映射文件 </p>
 * 
 */

public class LSMessageSchema implements Schema, Cloneable,Serializable {
private static final long serialVersionUID = 1L;
	// @Field
    /** 消息编号 */
    private String MsgId;
    /** 标题 */
    private String Title;
    /** 类型 */
    private String Type;
    /** 内容 */
    private String Message;    
	/** 用于存储错误类  */
	public CErrors mErrors = new CErrors();

	// @Constructor
	public LSMessageSchema() {
		// Each construction replaces the static array shared by all instances with an empty one,
		// so getPK lists no key columns for this schema.
		PK = new String[0];
    }

    /**
     * 重写clone方法
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
		// Strings can't change, so the shallow copy from super.clone() is enough for the four
		// fields; only mErrors is cloned so the two objects don't share one CErrors.
		LSMessageSchema cloned = (LSMessageSchema)super.clone();
		cloned.mErrors = (CErrors)mErrors.clone();
        return cloned;
    }

	// @Field Valid
	private static String[] PK;

	// @Method 获取主键字段名称数组
	public String[] getPK() {
		return PK;
	}

	// @Method 获取字段MsgId值
	public String getMsgId() {
		return MsgId;
	}

	// @Method 设置字段MsgId值
	public void setMsgId(String aMsgId) {
		MsgId = aMsgId;
	}

	// @Method 获取字段Title值
	public String getTitle() {
		return Title;
	}

	// @Method 设置字段Title值
	public void setTitle(String aTitle) {
		Title = aTitle;
	}

	// @Method 获取字段Type值
	public String getType() {
		return Type;
	}

	// @Method 设置字段Type值
	public void setType(String aType) {
		Type = aType;
	}

	// @Method 获取字段Message值
	public String getMessage() {
		return Message;
	}

	// @Method 设置字段Message值
	public void setMessage(String aMessage) {
		Message = aMessage;
	}

	// @Method 复制数据
	public void setSchema(LSMessageSchema aLSMessageSchema) {
		// Copies the four references only; mErrors keeps its own contents.
		MsgId = aLSMessageSchema.getMsgId();
		Title = aLSMessageSchema.getTitle();
		Type = aLSMessageSchema.getType();
		Message = aLSMessageSchema.getMessage();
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
			// Columns are found by name, not position; SQL NULL stays null and other values are
			// trimmed. Any exception leaves earlier fields updated and later ones unchanged, and
			// returns false.
			if (cur.getString(cur.getColumnIndex("MsgId")) == null) {
				MsgId = null;
			} else {
				MsgId = cur.getString(cur.getColumnIndex("MsgId")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Title")) == null) {
				Title = null;
			} else {
				Title = cur.getString(cur.getColumnIndex("Title")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Type")) == null) {
				Type = null;
			} else {
				Type = cur.getString(cur.getColumnIndex("Type")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Message")) == null) {
				Message = null;
			} else {
				Message = cur.getString(cur.getColumnIndex("Message")).trim();
			}

		} catch (Exception ex) {
			BRet = false;
		}
		return BRet;
	}

	// @Method 获取数据副本
	public LSMessageSchema getSchema() {
		// The copy gets the same field values and a new, empty mErrors.
		LSMessageSchema aLSMessageSchema = new LSMessageSchema();
		aLSMessageSchema.setSchema(this);
		return aLSMessageSchema;
	}

	// @Method
	public LSMessageDB getDB() {
		LSMessageDB aDBOper = new LSMessageDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	// @Method 打包
	public String encode() {
		StringBuffer strReturn = new StringBuffer(256);
		// Writes fields in decode's order, so position 1 is MsgId and position 4 is Message,
		// joined by three '|' characters.
		strReturn.append(StrTool.cTrim(MsgId));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Title));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Type));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Message));

		return strReturn.toString();
	}

	// @Method 解包
	public boolean decode(String strMessage) {
		boolean success = true;
		try {
			// Positions count from 1 here, against 0 in getV(int); only NumberFormatException is
			// caught below, and it is logged to mErrors with this class and method name.
			MsgId = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			Title = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			Type = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			Message = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
		} catch (NumberFormatException ex) {
			CError tError = new CError();
			tError.moduleName="LSMessageSchema";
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
		// Matching ignores case. A null field becomes the text "null" through String.valueOf, and
		// an unknown name or an empty value also ends as "null" below.
		if (FCode.equalsIgnoreCase("MsgId")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(MsgId));
		}
		if (FCode.equalsIgnoreCase("Title")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Title));
		}
		if (FCode.equalsIgnoreCase("Type")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Type));
		}
		if (FCode.equalsIgnoreCase("Message")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Message));
		}
		if (strReturn.equals("")) {
			strReturn = "null";
		}
		return strReturn;
	}

	// @Method
	public String getV(int nFieldIndex) {
		String strFieldValue = "";
		// Index 0 to 3 follows getFieldName's order; any other index ends as "null".
		switch (nFieldIndex) {
		case 0:
			strFieldValue = StrTool.GBKToUnicode(MsgId);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(Title);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(Type);
			break;
		case 3:
			strFieldValue = StrTool.GBKToUnicode(Message);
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
		// Returns false only for a blank name; an unknown name still returns true with no field
		// changed.
		if (StrTool.cTrim(FCode).equals("")) {
			return false;
		}
		if (FCode.equalsIgnoreCase("MsgId")) {
			// Null or empty clears the field; anything else is trimmed first, so setV("title", "
			// Hi ") stores "Hi" in Title.
			if (FValue != null && !FValue.equals("")) {
				MsgId = FValue.trim();
			} else {
				MsgId = null;
			}
		}
		if (FCode.equalsIgnoreCase("Title")) {
			if (FValue != null && !FValue.equals("")) {
				Title = FValue.trim();
			} else {
				Title = null;
			}
		}
		if (FCode.equalsIgnoreCase("Type")) {
			if (FValue != null && !FValue.equals("")) {
				Type = FValue.trim();
			} else {
				Type = null;
			}
		}
		if (FCode.equalsIgnoreCase("Message")) {
			if (FValue != null && !FValue.equals("")) {
				Message = FValue.trim();
			} else {
				Message = null;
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
		// An exact class match is required, so a subclass never counts as equal; mErrors is not
		// compared.
		if (getClass() != otherObject.getClass())
			return false;
		LSMessageSchema other = (LSMessageSchema) otherObject;
		// Null fields are allowed, and two nulls match. Two objects are equal only
		// when all four fields match.
		return Objects.equals(MsgId, other.getMsgId())
				&& Objects.equals(Title, other.getTitle())
				&& Objects.equals(Type, other.getType())
				&& Objects.equals(Message, other.getMessage());
	}

	// @Field
	public static final int FIELDNUM = 4;

	// @Method 取得列数
	public int getFieldCount() {
		// Equals the four String fields and the index range 0 to 3.
		return FIELDNUM;
	}

	// @Method 取得字段顺序号
	public int getFieldIndex(String strFieldName) {
		// Case-sensitive, unlike getV and setV: "msgid" gives -1 here.
		if (strFieldName.equals("MsgId")) {
			return 0;
		}
		if (strFieldName.equals("Title")) {
			return 1;
		}
		if (strFieldName.equals("Type")) {
			return 2;
		}
		if (strFieldName.equals("Message")) {
			return 3;
		}
		return -1;
	}

	// @Method 取得字段名
	public String getFieldName(int nFieldIndex) {
		String strFieldName = "";
		// Inverse of getFieldIndex for 0 to 3; other indices give "".
		switch (nFieldIndex) {
		case 0:
			strFieldName = "MsgId";
			break;
		case 1:
			strFieldName = "Title";
			break;
		case 2:
			strFieldName = "Type";
			break;
		case 3:
			strFieldName = "Message";
			break;
		default:
			strFieldName = "";
		}
		;
		return strFieldName;
	}

	// @Method 取得字段类型，0 为字符串，-1 为未找到
	public int getFieldType(String strFieldName) {
		// Every field is a String, so each known name gives 0.
		if (strFieldName.equals("MsgId")) {
			return 0;
		}
		if (strFieldName.equals("Title")) {
			return 0;
		}
		if (strFieldName.equals("Type")) {
			return 0;
		}
		if (strFieldName.equals("Message")) {
			return 0;
		}
		return -1;
	}

	// @Method
	public int getFieldType(int nFieldIndex) {
		// Same answer by index: 0 for 0 to 3, -1 otherwise.
		switch (nFieldIndex) {
		case 0:
			return 0;
		case 1:
			return 0;
		case 2:
			return 0;
		case 3:
			return 0;
		default:
			return -1;
		}
	}

}

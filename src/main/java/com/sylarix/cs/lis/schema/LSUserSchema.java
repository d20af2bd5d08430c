/*
 * Maps one row of the LSUser table onto twenty String fields and moves that row between several
 * forms: an Android Cursor row, another LSUserSchema, a "|"-joined text message, and field access
 * by name or by position. The field order is shared by encode, decode, getV(int), getFieldName,
 * getFieldIndex and both getFieldType methods, so positions 0 to 19 (1 to 20 in decode) must stay
 * aligned across all of them and with FIELDNUM. The primary key list is a static array that the
 * constructor fills. Errors from decode are collected in mErrors, and clone gives each copy its
 * own CErrors object.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;

/**
 * Schema类文件
 * 
 * <p>ClassName: LSUserSchema </p>
 * <p>Description: DB层映射文件，对应表 LSUser </p>
 * 
 */

public class LSUserSchema implements Schema, Cloneable,Serializable {
/**
 * Fixed serial version for Serializable, so Java's version check accepts serialized instances only
 * as long as this value stays the same.
 */
private static final long serialVersionUID = 1L;
	// @Field
    /** UserID */
    private String UserID;
    /** Name */
    private String Name;
    /** Password */
    private String Password;
    /** ComCode */
    private String ComCode;
    /** OrgCode */
    private String OrgCode;
    /** AgentCode */
    private String AgentCode;
    /** Sex */
    private String Sex;
    /** Brithday */
    private String Brithday;
    /** IDNo */
    private String IDNo;
    /** PhoneNo */
    private String PhoneNo;
    /** CCIANo */
    private String CCIANo;
    /** ISECDate */
    private String ISECDate;
    /** ISECNo */
    private String ISECNo;
    /** HeadImg */
    private String HeadImg;
    /** MakeDate */
    private String MakeDate;
    /** MakeTime */
    private String MakeTime;
    /** ModifyDate */
    private String ModifyDate;
    /** ModifyTime */
    private String ModifyTime;
    /** State */
    private String State;
    /** Channel */
    private String Channel;
	/** 用于存储错误类  */
	public CErrors mErrors = new CErrors();

	// @Constructor
	public LSUserSchema() {
		// PK is static, so every constructor call replaces the one array shared by all instances
		// with a fresh one-element array.
		PK = new String[1];
		// UserID is the only key column; any code that reads getPK sees just this name.
		PK[0] = "UserID";
    }

    /**
     * 重写clone方法
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field reference; the String fields need no deeper copy because
		// Java strings are immutable.
		LSUserSchema cloned = (LSUserSchema)super.clone();
		// Replaces the copied reference with the result of CErrors.clone, so the copy does not
		// hold the very same CErrors object as the original and errors added to one are not added
		// through the other's reference.
		cloned.mErrors = (CErrors)mErrors.clone();
        return cloned;
    }

	// @Field Valid
	private static String[] PK;

	// @Method 获取主键字段名称数组
	public String[] getPK() {
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the key list seen by every instance until the next constructor call refills it.
		return PK;
	}

	// @Method 获取字段UserID值
	public String getUserID() {
		return UserID;
	}

	// @Method 设置字段UserID值
	public void setUserID(String aUserID) {
		// Plain setters store the value exactly as given, without the trimming and empty-to-null
		// rules that setV and setSchema(Cursor) apply.
		UserID = aUserID;
	}

	// @Method 获取字段Name值
	public String getName() {
		return Name;
	}

	// @Method 设置字段Name值
	public void setName(String aName) {
		Name = aName;
	}

	// @Method 获取字段Password值
	public String getPassword() {
		return Password;
	}

	// @Method 设置字段Password值
	public void setPassword(String aPassword) {
		Password = aPassword;
	}

	// @Method 获取字段ComCode值
	public String getComCode() {
		return ComCode;
	}

	// @Method 设置字段ComCode值
	public void setComCode(String aComCode) {
		ComCode = aComCode;
	}

	// @Method 获取字段OrgCode值
	public String getOrgCode() {
		return OrgCode;
	}

	// @Method 设置字段OrgCode值
	public void setOrgCode(String aOrgCode) {
		OrgCode = aOrgCode;
	}

	// @Method 获取字段AgentCode值
	public String getAgentCode() {
		return AgentCode;
	}

	// @Method 设置字段AgentCode值
	public void setAgentCode(String aAgentCode) {
		AgentCode = aAgentCode;
	}

	// @Method 获取字段Sex值
	public String getSex() {
		return Sex;
	}

	// @Method 设置字段Sex值
	public void setSex(String aSex) {
		Sex = aSex;
	}

	// @Method 获取字段Brithday值
	public String getBrithday() {
		return Brithday;
	}

	// @Method 设置字段Brithday值
	public void setBrithday(String aBrithday) {
		Brithday = aBrithday;
	}

	// @Method 获取字段IDNo值
	public String getIDNo() {
		return IDNo;
	}

	// @Method 设置字段IDNo值
	public void setIDNo(String aIDNo) {
		IDNo = aIDNo;
	}

	// @Method 获取字段PhoneNo值
	public String getPhoneNo() {
		return PhoneNo;
	}

	// @Method 设置字段PhoneNo值
	public void setPhoneNo(String aPhoneNo) {
		PhoneNo = aPhoneNo;
	}

	// @Method 获取字段CCIANo值
	public String getCCIANo() {
		return CCIANo;
	}

	// @Method 设置字段CCIANo值
	public void setCCIANo(String aCCIANo) {
		CCIANo = aCCIANo;
	}

	// @Method 获取字段ISECDate值
	public String getISECDate() {
		return ISECDate;
	}

	// @Method 设置字段ISECDate值
	public void setISECDate(String aISECDate) {
		ISECDate = aISECDate;
	}

	// @Method 获取字段ISECNo值
	public String getISECNo() {
		return ISECNo;
	}

	// @Method 设置字段ISECNo值
	public void setISECNo(String aISECNo) {
		ISECNo = aISECNo;
	}

	// @Method 获取字段HeadImg值
	public String getHeadImg() {
		return HeadImg;
	}

	// @Method 设置字段HeadImg值
	public void setHeadImg(String aHeadImg) {
		HeadImg = aHeadImg;
	}

	// @Method 获取字段MakeDate值
	public String getMakeDate() {
		return MakeDate;
	}

	// @Method 设置字段MakeDate值
	public void setMakeDate(String aMakeDate) {
		MakeDate = aMakeDate;
	}

	// @Method 获取字段MakeTime值
	public String getMakeTime() {
		return MakeTime;
	}

	// @Method 设置字段MakeTime值
	public void setMakeTime(String aMakeTime) {
		MakeTime = aMakeTime;
	}

	// @Method 获取字段ModifyDate值
	public String getModifyDate() {
		return ModifyDate;
	}

	// @Method 设置字段ModifyDate值
	public void setModifyDate(String aModifyDate) {
		ModifyDate = aModifyDate;
	}

	// @Method 获取字段ModifyTime值
	public String getModifyTime() {
		return ModifyTime;
	}

	// @Method 设置字段ModifyTime值
	public void setModifyTime(String aModifyTime) {
		ModifyTime = aModifyTime;
	}

	// @Method 获取字段State值
	public String getState() {
		return State;
	}

	// @Method 设置字段State值
	public void setState(String aState) {
		State = aState;
	}

	// @Method 获取字段Channel值
	public String getChannel() {
		return Channel;
	}

	// @Method 设置字段Channel值
	public void setChannel(String aChannel) {
		Channel = aChannel;
	}

	// @Method 复制数据
	public void setSchema(LSUserSchema aLSUserSchema) {
		// Copies each of the twenty fields through the source's getters; mErrors is not copied, so
		// this object keeps its own errors. A null argument throws NullPointerException on the
		// first line, before any field changes.
		UserID = aLSUserSchema.getUserID();
		Name = aLSUserSchema.getName();
		Password = aLSUserSchema.getPassword();
		ComCode = aLSUserSchema.getComCode();
		OrgCode = aLSUserSchema.getOrgCode();
		AgentCode = aLSUserSchema.getAgentCode();
		Sex = aLSUserSchema.getSex();
		Brithday = aLSUserSchema.getBrithday();
		IDNo = aLSUserSchema.getIDNo();
		PhoneNo = aLSUserSchema.getPhoneNo();
		CCIANo = aLSUserSchema.getCCIANo();
		ISECDate = aLSUserSchema.getISECDate();
		ISECNo = aLSUserSchema.getISECNo();
		HeadImg = aLSUserSchema.getHeadImg();
		MakeDate = aLSUserSchema.getMakeDate();
		MakeTime = aLSUserSchema.getMakeTime();
		ModifyDate = aLSUserSchema.getModifyDate();
		ModifyTime = aLSUserSchema.getModifyTime();
		State = aLSUserSchema.getState();
		Channel = aLSUserSchema.getChannel();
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
		// The result starts as true and only the catch below turns it to false.
		boolean BRet;
		BRet = true;

		// The cursor is read at its current row only. Any exception thrown by a read ends the
		// assignments early: fields read before it keep their new values and later fields keep
		// whatever they held before the call.
		try {
			// Each column is looked up by name and read twice, once for the null test and once for
			// the value, so column order in the query does not matter but every one of the twenty
			// names must be present.
			if (cur.getString(cur.getColumnIndex("UserID")) == null) {
				UserID = null;
			} else {
				// Non-null values are trimmed, so a stored " u001 " becomes "u001"; an all-blank
				// value becomes "" rather than null.
				UserID = cur.getString(cur.getColumnIndex("UserID")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Name")) == null) {
				Name = null;
			} else {
				Name = cur.getString(cur.getColumnIndex("Name")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Password")) == null) {
				Password = null;
			} else {
				Password = cur.getString(cur.getColumnIndex("Password")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ComCode")) == null) {
				ComCode = null;
			} else {
				ComCode = cur.getString(cur.getColumnIndex("ComCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("OrgCode")) == null) {
				OrgCode = null;
			} else {
				OrgCode = cur.getString(cur.getColumnIndex("OrgCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AgentCode")) == null) {
				AgentCode = null;
			} else {
				AgentCode = cur.getString(cur.getColumnIndex("AgentCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Sex")) == null) {
				Sex = null;
			} else {
				Sex = cur.getString(cur.getColumnIndex("Sex")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Brithday")) == null) {
				Brithday = null;
			} else {
				Brithday = cur.getString(cur.getColumnIndex("Brithday")).trim();
			}

			if (cur.getString(cur.getColumnIndex("IDNo")) == null) {
				IDNo = null;
			} else {
				IDNo = cur.getString(cur.getColumnIndex("IDNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("PhoneNo")) == null) {
				PhoneNo = null;
			} else {
				PhoneNo = cur.getString(cur.getColumnIndex("PhoneNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("CCIANo")) == null) {
				CCIANo = null;
			} else {
				CCIANo = cur.getString(cur.getColumnIndex("CCIANo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ISECDate")) == null) {
				ISECDate = null;
			} else {
				ISECDate = cur.getString(cur.getColumnIndex("ISECDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ISECNo")) == null) {
				ISECNo = null;
			} else {
				ISECNo = cur.getString(cur.getColumnIndex("ISECNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("HeadImg")) == null) {
				HeadImg = null;
			} else {
				HeadImg = cur.getString(cur.getColumnIndex("HeadImg")).trim();
			}

			if (cur.getString(cur.getColumnIndex("MakeDate")) == null) {
				MakeDate = null;
			} else {
				MakeDate = cur.getString(cur.getColumnIndex("MakeDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("MakeTime")) == null) {
				MakeTime = null;
			} else {
				MakeTime = cur.getString(cur.getColumnIndex("MakeTime")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ModifyDate")) == null) {
				ModifyDate = null;
			} else {
				ModifyDate = cur.getString(cur.getColumnIndex("ModifyDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ModifyTime")) == null) {
				ModifyTime = null;
			} else {
				ModifyTime = cur.getString(cur.getColumnIndex("ModifyTime")).trim();
			}

			if (cur.getString(cur.getColumnIndex("State")) == null) {
				State = null;
			} else {
				State = cur.getString(cur.getColumnIndex("State")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Channel")) == null) {
				Channel = null;
			} else {
				Channel = cur.getString(cur.getColumnIndex("Channel")).trim();
			}

		} catch (Exception ex) {
			// Only the return flag records the failure; unlike decode, nothing is added to mErrors
			// here.
			BRet = false;
		}
		return BRet;
	}

	// @Method 获取数据副本
	public LSUserSchema getSchema() {
		// The copy comes from a fresh constructor, so it gets a new CErrors object instead of this
		// one's errors and shares only the String references.
		LSUserSchema aLSUserSchema = new LSUserSchema();
		aLSUserSchema.setSchema(this);
		return aLSUserSchema;
	}

	// @Method
	public LSUserDB getDB() {
		// Hands this schema to a new LSUserDB through its setSchema and returns that LSUserDB for
		// database operations on this row.
		LSUserDB aDBOper = new LSUserDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	// @Method 打包
	public String encode() {
		StringBuffer strReturn = new StringBuffer(256);
		// Fields are joined by "|" in column order.
		strReturn.append(StrTool.cTrim(UserID));
		// Every field is followed by a separator except the last, so the result always holds
		// exactly nineteen "|" characters. A value that itself contains "|" would shift every
		// later field when decode splits the text, so values must not contain the separator.
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Name));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Password));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ComCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(OrgCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AgentCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Sex));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Brithday));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(IDNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(PhoneNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(CCIANo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ISECDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ISECNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(HeadImg));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(MakeDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(MakeTime));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ModifyDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ModifyTime));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(State));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Channel));

		return strReturn.toString();
	}

	// @Method 解包
	public boolean decode(String strMessage) {
		boolean success = true;
		// Only NumberFormatException is caught; any other exception thrown by StrTool leaves the
		// method, with the fields assigned before it already overwritten.
		try {
			// Positions are 1-based and follow encode's order. A numeric field that is not a
			// number throws NumberFormatException, which is recorded in mErrors.
			UserID = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			Name = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			Password = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			ComCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
			OrgCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 5, "|");
			AgentCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 6, "|");
			Sex = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 7, "|");
			Brithday = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 8, "|");
			IDNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 9, "|");
			PhoneNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 10, "|");
			CCIANo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 11, "|");
			ISECDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 12, "|");
			ISECNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 13, "|");
			HeadImg = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 14, "|");
			MakeDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 15, "|");
			MakeTime = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 16, "|");
			ModifyDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 17, "|");
			ModifyTime = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 18, "|");
			State = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 19, "|");
			Channel = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 20, "|");
		} catch (NumberFormatException ex) {
			// The error records the module name, the method name and the exception text, and
			// decode then returns false. Fields set before the failure keep their new values.
			CError tError = new CError();
			tError.moduleName="LSUserSchema";
			tError.functionName="decode";
			tError.errorMessage=ex.toString();
			this.mErrors.addOneError(tError);
			success = false;
		}
		return success;
	}

	// @Method 获取字段值
	public String getV(String FCode) {
		// Names match without regard to case, so "userid" and "USERID" both read UserID. Every if
		// is tested even after a match, which is harmless because the names are distinct.
		String strReturn = "";
		if (FCode.equalsIgnoreCase("UserID")) {
			// String.valueOf turns a null field into the four-letter text "null" before
			// GBKToUnicode sees it, so this path never passes null to StrTool.
			strReturn = StrTool.GBKToUnicode(String.valueOf(UserID));
		}
		if (FCode.equalsIgnoreCase("Name")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Name));
		}
		if (FCode.equalsIgnoreCase("Password")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Password));
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComCode));
		}
		if (FCode.equalsIgnoreCase("OrgCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(OrgCode));
		}
		if (FCode.equalsIgnoreCase("AgentCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AgentCode));
		}
		if (FCode.equalsIgnoreCase("Sex")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Sex));
		}
		if (FCode.equalsIgnoreCase("Brithday")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Brithday));
		}
		if (FCode.equalsIgnoreCase("IDNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(IDNo));
		}
		if (FCode.equalsIgnoreCase("PhoneNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(PhoneNo));
		}
		if (FCode.equalsIgnoreCase("CCIANo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(CCIANo));
		}
		if (FCode.equalsIgnoreCase("ISECDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ISECDate));
		}
		if (FCode.equalsIgnoreCase("ISECNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ISECNo));
		}
		if (FCode.equalsIgnoreCase("HeadImg")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(HeadImg));
		}
		if (FCode.equalsIgnoreCase("MakeDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(MakeDate));
		}
		if (FCode.equalsIgnoreCase("MakeTime")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(MakeTime));
		}
		if (FCode.equalsIgnoreCase("ModifyDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ModifyDate));
		}
		if (FCode.equalsIgnoreCase("ModifyTime")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ModifyTime));
		}
		if (FCode.equalsIgnoreCase("State")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(State));
		}
		if (FCode.equalsIgnoreCase("Channel")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Channel));
		}
		// An empty result, from an unknown name or from a field holding "", is reported as "null".
		// Callers therefore cannot tell an unknown name, an empty value and a null field apart.
		if (strReturn.equals("")) {
			strReturn = "null";
		}
		return strReturn;
	}

	// @Method
	public String getV(int nFieldIndex) {
		String strFieldValue = "";
		// Indexes follow getFieldName, 0 for UserID through 19 for Channel. Unlike getV(String),
		// the field goes to GBKToUnicode as is, without String.valueOf, so a null field reaches
		// StrTool unchanged.
		switch (nFieldIndex) {
		case 0:
			strFieldValue = StrTool.GBKToUnicode(UserID);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(Name);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(Password);
			break;
		case 3:
			strFieldValue = StrTool.GBKToUnicode(ComCode);
			break;
		case 4:
			strFieldValue = StrTool.GBKToUnicode(OrgCode);
			break;
		case 5:
			strFieldValue = StrTool.GBKToUnicode(AgentCode);
			break;
		case 6:
			strFieldValue = StrTool.GBKToUnicode(Sex);
			break;
		case 7:
			strFieldValue = StrTool.GBKToUnicode(Brithday);
			break;
		case 8:
			strFieldValue = StrTool.GBKToUnicode(IDNo);
			break;
		case 9:
			strFieldValue = StrTool.GBKToUnicode(PhoneNo);
			break;
		case 10:
			strFieldValue = StrTool.GBKToUnicode(CCIANo);
			break;
		case 11:
			strFieldValue = StrTool.GBKToUnicode(ISECDate);
			break;
		case 12:
			strFieldValue = StrTool.GBKToUnicode(ISECNo);
			break;
		case 13:
			strFieldValue = StrTool.GBKToUnicode(HeadImg);
			break;
		case 14:
			strFieldValue = StrTool.GBKToUnicode(MakeDate);
			break;
		case 15:
			strFieldValue = StrTool.GBKToUnicode(MakeTime);
			break;
		case 16:
			strFieldValue = StrTool.GBKToUnicode(ModifyDate);
			break;
		case 17:
			strFieldValue = StrTool.GBKToUnicode(ModifyTime);
			break;
		case 18:
			strFieldValue = StrTool.GBKToUnicode(State);
			break;
		case 19:
			strFieldValue = StrTool.GBKToUnicode(Channel);
			break;
		default:
			// An index outside 0 to 19, such as -1 or 20, gives "", which the check below turns
			// into "null".
			strFieldValue = "";
		}
		;
		// As in getV(String), "" is reported as "null", so a field holding "" and an unknown index
		// give the same result.
		if (strFieldValue.equals("")) {
			strFieldValue = "null";
		}
		return strFieldValue;
	}

	// @Method
	public boolean setV(String FCode, String FValue) {
		// A field name that cTrim turns into "" is rejected with false before any field is
		// touched.
		if (StrTool.cTrim(FCode).equals("")) {
			return false;
		}
		// Names match without regard to case, unlike getFieldIndex, so setV("userid", ...) sets
		// UserID.
		if (FCode.equalsIgnoreCase("UserID")) {
			// Null or "" clears the field to null. The test runs before trim, so " 007 " is stored
			// as "007" but "  " is stored as "" rather than null.
			if (FValue != null && !FValue.equals("")) {
				UserID = FValue.trim();
			} else {
				UserID = null;
			}
		}
		if (FCode.equalsIgnoreCase("Name")) {
			if (FValue != null && !FValue.equals("")) {
				Name = FValue.trim();
			} else {
				Name = null;
			}
		}
		if (FCode.equalsIgnoreCase("Password")) {
			if (FValue != null && !FValue.equals("")) {
				Password = FValue.trim();
			} else {
				Password = null;
			}
		}
		if (FCode.equalsIgnoreCase("ComCode")) {
			if (FValue != null && !FValue.equals("")) {
				ComCode = FValue.trim();
			} else {
				ComCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("OrgCode")) {
			if (FValue != null && !FValue.equals("")) {
				OrgCode = FValue.trim();
			} else {
				OrgCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("AgentCode")) {
			if (FValue != null && !FValue.equals("")) {
				AgentCode = FValue.trim();
			} else {
				AgentCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("Sex")) {
			if (FValue != null && !FValue.equals("")) {
				Sex = FValue.trim();
			} else {
				Sex = null;
			}
		}
		if (FCode.equalsIgnoreCase("Brithday")) {
			if (FValue != null && !FValue.equals("")) {
				Brithday = FValue.trim();
			} else {
				Brithday = null;
			}
		}
		if (FCode.equalsIgnoreCase("IDNo")) {
			if (FValue != null && !FValue.equals("")) {
				IDNo = FValue.trim();
			} else {
				IDNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("PhoneNo")) {
			if (FValue != null && !FValue.equals("")) {
				PhoneNo = FValue.trim();
			} else {
				PhoneNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("CCIANo")) {
			if (FValue != null && !FValue.equals("")) {
				CCIANo = FValue.trim();
			} else {
				CCIANo = null;
			}
		}
		if (FCode.equalsIgnoreCase("ISECDate")) {
			if (FValue != null && !FValue.equals("")) {
				ISECDate = FValue.trim();
			} else {
				ISECDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("ISECNo")) {
			if (FValue != null && !FValue.equals("")) {
				ISECNo = FValue.trim();
			} else {
				ISECNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("HeadImg")) {
			if (FValue != null && !FValue.equals("")) {
				HeadImg = FValue.trim();
			} else {
				HeadImg = null;
			}
		}
		if (FCode.equalsIgnoreCase("MakeDate")) {
			if (FValue != null && !FValue.equals("")) {
				MakeDate = FValue.trim();
			} else {
				MakeDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("MakeTime")) {
			if (FValue != null && !FValue.equals("")) {
				MakeTime = FValue.trim();
			} else {
				MakeTime = null;
			}
		}
		if (FCode.equalsIgnoreCase("ModifyDate")) {
			if (FValue != null && !FValue.equals("")) {
				ModifyDate = FValue.trim();
			} else {
				ModifyDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("ModifyTime")) {
			if (FValue != null && !FValue.equals("")) {
				ModifyTime = FValue.trim();
			} else {
				ModifyTime = null;
			}
		}
		if (FCode.equalsIgnoreCase("State")) {
			if (FValue != null && !FValue.equals("")) {
				State = FValue.trim();
			} else {
				State = null;
			}
		}
		if (FCode.equalsIgnoreCase("Channel")) {
			if (FValue != null && !FValue.equals("")) {
				Channel = FValue.trim();
			} else {
				Channel = null;
			}
		}
		// True is returned for any non-blank name, even one that matches no field, so true does
		// not mean that a value was stored.
		return true;
	}

	// @Method 比较两个对象是否相同
	public boolean equals(Object otherObject) {
		// Compares the twenty row values only; mErrors is not part of equality, so two schemas
		// with the same row data but different recorded errors are equal.
		if (this == otherObject)
			return true;
		if (otherObject == null)
			return false;
		// getClass rather than instanceof means an instance of any subclass is never equal to a
		// plain LSUserSchema.
		if (getClass() != otherObject.getClass())
			return false;
		LSUserSchema other = (LSUserSchema) otherObject;
		// Two null fields count as equal.
		return (UserID == null ? other.getUserID() == null : UserID.equals(other.getUserID()))
				&& (Name == null ? other.getName() == null : Name.equals(other.getName()))
				&& (Password == null ? other.getPassword() == null : Password.equals(other.getPassword()))
				&& (ComCode == null ? other.getComCode() == null : ComCode.equals(other.getComCode()))
				&& (OrgCode == null ? other.getOrgCode() == null : OrgCode.equals(other.getOrgCode()))
				&& (AgentCode == null ? other.getAgentCode() == null : AgentCode.equals(other.getAgentCode()))
				&& (Sex == null ? other.getSex() == null : Sex.equals(other.getSex()))
				&& (Brithday == null ? other.getBrithday() == null : Brithday.equals(other.getBrithday()))
				&& (IDNo == null ? other.getIDNo() == null : IDNo.equals(other.getIDNo()))
				&& (PhoneNo == null ? other.getPhoneNo() == null : PhoneNo.equals(other.getPhoneNo()))
				&& (CCIANo == null ? other.getCCIANo() == null : CCIANo.equals(other.getCCIANo()))
				&& (ISECDate == null ? other.getISECDate() == null : ISECDate.equals(other.getISECDate()))
				&& (ISECNo == null ? other.getISECNo() == null : ISECNo.equals(other.getISECNo()))
				&& (HeadImg == null ? other.getHeadImg() == null : HeadImg.equals(other.getHeadImg()))
				&& (MakeDate == null ? other.getMakeDate() == null : MakeDate.equals(other.getMakeDate()))
				&& (MakeTime == null ? other.getMakeTime() == null : MakeTime.equals(other.getMakeTime()))
				&& (ModifyDate == null ? other.getModifyDate() == null : ModifyDate.equals(other.getModifyDate()))
				&& (ModifyTime == null ? other.getModifyTime() == null : ModifyTime.equals(other.getModifyTime()))
				&& (State == null ? other.getState() == null : State.equals(other.getState()))
				&& (Channel == null ? other.getChannel() == null : Channel.equals(other.getChannel()));
	}

	// @Field
	public static final int FIELDNUM = 20;

	// @Method 取得列数
	public int getFieldCount() {
		// FIELDNUM must equal the number of index cases in getV(int), getFieldName and
		// getFieldType(int), which cover indexes 0 to 19.
		return FIELDNUM;
	}

	// @Method 取得字段顺序号
	public int getFieldIndex(String strFieldName) {
		// Matching here is case-sensitive, unlike getV(String) and setV, so "userid" gives -1 here
		// although setV accepts it. A null name throws NullPointerException.
		if (strFieldName.equals("UserID")) {
			return 0;
		}
		if (strFieldName.equals("Name")) {
			return 1;
		}
		if (strFieldName.equals("Password")) {
			return 2;
		}
		if (strFieldName.equals("ComCode")) {
			return 3;
		}
		if (strFieldName.equals("OrgCode")) {
			return 4;
		}
		if (strFieldName.equals("AgentCode")) {
			return 5;
		}
		if (strFieldName.equals("Sex")) {
			return 6;
		}
		if (strFieldName.equals("Brithday")) {
			return 7;
		}
		if (strFieldName.equals("IDNo")) {
			return 8;
		}
		if (strFieldName.equals("PhoneNo")) {
			return 9;
		}
		if (strFieldName.equals("CCIANo")) {
			return 10;
		}
		if (strFieldName.equals("ISECDate")) {
			return 11;
		}
		if (strFieldName.equals("ISECNo")) {
			return 12;
		}
		if (strFieldName.equals("HeadImg")) {
			return 13;
		}
		if (strFieldName.equals("MakeDate")) {
			return 14;
		}
		if (strFieldName.equals("MakeTime")) {
			return 15;
		}
		if (strFieldName.equals("ModifyDate")) {
			return 16;
		}
		if (strFieldName.equals("ModifyTime")) {
			return 17;
		}
		if (strFieldName.equals("State")) {
			return 18;
		}
		if (strFieldName.equals("Channel")) {
			return 19;
		}
		return -1;
	}

	// @Method 取得字段名
	public String getFieldName(int nFieldIndex) {
		// Inverse of getFieldIndex for indexes 0 to 19. For example, getFieldName(7) gives
		// "Brithday" and getFieldIndex("Brithday") gives 7. Any other index gives "".
		String strFieldName = "";
		switch (nFieldIndex) {
		case 0:
			strFieldName = "UserID";
			break;
		case 1:
			strFieldName = "Name";
			break;
		case 2:
			strFieldName = "Password";
			break;
		case 3:
			strFieldName = "ComCode";
			break;
		case 4:
			strFieldName = "OrgCode";
			break;
		case 5:
			strFieldName = "AgentCode";
			break;
		case 6:
			strFieldName = "Sex";
			break;
		case 7:
			strFieldName = "Brithday";
			break;
		case 8:
			strFieldName = "IDNo";
			break;
		case 9:
			strFieldName = "PhoneNo";
			break;
		case 10:
			strFieldName = "CCIANo";
			break;
		case 11:
			strFieldName = "ISECDate";
			break;
		case 12:
			strFieldName = "ISECNo";
			break;
		case 13:
			strFieldName = "HeadImg";
			break;
		case 14:
			strFieldName = "MakeDate";
			break;
		case 15:
			strFieldName = "MakeTime";
			break;
		case 16:
			strFieldName = "ModifyDate";
			break;
		case 17:
			strFieldName = "ModifyTime";
			break;
		case 18:
			strFieldName = "State";
			break;
		case 19:
			strFieldName = "Channel";
			break;
		default:
			strFieldName = "";
		}
		;
		return strFieldName;
	}

	// @Method 取得字段类型，0 为字符串，-1 为未找到
	public int getFieldType(String strFieldName) {
		// Every known column is held as a String, so each match gives 0. Matching is
		// case-sensitive, as in getFieldIndex.
		if (strFieldName.equals("UserID")) {
			return 0;
		}
		if (strFieldName.equals("Name")) {
			return 0;
		}
		if (strFieldName.equals("Password")) {
			return 0;
		}
		if (strFieldName.equals("ComCode")) {
			return 0;
		}
		if (strFieldName.equals("OrgCode")) {
			return 0;
		}
		if (strFieldName.equals("AgentCode")) {
			return 0;
		}
		if (strFieldName.equals("Sex")) {
			return 0;
		}
		if (strFieldName.equals("Brithday")) {
			return 0;
		}
		if (strFieldName.equals("IDNo")) {
			return 0;
		}
		if (strFieldName.equals("PhoneNo")) {
			return 0;
		}
		if (strFieldName.equals("CCIANo")) {
			return 0;
		}
		if (strFieldName.equals("ISECDate")) {
			return 0;
		}
		if (strFieldName.equals("ISECNo")) {
			return 0;
		}
		if (strFieldName.equals("HeadImg")) {
			return 0;
		}
		if (strFieldName.equals("MakeDate")) {
			return 0;
		}
		if (strFieldName.equals("MakeTime")) {
			return 0;
		}
		if (strFieldName.equals("ModifyDate")) {
			return 0;
		}
		if (strFieldName.equals("ModifyTime")) {
			return 0;
		}
		if (strFieldName.equals("State")) {
			return 0;
		}
		if (strFieldName.equals("Channel")) {
			return 0;
		}
		return -1;
	}

	// @Method
	public int getFieldType(int nFieldIndex) {
		// Same answer by position: each index from 0 to 19 gives 0 and any other index gives -1. A
		// column of another type would need its code here and in the name-based version.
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
		default:
			return -1;
		}
	}

}

/*
 * Holds one organization record of three string fields (ComCode, OrgCode, OrgName) and moves it
 * between forms: a cursor row, a "|"-joined string, lookups by field name or by index, and an
 * LSOrganizationDB built by getDB. The indexes 0, 1 and 2 are shared by getV(int), getFieldName,
 * getFieldIndex and getFieldType. A new field must therefore be added to each of them and to
 * FIELDNUM in the same position. decode records its parse errors in mErrors instead of throwing
 * them.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSOrganizationDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;
import java.util.Objects;

public class LSOrganizationSchema
			implements Schema, Cloneable, Serializable
{

	private static final long serialVersionUID = 1L;
	// @Field
	private String ComCode; //供应商
	private String OrgCode; //机构
	private String OrgName; //机构名称
	
	public CErrors mErrors;// 错误处理类
	public static final int FIELDNUM = 3;// 数据库表的字段个数
	/**
	 * Static, so all instances share it. Each constructor call replaces it with a new {"ComCode",
	 * "OrgCode"} array.
	 */
	private static String[] PK;// 主键

	public LSOrganizationSchema()
	{
		mErrors = new CErrors();

		String[] pk = new String[2];
		pk[0] = "ComCode";
		pk[1] = "OrgCode";

		PK = pk;
	}

	/**
	 * super.clone copies the field references. mErrors is replaced with mErrors.clone(), so the
	 * copy does not share the original's CErrors object.
	 */
	public Object clone()
			throws CloneNotSupportedException
	{
		LSOrganizationSchema cloned = (LSOrganizationSchema) super.clone();
		cloned.mErrors = (CErrors) mErrors.clone();
		return cloned;
	}

	/**
	 * 取得主键组
	 * @return String[]
	 */
	public String[] getPK()
	{
		return PK;
	}

	public String getComCode()
	{
		return ComCode;
	}
	public void setComCode(String aComCode)
	{
		ComCode = aComCode;
	}
	public String getOrgCode()
	{
		return OrgCode;
	}
	public void setOrgCode(String aOrgCode)
	{
		OrgCode = aOrgCode;
	}
	public String getOrgName()
	{
		return OrgName;
	}
	public void setOrgName(String aOrgName)
	{
		OrgName = aOrgName;
	}

	/**
	 * 使用另外一个 LSOrganizationSchema 对象给 Schema 赋值
	 * @param: aLSOrganizationSchema LSOrganizationSchema
	 **/
	public void setSchema(LSOrganizationSchema aLSOrganizationSchema)
	{
		this.ComCode = aLSOrganizationSchema.getComCode();
		this.OrgCode = aLSOrganizationSchema.getOrgCode();
		this.OrgName = aLSOrganizationSchema.getOrgName();
	}

	/**
	 * 使用游标对象给 Schema 赋值
	 */
	public boolean setSchema(Cursor cursor,int index){
		// Reads each column by name from the cursor's current row, trims non-null text and keeps
		// null as null. The index parameter is not read. Any exception returns false, and fields
		// assigned before the failure keep their new values.
		boolean flag = true;
		try
		{
			if(cursor.getString(cursor.getColumnIndex("ComCode")) == null)
			{
				this.ComCode = null;
			}
			else
			{
				this.ComCode = cursor.getString(cursor.getColumnIndex("ComCode")).trim();
			}
	
			if(cursor.getString(cursor.getColumnIndex("OrgCode")) == null)
			{
				this.OrgCode = null;
			}
			else
			{
				this.OrgCode = cursor.getString(cursor.getColumnIndex("OrgCode")).trim();
			}
	
			if(cursor.getString(cursor.getColumnIndex("OrgName")) == null)
			{
				this.OrgName = null;
			}
			else
			{
				this.OrgName = cursor.getString(cursor.getColumnIndex("OrgName")).trim();
			}

		}
		catch (Exception e)
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * 返回当前 Schema 的副本
	 */
	public LSOrganizationSchema getSchema()
	{
		// The copy gets the three field values but a fresh, empty mErrors from the constructor.
		LSOrganizationSchema aLSOrganizationSchema = new LSOrganizationSchema();
		aLSOrganizationSchema.setSchema(this);
		return aLSOrganizationSchema;
	}

	public LSOrganizationDB getDB()
	{
		// Each call builds a new DB operator loaded with this schema's current field values.
		LSOrganizationDB aDBOper = new LSOrganizationDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	/**
	 * 数据打包
	 * @return: String 返回打包后字符串
	 **/
	public String encode()
	{
		// Field order must match the positions 1, 2 and 3 that decode reads. For example, "C1",
		// "O2" and "Head" give "C1|O2|Head".
		StringBuffer strReturn = new StringBuffer(256);
		strReturn.append(StrTool.cTrim(ComCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(OrgCode));
		strReturn.append( "|");
		strReturn.append(StrTool.cTrim(OrgName));
		return strReturn.toString();
	}

	/**
	 * 数据解包
	 * @param: strMessage String 包含一条纪录数据的字符串
	 * @return: boolean
	 **/
	public boolean decode(String strMessage)
	{
		
		try
		{
			// Each field takes the nth "|"-separated piece, counting from 1, of the converted
			// message. Only NumberFormatException is caught; any other exception reaches the
			// caller.
			ComCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage),1,"|");
			OrgCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage),2,"|");
			OrgName = StrTool.getStr(StrTool.GBKToUnicode(strMessage),3,"|");
		}
		catch (NumberFormatException ex)
		{
			CError tError = new CError();
			tError.moduleName = "LSOrganizationSchema";
			tError.functionName = "decode";
			tError.errorMessage = ex.toString();
			this.mErrors.addOneError(tError);
			return false;
		}
		return true;
	}


	/**
	 * 取得对应传入参数的约束内容
	 * @param FCode String
	 * @return String
	 */
	public String getV(String FCode)
	{
		// Names match case-insensitively. String.valueOf turns a null field into the text "null",
		// and an unknown name leaves "" which also becomes "null". Callers therefore cannot tell a
		// missing field from an unset one. For example, getV("orgcode") with OrgCode "O2" returns
		// GBKToUnicode("O2").
		String strReturn = "";
		if (FCode.equalsIgnoreCase("ComCode"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(ComCode));
		}
		if (FCode.equalsIgnoreCase("OrgCode"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(OrgCode));
		}
		if (FCode.equalsIgnoreCase("OrgName"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(OrgName));
		}
		if (strReturn.equals(""))
		{
			strReturn = "null";
		}

		return strReturn;
	}

	/**
	 * 取得Schema中指定索引值的内容
	 * @param nFieldIndex int 指定的Schema索引值
	 * @return String
	 * 如果没有对应的索引值，返回"null"。
	 */
	public String getV(int nFieldIndex)
	{
		// Unlike getV(String), the raw field is passed without String.valueOf. Any index outside
		// 0–2 yields "null".
		String strFieldValue = "";
		switch (nFieldIndex)
		{
		case 0:
			strFieldValue = StrTool.GBKToUnicode(ComCode);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(OrgCode);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(OrgName);
			break;
		default:
			strFieldValue = "";
		}
		// end of switch
		if (strFieldValue.equals(""))
		{
			strFieldValue = "null";
		}
		return strFieldValue;
	}

	/**
	 * 设置对应传入参数String的约束内容
	 * @param FCode String
	 * @param: FValue 需要设置的内容
	 * @return: boolean
	 */
	public boolean setV(String FCode, String FValue)
	{
		// Only a blank field name returns false. An unknown name still returns true and changes
		// nothing. For example, setV("OrgName", " Head ") stores "Head", and setV("OrgName", "")
		// stores null.
		if (StrTool.cTrim(FCode).equals(""))
		{
			return false;
		}
		if (FCode.equalsIgnoreCase("ComCode"))
		{
			if ((FValue != null) && !FValue.equals(""))
			{
				this.ComCode = FValue.trim();
			}
			else
			{
				this.ComCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("OrgCode"))
		{
			if ((FValue != null) && !FValue.equals(""))
			{
				this.OrgCode = FValue.trim();
			}
			else
			{
				this.OrgCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("OrgName"))
		{
			if ((FValue != null) && !FValue.equals(""))
			{
				this.OrgName = FValue.trim();
			}
			else
			{
				this.OrgName = null;
			}
		}
		return true;
	}

	/**
	 * 比较两个 Schema 的各字段是否相等
	 * @param otherObject Object
	 * @return boolean
	 */
	public boolean equals(Object otherObject)
	{
		// The classes must match exactly, so an instance of a subclass never equals an instance of
		// this class.
		boolean result = true;
		if (this == otherObject)
		{
			return true;
		}
		if (otherObject == null)
		{
			return false;
		}
		if (getClass() != otherObject.getClass())
		{
			return false;
		}

		LSOrganizationSchema other = (LSOrganizationSchema) otherObject;

		// Stops at the first differing field. A null field equals only another null field.
		if (!Objects.equals(ComCode, other.getComCode()))
				result = false;
		else if(!Objects.equals(OrgCode, other.getOrgCode()))
			    result = false;
		else if(!Objects.equals(OrgName, other.getOrgName()))
		    result = false;
		
		return result;
	}

	/**
	 * 取得字段的个数
	 * @return int
	 */
	public int getFieldCount()
	{
		return LSOrganizationSchema.FIELDNUM;
	}

	/**
	 * 取得Schema中指定值的索引号
	 * @param: strFieldName String
	 * @return: int
	 **/
	public int getFieldIndex(String strFieldName)
	{
		// Matching here is case-sensitive, unlike getV(String) and setV. "orgcode" gives -1.
		if (strFieldName.equals("ComCode"))
		{
			return 0;
		}
		if (strFieldName.equals("OrgCode"))
		{
			return 1;
		}
		if (strFieldName.equals("OrgName"))
		{
			return 2;
		}
		return -1;
	}


	/**
	 * 取得Schema中指定索引值的字段名
	 * @param nFieldIndex int
	 * @return String
	 */
	public String getFieldName(int nFieldIndex)
	{
		String strFieldName = "";
		switch (nFieldIndex)
		{
		case 0:
			strFieldName = "ComCode";
			break;
		case 1:
			strFieldName = "OrgCode";
			break;
		case 2:
			strFieldName = "OrgName";
			break;
		default:
			strFieldName = "";
		}
		// end of switch
		return strFieldName;
	}

	/**
	 * 取得Schema中指定字段值的类型
	 * @param: strFieldName String
	 * @return: int
	 **/
	public int getFieldType(String strFieldName)
	{
		// All three fields report the same type code 0, and unknown names give -1.
		if (strFieldName.equals("ComCode"))
		{
			return 0;
		}
		if (strFieldName.equals("OrgCode"))
		{
			return 0;
		}
		if (strFieldName.equals("OrgName"))
		{
			return 0;
		}
		return -1;
	}

	/**
	 * 取得Schema中指定索引值的字段类型
	 * @param nFieldIndex int
	 * @return int
	 */
	public int getFieldType(int nFieldIndex)
	{
		int nFieldType = -1;
		switch (nFieldIndex)
		{
		case 0:
			nFieldType = 0;
			break;
		case 1:
			nFieldType = 0;
			break;
		case 2:
			nFieldType = 0;
			break;
		default:
			nFieldType = -1;
		}
		// end of switch
		return nFieldType;
	}

	

}

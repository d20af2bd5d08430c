/*
 * Holds one record of 22 text columns, with FileId as the key column, and moves the values between
 * several forms: an Android Cursor row, another instance, a single "|"-separated string, and
 * lookups by column name or by position. Every column is a String, and one fixed column order runs
 * through encode, decode, getV(int), getFieldIndex and getFieldName. The index methods number the
 * columns 0 to 21, while decode numbers them 1 to 22. Name lookups in getV and setV ignore case,
 * but getFieldIndex and getFieldType match names exactly. decode reports parse failures through
 * the per-instance mErrors list, and getDB hands the current instance to a new LSRecordDB.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;
import java.util.Objects;

/**
 * Every column starts null because no constructor sets any of them. Values arrive only through the
 * setters, either setSchema overload, decode or setV.
 */
public class LSRecordSchema implements Schema, Cloneable, Serializable
{
	/**
	 * Kept at 1 so that serialized instances stay readable while it is unchanged. Serialization
	 * also writes mErrors, so the CErrors type has to be serializable for writing an instance to
	 * succeed.
	 */
	private static final long serialVersionUID = 1L;
	// @Field
	/** Fileid */
	private String FileId;
	/** Contid */
	private String ContId;
	/** Filepath */
	private String FilePath;
	/** Filetype */
	private String FileType;
	/** Operationtype */
	private String OperationType;
	/** RecordstartTiem */
	private String RecordStartTiem;
	/** Recordduration */
	private String RecordDuration;
	/** Filename */
	private String FileName;
	/** Vodfileid */
	private String VodFileId;
	/** Selectinfo */
	private String SelectInfo;
	/** Selecttimepoint */
	private String SelectTimePoint;
	/** Islocal */
	private String IsLocal;
	/** Vodrequestcode */
	private String VodRequestCode;
	/** Remark1 */
	private String remark1;
	/** Remark2 */
	private String remark2;
	/** Remark3 */
	private String remark3;
	/** Remark4 */
	private String remark4;
	/** Remark5 */
	private String remark5;
	/** Remark6 */
	private String remark6;
	/** Remark7 */
	private String remark7;
	/** Remark8 */
	private String remark8;
	/** Remark9 */
	private String remark9;

	/**
	 * Must equal the number of columns that getV(int), getFieldName and getFieldType(int) handle,
	 * which is 22 (cases 0 to 21). getFieldCount returns it, so a caller looping from 0 to
	 * getFieldCount() - 1 reaches every column once.
	 */
	public static final int FIELDNUM = 22; // 数据库表的字段个数
	/**
	 * Static, so one array is shared by every instance. Each constructor call replaces it with a
	 * fresh one-element array naming "FileId", so its content stays the same while the array
	 * object changes.
	 */
	private static String[] PK; // 主键

	/**
	 * Public and per instance. decode adds a CError here on a NumberFormatException, and clone
	 * gives the copy its own list from mErrors.clone(), so errors added later to one are not seen
	 * by the other.
	 */
	public CErrors mErrors; // 错误信息

	// @Constructor
	public LSRecordSchema()
	{
		// Created per instance, so errors from one record's decode are kept apart from another's.
		// Copies made by getSchema also start with a new, empty list from this line.
		mErrors = new CErrors();
		String[] pk = new String[1];
		pk[0] = "FileId";

		// Assigned on every construction rather than once in a static initializer, so getPK on any
		// instance returns the array built by the most recent constructor call.
		PK = pk;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies every field reference. That is enough for the 22 String columns
		// because Strings are immutable; only mErrors is mutable, so it is replaced on the next
		// line.
		LSRecordSchema cloned = (LSRecordSchema) super.clone();
		// Without this line the clone and the original would share one CErrors, and a failed
		// decode on either would be recorded in both.
		cloned.mErrors = (CErrors) mErrors.clone();
		return cloned;
	}

	// @Method
	public String[] getPK()
	{
		// Returns the shared static array itself rather than a copy, so a caller that writes into
		// it changes what every instance reports.
		return PK;
	}

	public String getFileId()
	{
		return FileId;
	}

	public void setFileId(String aFileId)
	{
		FileId = aFileId;
	}

	public String getContId()
	{
		return ContId;
	}

	public void setContId(String aContId)
	{
		ContId = aContId;
	}

	public String getFilePath()
	{
		return FilePath;
	}

	public void setFilePath(String aFilePath)
	{
		FilePath = aFilePath;
	}

	public String getFileType()
	{
		return FileType;
	}

	public void setFileType(String aFileType)
	{
		FileType = aFileType;
	}

	public String getOperationType()
	{
		return OperationType;
	}

	public void setOperationType(String aOperationType)
	{
		OperationType = aOperationType;
	}

	public String getRecordStartTiem()
	{
		return RecordStartTiem;
	}

	public void setRecordStartTiem(String aRecordStartTiem)
	{
		RecordStartTiem = aRecordStartTiem;
	}

	public String getRecordDuration()
	{
		return RecordDuration;
	}

	public void setRecordDuration(String aRecordDuration)
	{
		RecordDuration = aRecordDuration;
	}

	public String getFileName()
	{
		return FileName;
	}

	public void setFileName(String aFileName)
	{
		FileName = aFileName;
	}

	public String getVodFileId()
	{
		return VodFileId;
	}

	public void setVodFileId(String aVodFileId)
	{
		VodFileId = aVodFileId;
	}

	public String getSelectInfo()
	{
		return SelectInfo;
	}

	public void setSelectInfo(String aSelectInfo)
	{
		SelectInfo = aSelectInfo;
	}

	public String getSelectTimePoint()
	{
		return SelectTimePoint;
	}

	public void setSelectTimePoint(String aSelectTimePoint)
	{
		SelectTimePoint = aSelectTimePoint;
	}

	public String getIsLocal()
	{
		return IsLocal;
	}

	public void setIsLocal(String aIsLocal)
	{
		IsLocal = aIsLocal;
	}

	public String getVodRequestCode()
	{
		return VodRequestCode;
	}

	public void setVodRequestCode(String aVodRequestCode)
	{
		VodRequestCode = aVodRequestCode;
	}

	public String getremark1()
	{
		return remark1;
	}

	public void setremark1(String aremark1)
	{
		remark1 = aremark1;
	}

	public String getremark2()
	{
		return remark2;
	}

	public void setremark2(String aremark2)
	{
		remark2 = aremark2;
	}

	public String getremark3()
	{
		return remark3;
	}

	public void setremark3(String aremark3)
	{
		remark3 = aremark3;
	}

	public String getremark4()
	{
		return remark4;
	}

	public void setremark4(String aremark4)
	{
		remark4 = aremark4;
	}

	public String getremark5()
	{
		return remark5;
	}

	public void setremark5(String aremark5)
	{
		remark5 = aremark5;
	}

	public String getremark6()
	{
		return remark6;
	}

	public void setremark6(String aremark6)
	{
		remark6 = aremark6;
	}

	public String getremark7()
	{
		return remark7;
	}

	public void setremark7(String aremark7)
	{
		remark7 = aremark7;
	}

	public String getremark8()
	{
		return remark8;
	}

	public void setremark8(String aremark8)
	{
		remark8 = aremark8;
	}

	public String getremark9()
	{
		return remark9;
	}

	public void setremark9(String aremark9)
	{
		remark9 = aremark9;
	}

	/**
	 * 使用另外一个 LSRecordSchema 对象给 Schema 赋值
	 * 
	 * @param: aLSRecordSchema LSRecordSchema
	 */
	public void setSchema(LSRecordSchema aLSRecordSchema)
	{
		// Copies all 22 columns by reference from the argument. mErrors is left as it is, so
		// errors already recorded here stay and the argument's errors are not brought over. A null
		// argument throws NullPointerException at this first getter.
		this.FileId = aLSRecordSchema.getFileId();
		this.ContId = aLSRecordSchema.getContId();
		this.FilePath = aLSRecordSchema.getFilePath();
		this.FileType = aLSRecordSchema.getFileType();
		this.OperationType = aLSRecordSchema.getOperationType();
		this.RecordStartTiem = aLSRecordSchema.getRecordStartTiem();
		this.RecordDuration = aLSRecordSchema.getRecordDuration();
		this.FileName = aLSRecordSchema.getFileName();
		this.VodFileId = aLSRecordSchema.getVodFileId();
		this.SelectInfo = aLSRecordSchema.getSelectInfo();
		this.SelectTimePoint = aLSRecordSchema.getSelectTimePoint();
		this.IsLocal = aLSRecordSchema.getIsLocal();
		this.VodRequestCode = aLSRecordSchema.getVodRequestCode();
		this.remark1 = aLSRecordSchema.getremark1();
		this.remark2 = aLSRecordSchema.getremark2();
		this.remark3 = aLSRecordSchema.getremark3();
		this.remark4 = aLSRecordSchema.getremark4();
		this.remark5 = aLSRecordSchema.getremark5();
		this.remark6 = aLSRecordSchema.getremark6();
		this.remark7 = aLSRecordSchema.getremark7();
		this.remark8 = aLSRecordSchema.getremark8();
		this.remark9 = aLSRecordSchema.getremark9();
	}

	/**
	 * 使用 Cursor 中的数据来给 Schema 赋值
	 * 
	 * @param: cursor Cursor
	 */
	public boolean setSchema(Cursor cursor, int i)
	{

		// All columns are read inside one try. If a read fails partway through, the columns before
		// it hold the new row's values and the columns after it keep their old values.
		try
		{
			// Reads the cursor's current row, so the caller must move the cursor onto a row first.
			// Each column is fetched twice, once for the null test and once for the value. A SQL
			// NULL stays null, and any other text is stored with leading and trailing whitespace
			// removed, so "  A1 " becomes "A1".
			if (cursor.getString(cursor.getColumnIndex("FileId")) == null)
				FileId = null;
			else
				FileId = cursor.getString(cursor.getColumnIndex("FileId")).trim();

			if (cursor.getString(cursor.getColumnIndex("ContId")) == null)
				ContId = null;
			else
				ContId = cursor.getString(cursor.getColumnIndex("ContId")).trim();

			if (cursor.getString(cursor.getColumnIndex("FilePath")) == null)
				FilePath = null;
			else
				FilePath = cursor.getString(cursor.getColumnIndex("FilePath")).trim();

			if (cursor.getString(cursor.getColumnIndex("FileType")) == null)
				FileType = null;
			else
				FileType = cursor.getString(cursor.getColumnIndex("FileType")).trim();

			if (cursor.getString(cursor.getColumnIndex("OperationType")) == null)
				OperationType = null;
			else
				OperationType = cursor.getString(cursor.getColumnIndex("OperationType")).trim();

			// The cursor column must be named "RecordStartTiem", spelled exactly as here, for this
			// read to find it; getV, setV and the index methods use the same spelling.
			if (cursor.getString(cursor.getColumnIndex("RecordStartTiem")) == null)
				RecordStartTiem = null;
			else
				RecordStartTiem = cursor.getString(cursor.getColumnIndex("RecordStartTiem")).trim();

			if (cursor.getString(cursor.getColumnIndex("RecordDuration")) == null)
				RecordDuration = null;
			else
				RecordDuration = cursor.getString(cursor.getColumnIndex("RecordDuration")).trim();

			if (cursor.getString(cursor.getColumnIndex("FileName")) == null)
				FileName = null;
			else
				FileName = cursor.getString(cursor.getColumnIndex("FileName")).trim();

			if (cursor.getString(cursor.getColumnIndex("VodFileId")) == null)
				VodFileId = null;
			else
				VodFileId = cursor.getString(cursor.getColumnIndex("VodFileId")).trim();

			if (cursor.getString(cursor.getColumnIndex("SelectInfo")) == null)
				SelectInfo = null;
			else
				SelectInfo = cursor.getString(cursor.getColumnIndex("SelectInfo")).trim();

			if (cursor.getString(cursor.getColumnIndex("SelectTimePoint")) == null)
				SelectTimePoint = null;
			else
				SelectTimePoint = cursor.getString(cursor.getColumnIndex("SelectTimePoint")).trim();

			if (cursor.getString(cursor.getColumnIndex("IsLocal")) == null)
				IsLocal = null;
			else
				IsLocal = cursor.getString(cursor.getColumnIndex("IsLocal")).trim();

			if (cursor.getString(cursor.getColumnIndex("VodRequestCode")) == null)
				VodRequestCode = null;
			else
				VodRequestCode = cursor.getString(cursor.getColumnIndex("VodRequestCode")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark1")) == null)
				remark1 = null;
			else
				remark1 = cursor.getString(cursor.getColumnIndex("remark1")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark2")) == null)
				remark2 = null;
			else
				remark2 = cursor.getString(cursor.getColumnIndex("remark2")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark3")) == null)
				remark3 = null;
			else
				remark3 = cursor.getString(cursor.getColumnIndex("remark3")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark4")) == null)
				remark4 = null;
			else
				remark4 = cursor.getString(cursor.getColumnIndex("remark4")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark5")) == null)
				remark5 = null;
			else
				remark5 = cursor.getString(cursor.getColumnIndex("remark5")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark6")) == null)
				remark6 = null;
			else
				remark6 = cursor.getString(cursor.getColumnIndex("remark6")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark7")) == null)
				remark7 = null;
			else
				remark7 = cursor.getString(cursor.getColumnIndex("remark7")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark8")) == null)
				remark8 = null;
			else
				remark8 = cursor.getString(cursor.getColumnIndex("remark8")).trim();

			if (cursor.getString(cursor.getColumnIndex("remark9")) == null)
				remark9 = null;
			else
				remark9 = cursor.getString(cursor.getColumnIndex("remark9")).trim();

		}
		catch (Exception ex)
		{
			// Any exception from the cursor ends up here. The caller only gets false, and unlike
			// decode nothing is added to mErrors.
			return false;
		}
		return true;
	}

	/**
	 * 取得与当前Schema表对象 与 BD表对象 的相关信息
	 * 
	 * @return Schema表对象
	 */
	public LSRecordSchema getSchema()
	{
		// The new instance gets its own empty mErrors from the constructor, so the copy carries
		// all 22 columns but none of this instance's recorded errors. Constructing it also
		// replaces the shared PK array.
		LSRecordSchema aLSRecordSchema = new LSRecordSchema();
		aLSRecordSchema.setSchema(this);
		return aLSRecordSchema;
	}

	public LSRecordDB getDB()
	{
		// Each call builds a new LSRecordDB and passes this instance to its setSchema, so two
		// calls to getDB give two separate objects.
		LSRecordDB aDBOper = new LSRecordDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	/**
	 * 当前表数据打包
	 * 
	 * @return String
	 */
	public String encode()
	{
		// Columns are appended in index order 0 to 21, each passed through StrTool.cTrim, with a
		// single "|" between neighbours and none at either end. That gives 22 values and 21
		// separators. The 256 is only the starting buffer capacity and grows as needed.
		StringBuffer strReturn = new StringBuffer(256);
		strReturn.append(StrTool.cTrim(FileId));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ContId));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(FilePath));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(FileType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(OperationType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(RecordStartTiem));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(RecordDuration));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(FileName));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(VodFileId));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(SelectInfo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(SelectTimePoint));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(IsLocal));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(VodRequestCode));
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
		strReturn.append(StrTool.cTrim(remark9));
		// No separator follows remark9, so the last value runs to the end of the string; decode
		// reads it as position 22.
		return strReturn.toString();
	}

	/**
	 * 当前表数据解包
	 * 
	 * @param strMessage
	 *            String
	 * @return boolean
	 */
	public boolean decode(String strMessage)
	{
		try
		{
			// Positions here are 1-based: position 1 is FileId and position 22 is remark9, one
			// more than the indexes used by getV(int) and getFieldIndex. For each of the 22
			// columns, the whole message is converted with StrTool.GBKToUnicode again, and then
			// StrTool.getStr takes the piece at that position with "|" as the separator.
			FileId = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			ContId = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			FilePath = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			FileType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
			OperationType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 5, "|");
			RecordStartTiem = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 6, "|");
			RecordDuration = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 7, "|");
			FileName = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 8, "|");
			VodFileId = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 9, "|");
			SelectInfo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 10, "|");
			SelectTimePoint = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 11, "|");
			IsLocal = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 12, "|");
			VodRequestCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 13, "|");
			remark1 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 14, "|");
			remark2 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 15, "|");
			remark3 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 16, "|");
			remark4 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 17, "|");
			remark5 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 18, "|");
			remark6 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 19, "|");
			remark7 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 20, "|");
			remark8 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 21, "|");
			remark9 = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 22, "|");
		}
		catch (NumberFormatException ex)
		{
			// Only NumberFormatException is caught here; any other exception from StrTool
			// propagates to the caller. On either path, the columns assigned before the failure
			// keep their new values.
			CError tError = new CError();
			tError.moduleName = "LSRecordSchema";
			tError.functionName = "decode";
			tError.errorMessage = ex.toString();
			// The error records this class name, the method name and the exception text, so a
			// caller checking mErrors after a false return can tell the failure came from decode.
			mErrors.addOneError(tError);
			return false;
		}
		return true;
	}

	/**
	 * 取得Schema中指定列名的值
	 * 
	 * @param FCode
	 *            String
	 * @return String
	 */
	public String getV(String FCode)
	{
		// Starts empty, so a name that matches none of the 22 columns falls through to the "null"
		// result below. A null FCode throws NullPointerException at the first comparison.
		String strReturn = "";
		// Each test is a separate if with no else, so every comparison runs. The names differ even
		// when case is ignored, so at most one branch assigns. Matching ignores case: "fileid" and
		// "FILEID" both select FileId.
		if (FCode.equalsIgnoreCase("FileId"))
		{
			// String.valueOf turns a null column into the four-letter text "null" before
			// conversion, so a null FileId and an unknown name both end with the result "null".
			strReturn = StrTool.GBKToUnicode(String.valueOf(FileId));
		}
		if (FCode.equalsIgnoreCase("ContId"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(ContId));
		}
		if (FCode.equalsIgnoreCase("FilePath"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(FilePath));
		}
		if (FCode.equalsIgnoreCase("FileType"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(FileType));
		}
		if (FCode.equalsIgnoreCase("OperationType"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(OperationType));
		}
		if (FCode.equalsIgnoreCase("RecordStartTiem"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(RecordStartTiem));
		}
		if (FCode.equalsIgnoreCase("RecordDuration"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(RecordDuration));
		}
		if (FCode.equalsIgnoreCase("FileName"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(FileName));
		}
		if (FCode.equalsIgnoreCase("VodFileId"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(VodFileId));
		}
		if (FCode.equalsIgnoreCase("SelectInfo"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(SelectInfo));
		}
		if (FCode.equalsIgnoreCase("SelectTimePoint"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(SelectTimePoint));
		}
		if (FCode.equalsIgnoreCase("IsLocal"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(IsLocal));
		}
		if (FCode.equalsIgnoreCase("VodRequestCode"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(VodRequestCode));
		}
		if (FCode.equalsIgnoreCase("remark1"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark1));
		}
		if (FCode.equalsIgnoreCase("remark2"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark2));
		}
		if (FCode.equalsIgnoreCase("remark3"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark3));
		}
		if (FCode.equalsIgnoreCase("remark4"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark4));
		}
		if (FCode.equalsIgnoreCase("remark5"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark5));
		}
		if (FCode.equalsIgnoreCase("remark6"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark6));
		}
		if (FCode.equalsIgnoreCase("remark7"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark7));
		}
		if (FCode.equalsIgnoreCase("remark8"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark8));
		}
		if (FCode.equalsIgnoreCase("remark9"))
		{
			strReturn = StrTool.GBKToUnicode(String.valueOf(remark9));
		}

		// An empty result, whether from an unknown name or from a column that is empty after
		// conversion, is returned as the text "null". Callers therefore get the same answer for an
		// empty column and a missing one.
		if (strReturn.equals(""))
		{
			strReturn = "null";
		}

		return strReturn;
	}

	/**
	 * 取得Schema中指定列值
	 * 
	 * @param nFieldIndex
	 * @return
	 */
	public String getV(int nFieldIndex)
	{
		String strFieldValue = "";
		// Indexes follow the same order as getFieldName and encode. Any index outside 0 to 21
		// takes the default branch and ends as "null". Unlike getV(String), the column is passed
		// to GBKToUnicode as it is, without String.valueOf.
		switch (nFieldIndex)
		{
			case 0:
				strFieldValue = StrTool.GBKToUnicode(FileId);
				break;
			case 1:
				strFieldValue = StrTool.GBKToUnicode(ContId);
				break;
			case 2:
				strFieldValue = StrTool.GBKToUnicode(FilePath);
				break;
			case 3:
				strFieldValue = StrTool.GBKToUnicode(FileType);
				break;
			case 4:
				strFieldValue = StrTool.GBKToUnicode(OperationType);
				break;
			case 5:
				strFieldValue = StrTool.GBKToUnicode(RecordStartTiem);
				break;
			case 6:
				strFieldValue = StrTool.GBKToUnicode(RecordDuration);
				break;
			case 7:
				strFieldValue = StrTool.GBKToUnicode(FileName);
				break;
			case 8:
				strFieldValue = StrTool.GBKToUnicode(VodFileId);
				break;
			case 9:
				strFieldValue = StrTool.GBKToUnicode(SelectInfo);
				break;
			case 10:
				strFieldValue = StrTool.GBKToUnicode(SelectTimePoint);
				break;
			case 11:
				strFieldValue = StrTool.GBKToUnicode(IsLocal);
				break;
			case 12:
				strFieldValue = StrTool.GBKToUnicode(VodRequestCode);
				break;
			case 13:
				strFieldValue = StrTool.GBKToUnicode(remark1);
				break;
			case 14:
				strFieldValue = StrTool.GBKToUnicode(remark2);
				break;
			case 15:
				strFieldValue = StrTool.GBKToUnicode(remark3);
				break;
			case 16:
				strFieldValue = StrTool.GBKToUnicode(remark4);
				break;
			case 17:
				strFieldValue = StrTool.GBKToUnicode(remark5);
				break;
			case 18:
				strFieldValue = StrTool.GBKToUnicode(remark6);
				break;
			case 19:
				strFieldValue = StrTool.GBKToUnicode(remark7);
				break;
			case 20:
				strFieldValue = StrTool.GBKToUnicode(remark8);
				break;
			case 21:
				strFieldValue = StrTool.GBKToUnicode(remark9);
				break;
			default:
				strFieldValue = "";
		}
		;
		// Both an empty converted column and an out-of-range index are returned as the text
		// "null", the same marker getV(String) uses.
		if (strFieldValue.equals(""))
		{
			strFieldValue = "null";
		}
		return strFieldValue;
	}

	/**
	 * 给当前对象某列赋值
	 * 
	 * @param FCode
	 *            String
	 * @param FValue
	 *            String
	 * @return boolean
	 */
	public boolean setV(String FCode, String FValue)
	{
		// A column name for which cTrim gives an empty string is rejected with false before any
		// column changes.
		if (StrTool.cTrim(FCode).equals(""))
			return false;
		// Names match ignoring case, as in getV(String). A value that is null or exactly "" clears
		// the column to null. Any other value is stored trimmed, so " 42 " is stored as "42". A
		// value of only spaces, such as "   ", passes the test and is stored as the empty string,
		// not null.
		if (FCode.equalsIgnoreCase("FileId"))
		{
			if (FValue != null && !FValue.equals(""))
				FileId = FValue.trim();
			else
				FileId = null;
		}
		if (FCode.equalsIgnoreCase("ContId"))
		{
			if (FValue != null && !FValue.equals(""))
				ContId = FValue.trim();
			else
				ContId = null;
		}
		if (FCode.equalsIgnoreCase("FilePath"))
		{
			if (FValue != null && !FValue.equals(""))
				FilePath = FValue.trim();
			else
				FilePath = null;
		}
		if (FCode.equalsIgnoreCase("FileType"))
		{
			if (FValue != null && !FValue.equals(""))
				FileType = FValue.trim();
			else
				FileType = null;
		}
		if (FCode.equalsIgnoreCase("OperationType"))
		{
			if (FValue != null && !FValue.equals(""))
				OperationType = FValue.trim();
			else
				OperationType = null;
		}
		if (FCode.equalsIgnoreCase("RecordStartTiem"))
		{
			if (FValue != null && !FValue.equals(""))
				RecordStartTiem = FValue.trim();
			else
				RecordStartTiem = null;
		}
		if (FCode.equalsIgnoreCase("RecordDuration"))
		{
			if (FValue != null && !FValue.equals(""))
				RecordDuration = FValue.trim();
			else
				RecordDuration = null;
		}
		if (FCode.equalsIgnoreCase("FileName"))
		{
			if (FValue != null && !FValue.equals(""))
				FileName = FValue.trim();
			else
				FileName = null;
		}
		if (FCode.equalsIgnoreCase("VodFileId"))
		{
			if (FValue != null && !FValue.equals(""))
				VodFileId = FValue.trim();
			else
				VodFileId = null;
		}
		if (FCode.equalsIgnoreCase("SelectInfo"))
		{
			if (FValue != null && !FValue.equals(""))
				SelectInfo = FValue.trim();
			else
				SelectInfo = null;
		}
		if (FCode.equalsIgnoreCase("SelectTimePoint"))
		{
			if (FValue != null && !FValue.equals(""))
				SelectTimePoint = FValue.trim();
			else
				SelectTimePoint = null;
		}
		if (FCode.equalsIgnoreCase("IsLocal"))
		{
			if (FValue != null && !FValue.equals(""))
				IsLocal = FValue.trim();
			else
				IsLocal = null;
		}
		if (FCode.equalsIgnoreCase("VodRequestCode"))
		{
			if (FValue != null && !FValue.equals(""))
				VodRequestCode = FValue.trim();
			else
				VodRequestCode = null;
		}
		if (FCode.equalsIgnoreCase("remark1"))
		{
			if (FValue != null && !FValue.equals(""))
				remark1 = FValue.trim();
			else
				remark1 = null;
		}
		if (FCode.equalsIgnoreCase("remark2"))
		{
			if (FValue != null && !FValue.equals(""))
				remark2 = FValue.trim();
			else
				remark2 = null;
		}
		if (FCode.equalsIgnoreCase("remark3"))
		{
			if (FValue != null && !FValue.equals(""))
				remark3 = FValue.trim();
			else
				remark3 = null;
		}
		if (FCode.equalsIgnoreCase("remark4"))
		{
			if (FValue != null && !FValue.equals(""))
				remark4 = FValue.trim();
			else
				remark4 = null;
		}
		if (FCode.equalsIgnoreCase("remark5"))
		{
			if (FValue != null && !FValue.equals(""))
				remark5 = FValue.trim();
			else
				remark5 = null;
		}
		if (FCode.equalsIgnoreCase("remark6"))
		{
			if (FValue != null && !FValue.equals(""))
				remark6 = FValue.trim();
			else
				remark6 = null;
		}
		if (FCode.equalsIgnoreCase("remark7"))
		{
			if (FValue != null && !FValue.equals(""))
				remark7 = FValue.trim();
			else
				remark7 = null;
		}
		if (FCode.equalsIgnoreCase("remark8"))
		{
			if (FValue != null && !FValue.equals(""))
				remark8 = FValue.trim();
			else
				remark8 = null;
		}
		if (FCode.equalsIgnoreCase("remark9"))
		{
			if (FValue != null && !FValue.equals(""))
				remark9 = FValue.trim();
			else
				remark9 = null;
		}
		// Returns true even when the name matches none of the 22 columns. So true only means the
		// name was not blank, not that a column was set.
		return true;
	}

	public boolean equals(Object otherObject)
	{
		// Equal only to another LSRecordSchema of exactly this class with all 22 columns equal by
		// String.equals, two null values counting as equal. mErrors is not compared.
		if (this == otherObject)
			return true;
		if (otherObject == null)
			return false;
		if (getClass() != otherObject.getClass())
			return false;
		LSRecordSchema other = (LSRecordSchema) otherObject;
		// Every column must appear in this chain. A column left out would let two records that
		// differ only in that column compare equal.
		return Objects.equals(FileId, other.getFileId()) && Objects.equals(ContId, other.getContId()) && Objects.equals(FilePath, other.getFilePath()) && Objects.equals(FileType, other.getFileType())
				&& Objects.equals(OperationType, other.getOperationType()) && Objects.equals(RecordStartTiem, other.getRecordStartTiem())
				&& Objects.equals(RecordDuration, other.getRecordDuration()) && Objects.equals(FileName, other.getFileName()) && Objects.equals(VodFileId, other.getVodFileId())
				&& Objects.equals(SelectInfo, other.getSelectInfo()) && Objects.equals(SelectTimePoint, other.getSelectTimePoint()) && Objects.equals(IsLocal, other.getIsLocal())
				&& Objects.equals(VodRequestCode, other.getVodRequestCode()) && Objects.equals(remark1, other.getremark1()) && Objects.equals(remark2, other.getremark2())
				&& Objects.equals(remark3, other.getremark3()) && Objects.equals(remark4, other.getremark4()) && Objects.equals(remark5, other.getremark5())
				&& Objects.equals(remark6, other.getremark6()) && Objects.equals(remark7, other.getremark7()) && Objects.equals(remark8, other.getremark8())
				&& Objects.equals(remark9, other.getremark9());
	}

	public int getFieldCount()
	{
		// Always 22. It counts only the column fields, not mErrors or the static fields.
		return FIELDNUM;
	}

	public int getFieldIndex(String strFieldName)
	{
		// Names must match exactly, including case. So getFieldIndex("fileid") returns -1, even
		// though getV("fileid") and setV("fileid", ...) find FileId. A null name throws
		// NullPointerException here.
		if (strFieldName.equals("FileId"))
		{
			return 0;
		}
		if (strFieldName.equals("ContId"))
		{
			return 1;
		}
		if (strFieldName.equals("FilePath"))
		{
			return 2;
		}
		if (strFieldName.equals("FileType"))
		{
			return 3;
		}
		if (strFieldName.equals("OperationType"))
		{
			return 4;
		}
		if (strFieldName.equals("RecordStartTiem"))
		{
			return 5;
		}
		if (strFieldName.equals("RecordDuration"))
		{
			return 6;
		}
		if (strFieldName.equals("FileName"))
		{
			return 7;
		}
		if (strFieldName.equals("VodFileId"))
		{
			return 8;
		}
		if (strFieldName.equals("SelectInfo"))
		{
			return 9;
		}
		if (strFieldName.equals("SelectTimePoint"))
		{
			return 10;
		}
		if (strFieldName.equals("IsLocal"))
		{
			return 11;
		}
		if (strFieldName.equals("VodRequestCode"))
		{
			return 12;
		}
		if (strFieldName.equals("remark1"))
		{
			return 13;
		}
		if (strFieldName.equals("remark2"))
		{
			return 14;
		}
		if (strFieldName.equals("remark3"))
		{
			return 15;
		}
		if (strFieldName.equals("remark4"))
		{
			return 16;
		}
		if (strFieldName.equals("remark5"))
		{
			return 17;
		}
		if (strFieldName.equals("remark6"))
		{
			return 18;
		}
		if (strFieldName.equals("remark7"))
		{
			return 19;
		}
		if (strFieldName.equals("remark8"))
		{
			return 20;
		}
		if (strFieldName.equals("remark9"))
		{
			return 21;
		}
		// -1 marks a name that is none of the 22 columns. For every real column name,
		// getFieldName(getFieldIndex(name)) gives that name back.
		return -1;
	}

	public String getFieldName(int nFieldIndex)
	{
		String strFieldName = "";
		// Inverse of getFieldIndex over 0 to 21: getFieldName(5) is "RecordStartTiem", and
		// getFieldIndex("RecordStartTiem") is 5.
		switch (nFieldIndex)
		{
			case 0:
				strFieldName = "FileId";
				break;
			case 1:
				strFieldName = "ContId";
				break;
			case 2:
				strFieldName = "FilePath";
				break;
			case 3:
				strFieldName = "FileType";
				break;
			case 4:
				strFieldName = "OperationType";
				break;
			case 5:
				strFieldName = "RecordStartTiem";
				break;
			case 6:
				strFieldName = "RecordDuration";
				break;
			case 7:
				strFieldName = "FileName";
				break;
			case 8:
				strFieldName = "VodFileId";
				break;
			case 9:
				strFieldName = "SelectInfo";
				break;
			case 10:
				strFieldName = "SelectTimePoint";
				break;
			case 11:
				strFieldName = "IsLocal";
				break;
			case 12:
				strFieldName = "VodRequestCode";
				break;
			case 13:
				strFieldName = "remark1";
				break;
			case 14:
				strFieldName = "remark2";
				break;
			case 15:
				strFieldName = "remark3";
				break;
			case 16:
				strFieldName = "remark4";
				break;
			case 17:
				strFieldName = "remark5";
				break;
			case 18:
				strFieldName = "remark6";
				break;
			case 19:
				strFieldName = "remark7";
				break;
			case 20:
				strFieldName = "remark8";
				break;
			case 21:
				strFieldName = "remark9";
				break;
			default:
				// Outside 0 to 21 the result is the empty string rather than null, so a caller can
				// call String methods on it without a null check.
				strFieldName = "";
		}
		;
		return strFieldName;
	}

	public int getFieldType(String strFieldName)
	{
		// Each of the 22 columns reports type 0, and all of them are String fields in this class.
		// Names are compared exactly, so any other name gets -1, including one that differs only
		// in case.
		if (strFieldName.equals("FileId"))
		{
			return 0;
		}
		if (strFieldName.equals("ContId"))
		{
			return 0;
		}
		if (strFieldName.equals("FilePath"))
		{
			return 0;
		}
		if (strFieldName.equals("FileType"))
		{
			return 0;
		}
		if (strFieldName.equals("OperationType"))
		{
			return 0;
		}
		if (strFieldName.equals("RecordStartTiem"))
		{
			return 0;
		}
		if (strFieldName.equals("RecordDuration"))
		{
			return 0;
		}
		if (strFieldName.equals("FileName"))
		{
			return 0;
		}
		if (strFieldName.equals("VodFileId"))
		{
			return 0;
		}
		if (strFieldName.equals("SelectInfo"))
		{
			return 0;
		}
		if (strFieldName.equals("SelectTimePoint"))
		{
			return 0;
		}
		if (strFieldName.equals("IsLocal"))
		{
			return 0;
		}
		if (strFieldName.equals("VodRequestCode"))
		{
			return 0;
		}
		if (strFieldName.equals("remark1"))
		{
			return 0;
		}
		if (strFieldName.equals("remark2"))
		{
			return 0;
		}
		if (strFieldName.equals("remark3"))
		{
			return 0;
		}
		if (strFieldName.equals("remark4"))
		{
			return 0;
		}
		if (strFieldName.equals("remark5"))
		{
			return 0;
		}
		if (strFieldName.equals("remark6"))
		{
			return 0;
		}
		if (strFieldName.equals("remark7"))
		{
			return 0;
		}
		if (strFieldName.equals("remark8"))
		{
			return 0;
		}
		if (strFieldName.equals("remark9"))
		{
			return 0;
		}
		// Same -1 signal for an unknown name that getFieldIndex uses, so the two methods agree on
		// which names are columns.
		return -1;
	}

	public int getFieldType(int nFieldIndex)
	{
		// Starts at -1 so that the default branch, meaning any index outside 0 to 21, reports -1.
		// Each valid index reports 0, matching getFieldType(String) for the same column.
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
			case 3:
				nFieldType = 0;
				break;
			case 4:
				nFieldType = 0;
				break;
			case 5:
				nFieldType = 0;
				break;
			case 6:
				nFieldType = 0;
				break;
			case 7:
				nFieldType = 0;
				break;
			case 8:
				nFieldType = 0;
				break;
			case 9:
				nFieldType = 0;
				break;
			case 10:
				nFieldType = 0;
				break;
			case 11:
				nFieldType = 0;
				break;
			case 12:
				nFieldType = 0;
				break;
			case 13:
				nFieldType = 0;
				break;
			case 14:
				nFieldType = 0;
				break;
			case 15:
				nFieldType = 0;
				break;
			case 16:
				nFieldType = 0;
				break;
			case 17:
				nFieldType = 0;
				break;
			case 18:
				nFieldType = 0;
				break;
			case 19:
				nFieldType = 0;
				break;
			case 20:
				nFieldType = 0;
				break;
			case 21:
				nFieldType = 0;
				break;
			default:
				nFieldType = -1;
		}
		;
		return nFieldType;
	}
}

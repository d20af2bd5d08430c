/*
 * Holds one row of 42 columns, 38 strings and 4 doubles (AppntAge, Stature, Avoirdupois, Salary),
 * with ContNo named as the key in PK. The row moves between an Android Cursor row, a '|'-joined
 * text line, lookups by name or index, and copies. One column order is shared by encode, decode
 * (positions 1 to 42), getV(int), getFieldName, getFieldIndex and getFieldType(int) (indexes 0 to
 * 41), so moving or adding a column means changing all of them and FIELDNUM together. The double
 * columns take their own path throughout: a single cursor read, ChgData.chgData when turned into
 * text, and parsing with a 0 fallback in the String setters that setV calls. decode and
 * setSchema(Cursor) stop at the first failure with earlier fields already updated, and only decode
 * records that failure in mErrors.
 */
package com.sylarix.cs.lis.schema;

import android.database.Cursor;

import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.ChgData;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.StrTool;

import java.io.Serializable;

/**
 * Schema类文件
 * 
 * <p>ClassName: LSAppntSchema </p>
 * <p>Description: DB层映射文件，对应表 LSAppnt </p>
 * 
 */

public class LSAppntSchema implements Schema, Cloneable,Serializable {
private static final long serialVersionUID = 1L;
	// @Field
    /** GrpContNo */
    private String GrpContNo;
    /** ContNo */
    private String ContNo;
    /** PrtNo */
    private String PrtNo;
    /** AppntNo */
    private String AppntNo;
    /** AppntGrade */
    private String AppntGrade;
    /** Appellation */
    private String Appellation;
    /** AppntName */
    private String AppntName;
    /** AppntSex */
    private String AppntSex;
    /** AppntBirthday */
    private String AppntBirthday;
    /** AppntAge */
    private double AppntAge;
    /** AppntType */
    private String AppntType;
    /** AddressNo */
    private String AddressNo;
    /** IDType */
    private String IDType;
    /** IDNo */
    private String IDNo;
    /** NativePlace */
    private String NativePlace;
    /** Nationality */
    private String Nationality;
    /** RgtAddress */
    private String RgtAddress;
    /** Marriage */
    private String Marriage;
    /** MarriageDate */
    private String MarriageDate;
    /** Health */
    private String Health;
    /** Stature */
    private double Stature;
    /** Avoirdupois */
    private double Avoirdupois;
    /** Degree */
    private String Degree;
    /** CreditGrade */
    private String CreditGrade;
    /** BankCode */
    private String BankCode;
    /** BankAccNo */
    private String BankAccNo;
    /** AccName */
    private String AccName;
    /** JoinCompanyDate */
    private String JoinCompanyDate;
    /** StartWorkDate */
    private String StartWorkDate;
    /** Position */
    private String Position;
    /** Salary */
    private double Salary;
    /** OccupationType */
    private String OccupationType;
    /** OccupationCode */
    private String OccupationCode;
    /** WorkType */
    private String WorkType;
    /** PluralityType */
    private String PluralityType;
    /** SmokeFlag */
    private String SmokeFlag;
    /** Operator */
    private String Operator;
    /** ManageCom */
    private String ManageCom;
    /** MakeDate */
    private String MakeDate;
    /** MakeTime */
    private String MakeTime;
    /** ModifyDate */
    private String ModifyDate;
    /** ModifyTime */
    private String ModifyTime;
	/** 用于存储错误类  */
	public CErrors mErrors = new CErrors();

	// @Constructor
	public LSAppntSchema() {
		// PK is a static array of this class, so every constructor call, including the one inside
		// getSchema, replaces the one-element array that getPK returns for all LSAppntSchema
		// instances.
		PK = new String[1];
		PK[0] = "ContNo";
    }

    /**
     * 重写clone方法
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
		// super.clone copies all 42 fields, the doubles by value and the Strings by reference.
		// Immutable Strings need no deep copy, so mErrors alone is replaced, and the copy does not
		// point at this object's CErrors.
		LSAppntSchema cloned = (LSAppntSchema)super.clone();
		cloned.mErrors = (CErrors)mErrors.clone();
        return cloned;
    }

	// @Field Valid
	private static String[] PK;

	// @Method 获取主键字段名称数组
	public String[] getPK() {
		// Hands out the shared static array itself, so a caller writing into it changes the key
		// name seen through every instance.
		return PK;
	}

	// @Method 获取字段GrpContNo值
	public String getGrpContNo() {
		return GrpContNo;
	}

	// @Method 设置字段GrpContNo值
	public void setGrpContNo(String aGrpContNo) {
		GrpContNo = aGrpContNo;
	}

	// @Method 获取字段ContNo值
	public String getContNo() {
		return ContNo;
	}

	// @Method 设置字段ContNo值
	public void setContNo(String aContNo) {
		ContNo = aContNo;
	}

	// @Method 获取字段PrtNo值
	public String getPrtNo() {
		return PrtNo;
	}

	// @Method 设置字段PrtNo值
	public void setPrtNo(String aPrtNo) {
		PrtNo = aPrtNo;
	}

	// @Method 获取字段AppntNo值
	public String getAppntNo() {
		return AppntNo;
	}

	// @Method 设置字段AppntNo值
	public void setAppntNo(String aAppntNo) {
		AppntNo = aAppntNo;
	}

	// @Method 获取字段AppntGrade值
	public String getAppntGrade() {
		return AppntGrade;
	}

	// @Method 设置字段AppntGrade值
	public void setAppntGrade(String aAppntGrade) {
		AppntGrade = aAppntGrade;
	}

	// @Method 获取字段Appellation值
	public String getAppellation() {
		return Appellation;
	}

	// @Method 设置字段Appellation值
	public void setAppellation(String aAppellation) {
		Appellation = aAppellation;
	}

	// @Method 获取字段AppntName值
	public String getAppntName() {
		return AppntName;
	}

	// @Method 设置字段AppntName值
	public void setAppntName(String aAppntName) {
		AppntName = aAppntName;
	}

	// @Method 获取字段AppntSex值
	public String getAppntSex() {
		return AppntSex;
	}

	// @Method 设置字段AppntSex值
	public void setAppntSex(String aAppntSex) {
		AppntSex = aAppntSex;
	}

	// @Method 获取字段AppntBirthday值
	public String getAppntBirthday() {
		return AppntBirthday;
	}

	// @Method 设置字段AppntBirthday值
	public void setAppntBirthday(String aAppntBirthday) {
		AppntBirthday = aAppntBirthday;
	}

	// @Method 获取字段AppntAge值
	public double getAppntAge() {
		// A double field starts at 0, and the String setter also writes 0 when parsing fails, so a
		// 0 here does not show which of the two happened.
		return AppntAge;
	}

	// @Method 设置字段AppntAge值
	public void setAppntAge(double aAppntAge) {
		// Stores the value with no range check. setV never reaches this overload; it calls
		// setAppntAge(String).
		AppntAge = aAppntAge;
	}

	// @Method 设置字段AppntAge值：null、""、"null"和非数字文本都记为 0
	public void setAppntAge(String aAppntAge) {
		try {
			// Only NumberFormatException is caught. Any other exception from ChgData.chgNumericStr
			// or trim goes to the caller, and the field keeps its earlier value.
			AppntAge = Double.parseDouble(ChgData.chgNumericStr(aAppntAge).trim());
		} catch (NumberFormatException ex) {
			// A failed parse overwrites any earlier value with 0 rather than keeping it.
			AppntAge = 0;
		}
	}

	// @Method 获取字段AppntType值
	public String getAppntType() {
		return AppntType;
	}

	// @Method 设置字段AppntType值
	public void setAppntType(String aAppntType) {
		AppntType = aAppntType;
	}

	// @Method 获取字段AddressNo值
	public String getAddressNo() {
		return AddressNo;
	}

	// @Method 设置字段AddressNo值
	public void setAddressNo(String aAddressNo) {
		AddressNo = aAddressNo;
	}

	// @Method 获取字段IDType值
	public String getIDType() {
		return IDType;
	}

	// @Method 设置字段IDType值
	public void setIDType(String aIDType) {
		IDType = aIDType;
	}

	// @Method 获取字段IDNo值
	public String getIDNo() {
		return IDNo;
	}

	// @Method 设置字段IDNo值
	public void setIDNo(String aIDNo) {
		IDNo = aIDNo;
	}

	// @Method 获取字段NativePlace值
	public String getNativePlace() {
		return NativePlace;
	}

	// @Method 设置字段NativePlace值
	public void setNativePlace(String aNativePlace) {
		NativePlace = aNativePlace;
	}

	// @Method 获取字段Nationality值
	public String getNationality() {
		return Nationality;
	}

	// @Method 设置字段Nationality值
	public void setNationality(String aNationality) {
		Nationality = aNationality;
	}

	// @Method 获取字段RgtAddress值
	public String getRgtAddress() {
		return RgtAddress;
	}

	// @Method 设置字段RgtAddress值
	public void setRgtAddress(String aRgtAddress) {
		RgtAddress = aRgtAddress;
	}

	// @Method 获取字段Marriage值
	public String getMarriage() {
		return Marriage;
	}

	// @Method 设置字段Marriage值
	public void setMarriage(String aMarriage) {
		Marriage = aMarriage;
	}

	// @Method 获取字段MarriageDate值
	public String getMarriageDate() {
		return MarriageDate;
	}

	// @Method 设置字段MarriageDate值
	public void setMarriageDate(String aMarriageDate) {
		MarriageDate = aMarriageDate;
	}

	// @Method 获取字段Health值
	public String getHealth() {
		return Health;
	}

	// @Method 设置字段Health值
	public void setHealth(String aHealth) {
		Health = aHealth;
	}

	// @Method 获取字段Stature值
	public double getStature() {
		return Stature;
	}

	// @Method 设置字段Stature值
	public void setStature(double aStature) {
		// Direct store with no check, like setAppntAge(double). setV uses the String overload
		// instead.
		Stature = aStature;
	}

	// @Method 设置字段Stature值：null、""、"null"和非数字文本都记为 0
	public void setStature(String aStature) {
		try {
			// Same parse-with-fallback rule as setAppntAge(String); setV("Stature", ...) lands
			// here.
			Stature = Double.parseDouble(ChgData.chgNumericStr(aStature).trim());
		} catch (NumberFormatException ex) {
			Stature = 0;
		}
	}

	// @Method 获取字段Avoirdupois值
	public double getAvoirdupois() {
		return Avoirdupois;
	}

	// @Method 设置字段Avoirdupois值
	public void setAvoirdupois(double aAvoirdupois) {
		// Direct store. decode and setSchema(Cursor) assign this field themselves and bypass both
		// setters.
		Avoirdupois = aAvoirdupois;
	}

	// @Method 设置字段Avoirdupois值：null、""、"null"和非数字文本都记为 0
	public void setAvoirdupois(String aAvoirdupois) {
		try {
			// Parses the text form. decode lets a NumberFormatException abort the whole message,
			// but a failure here only zeroes this one field.
			Avoirdupois = Double.parseDouble(ChgData.chgNumericStr(aAvoirdupois).trim());
		} catch (NumberFormatException ex) {
			Avoirdupois = 0;
		}
	}

	// @Method 获取字段Degree值
	public String getDegree() {
		return Degree;
	}

	// @Method 设置字段Degree值
	public void setDegree(String aDegree) {
		Degree = aDegree;
	}

	// @Method 获取字段CreditGrade值
	public String getCreditGrade() {
		return CreditGrade;
	}

	// @Method 设置字段CreditGrade值
	public void setCreditGrade(String aCreditGrade) {
		CreditGrade = aCreditGrade;
	}

	// @Method 获取字段BankCode值
	public String getBankCode() {
		return BankCode;
	}

	// @Method 设置字段BankCode值
	public void setBankCode(String aBankCode) {
		BankCode = aBankCode;
	}

	// @Method 获取字段BankAccNo值
	public String getBankAccNo() {
		return BankAccNo;
	}

	// @Method 设置字段BankAccNo值
	public void setBankAccNo(String aBankAccNo) {
		BankAccNo = aBankAccNo;
	}

	// @Method 获取字段AccName值
	public String getAccName() {
		return AccName;
	}

	// @Method 设置字段AccName值
	public void setAccName(String aAccName) {
		AccName = aAccName;
	}

	// @Method 获取字段JoinCompanyDate值
	public String getJoinCompanyDate() {
		return JoinCompanyDate;
	}

	// @Method 设置字段JoinCompanyDate值
	public void setJoinCompanyDate(String aJoinCompanyDate) {
		JoinCompanyDate = aJoinCompanyDate;
	}

	// @Method 获取字段StartWorkDate值
	public String getStartWorkDate() {
		return StartWorkDate;
	}

	// @Method 设置字段StartWorkDate值
	public void setStartWorkDate(String aStartWorkDate) {
		StartWorkDate = aStartWorkDate;
	}

	// @Method 获取字段Position值
	public String getPosition() {
		return Position;
	}

	// @Method 设置字段Position值
	public void setPosition(String aPosition) {
		Position = aPosition;
	}

	// @Method 获取字段Salary值
	public double getSalary() {
		return Salary;
	}

	// @Method 设置字段Salary值
	public void setSalary(double aSalary) {
		Salary = aSalary;
	}

	// @Method 设置字段Salary值：null、""、"null"和非数字文本都记为 0
	public void setSalary(String aSalary) {
		try {
			// A failed parse sets Salary to 0 and returns normally, so setV still reports true.
			Salary = Double.parseDouble(ChgData.chgNumericStr(aSalary).trim());
		} catch (NumberFormatException ex) {
			Salary = 0;
		}
	}

	// @Method 获取字段OccupationType值
	public String getOccupationType() {
		return OccupationType;
	}

	// @Method 设置字段OccupationType值
	public void setOccupationType(String aOccupationType) {
		OccupationType = aOccupationType;
	}

	// @Method 获取字段OccupationCode值
	public String getOccupationCode() {
		return OccupationCode;
	}

	// @Method 设置字段OccupationCode值
	public void setOccupationCode(String aOccupationCode) {
		OccupationCode = aOccupationCode;
	}

	// @Method 获取字段WorkType值
	public String getWorkType() {
		return WorkType;
	}

	// @Method 设置字段WorkType值
	public void setWorkType(String aWorkType) {
		WorkType = aWorkType;
	}

	// @Method 获取字段PluralityType值
	public String getPluralityType() {
		return PluralityType;
	}

	// @Method 设置字段PluralityType值
	public void setPluralityType(String aPluralityType) {
		PluralityType = aPluralityType;
	}

	// @Method 获取字段SmokeFlag值
	public String getSmokeFlag() {
		return SmokeFlag;
	}

	// @Method 设置字段SmokeFlag值
	public void setSmokeFlag(String aSmokeFlag) {
		SmokeFlag = aSmokeFlag;
	}

	// @Method 获取字段Operator值
	public String getOperator() {
		return Operator;
	}

	// @Method 设置字段Operator值
	public void setOperator(String aOperator) {
		Operator = aOperator;
	}

	// @Method 获取字段ManageCom值
	public String getManageCom() {
		return ManageCom;
	}

	// @Method 设置字段ManageCom值
	public void setManageCom(String aManageCom) {
		ManageCom = aManageCom;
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

	// @Method 复制数据
	public void setSchema(LSAppntSchema aLSAppntSchema) {
		// Copies all 42 fields straight from the source's getters, Strings by reference and
		// doubles by value. mErrors and the static PK are not touched, and a null source throws
		// NullPointerException at the first getter.
		GrpContNo = aLSAppntSchema.getGrpContNo();
		ContNo = aLSAppntSchema.getContNo();
		PrtNo = aLSAppntSchema.getPrtNo();
		AppntNo = aLSAppntSchema.getAppntNo();
		AppntGrade = aLSAppntSchema.getAppntGrade();
		Appellation = aLSAppntSchema.getAppellation();
		AppntName = aLSAppntSchema.getAppntName();
		AppntSex = aLSAppntSchema.getAppntSex();
		AppntBirthday = aLSAppntSchema.getAppntBirthday();
		// AppntAge is a primitive copied by value, so later changes to the source do not reach
		// this object.
		AppntAge = aLSAppntSchema.getAppntAge();
		AppntType = aLSAppntSchema.getAppntType();
		AddressNo = aLSAppntSchema.getAddressNo();
		IDType = aLSAppntSchema.getIDType();
		IDNo = aLSAppntSchema.getIDNo();
		NativePlace = aLSAppntSchema.getNativePlace();
		Nationality = aLSAppntSchema.getNationality();
		RgtAddress = aLSAppntSchema.getRgtAddress();
		Marriage = aLSAppntSchema.getMarriage();
		MarriageDate = aLSAppntSchema.getMarriageDate();
		Health = aLSAppntSchema.getHealth();
		Stature = aLSAppntSchema.getStature();
		Avoirdupois = aLSAppntSchema.getAvoirdupois();
		Degree = aLSAppntSchema.getDegree();
		CreditGrade = aLSAppntSchema.getCreditGrade();
		BankCode = aLSAppntSchema.getBankCode();
		BankAccNo = aLSAppntSchema.getBankAccNo();
		AccName = aLSAppntSchema.getAccName();
		JoinCompanyDate = aLSAppntSchema.getJoinCompanyDate();
		StartWorkDate = aLSAppntSchema.getStartWorkDate();
		Position = aLSAppntSchema.getPosition();
		Salary = aLSAppntSchema.getSalary();
		OccupationType = aLSAppntSchema.getOccupationType();
		OccupationCode = aLSAppntSchema.getOccupationCode();
		WorkType = aLSAppntSchema.getWorkType();
		PluralityType = aLSAppntSchema.getPluralityType();
		SmokeFlag = aLSAppntSchema.getSmokeFlag();
		Operator = aLSAppntSchema.getOperator();
		ManageCom = aLSAppntSchema.getManageCom();
		MakeDate = aLSAppntSchema.getMakeDate();
		MakeTime = aLSAppntSchema.getMakeTime();
		ModifyDate = aLSAppntSchema.getModifyDate();
		ModifyTime = aLSAppntSchema.getModifyTime();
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

		// Each column is looked up by name, so the cursor's column order does not matter as long
		// as all 42 names can be read. A string column is fetched twice, once for the null test
		// and once for trim, because trim on null would throw. A NULL column therefore becomes a
		// null field, not an empty string.
		try {
			// Numeric columns are read with getDouble, which gives 0 for NULL.
			if (cur.getString(cur.getColumnIndex("GrpContNo")) == null) {
				GrpContNo = null;
			} else {
				// ContNo, the one name in PK, gets no special treatment: a NULL there leaves the
				// key null and BRet still true.
				GrpContNo = cur.getString(cur.getColumnIndex("GrpContNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ContNo")) == null) {
				ContNo = null;
			} else {
				ContNo = cur.getString(cur.getColumnIndex("ContNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("PrtNo")) == null) {
				PrtNo = null;
			} else {
				PrtNo = cur.getString(cur.getColumnIndex("PrtNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AppntNo")) == null) {
				AppntNo = null;
			} else {
				AppntNo = cur.getString(cur.getColumnIndex("AppntNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AppntGrade")) == null) {
				AppntGrade = null;
			} else {
				AppntGrade = cur.getString(cur.getColumnIndex("AppntGrade")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Appellation")) == null) {
				Appellation = null;
			} else {
				Appellation = cur.getString(cur.getColumnIndex("Appellation")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AppntName")) == null) {
				AppntName = null;
			} else {
				AppntName = cur.getString(cur.getColumnIndex("AppntName")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AppntSex")) == null) {
				AppntSex = null;
			} else {
				AppntSex = cur.getString(cur.getColumnIndex("AppntSex")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AppntBirthday")) == null) {
				AppntBirthday = null;
			} else {
				AppntBirthday = cur.getString(cur.getColumnIndex("AppntBirthday")).trim();
			}

			// Numeric columns skip the null test and trim and are assigned from a single read.
			// AppntAge is read tenth, between AppntBirthday and AppntType, matching its encode
			// position.
			AppntAge = cur.getDouble(cur.getColumnIndex("AppntAge"));

			if (cur.getString(cur.getColumnIndex("AppntType")) == null) {
				AppntType = null;
			} else {
				AppntType = cur.getString(cur.getColumnIndex("AppntType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AddressNo")) == null) {
				AddressNo = null;
			} else {
				AddressNo = cur.getString(cur.getColumnIndex("AddressNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("IDType")) == null) {
				IDType = null;
			} else {
				IDType = cur.getString(cur.getColumnIndex("IDType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("IDNo")) == null) {
				IDNo = null;
			} else {
				IDNo = cur.getString(cur.getColumnIndex("IDNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("NativePlace")) == null) {
				NativePlace = null;
			} else {
				NativePlace = cur.getString(cur.getColumnIndex("NativePlace")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Nationality")) == null) {
				Nationality = null;
			} else {
				Nationality = cur.getString(cur.getColumnIndex("Nationality")).trim();
			}

			if (cur.getString(cur.getColumnIndex("RgtAddress")) == null) {
				RgtAddress = null;
			} else {
				RgtAddress = cur.getString(cur.getColumnIndex("RgtAddress")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Marriage")) == null) {
				Marriage = null;
			} else {
				Marriage = cur.getString(cur.getColumnIndex("Marriage")).trim();
			}

			if (cur.getString(cur.getColumnIndex("MarriageDate")) == null) {
				MarriageDate = null;
			} else {
				MarriageDate = cur.getString(cur.getColumnIndex("MarriageDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Health")) == null) {
				Health = null;
			} else {
				Health = cur.getString(cur.getColumnIndex("Health")).trim();
			}

			// Stature and Avoirdupois follow Health, the same order that encode and getV(int) use
			// (indexes 20 and 21).
			Stature = cur.getDouble(cur.getColumnIndex("Stature"));

			Avoirdupois = cur.getDouble(cur.getColumnIndex("Avoirdupois"));

			if (cur.getString(cur.getColumnIndex("Degree")) == null) {
				Degree = null;
			} else {
				Degree = cur.getString(cur.getColumnIndex("Degree")).trim();
			}

			if (cur.getString(cur.getColumnIndex("CreditGrade")) == null) {
				CreditGrade = null;
			} else {
				CreditGrade = cur.getString(cur.getColumnIndex("CreditGrade")).trim();
			}

			if (cur.getString(cur.getColumnIndex("BankCode")) == null) {
				BankCode = null;
			} else {
				BankCode = cur.getString(cur.getColumnIndex("BankCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("BankAccNo")) == null) {
				BankAccNo = null;
			} else {
				BankAccNo = cur.getString(cur.getColumnIndex("BankAccNo")).trim();
			}

			if (cur.getString(cur.getColumnIndex("AccName")) == null) {
				AccName = null;
			} else {
				AccName = cur.getString(cur.getColumnIndex("AccName")).trim();
			}

			if (cur.getString(cur.getColumnIndex("JoinCompanyDate")) == null) {
				JoinCompanyDate = null;
			} else {
				JoinCompanyDate = cur.getString(cur.getColumnIndex("JoinCompanyDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("StartWorkDate")) == null) {
				StartWorkDate = null;
			} else {
				StartWorkDate = cur.getString(cur.getColumnIndex("StartWorkDate")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Position")) == null) {
				Position = null;
			} else {
				Position = cur.getString(cur.getColumnIndex("Position")).trim();
			}

			// Salary, the last of the four numeric columns, sits at index 30 between Position and
			// OccupationType.
			Salary = cur.getDouble(cur.getColumnIndex("Salary"));

			if (cur.getString(cur.getColumnIndex("OccupationType")) == null) {
				OccupationType = null;
			} else {
				OccupationType = cur.getString(cur.getColumnIndex("OccupationType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("OccupationCode")) == null) {
				OccupationCode = null;
			} else {
				OccupationCode = cur.getString(cur.getColumnIndex("OccupationCode")).trim();
			}

			if (cur.getString(cur.getColumnIndex("WorkType")) == null) {
				WorkType = null;
			} else {
				WorkType = cur.getString(cur.getColumnIndex("WorkType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("PluralityType")) == null) {
				PluralityType = null;
			} else {
				PluralityType = cur.getString(cur.getColumnIndex("PluralityType")).trim();
			}

			if (cur.getString(cur.getColumnIndex("SmokeFlag")) == null) {
				SmokeFlag = null;
			} else {
				SmokeFlag = cur.getString(cur.getColumnIndex("SmokeFlag")).trim();
			}

			if (cur.getString(cur.getColumnIndex("Operator")) == null) {
				Operator = null;
			} else {
				Operator = cur.getString(cur.getColumnIndex("Operator")).trim();
			}

			if (cur.getString(cur.getColumnIndex("ManageCom")) == null) {
				ManageCom = null;
			} else {
				ManageCom = cur.getString(cur.getColumnIndex("ManageCom")).trim();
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

		} catch (Exception ex) {
			// Reading stops at the first exception. Fields already read keep their new values, the
			// rest keep what this object held before, and nothing goes into mErrors, so callers
			// see only the false return.
			BRet = false;
		}
		return BRet;
	}

	// @Method 获取数据副本
	public LSAppntSchema getSchema() {
		// The copy is built with new plus setSchema, so it gets its own empty CErrors and re-runs
		// the constructor's PK reset. clone, by contrast, keeps a clone of mErrors.
		LSAppntSchema aLSAppntSchema = new LSAppntSchema();
		aLSAppntSchema.setSchema(this);
		return aLSAppntSchema;
	}

	// @Method
	public LSAppntDB getDB() {
		// Passes this object to a new LSAppntDB through its setSchema; what LSAppntDB keeps from
		// it is decided in that class.
		LSAppntDB aDBOper = new LSAppntDB();
		aDBOper.setSchema(this);
		return aDBOper;
	}

	// @Method 打包
	public String encode() {
		// Writes the 42 fields in index order with 41 '|' separators and none at either end.
		// String fields go through StrTool.cTrim and the four doubles through ChgData.chgData.
		StringBuffer strReturn = new StringBuffer(256);
		// Fields are joined by "|" in column order.
		strReturn.append(StrTool.cTrim(GrpContNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ContNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(PrtNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AppntNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AppntGrade));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Appellation));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AppntName));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AppntSex));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AppntBirthday));
		strReturn.append("|");
		// Position 10 on the line (index 9) is a double, so it is formatted by ChgData.chgData
		// here and read back in decode with Double.parseDouble.
		strReturn.append(ChgData.chgData(AppntAge));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AppntType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AddressNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(IDType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(IDNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(NativePlace));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Nationality));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(RgtAddress));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Marriage));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(MarriageDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Health));
		strReturn.append("|");
		// Stature and Avoirdupois take positions 21 and 22. decode parses both, so the text
		// chgData writes here has to be something chgNumericStr and parseDouble accept.
		strReturn.append(ChgData.chgData(Stature));
		strReturn.append("|");
		strReturn.append(ChgData.chgData(Avoirdupois));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Degree));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(CreditGrade));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(BankCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(BankAccNo));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(AccName));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(JoinCompanyDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(StartWorkDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Position));
		strReturn.append("|");
		// Salary, position 31, is the last numeric value on the line.
		strReturn.append(ChgData.chgData(Salary));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(OccupationType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(OccupationCode));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(WorkType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(PluralityType));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(SmokeFlag));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(Operator));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ManageCom));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(MakeDate));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(MakeTime));
		strReturn.append("|");
		strReturn.append(StrTool.cTrim(ModifyDate));
		strReturn.append("|");
		// ModifyTime is the 42nd value and ends the line with no trailing '|'.
		strReturn.append(StrTool.cTrim(ModifyTime));

		return strReturn.toString();
	}

	// @Method 解包
	public boolean decode(String strMessage) {
		// Exceptions other than NumberFormatException are not caught and leave the method, and
		// fields already assigned stay changed. String fields get no trim() of their own here,
		// unlike in setV and setSchema(Cursor).
		boolean success = true;
		try {
			// Positions are 1-based and follow encode's order. A numeric field that is not a
			// number throws NumberFormatException, which is recorded in mErrors.
			GrpContNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 1, "|");
			// ContNo, the key named in PK, is position 2 here and index 1 in getV(int) and
			// getFieldName.
			ContNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 2, "|");
			PrtNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 3, "|");
			AppntNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 4, "|");
			AppntGrade = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 5, "|");
			Appellation = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 6, "|");
			AppntName = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 7, "|");
			AppntSex = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 8, "|");
			AppntBirthday = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 9, "|");
			// This is the first of the four numeric positions. If its text does not parse,
			// decoding stops here with fields 1 to 9 updated and 10 to 42 unchanged, instead of
			// falling back to 0 as setAppntAge(String) does.
			AppntAge = Double.parseDouble(ChgData.chgNumericStr(StrTool.getStr(StrTool.GBKToUnicode(strMessage), 10, "|")));
			AppntType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 11, "|");
			AddressNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 12, "|");
			IDType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 13, "|");
			IDNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 14, "|");
			NativePlace = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 15, "|");
			Nationality = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 16, "|");
			RgtAddress = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 17, "|");
			Marriage = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 18, "|");
			MarriageDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 19, "|");
			Health = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 20, "|");
			// A parse failure at position 21 leaves positions 1 to 20 updated and Stature onward
			// as they were.
			Stature = Double.parseDouble(ChgData.chgNumericStr(StrTool.getStr(StrTool.GBKToUnicode(strMessage), 21, "|")));
			Avoirdupois = Double.parseDouble(ChgData.chgNumericStr(StrTool.getStr(StrTool.GBKToUnicode(strMessage), 22, "|")));
			Degree = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 23, "|");
			CreditGrade = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 24, "|");
			BankCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 25, "|");
			BankAccNo = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 26, "|");
			AccName = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 27, "|");
			JoinCompanyDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 28, "|");
			StartWorkDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 29, "|");
			Position = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 30, "|");
			// Position 31 maps to index 30, Salary, in getV(int) and getFieldName; decode
			// positions are always one above those indexes.
			Salary = Double.parseDouble(ChgData.chgNumericStr(StrTool.getStr(StrTool.GBKToUnicode(strMessage), 31, "|")));
			OccupationType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 32, "|");
			OccupationCode = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 33, "|");
			WorkType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 34, "|");
			PluralityType = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 35, "|");
			SmokeFlag = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 36, "|");
			Operator = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 37, "|");
			ManageCom = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 38, "|");
			MakeDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 39, "|");
			MakeTime = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 40, "|");
			ModifyDate = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 41, "|");
			// Position 42 is the last. A message with fewer values gets here whatever
			// StrTool.getStr returns for a missing position.
			ModifyTime = StrTool.getStr(StrTool.GBKToUnicode(strMessage), 42, "|");
		} catch (NumberFormatException ex) {
			CError tError = new CError();
			tError.moduleName="LSAppntSchema";
			tError.functionName="decode";
			tError.errorMessage=ex.toString();
			this.mErrors.addOneError(tError);
			// The failure is stored in mErrors with module and function names before false is
			// returned. This method does not clear mErrors first, so errors from earlier decodes
			// are not removed here.
			success = false;
		}
		return success;
	}

	// @Method 获取字段值
	public String getV(String FCode) {
		// Names match case-insensitively, so "appntname" reads AppntName. Every test runs even
		// after a match, but the names are distinct, so at most one branch assigns. A null String
		// field becomes the text "null" through String.valueOf before conversion.
		String strReturn = "";
		if (FCode.equalsIgnoreCase("GrpContNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(GrpContNo));
		}
		if (FCode.equalsIgnoreCase("ContNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ContNo));
		}
		if (FCode.equalsIgnoreCase("PrtNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(PrtNo));
		}
		if (FCode.equalsIgnoreCase("AppntNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AppntNo));
		}
		if (FCode.equalsIgnoreCase("AppntGrade")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AppntGrade));
		}
		if (FCode.equalsIgnoreCase("Appellation")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Appellation));
		}
		if (FCode.equalsIgnoreCase("AppntName")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AppntName));
		}
		if (FCode.equalsIgnoreCase("AppntSex")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AppntSex));
		}
		if (FCode.equalsIgnoreCase("AppntBirthday")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AppntBirthday));
		}
		if (FCode.equalsIgnoreCase("AppntAge")) {
			// Double fields skip String.valueOf and GBKToUnicode. ChgData.chgData formats them
			// exactly as encode does, so this matches the tenth value of encode's line unless
			// chgData gives an empty string, which becomes "null" below.
			strReturn = ChgData.chgData(AppntAge);
		}
		if (FCode.equalsIgnoreCase("AppntType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AppntType));
		}
		if (FCode.equalsIgnoreCase("AddressNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AddressNo));
		}
		if (FCode.equalsIgnoreCase("IDType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(IDType));
		}
		if (FCode.equalsIgnoreCase("IDNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(IDNo));
		}
		if (FCode.equalsIgnoreCase("NativePlace")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(NativePlace));
		}
		if (FCode.equalsIgnoreCase("Nationality")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Nationality));
		}
		if (FCode.equalsIgnoreCase("RgtAddress")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(RgtAddress));
		}
		if (FCode.equalsIgnoreCase("Marriage")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Marriage));
		}
		if (FCode.equalsIgnoreCase("MarriageDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(MarriageDate));
		}
		if (FCode.equalsIgnoreCase("Health")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Health));
		}
		if (FCode.equalsIgnoreCase("Stature")) {
			// Stature and Avoirdupois use the same chgData formatting as AppntAge.
			strReturn = ChgData.chgData(Stature);
		}
		if (FCode.equalsIgnoreCase("Avoirdupois")) {
			strReturn = ChgData.chgData(Avoirdupois);
		}
		if (FCode.equalsIgnoreCase("Degree")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Degree));
		}
		if (FCode.equalsIgnoreCase("CreditGrade")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(CreditGrade));
		}
		if (FCode.equalsIgnoreCase("BankCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(BankCode));
		}
		if (FCode.equalsIgnoreCase("BankAccNo")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(BankAccNo));
		}
		if (FCode.equalsIgnoreCase("AccName")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(AccName));
		}
		if (FCode.equalsIgnoreCase("JoinCompanyDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(JoinCompanyDate));
		}
		if (FCode.equalsIgnoreCase("StartWorkDate")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(StartWorkDate));
		}
		if (FCode.equalsIgnoreCase("Position")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Position));
		}
		if (FCode.equalsIgnoreCase("Salary")) {
			// Salary also goes through chgData, like the other three numeric fields.
			strReturn = ChgData.chgData(Salary);
		}
		if (FCode.equalsIgnoreCase("OccupationType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(OccupationType));
		}
		if (FCode.equalsIgnoreCase("OccupationCode")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(OccupationCode));
		}
		if (FCode.equalsIgnoreCase("WorkType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(WorkType));
		}
		if (FCode.equalsIgnoreCase("PluralityType")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(PluralityType));
		}
		if (FCode.equalsIgnoreCase("SmokeFlag")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(SmokeFlag));
		}
		if (FCode.equalsIgnoreCase("Operator")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(Operator));
		}
		if (FCode.equalsIgnoreCase("ManageCom")) {
			strReturn = StrTool.GBKToUnicode(String.valueOf(ManageCom));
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
		// An unknown name never assigns and leaves the empty string, so it comes back as the text
		// "null". A field that converts to "" gives the same result, so callers cannot tell the
		// two apart.
		if (strReturn.equals("")) {
			strReturn = "null";
		}
		return strReturn;
	}

	// @Method
	public String getV(int nFieldIndex) {
		// Indexes 0 to 41 follow encode's order, one below decode's positions: index 9 is
		// AppntAge, position 10 in decode. String fields go to GBKToUnicode directly, without the
		// String.valueOf step that getV(String) uses.
		String strFieldValue = "";
		switch (nFieldIndex) {
		case 0:
			strFieldValue = StrTool.GBKToUnicode(GrpContNo);
			break;
		case 1:
			strFieldValue = StrTool.GBKToUnicode(ContNo);
			break;
		case 2:
			strFieldValue = StrTool.GBKToUnicode(PrtNo);
			break;
		case 3:
			strFieldValue = StrTool.GBKToUnicode(AppntNo);
			break;
		case 4:
			strFieldValue = StrTool.GBKToUnicode(AppntGrade);
			break;
		case 5:
			strFieldValue = StrTool.GBKToUnicode(Appellation);
			break;
		case 6:
			strFieldValue = StrTool.GBKToUnicode(AppntName);
			break;
		case 7:
			strFieldValue = StrTool.GBKToUnicode(AppntSex);
			break;
		case 8:
			strFieldValue = StrTool.GBKToUnicode(AppntBirthday);
			break;
		case 9:
			// Index 9 is numeric, as are 20, 21 and 30, and getFieldType(int) marks exactly these
			// four as Schema.TYPE_DOUBLE.
			strFieldValue = ChgData.chgData(AppntAge);
			break;
		case 10:
			strFieldValue = StrTool.GBKToUnicode(AppntType);
			break;
		case 11:
			strFieldValue = StrTool.GBKToUnicode(AddressNo);
			break;
		case 12:
			strFieldValue = StrTool.GBKToUnicode(IDType);
			break;
		case 13:
			strFieldValue = StrTool.GBKToUnicode(IDNo);
			break;
		case 14:
			strFieldValue = StrTool.GBKToUnicode(NativePlace);
			break;
		case 15:
			strFieldValue = StrTool.GBKToUnicode(Nationality);
			break;
		case 16:
			strFieldValue = StrTool.GBKToUnicode(RgtAddress);
			break;
		case 17:
			strFieldValue = StrTool.GBKToUnicode(Marriage);
			break;
		case 18:
			strFieldValue = StrTool.GBKToUnicode(MarriageDate);
			break;
		case 19:
			strFieldValue = StrTool.GBKToUnicode(Health);
			break;
		case 20:
			strFieldValue = ChgData.chgData(Stature);
			break;
		case 21:
			strFieldValue = ChgData.chgData(Avoirdupois);
			break;
		case 22:
			strFieldValue = StrTool.GBKToUnicode(Degree);
			break;
		case 23:
			strFieldValue = StrTool.GBKToUnicode(CreditGrade);
			break;
		case 24:
			strFieldValue = StrTool.GBKToUnicode(BankCode);
			break;
		case 25:
			strFieldValue = StrTool.GBKToUnicode(BankAccNo);
			break;
		case 26:
			strFieldValue = StrTool.GBKToUnicode(AccName);
			break;
		case 27:
			strFieldValue = StrTool.GBKToUnicode(JoinCompanyDate);
			break;
		case 28:
			strFieldValue = StrTool.GBKToUnicode(StartWorkDate);
			break;
		case 29:
			strFieldValue = StrTool.GBKToUnicode(Position);
			break;
		case 30:
			// Index 30, Salary, is the last chgData case.
			strFieldValue = ChgData.chgData(Salary);
			break;
		case 31:
			strFieldValue = StrTool.GBKToUnicode(OccupationType);
			break;
		case 32:
			strFieldValue = StrTool.GBKToUnicode(OccupationCode);
			break;
		case 33:
			strFieldValue = StrTool.GBKToUnicode(WorkType);
			break;
		case 34:
			strFieldValue = StrTool.GBKToUnicode(PluralityType);
			break;
		case 35:
			strFieldValue = StrTool.GBKToUnicode(SmokeFlag);
			break;
		case 36:
			strFieldValue = StrTool.GBKToUnicode(Operator);
			break;
		case 37:
			strFieldValue = StrTool.GBKToUnicode(ManageCom);
			break;
		case 38:
			strFieldValue = StrTool.GBKToUnicode(MakeDate);
			break;
		case 39:
			strFieldValue = StrTool.GBKToUnicode(MakeTime);
			break;
		case 40:
			strFieldValue = StrTool.GBKToUnicode(ModifyDate);
			break;
		case 41:
			strFieldValue = StrTool.GBKToUnicode(ModifyTime);
			break;
		// Indexes outside 0 to 41, such as -1 or 42, end here and come back as "null" after the
		// check below.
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
		// Returns false only for a blank name. Any other name, known or not, returns true, and an
		// unknown one changes nothing. Matching is case-insensitive: setV("idno", " 123 ") stores
		// "123" in IDNo.
		if (StrTool.cTrim(FCode).equals("")) {
			return false;
		}
		if (FCode.equalsIgnoreCase("GrpContNo")) {
			if (FValue != null && !FValue.equals("")) {
				// For string fields a null or empty value stores null. A whitespace-only value
				// such as "  " passes the test and is trimmed to "" rather than null.
				GrpContNo = FValue.trim();
			} else {
				GrpContNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("ContNo")) {
			if (FValue != null && !FValue.equals("")) {
				ContNo = FValue.trim();
			} else {
				ContNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("PrtNo")) {
			if (FValue != null && !FValue.equals("")) {
				PrtNo = FValue.trim();
			} else {
				PrtNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("AppntNo")) {
			if (FValue != null && !FValue.equals("")) {
				AppntNo = FValue.trim();
			} else {
				AppntNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("AppntGrade")) {
			if (FValue != null && !FValue.equals("")) {
				AppntGrade = FValue.trim();
			} else {
				AppntGrade = null;
			}
		}
		if (FCode.equalsIgnoreCase("Appellation")) {
			if (FValue != null && !FValue.equals("")) {
				Appellation = FValue.trim();
			} else {
				Appellation = null;
			}
		}
		if (FCode.equalsIgnoreCase("AppntName")) {
			if (FValue != null && !FValue.equals("")) {
				AppntName = FValue.trim();
			} else {
				AppntName = null;
			}
		}
		if (FCode.equalsIgnoreCase("AppntSex")) {
			if (FValue != null && !FValue.equals("")) {
				AppntSex = FValue.trim();
			} else {
				AppntSex = null;
			}
		}
		if (FCode.equalsIgnoreCase("AppntBirthday")) {
			if (FValue != null && !FValue.equals("")) {
				AppntBirthday = FValue.trim();
			} else {
				AppntBirthday = null;
			}
		}
		if (FCode.equalsIgnoreCase("AppntAge")) {
			// Numeric fields go to the String setter, so an empty or unparseable value cannot make
			// the field null (it is a double). Such a value also cannot make setV return false;
			// the method either returns true or throws.
			setAppntAge(FValue);
		}
		if (FCode.equalsIgnoreCase("AppntType")) {
			if (FValue != null && !FValue.equals("")) {
				AppntType = FValue.trim();
			} else {
				AppntType = null;
			}
		}
		if (FCode.equalsIgnoreCase("AddressNo")) {
			if (FValue != null && !FValue.equals("")) {
				AddressNo = FValue.trim();
			} else {
				AddressNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("IDType")) {
			if (FValue != null && !FValue.equals("")) {
				IDType = FValue.trim();
			} else {
				IDType = null;
			}
		}
		if (FCode.equalsIgnoreCase("IDNo")) {
			if (FValue != null && !FValue.equals("")) {
				IDNo = FValue.trim();
			} else {
				IDNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("NativePlace")) {
			if (FValue != null && !FValue.equals("")) {
				NativePlace = FValue.trim();
			} else {
				NativePlace = null;
			}
		}
		if (FCode.equalsIgnoreCase("Nationality")) {
			if (FValue != null && !FValue.equals("")) {
				Nationality = FValue.trim();
			} else {
				Nationality = null;
			}
		}
		if (FCode.equalsIgnoreCase("RgtAddress")) {
			if (FValue != null && !FValue.equals("")) {
				RgtAddress = FValue.trim();
			} else {
				RgtAddress = null;
			}
		}
		if (FCode.equalsIgnoreCase("Marriage")) {
			if (FValue != null && !FValue.equals("")) {
				Marriage = FValue.trim();
			} else {
				Marriage = null;
			}
		}
		if (FCode.equalsIgnoreCase("MarriageDate")) {
			if (FValue != null && !FValue.equals("")) {
				MarriageDate = FValue.trim();
			} else {
				MarriageDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("Health")) {
			if (FValue != null && !FValue.equals("")) {
				Health = FValue.trim();
			} else {
				Health = null;
			}
		}
		if (FCode.equalsIgnoreCase("Stature")) {
			// Stature and Avoirdupois take the same setter route as AppntAge.
			setStature(FValue);
		}
		if (FCode.equalsIgnoreCase("Avoirdupois")) {
			setAvoirdupois(FValue);
		}
		if (FCode.equalsIgnoreCase("Degree")) {
			if (FValue != null && !FValue.equals("")) {
				Degree = FValue.trim();
			} else {
				Degree = null;
			}
		}
		if (FCode.equalsIgnoreCase("CreditGrade")) {
			if (FValue != null && !FValue.equals("")) {
				CreditGrade = FValue.trim();
			} else {
				CreditGrade = null;
			}
		}
		if (FCode.equalsIgnoreCase("BankCode")) {
			if (FValue != null && !FValue.equals("")) {
				BankCode = FValue.trim();
			} else {
				BankCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("BankAccNo")) {
			if (FValue != null && !FValue.equals("")) {
				BankAccNo = FValue.trim();
			} else {
				BankAccNo = null;
			}
		}
		if (FCode.equalsIgnoreCase("AccName")) {
			if (FValue != null && !FValue.equals("")) {
				AccName = FValue.trim();
			} else {
				AccName = null;
			}
		}
		if (FCode.equalsIgnoreCase("JoinCompanyDate")) {
			if (FValue != null && !FValue.equals("")) {
				JoinCompanyDate = FValue.trim();
			} else {
				JoinCompanyDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("StartWorkDate")) {
			if (FValue != null && !FValue.equals("")) {
				StartWorkDate = FValue.trim();
			} else {
				StartWorkDate = null;
			}
		}
		if (FCode.equalsIgnoreCase("Position")) {
			if (FValue != null && !FValue.equals("")) {
				Position = FValue.trim();
			} else {
				Position = null;
			}
		}
		if (FCode.equalsIgnoreCase("Salary")) {
			// Salary uses setSalary(String), so a failed parse zeroes it as described there.
			setSalary(FValue);
		}
		if (FCode.equalsIgnoreCase("OccupationType")) {
			if (FValue != null && !FValue.equals("")) {
				OccupationType = FValue.trim();
			} else {
				OccupationType = null;
			}
		}
		if (FCode.equalsIgnoreCase("OccupationCode")) {
			if (FValue != null && !FValue.equals("")) {
				OccupationCode = FValue.trim();
			} else {
				OccupationCode = null;
			}
		}
		if (FCode.equalsIgnoreCase("WorkType")) {
			if (FValue != null && !FValue.equals("")) {
				WorkType = FValue.trim();
			} else {
				WorkType = null;
			}
		}
		if (FCode.equalsIgnoreCase("PluralityType")) {
			if (FValue != null && !FValue.equals("")) {
				PluralityType = FValue.trim();
			} else {
				PluralityType = null;
			}
		}
		if (FCode.equalsIgnoreCase("SmokeFlag")) {
			if (FValue != null && !FValue.equals("")) {
				SmokeFlag = FValue.trim();
			} else {
				SmokeFlag = null;
			}
		}
		if (FCode.equalsIgnoreCase("Operator")) {
			if (FValue != null && !FValue.equals("")) {
				Operator = FValue.trim();
			} else {
				Operator = null;
			}
		}
		if (FCode.equalsIgnoreCase("ManageCom")) {
			if (FValue != null && !FValue.equals("")) {
				ManageCom = FValue.trim();
			} else {
				ManageCom = null;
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
		return true;
	}

	// @Method 比较两个对象是否相同
	public boolean equals(Object otherObject) {
		// All 42 fields are compared, not only ContNo from PK, so two objects with the same ContNo
		// but any other difference are unequal.
		if (this == otherObject)
			return true;
		if (otherObject == null)
			return false;
		// Using getClass rather than instanceof means an instance of a subclass never equals an
		// LSAppntSchema, which keeps equals symmetric.
		if (getClass() != otherObject.getClass())
			return false;
		// Two null String fields count as equal. The four doubles are compared exactly with ==, so
		// a Salary of 100.0 and one of 100.000001 differ, while 0.0 and -0.0 are equal.
		LSAppntSchema other = (LSAppntSchema) otherObject;
		// Two null fields count as equal.
		return (GrpContNo == null ? other.getGrpContNo() == null : GrpContNo.equals(other.getGrpContNo()))
				&& (ContNo == null ? other.getContNo() == null : ContNo.equals(other.getContNo()))
				&& (PrtNo == null ? other.getPrtNo() == null : PrtNo.equals(other.getPrtNo()))
				&& (AppntNo == null ? other.getAppntNo() == null : AppntNo.equals(other.getAppntNo()))
				&& (AppntGrade == null ? other.getAppntGrade() == null : AppntGrade.equals(other.getAppntGrade()))
				&& (Appellation == null ? other.getAppellation() == null : Appellation.equals(other.getAppellation()))
				&& (AppntName == null ? other.getAppntName() == null : AppntName.equals(other.getAppntName()))
				&& (AppntSex == null ? other.getAppntSex() == null : AppntSex.equals(other.getAppntSex()))
				&& (AppntBirthday == null ? other.getAppntBirthday() == null : AppntBirthday.equals(other.getAppntBirthday()))
				&& AppntAge == other.getAppntAge()
				&& (AppntType == null ? other.getAppntType() == null : AppntType.equals(other.getAppntType()))
				&& (AddressNo == null ? other.getAddressNo() == null : AddressNo.equals(other.getAddressNo()))
				&& (IDType == null ? other.getIDType() == null : IDType.equals(other.getIDType()))
				&& (IDNo == null ? other.getIDNo() == null : IDNo.equals(other.getIDNo()))
				&& (NativePlace == null ? other.getNativePlace() == null : NativePlace.equals(other.getNativePlace()))
				&& (Nationality == null ? other.getNationality() == null : Nationality.equals(other.getNationality()))
				&& (RgtAddress == null ? other.getRgtAddress() == null : RgtAddress.equals(other.getRgtAddress()))
				&& (Marriage == null ? other.getMarriage() == null : Marriage.equals(other.getMarriage()))
				&& (MarriageDate == null ? other.getMarriageDate() == null : MarriageDate.equals(other.getMarriageDate()))
				&& (Health == null ? other.getHealth() == null : Health.equals(other.getHealth()))
				&& Stature == other.getStature()
				&& Avoirdupois == other.getAvoirdupois()
				&& (Degree == null ? other.getDegree() == null : Degree.equals(other.getDegree()))
				&& (CreditGrade == null ? other.getCreditGrade() == null : CreditGrade.equals(other.getCreditGrade()))
				&& (BankCode == null ? other.getBankCode() == null : BankCode.equals(other.getBankCode()))
				&& (BankAccNo == null ? other.getBankAccNo() == null : BankAccNo.equals(other.getBankAccNo()))
				&& (AccName == null ? other.getAccName() == null : AccName.equals(other.getAccName()))
				&& (JoinCompanyDate == null ? other.getJoinCompanyDate() == null : JoinCompanyDate.equals(other.getJoinCompanyDate()))
				&& (StartWorkDate == null ? other.getStartWorkDate() == null : StartWorkDate.equals(other.getStartWorkDate()))
				&& (Position == null ? other.getPosition() == null : Position.equals(other.getPosition()))
				&& Salary == other.getSalary()
				&& (OccupationType == null ? other.getOccupationType() == null : OccupationType.equals(other.getOccupationType()))
				&& (OccupationCode == null ? other.getOccupationCode() == null : OccupationCode.equals(other.getOccupationCode()))
				&& (WorkType == null ? other.getWorkType() == null : WorkType.equals(other.getWorkType()))
				&& (PluralityType == null ? other.getPluralityType() == null : PluralityType.equals(other.getPluralityType()))
				&& (SmokeFlag == null ? other.getSmokeFlag() == null : SmokeFlag.equals(other.getSmokeFlag()))
				&& (Operator == null ? other.getOperator() == null : Operator.equals(other.getOperator()))
				&& (ManageCom == null ? other.getManageCom() == null : ManageCom.equals(other.getManageCom()))
				&& (MakeDate == null ? other.getMakeDate() == null : MakeDate.equals(other.getMakeDate()))
				&& (MakeTime == null ? other.getMakeTime() == null : MakeTime.equals(other.getMakeTime()))
				&& (ModifyDate == null ? other.getModifyDate() == null : ModifyDate.equals(other.getModifyDate()))
				&& (ModifyTime == null ? other.getModifyTime() == null : ModifyTime.equals(other.getModifyTime()));
	}

	// @Field
	public static final int FIELDNUM = 42;

	// @Method 取得列数
	public int getFieldCount() {
		// 42 matches the index range 0 to 41 of getV(int), getFieldName and getFieldType(int), and
		// the 42 positions encode writes.
		return FIELDNUM;
	}

	// @Method 取得字段顺序号
	public int getFieldIndex(String strFieldName) {
		// Matching is case-sensitive, unlike getV(String) and setV: "appntage" gives -1 here,
		// though setV("appntage", ...) still sets AppntAge. A null name throws
		// NullPointerException at the first equals call.
		if (strFieldName.equals("GrpContNo")) {
			return 0;
		}
		if (strFieldName.equals("ContNo")) {
			// ContNo gives 1; getFieldName(1) returns "ContNo", so the two methods round-trip.
			return 1;
		}
		if (strFieldName.equals("PrtNo")) {
			return 2;
		}
		if (strFieldName.equals("AppntNo")) {
			return 3;
		}
		if (strFieldName.equals("AppntGrade")) {
			return 4;
		}
		if (strFieldName.equals("Appellation")) {
			return 5;
		}
		if (strFieldName.equals("AppntName")) {
			return 6;
		}
		if (strFieldName.equals("AppntSex")) {
			return 7;
		}
		if (strFieldName.equals("AppntBirthday")) {
			return 8;
		}
		if (strFieldName.equals("AppntAge")) {
			// AppntAge gives 9 and getFieldName(9) gives "AppntAge" back; the two methods must
			// stay inverse.
			return 9;
		}
		if (strFieldName.equals("AppntType")) {
			return 10;
		}
		if (strFieldName.equals("AddressNo")) {
			return 11;
		}
		if (strFieldName.equals("IDType")) {
			return 12;
		}
		if (strFieldName.equals("IDNo")) {
			return 13;
		}
		if (strFieldName.equals("NativePlace")) {
			return 14;
		}
		if (strFieldName.equals("Nationality")) {
			return 15;
		}
		if (strFieldName.equals("RgtAddress")) {
			return 16;
		}
		if (strFieldName.equals("Marriage")) {
			return 17;
		}
		if (strFieldName.equals("MarriageDate")) {
			return 18;
		}
		if (strFieldName.equals("Health")) {
			return 19;
		}
		if (strFieldName.equals("Stature")) {
			return 20;
		}
		if (strFieldName.equals("Avoirdupois")) {
			return 21;
		}
		if (strFieldName.equals("Degree")) {
			return 22;
		}
		if (strFieldName.equals("CreditGrade")) {
			return 23;
		}
		if (strFieldName.equals("BankCode")) {
			return 24;
		}
		if (strFieldName.equals("BankAccNo")) {
			return 25;
		}
		if (strFieldName.equals("AccName")) {
			return 26;
		}
		if (strFieldName.equals("JoinCompanyDate")) {
			return 27;
		}
		if (strFieldName.equals("StartWorkDate")) {
			return 28;
		}
		if (strFieldName.equals("Position")) {
			return 29;
		}
		if (strFieldName.equals("Salary")) {
			return 30;
		}
		if (strFieldName.equals("OccupationType")) {
			return 31;
		}
		if (strFieldName.equals("OccupationCode")) {
			return 32;
		}
		if (strFieldName.equals("WorkType")) {
			return 33;
		}
		if (strFieldName.equals("PluralityType")) {
			return 34;
		}
		if (strFieldName.equals("SmokeFlag")) {
			return 35;
		}
		if (strFieldName.equals("Operator")) {
			return 36;
		}
		if (strFieldName.equals("ManageCom")) {
			return 37;
		}
		if (strFieldName.equals("MakeDate")) {
			return 38;
		}
		if (strFieldName.equals("MakeTime")) {
			return 39;
		}
		if (strFieldName.equals("ModifyDate")) {
			return 40;
		}
		if (strFieldName.equals("ModifyTime")) {
			return 41;
		}
		// Any unmatched or differently cased name gives -1, and getFieldName turns -1 into an
		// empty string.
		return -1;
	}

	// @Method 取得字段名
	public String getFieldName(int nFieldIndex) {
		// Inverse of getFieldIndex for indexes 0 to 41.
		String strFieldName = "";
		switch (nFieldIndex) {
		case 0:
			strFieldName = "GrpContNo";
			break;
		case 1:
			strFieldName = "ContNo";
			break;
		case 2:
			strFieldName = "PrtNo";
			break;
		case 3:
			strFieldName = "AppntNo";
			break;
		case 4:
			strFieldName = "AppntGrade";
			break;
		case 5:
			strFieldName = "Appellation";
			break;
		case 6:
			strFieldName = "AppntName";
			break;
		case 7:
			strFieldName = "AppntSex";
			break;
		case 8:
			strFieldName = "AppntBirthday";
			break;
		case 9:
			strFieldName = "AppntAge";
			break;
		case 10:
			strFieldName = "AppntType";
			break;
		case 11:
			strFieldName = "AddressNo";
			break;
		case 12:
			strFieldName = "IDType";
			break;
		case 13:
			strFieldName = "IDNo";
			break;
		case 14:
			strFieldName = "NativePlace";
			break;
		case 15:
			strFieldName = "Nationality";
			break;
		case 16:
			strFieldName = "RgtAddress";
			break;
		case 17:
			strFieldName = "Marriage";
			break;
		case 18:
			strFieldName = "MarriageDate";
			break;
		case 19:
			strFieldName = "Health";
			break;
		case 20:
			strFieldName = "Stature";
			break;
		case 21:
			strFieldName = "Avoirdupois";
			break;
		case 22:
			strFieldName = "Degree";
			break;
		case 23:
			strFieldName = "CreditGrade";
			break;
		case 24:
			strFieldName = "BankCode";
			break;
		case 25:
			strFieldName = "BankAccNo";
			break;
		case 26:
			strFieldName = "AccName";
			break;
		case 27:
			strFieldName = "JoinCompanyDate";
			break;
		case 28:
			strFieldName = "StartWorkDate";
			break;
		case 29:
			strFieldName = "Position";
			break;
		case 30:
			strFieldName = "Salary";
			break;
		case 31:
			strFieldName = "OccupationType";
			break;
		case 32:
			strFieldName = "OccupationCode";
			break;
		case 33:
			strFieldName = "WorkType";
			break;
		case 34:
			strFieldName = "PluralityType";
			break;
		case 35:
			strFieldName = "SmokeFlag";
			break;
		case 36:
			strFieldName = "Operator";
			break;
		case 37:
			strFieldName = "ManageCom";
			break;
		case 38:
			strFieldName = "MakeDate";
			break;
		case 39:
			strFieldName = "MakeTime";
			break;
		case 40:
			strFieldName = "ModifyDate";
			break;
		case 41:
			strFieldName = "ModifyTime";
			break;
		default:
			// Out-of-range indexes give "" here, whereas getV(int) turns the same case into
			// "null".
			strFieldName = "";
		}
		;
		return strFieldName;
	}

	// @Method 取得字段类型，0 为字符串，4 为 double，-1 为未找到
	public int getFieldType(String strFieldName) {
		// Returns 0 for the 38 string columns and Schema.TYPE_DOUBLE for AppntAge, Stature,
		// Avoirdupois and Salary. Matching is case-sensitive, as in getFieldIndex.
		if (strFieldName.equals("GrpContNo")) {
			return 0;
		}
		if (strFieldName.equals("ContNo")) {
			return 0;
		}
		if (strFieldName.equals("PrtNo")) {
			return 0;
		}
		if (strFieldName.equals("AppntNo")) {
			return 0;
		}
		if (strFieldName.equals("AppntGrade")) {
			return 0;
		}
		if (strFieldName.equals("Appellation")) {
			return 0;
		}
		if (strFieldName.equals("AppntName")) {
			return 0;
		}
		if (strFieldName.equals("AppntSex")) {
			return 0;
		}
		if (strFieldName.equals("AppntBirthday")) {
			return 0;
		}
		if (strFieldName.equals("AppntAge")) {
			// The four numeric names are the fields that setV routes through parsing setters and
			// that getV formats with ChgData.chgData.
			return Schema.TYPE_DOUBLE;
		}
		if (strFieldName.equals("AppntType")) {
			return 0;
		}
		if (strFieldName.equals("AddressNo")) {
			return 0;
		}
		if (strFieldName.equals("IDType")) {
			return 0;
		}
		if (strFieldName.equals("IDNo")) {
			return 0;
		}
		if (strFieldName.equals("NativePlace")) {
			return 0;
		}
		if (strFieldName.equals("Nationality")) {
			return 0;
		}
		if (strFieldName.equals("RgtAddress")) {
			return 0;
		}
		if (strFieldName.equals("Marriage")) {
			return 0;
		}
		if (strFieldName.equals("MarriageDate")) {
			return 0;
		}
		if (strFieldName.equals("Health")) {
			return 0;
		}
		if (strFieldName.equals("Stature")) {
			return Schema.TYPE_DOUBLE;
		}
		if (strFieldName.equals("Avoirdupois")) {
			return Schema.TYPE_DOUBLE;
		}
		if (strFieldName.equals("Degree")) {
			return 0;
		}
		if (strFieldName.equals("CreditGrade")) {
			return 0;
		}
		if (strFieldName.equals("BankCode")) {
			return 0;
		}
		if (strFieldName.equals("BankAccNo")) {
			return 0;
		}
		if (strFieldName.equals("AccName")) {
			return 0;
		}
		if (strFieldName.equals("JoinCompanyDate")) {
			return 0;
		}
		if (strFieldName.equals("StartWorkDate")) {
			return 0;
		}
		if (strFieldName.equals("Position")) {
			return 0;
		}
		if (strFieldName.equals("Salary")) {
			return Schema.TYPE_DOUBLE;
		}
		if (strFieldName.equals("OccupationType")) {
			return 0;
		}
		if (strFieldName.equals("OccupationCode")) {
			return 0;
		}
		if (strFieldName.equals("WorkType")) {
			return 0;
		}
		if (strFieldName.equals("PluralityType")) {
			return 0;
		}
		if (strFieldName.equals("SmokeFlag")) {
			return 0;
		}
		if (strFieldName.equals("Operator")) {
			return 0;
		}
		if (strFieldName.equals("ManageCom")) {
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
		// Unknown or differently cased names fall through to -1.
		return -1;
	}

	// @Method
	public int getFieldType(int nFieldIndex) {
		// Index form of the same table: 9, 20, 21 and 30 are Schema.TYPE_DOUBLE, and the other
		// indexes from 0 to 41 give 0.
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
			// Index 9, AppntAge, is the first numeric column.
			return Schema.TYPE_DOUBLE;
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
			return Schema.TYPE_DOUBLE;
		case 21:
			return Schema.TYPE_DOUBLE;
		case 22:
			return 0;
		case 23:
			return 0;
		case 24:
			return 0;
		case 25:
			return 0;
		case 26:
			return 0;
		case 27:
			return 0;
		case 28:
			return 0;
		case 29:
			return 0;
		case 30:
			return Schema.TYPE_DOUBLE;
		case 31:
			return 0;
		case 32:
			return 0;
		case 33:
			return 0;
		case 34:
			return 0;
		case 35:
			return 0;
		case 36:
			return 0;
		case 37:
			return 0;
		case 38:
			return 0;
		case 39:
			return 0;
		case 40:
			return 0;
		case 41:
			return 0;
		default:
			// Anything outside 0 to 41 gives -1.
			return -1;
		}
	}

}

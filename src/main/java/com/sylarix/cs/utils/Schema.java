package com.sylarix.cs.utils;

/*****************************************************************************
 *
 * <p>ClassName: Schema </p>
 * <p>Description:所有数据表映射类的接口类，定义了操作数据的行为方法</p>
 *
 ****************************************************************************/

public interface Schema {


	/** 定义字段类型 */
	int TYPE_STRING = 0;

	int TYPE_DATE = 1;

	int TYPE_FLOAT = 2;

	int TYPE_INT = 3;

	int TYPE_DOUBLE = 4;

	int TYPE_MAX = 5;
	/** 字段类型错误 */
	int TYPE_MIN = -1;

	int TYPE_NOFOUND = -1;
	/**
	 * 返回字段个数
	 *
	 * @return 返回字段个数
	 */
	int getFieldCount();


	/**
	 * 通过字段索引值获取字段名
	 * @param nFieldIndex int
	 * 字段索引
	 * @return String
	 * 字段名
	 */
	String getFieldName(int nFieldIndex);

	/**
	 * 通过字段名获取字段索引
	 * @param FieldName String
	 * @return int
	 */
	int getFieldIndex(String FieldName);

	/**
	 * 通过字段名获取字段类型
	 * @param FieldName String
	 * 字段名
	 * @return int
	 */
	int getFieldType(String FieldName);

	/**
	 * 通过字段索引获取字段类型
	 * 获取某数据表结构中某个字段的类型
	 * @param nFieldIndex int
	 * 字段索引
	 * @return int
	 * 字段类型
	 */
	int getFieldType(int nFieldIndex);

	/**
	 * 返回系统的全部主键字段
	 *
	 * @return 返回系统的全部主键字段
	 */
	String[] getPK();

	// 输出数据

	/**
	 * 通过字段索引输出数据
	 * 输出参数某数据表结构中某个字段的值
	 * @param nFieldIndex int
	 * 字段索引
	 * @return String
	 * 字段值
	 */
	String getV(int nFieldIndex);

	/**
	 * 通过字段名输出数据
	 * 输出参数某数据表结构中某个字段的值
	 * @param nFieldName String
	 * 字段名
	 * @return String
	 * 字段值
	 */
	String getV(String nFieldName);

	// 输入数据

	/**
	 * 通过字段名输入数据
	 *
	 * @param nFieldName String
	 * 字段名
	 * @param v String
	 * 字段值
	 * @return boolean
	 * 是否输入成功
	 */
	boolean setV(String nFieldName, String v);


}

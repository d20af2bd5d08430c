package com.sylarix.cs.utils;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.sql.Connection;

/**
 * function 获得数据库连接
 * 
 */

public class DBConnPool extends Activity {

	/**
	 * 文件路径
	 */
	public static String FILE_PATH = Environment.getExternalStorageDirectory()
			+ "/";

	/**
	 * 从配置文件中读出密码
	 */
	private static String PassWord;
	/**
	 * 数据库文件名
	 */
	private static String fileName = "";
	/**
	 * 数据库对象
	 */
	private static SQLiteDatabase sqldb;

	public static Connection getConnection() {
		Connection connection = null;
		return connection;
	}

	/**
	 * 读取配置并获取数据库连接
	 */

	public static SQLiteDatabase getAndroidConnection() {

		fileName = CommonUtils.readPropertyFile("product.properties", "DBName");
		PassWord = CommonUtils.readPropertyFile("product.properties",
				"DBPassWord");
		// Opens on first use and again after DBOper.closeDB closed the shared handle; otherwise
		// the cached handle is returned. DBName "orders" opens FILE_PATH + "orders.db".
		if (sqldb ==null || !sqldb.isOpen()) {
			sqldb = SQLiteDatabase.openDatabase(FILE_PATH + fileName + ".db",null, SQLiteDatabase.OPEN_READWRITE);
		}

		return sqldb;
	}

	public static void setNewConnection() {
		// Needs an earlier getAndroidConnection call, or sqldb is null; reopens with the last
		// fileName read.
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(FILE_PATH + fileName + ".db", null,
				SQLiteDatabase.OPEN_READWRITE);
	}

}

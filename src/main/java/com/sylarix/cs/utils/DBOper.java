package com.sylarix.cs.utils;

import android.database.sqlite.SQLiteDatabase;

import java.sql.Connection;

/*
  @function common modules.
 */

public class DBOper {
    private String tableName;
    private SQLiteDatabase con;
    private Connection mycon;
    private boolean cflag = false;
    public CErrors mErrors = new CErrors();

    public DBOper(String t) {
        tableName = t;
        // Only this constructor sets cflag.
        cflag = true;
    }

    public DBOper(Connection con, String t) {
        this.mycon = con;
        tableName = t;
    }

    /**
     * 获取数据库连接
     *
     * @return 返回数据库连接
     */
    public SQLiteDatabase getDB() {
        // Returns the single handle cached in DBConnPool, so closeDB on it closes it for every
        // holder until the next getDB call reopens it.
        return DBConnPool.getAndroidConnection();
    }

    public void closeDB(SQLiteDatabase con) {
        if (con != null) {
            con.close();
        }
    }

    public boolean deleteSQL(Schema mySch) {
        return false;
    }

    public boolean deleteSQL(SchemaSet mySet) {
        return false;

    }


}

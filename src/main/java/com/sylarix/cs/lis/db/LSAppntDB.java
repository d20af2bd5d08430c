/*
 * Stores and reads rows of the SQLite table LSAppnt for the record type it extends: the object's
 * own fields are the row, insert and update turn them into literal SQL text, and the query methods
 * map cursor rows back into new LSAppntSchema objects collected in an LSAppntSet. A DBOper created
 * for the table supplies the SQLiteDatabase handle, which nearly every method fetches again into
 * the shared sqlitedb field before running SQL and which closeDB hands back. Most failures are
 * caught and appended to the public mErrors list as CError entries naming this class, so callers
 * should check mErrors as well as return values. Deletes, updates and single-row lookups key on
 * ContNo (deleteByUserCode on Operator), and a field that is null or holds the text "null" counts
 * as unset.
 */
package com.sylarix.cs.lis.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarix.cs.lis.schema.LSAppntSchema;
import com.sylarix.cs.lis.vschema.LSAppntSet;
import com.sylarix.cs.utils.CError;
import com.sylarix.cs.utils.CErrors;
import com.sylarix.cs.utils.DBOper;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.Schema;
import com.sylarix.cs.utils.SchemaSet;

import java.sql.ResultSet;
import java.sql.Statement;

/*
 * <p>ClassName: LSAppntDB </p> <p>Description: DB层数据处理类文件 </p>
 */
public class LSAppntDB extends LSAppntSchema
{
    // @Field
    // 是否使用外部数据库连接的标志
    private boolean mflag = false;
    // 错误处理类，每个需要错误处理的类中都放置该类
    public CErrors mErrors = new CErrors();
    /**
     * mResultSet and mStatement are read by prepareData, hasMoreData, getData and closeData;
     * hasMoreData and closeData close them and reset them to null, and prepareData reports an
     * error while mResultSet is still non-null.
     */
    private ResultSet mResultSet = null;
    private Statement mStatement = null;
    // 本地数据库对象
     private  DBOper db = new DBOper("LSAppnt");
     /**
      * Fetched once when the object is built and reassigned from db.getDB by the methods that run
      * SQL, so it always holds the most recent handle, which closeDB later passes back to DBOper.
      */
     private SQLiteDatabase sqlitedb =db.getDB();
    private  Context   context;
    // @Constructor
    public LSAppntDB()
    {
        // Both constructors leave mflag false, and since it is private and not set anywhere else
        // in this class, every "if (!mflag)" guard below refetches the database handle.
        mflag = false;
    }
    public  LSAppntDB(Context context)
    {
        // Apart from keeping the Context, this matches the no-argument constructor; the db and
        // sqlitedb field initializers have already run before this body, so the handle is fetched
        // either way.
        mflag = false;
        this.context   = context;
    }

    // 转义sql字符串常量中的单引号
    private static String escapeSql(String value)
    {
        // Doubles each single quote so the value can sit inside a '...' SQL literal: a'b becomes
        // a''b, which SQLite reads back as a'b. A null value would throw NullPointerException, so
        // every caller in this class tests for null first.
        return value.replace("'", "''");
    }

    /**
     * 删除一条记录，将传入的值填充到aSchema中，然后执行删除sql语句 删除条件是以aSchema描述的这个条件下的多条记录
     *
     * @return
     */
    public boolean deleteSQL()
    {
        // 填充aSchema
        LSAppntSchema aSchema = this.getSchema();
        // The DELETE itself is built and run by DBOper, not by the deleteSQL(Schema) overload
        // further down; this method only snapshots the current fields through getSchema and adds
        // error bookkeeping around the call.
        boolean tReturn = false;

        if (db.deleteSQL(aSchema))
            tReturn = true;
        else
        {
            // DBOper's own errors are copied in first and one generic entry for this method is
            // appended after them, so the last entry in mErrors always names LSAppntDB.deleteSQL.
            mErrors.copyAllErrors(db.mErrors); // 错误拷贝
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "deleteSQL";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            tReturn = false;
        }

        // 返回函数处理结果
        return tReturn;
    }
    /**
     * 统计函数，用于统计当前查询到的记录条数
     *
     * @return 解析后数据库中的记录个数，-1代表失败
     */
    public int getCount()
    {
        // Counts by fetching every row of LSAppnt with no filter, whatever fields are set on this
        // object; a table of 3 rows gives 3 and an empty table gives 0.
        sqlitedb =db.getDB();

        Cursor cursor = sqlitedb.rawQuery("select * from LSAppnt",null);
        // 将sql语句查询结果转成要使用的数据类型
        int cNum = -1;
        // cNum stays -1 only when rawQuery returns no cursor at all; a cursor with zero rows gives
        // 0, which is not treated as an error.
        if(cursor !=null)
        {
            cNum = cursor.getCount();
            // The cursor is closed as soon as the count is read; the rows themselves are never
            // used.
            cursor.close();
        }
        // 返回函数处理结果
        if (cNum < 0)
        {
            // 发生错误
            mErrors.copyAllErrors(db.mErrors); // 错误拷贝
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "getCount";
            tError.errorMessage = "操作失败!";
            this.mErrors.addOneError(tError);
            cNum = -1;
        }

        return cNum;
    }
    /**
     * 删除一条记录，记录内容由当前已经被赋值的元素决定 删除条件是以已经被赋值的元素作为查询条件
     *
     * @return 是否删除成功，TRUE－成功，FALSE - 失败
     */
    public boolean delete()
    {
        // Deletes by ContNo alone; every other field set on this object is ignored when choosing
        // rows.
        if (!mflag)
            sqlitedb = db.getDB();

        try
        { // 定义执行删除语句的变量
            StringBuffer ExeSQL = new StringBuffer();
            // "WHERE 1=1" lets an optional condition be appended as " and ...", so the statement
            // stays valid whether or not a condition follows.
            ExeSQL.append("DELETE FROM LSAppnt  WHERE 1=1 ");

           // A ContNo that is null or the text "null" adds no condition, leaving WHERE 1=1, which
           // matches every row of LSAppnt. With ContNo A1 the statement is DELETE FROM LSAppnt
           // WHERE 1=1  and  ContNo ='A1'.
           if( this.getContNo() !=null && !this.getContNo().equals("null")){
                ExeSQL.append( " and  ContNo ='"+escapeSql(this.getContNo())+"'") ;
            }else{
                ExeSQL.append( " ") ;
            }

            // execSQL runs one statement and returns nothing, so this method cannot tell how many
            // rows were removed; success only means the statement ran without an exception.
            sqlitedb.execSQL(ExeSQL.toString());
        }
        catch (Exception ex)
        {
            // 发生错误
            mErrors.copyAllErrors(db.mErrors);
            // DBOper's errors are copied in as well, although the exception here came from execSQL
            // directly; errorMessage carries the exception's toString text.
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "delete()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);

            // False comes back only on an exception; a delete that matches zero rows still returns
            // true.
            return false;
        }

        return true;
    }

    /**
     * 删除一条记录，记录内容由当前已经被赋值的元素决定 删除条件是以已经被赋值的元素作为查询条件
     *              根据Operator删除。
     *
     * @return 是否删除成功，TRUE－成功，FALSE - 失败
     */
    public boolean deleteByUserCode()
    {
        // Same shape as delete() but keyed on Operator: with Operator u1 only rows whose Operator
        // is u1 go, and with Operator null or "null" the WHERE is just 1=1 and every row is
        // removed.
        if (!mflag)
            sqlitedb = db.getDB();

        try
        { // 定义执行删除语句的变量
            StringBuffer ExeSQL = new StringBuffer();
            ExeSQL.append("DELETE FROM LSAppnt  WHERE 1=1 ");

            if( this.getOperator() !=null && !this.getOperator().equals("null")){
                ExeSQL.append( " and  Operator ='"+escapeSql(this.getOperator())+"'") ;
            }else{
                ExeSQL.append( " ") ;
            }

            // As in delete(), the result only says the statement ran; zero matched rows still
            // leads to true.
            sqlitedb.execSQL(ExeSQL.toString());
        }
        catch (Exception ex)
        {
            // 发生错误

            mErrors.copyAllErrors(db.mErrors);
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "delete()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);

            return false;
        }

        return true;
    }
    /**
     * 更新一条记录，记录内容由当前已经被赋值的元素决定 更新条件是以已经被赋值的元素作为查询条件
     *
     * @return 始终返回TRUE，错误记录在mErrors中
     */
    public boolean update()
    {
        // Fetches a handle unconditionally rather than through the mflag guard used by delete and
        // getInfo; the result is the same because mflag is always false.
        sqlitedb = db.getDB();

        try
        { 	// 定义执行更新语句的变量
            StringBuffer ExeSQL = new StringBuffer();
            // Each column is emitted as name = 'value' with a trailing comma on all but
            // ModifyTime. A null or "null" field is written as an empty string rather than SQL
            // NULL, so an update also blanks columns the caller left unset. Stature, Avoirdupois
            // and Salary are not in this SET list, so update leaves them as stored.
            ExeSQL.append("UPDATE LSAppnt SET  ");
            ExeSQL.append("GrpContNo = '");
            // For GrpContNo G1 the fragment becomes GrpContNo = 'G1', and a value a'b becomes
            // 'a''b'.
            if(   this.getGrpContNo() !=null && !this.getGrpContNo().equals("null")){
                ExeSQL.append(escapeSql(this.getGrpContNo())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("ContNo = '");
            if(  this.getContNo() !=null && !this.getContNo().equals("null")){
               ExeSQL.append(escapeSql(this.getContNo())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("PrtNo = '");
            if(  this.getPrtNo() !=null && !this.getPrtNo().equals("null")){
              ExeSQL.append(escapeSql(this.getPrtNo())+"',");
            }else{
               ExeSQL.append("' ,");
            }
            ExeSQL.append("AppntNo = '");
            if( this.getAppntNo() !=null && !this.getAppntNo().equals("null")){
              ExeSQL.append(escapeSql(this.getAppntNo())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            ExeSQL.append("AppntGrade = '");
            if(  this.getAppntGrade() !=null && !this.getAppntGrade().equals("null")){
                ExeSQL.append(escapeSql(this.getAppntGrade())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("Appellation = '");
            if(  this.getAppellation() !=null && !this.getAppellation().equals("null")){
               ExeSQL.append(escapeSql(this.getAppellation())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("AppntName = '");
            if( this.getAppntName() !=null && !this.getAppntName().equals("null")){
              ExeSQL.append(escapeSql(this.getAppntName())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            ExeSQL.append("AppntSex = '");
            if(  this.getAppntSex() !=null && !this.getAppntSex().equals("null")){
               ExeSQL.append(escapeSql(this.getAppntSex())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            // AppntAge is concatenated as-is inside quotes with no null test, so the column
            // receives whatever its string form is.
            ExeSQL.append("AppntAge = '");
            ExeSQL.append(this.getAppntAge()+"',");

            // An unset AppntBirthday is written as a single space (' ') instead of an empty
            // string; MarriageDate below behaves the same way.
            ExeSQL.append("AppntBirthday= '");
            if(  this.getAppntBirthday() !=null && !this.getAppntBirthday().equals("null")){
                ExeSQL.append(escapeSql(this.getAppntBirthday())+"',");
            }else{
                ExeSQL.append(" ' , ");
            }

            ExeSQL.append("AppntType = '");
            if(this.getAppntType() !=null && !this.getAppntType().equals("null")){
                ExeSQL.append(escapeSql(this.getAppntType())+"',");
            }else {
                ExeSQL.append("' ,");
            }

            ExeSQL.append("AddressNo = '");
            if(  this.getAddressNo() !=null && !this.getAddressNo().equals("null")){
               ExeSQL.append(escapeSql(this.getAddressNo())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("IDType = '");
            if(  this.getIDType() !=null && !this.getIDType().equals("null")){
               ExeSQL.append(escapeSql(this.getIDType())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("IDNo = '");
            if( this.getIDNo() !=null && !this.getIDNo().equals("null")){
              ExeSQL.append(escapeSql(this.getIDNo())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            ExeSQL.append("NativePlace = '");
            if(  this.getNativePlace() !=null && !this.getNativePlace().equals("null")){
                ExeSQL.append(escapeSql(this.getNativePlace())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("Nationality = '");
            if(  this.getNationality() !=null && !this.getNationality().equals("null")){
               ExeSQL.append(escapeSql(this.getNationality())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("RgtAddress = '");
            if( this.getRgtAddress() !=null && !this.getRgtAddress().equals("null")){
              ExeSQL.append(escapeSql(this.getRgtAddress())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            ExeSQL.append("Marriage = '");
            if( this.getMarriage() !=null && !this.getMarriage().equals("null")){
                ExeSQL.append(escapeSql(this.getMarriage())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("MarriageDate='");
            if(  this.getMarriageDate() !=null && !this.getMarriageDate().equals("null")){
               ExeSQL.append(escapeSql(this.getMarriageDate())+"',");
            }else{
                ExeSQL.append(" ',");
            }
            ExeSQL.append("Health = '");
            if( this.getHealth() !=null && !this.getHealth().equals("null")){
              ExeSQL.append(escapeSql(this.getHealth())+"',");
            }else {
              ExeSQL.append("' ,");
            }
            ExeSQL.append("Degree = '");
            if( this.getDegree() !=null && !this.getDegree().equals("null")){
                ExeSQL.append(escapeSql(this.getDegree())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("CreditGrade = '");
            if(  this.getCreditGrade() !=null && !this.getCreditGrade().equals("null")){
                ExeSQL.append(escapeSql(this.getCreditGrade())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("BankCode = '");
            if( this.getBankCode() !=null && !this.getBankCode().equals("null")){
               ExeSQL.append(escapeSql(this.getBankCode())+"',");
            }else {
               ExeSQL.append("' ,");
            }
            ExeSQL.append("BankAccNo = '");
            if(  this.getBankAccNo() !=null && !this.getBankAccNo().equals("null")){
              ExeSQL.append(escapeSql(this.getBankAccNo())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("AccName = '");
            if(  this.getAccName() !=null && !this.getAccName().equals("null")){
               ExeSQL.append(escapeSql(this.getAccName())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("JoinCompanyDate='");
            if(  this.getJoinCompanyDate() !=null && !this.getJoinCompanyDate().equals("null")){
                ExeSQL.append(escapeSql(this.getJoinCompanyDate())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("StartWorkDate='");
            if(  this.getStartWorkDate() !=null && !this.getStartWorkDate().equals("null")){
              ExeSQL.append(escapeSql(this.getStartWorkDate())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("Position = '");
            if( this.getPosition()  !=null && !this.getPosition().equals("null")){
              ExeSQL.append(escapeSql(this.getPosition())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            ExeSQL.append("OccupationType = '");
            if(  this.getOccupationType() !=null && !this.getOccupationType().equals("null")){
                ExeSQL.append(escapeSql(this.getOccupationType())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("OccupationCode = '");
            if(  this.getOccupationCode() !=null && !this.getOccupationCode().equals("null")){
              ExeSQL.append(escapeSql(this.getOccupationCode())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("WorkType = '");
            if(  this.getWorkType() !=null && !this.getWorkType().equals("null")){
               ExeSQL.append(escapeSql(this.getWorkType())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("PluralityType = '");
            if(  this.getPluralityType() !=null && !this.getPluralityType().equals("null")){
               ExeSQL.append(escapeSql(this.getPluralityType())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("SmokeFlag = '");
            if( this.getSmokeFlag()  !=null && !this.getSmokeFlag().equals("null")){
              ExeSQL.append(escapeSql(this.getSmokeFlag())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            ExeSQL.append("Operator = '");
            if(  this.getOperator() !=null && !this.getOperator().equals("null")){
               ExeSQL.append(escapeSql(this.getOperator())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("ManageCom = '");
            if( this.getManageCom() !=null && !this.getManageCom().equals("null")){
              ExeSQL.append(escapeSql(this.getManageCom())+"',");
            }else {
              ExeSQL.append("' ,");
            }
            // MakeDate and MakeTime are in the SET list too, so an update with them unset replaces
            // whatever the row held with an empty string.
            ExeSQL.append("MakeDate = '");
            if( this.getMakeDate() !=null && !this.getMakeDate().equals("null")){
                ExeSQL.append(escapeSql(this.getMakeDate())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("MakeTime = '");
            if(  this.getMakeTime() !=null && !this.getMakeTime().equals("null")){
               ExeSQL.append(escapeSql(this.getMakeTime())+"',");
            }else{
                ExeSQL.append("' ,");
            }
            ExeSQL.append("ModifyDate = '");
            if( this.getModifyDate() !=null && !this.getModifyDate().equals("null")){
              ExeSQL.append(escapeSql(this.getModifyDate())+"',");
            }else {
             ExeSQL.append("' ,");
            }
            // ModifyTime is the last SET item, so it closes with "' " and no comma; adding a
            // column after it means moving that comma.
            ExeSQL.append("ModifyTime = '");
            if( this.getModifyTime() !=null && !this.getModifyTime().equals("null")){
                ExeSQL.append(escapeSql(this.getModifyTime())+"' ");
            }else{
                ExeSQL.append("' ");
            }

            // The WHERE uses ContNo only; with ContNo A1 the statement ends ModifyTime = '...'
            // where 1=1  and  ContNo ='A1', and with ContNo unset every row of LSAppnt receives
            // these values.
            ExeSQL.append(" where 1=1 ");

            if( this.getContNo() !=null && !this.getContNo().equals("null")){
                ExeSQL.append( " and  ContNo ='"+escapeSql(this.getContNo())+"'") ;
            }else{
                ExeSQL.append( " ") ;
            }

            // The finished statement runs in one call; any exception from it, such as an unknown
            // column name, lands in the catch below.
            sqlitedb.execSQL(ExeSQL.toString());
        }
        catch (Exception ex)
        {
            // 发生错误

            mErrors.copyAllErrors(db.mErrors); // 错误拷贝
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }

        return true;
    }

    /**
     * 插入一条记录，记录内容由当前已经被赋值的元素决定
     * @return 始终返回TRUE，错误记录在mErrors中
     */
    public boolean insert()
    {
        // Builds one INSERT with a quoted literal for each of the 42 listed columns from this
        // object's current fields.
        sqlitedb = db.getDB();
        try
        { 	// 定义执行插入语句的变量
            StringBuffer ExeSQL = new StringBuffer();
            // Values are matched to this column list by position, so the appends below must follow
            // it exactly: AppntBirthday comes before AppntAge here (the reverse of update), and
            // Stature, Avoirdupois and Salary sit between Health and Degree and between Position
            // and OccupationType.
            ExeSQL.append("INSERT INTO  LSAppnt (GrpContNo,ContNo,PrtNo,AppntNo,AppntGrade,Appellation,AppntName,AppntSex,AppntBirthday,AppntAge,AppntType,AddressNo,IDType,IDNo,NativePlace,Nationality,RgtAddress,Marriage,MarriageDate,Health,Stature,Avoirdupois,Degree,CreditGrade,BankCode,BankAccNo,AccName,JoinCompanyDate,StartWorkDate,Position,Salary,OccupationType,OccupationCode,WorkType,PluralityType,SmokeFlag,Operator,ManageCom,MakeDate,MakeTime,ModifyDate,ModifyTime) values ("  );
          // Only the first value opens without a leading comma; every later one starts with ",".
          // With only ContNo A1 set the list begins  '','A1' ,'' and an unset field always becomes
          // an empty string.
          if(  this.getGrpContNo() !=null && !this.getGrpContNo().equals("null")){
            ExeSQL.append(" '" + escapeSql(this.getGrpContNo()) + "' ");
          }else{
              ExeSQL.append(" ''");
          }
            if(this.getContNo() !=null && !this.getContNo().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getContNo()) + "' ");
            }else{
                ExeSQL.append(",''");
            }

            if(this.getPrtNo() !=null && !this.getPrtNo().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getPrtNo()) + "' ");
            }else {
                ExeSQL.append(",''");
            }

            if(this.getAppntNo() !=null && !this.getAppntNo().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppntNo()) + "' ");
            }else{
                ExeSQL.append(",''");
            }


            if(  this.getAppntGrade() !=null && !this.getAppntGrade().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppntGrade()) + "' ");
            }else{
                ExeSQL.append(",''");
            }

            if(this.getAppellation() !=null && !this.getAppellation().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppellation()) + "' ");
            }else{
                ExeSQL.append(",''");
            }

            if(this.getAppntName() !=null && !this.getAppntName().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppntName()) + "' ");
            }else{
                ExeSQL.append(",''");
            }

           if(this.getAppntSex() !=null && !this.getAppntSex().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppntSex()) + "' ");
           }else{
               ExeSQL.append(",''");
           }

            if(this.getAppntBirthday() !=null && !this.getAppntBirthday().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppntBirthday()) + "' ");
            }else
            {
                ExeSQL.append(",''");
            }

            // AppntAge is quoted straight from its string form with no null test, the same as
            // Stature, Avoirdupois and Salary below.
            ExeSQL.append(",'" + this.getAppntAge() + "' ");



            if( this.getAppntType()  !=null && !this.getAppntType().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAppntType()) + "' ");
            }else {
                ExeSQL.append(",''");
            }

            if(this.getAddressNo() !=null && !this.getAddressNo().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAddressNo()) + "' ");
            }else{
                ExeSQL.append(",''");
            }

            if(this.getIDType() !=null && !this.getIDType().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getIDType()) + "' ");
            }else {
                ExeSQL.append(",''");
            }

            if(this.getIDNo() !=null && !this.getIDNo().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getIDNo()) + "' ");
            }else{
                ExeSQL.append(",''");
            }

            if(this.getNativePlace() !=null && !this.getNativePlace().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getNativePlace()) + "' ");
            }else{
                ExeSQL.append(",''");
            }
            if(this.getNationality() !=null && !this.getNationality().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getNationality()) + "' ");
            }else{
                ExeSQL.append(",''");
            }
            if(this.getRgtAddress() !=null && !this.getRgtAddress().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getRgtAddress()) + "' ");
            }else{
                ExeSQL.append(",''");
            }
            if( this.getMarriage() !=null && !this.getMarriage().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getMarriage()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(this.getMarriageDate() !=null && !this.getMarriageDate().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getMarriageDate()) + "' ");
            }else{
                ExeSQL.append(",''");
            }
            if( this.getHealth() !=null && !this.getHealth().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getHealth()) + "' ");
            }else {
                ExeSQL.append(",''");
            }

            // Stature and Avoirdupois appear only in insert and the read paths; update does not
            // write them.
            ExeSQL.append(",'" + this.getStature() + "' ");
            ExeSQL.append(",'" + this.getAvoirdupois() + "' ");


            if(this.getDegree() !=null && !this.getDegree().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getDegree()) + "' ");
            }else {
                ExeSQL.append(",''");
            }

            if(this.getCreditGrade() !=null && !this.getCreditGrade().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getCreditGrade()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if( this.getBankCode() !=null && !this.getBankCode().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getBankCode()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(this.getBankAccNo() !=null && !this.getBankAccNo().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getBankAccNo()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(this.getAccName() !=null && !this.getAccName().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getAccName()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(this.getJoinCompanyDate() !=null && !this.getJoinCompanyDate().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getJoinCompanyDate()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(this.getStartWorkDate() !=null && !this.getStartWorkDate().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getStartWorkDate()) + "' ");
            }else {
                ExeSQL.append(",''");
            }

            if( this.getPosition()  !=null && !this.getPosition().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getPosition()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            // Salary also appears only in insert and the read paths, never in update's SET list.
            ExeSQL.append(",'" + this.getSalary() + "' ");
            if(  this.getOccupationType() !=null && !this.getOccupationType().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getOccupationType()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if( this.getOccupationCode() !=null && !this.getOccupationCode().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getOccupationCode()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(  this.getWorkType() !=null && !this.getWorkType().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getWorkType()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(  this.getPluralityType() !=null && !this.getPluralityType().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getPluralityType()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if( this.getSmokeFlag()  !=null && !this.getSmokeFlag().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getSmokeFlag()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if( this.getOperator() !=null && !this.getOperator().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getOperator()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if( this.getManageCom() !=null && !this.getManageCom().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getManageCom()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(  this.getMakeDate() != null && !this.getMakeDate().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getMakeDate()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(  this.getMakeTime() !=null && !this.getMakeTime().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getMakeTime()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if( this.getModifyDate() !=null && !this.getModifyDate().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getModifyDate()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            if(  this.getModifyTime() !=null && !this.getModifyTime().equals("null")){
            ExeSQL.append(",'" + escapeSql(this.getModifyTime()) + "' ");
            }else {
                ExeSQL.append(",''");
            }
            // Closing the VALUES list; any failure from execSQL, for example a constraint the
            // table enforces, is caught below and recorded in mErrors.
            ExeSQL.append(")");
            sqlitedb.execSQL(ExeSQL.toString());
        }
        catch (Exception ex)
        {
            // 发生错误

            mErrors.copyAllErrors(db.mErrors); // 错误拷贝
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "update()";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
        }

        return true;
    }

    /**
     * 查询一条记录，查询条件是以已经被赋值的元素作为查询条件
     *
     * @return 是否查询成功，TRUE－找到数据，FALSE - 没有找到数据或发生异常
     */
    public boolean getInfo()
    {
        // Loads the row whose ContNo matches into this object's own fields through setSchema, so
        // after a true return the getters reflect the stored row.
        if (!mflag)
            sqlitedb = db.getDB();

        // 通过组装出的sql语句执行查询
        try
        {//查询条件
            StringBuffer ExeSQL = new StringBuffer();
            // The selection is passed to query without the WHERE keyword, e.g. 1=1 and  ContNo
            // ='A1'; with ContNo unset only 1=1 remains and the first row the cursor returns from
            // the whole table is loaded.
            ExeSQL.append("1=1");

            if(  this.getContNo() !=null && !this.getContNo().equals("null")){
                ExeSQL.append( " and  ContNo ='"+escapeSql(this.getContNo())+"'") ;
            }else{
                ExeSQL.append( " ") ;
            }


            // Null columns asks for every column, and no selection arguments are used because the
            // value is already inlined in the text.
            Cursor cursor = sqlitedb.query(" LSAppnt",null,ExeSQL.toString(),null, null, null, null);
            // 将sql语句查询结果转成要使用的数据类型

            if(cursor.getCount()==0)
            {
                // An empty result returns false without adding anything to mErrors, so "not found"
                // differs from a failure only by the contents of mErrors.
                cursor.close();
                return false;
            }
            // cindex becomes 1 before setSchema, since at most one row is read here.
            int cindex = 0;
            //只取第一条数据
            if(cursor.moveToNext()){
                cindex++;
                // A setSchema failure records an error but the method still goes on to return
                // true.
                if (!this.setSchema(cursor,cindex)) {
                    CError tError = new CError();
                    tError.moduleName = "LSAppntDB";
                    tError.functionName = "getInfo";
                    tError.errorMessage = "取数失败!";
                    this.mErrors.addOneError(tError);
                }
            }

            // A failure while closing the cursor is ignored and does not change the result.
            try
            {
                cursor.close();
            }
            catch (Exception ex2)
            {
            }

        }
        catch (Exception e)
        {
            // 发生错误

            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "getInfo";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);

            return false;
        }
        return true;
    }

    /**
     * 根据查询条件获取单个列数据
     *
     * @return
     */
    public String getoneValue(String sql)
    {
       // Runs the caller's full SQL and returns column 0 of the first row as a string; no rows or
       // any exception yields the initial empty string. For example, select count(*) from LSAppnt
       // gives the count as text such as "3".
       String value   = "";
        Cursor cursor = null;
        sqlitedb   = db.getDB();
        try
        {
            cursor = sqlitedb.rawQuery(sql,null);
            cursor.moveToNext();
            if(cursor !=null && cursor.getCount()>0)
            {
                value = cursor.getString(0);
            }
        }
        catch(Exception e)
        {
          try
          {
              cursor.close();
          }catch (Exception ex)
          {

          }
          // On the exception path the cursor is closed, ignoring any close failure, and the value
          // read so far is returned.
          return value;
        }
           try
           {
               cursor.close();
           }
           catch (Exception ex1){

           }
        return value;
    }

    public String getAppntNoValue(String sql)
    {
        // Same flow as getoneValue, but the value is taken from the column named AppntNo, so the
        // caller's query must select a column with exactly that name; a query with no rows yields
        // "".
        String value   = "";
        Cursor cursor = null;
        sqlitedb   = db.getDB();
        try
        {
            cursor = sqlitedb.rawQuery(sql,null);
            cursor.moveToNext();
            if(cursor !=null && cursor.getCount()>0)
            {
                value = cursor.getString(cursor.getColumnIndex("AppntNo"));
            }
        }
        catch(Exception e)
        {
            try
            {
                cursor.close();
            }catch (Exception ex)
            {

            }
            return value;
        }
        try
        {
            cursor.close();
        }
        catch (Exception ex1){

        }
        return value;
    }
    /**
     * 查询多条记录，查询条件是以已经被赋值的元素作为查询条件
     *
     * @return 解析后的结果类
     */
    public LSAppntSet query()
    {
        // A new set is returned on success even when nothing matches; null is returned only from
        // the exception path.
        LSAppntSet aLSAppntSet = new LSAppntSet();
        if (!mflag)
        	sqlitedb = db.getDB();

        Cursor cursor = null;
        try
        {
            // 生成SQL语句
            SQLString sqlObj = new SQLString("LSAppnt");
            // This object's field values become the conditions: SQLString builds a full statement
            // from the schema, and only the text after its first lowercase "where" is kept below.
            LSAppntSchema aSchema = this.getSchema();
            sqlObj.setSQL(5, aSchema);
            String sql = sqlObj.getSQL();

            // split with limit 2 cuts at the first "where" only: select * from LSAppnt where
            // ContNo='A1' gives whereStr " ContNo='A1'". With no "where" in the string, whereStr
            // is null and query returns every row.
            String[] whers =  sql.split("where", 2);
            String whereStr = null;
            if(whers.length ==1){
                whereStr =null;
            }else{
                whereStr =   whers[1];
            }
            cursor =sqlitedb.query("LSAppnt",null,whereStr,null, null, null, null);
            // 将sql语句查询结果转成要使用的数据类型
            StringBuffer stringBuffer = new StringBuffer();
            // An empty result skips the loop and leaves the set empty rather than null.
            if(cursor !=null && cursor.getCount()>0){
                while(cursor.moveToNext()){
                    LSAppntSchema s1 = new LSAppntSchema();
                    // Each column is located by name and read as a string, so every column read
                    // here must exist in LSAppnt under exactly this name; numeric-looking fields
                    // such as AppntAge, Stature and Salary also arrive as strings.
                    s1.setGrpContNo(cursor.getString(cursor.getColumnIndex("GrpContNo")));
                    s1.setContNo(cursor.getString(cursor.getColumnIndex("ContNo")));
                    s1.setPrtNo(cursor.getString(cursor.getColumnIndex("PrtNo")));
                    s1.setAppntNo(cursor.getString(cursor.getColumnIndex("AppntNo")));
                    s1.setAppntGrade(cursor.getString(cursor.getColumnIndex("AppntGrade")));
                    s1.setAppellation(cursor.getString(cursor.getColumnIndex("Appellation")));
                    s1.setAppntName(cursor.getString(cursor.getColumnIndex("AppntName")));
                    s1.setAppntSex(cursor.getString(cursor.getColumnIndex("AppntSex")));
                    s1.setAppntBirthday(cursor.getString(cursor.getColumnIndex("AppntBirthday")));
                    s1.setAppntAge(cursor.getString(cursor.getColumnIndex("AppntAge")));
                    s1.setAppntType(cursor.getString(cursor.getColumnIndex("AppntType")));
                    s1.setAddressNo(cursor.getString(cursor.getColumnIndex("AddressNo")));
                    s1.setIDType(cursor.getString(cursor.getColumnIndex("IDType")));
                    s1.setIDNo(cursor.getString(cursor.getColumnIndex("IDNo")));
                    s1.setNativePlace(cursor.getString(cursor.getColumnIndex("NativePlace")));
                    s1.setNationality(cursor.getString(cursor.getColumnIndex("Nationality")));
                    s1.setRgtAddress(cursor.getString(cursor.getColumnIndex("RgtAddress")));
                    s1.setMarriage(cursor.getString(cursor.getColumnIndex("Marriage")));
                    s1.setMarriageDate(cursor.getString(cursor.getColumnIndex("MarriageDate")));
                    s1.setHealth(cursor.getString(cursor.getColumnIndex("Health")));
                    s1.setStature(cursor.getString(cursor.getColumnIndex("Stature")));
                    s1.setAvoirdupois(cursor.getString(cursor.getColumnIndex("Avoirdupois")));
                    s1.setDegree(cursor.getString(cursor.getColumnIndex("Degree")));
                    s1.setCreditGrade(cursor.getString(cursor.getColumnIndex("CreditGrade")));
                    s1.setBankCode(cursor.getString(cursor.getColumnIndex("BankCode")));
                    s1.setBankAccNo(cursor.getString(cursor.getColumnIndex("BankAccNo")));
                    s1.setAccName(cursor.getString(cursor.getColumnIndex("AccName")));
                    s1.setJoinCompanyDate(cursor.getString(cursor.getColumnIndex("JoinCompanyDate")));
                    s1.setStartWorkDate(cursor.getString(cursor.getColumnIndex("StartWorkDate")));
                    s1.setPosition(cursor.getString(cursor.getColumnIndex("Position")));
                    s1.setSalary(cursor.getString(cursor.getColumnIndex("Salary")));
                    s1.setOccupationType(cursor.getString(cursor.getColumnIndex("OccupationType")));
                    s1.setOccupationCode(cursor.getString(cursor.getColumnIndex("OccupationCode")));
                    s1.setWorkType(cursor.getString(cursor.getColumnIndex("WorkType")));
                    s1.setPluralityType(cursor.getString(cursor.getColumnIndex("PluralityType")));
                    s1.setSmokeFlag(cursor.getString(cursor.getColumnIndex("SmokeFlag")));
                    s1.setOperator(cursor.getString(cursor.getColumnIndex("Operator")));
                    s1.setManageCom(cursor.getString(cursor.getColumnIndex("ManageCom")));
                    s1.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
                    s1.setMakeTime(cursor.getString(cursor.getColumnIndex("MakeTime")));
                    s1.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
                    s1.setModifyTime(cursor.getString(cursor.getColumnIndex("ModifyTime")));
                    aLSAppntSet.add(s1);
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "query";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);
            // Null signals failure to the caller, with the exception text already in mErrors.
            return null;
        }
        finally
        {
            // The finally block closes the cursor on every path, including after the return null
            // above.
            if (cursor != null) cursor.close();
        }
        return aLSAppntSet;
    }
    /**
     * 执行传入的sql语句，查询多条记录
     *
     * @return 解析后的结果类
     */
    public LSAppntSet executeQuery(String strSQL)
    {
        // Runs caller-supplied SQL unchanged and maps the rows the same way as query(); the
        // statement must return every column read below under that exact name, or mapping fails
        // into the catch and null is returned.
        LSAppntSet aLSAppntSet = new LSAppntSet();
        if (!mflag)
        	sqlitedb = db.getDB();

        Cursor  cursor = null;
        try
        {
            cursor = sqlitedb.rawQuery(strSQL,null);
            // 将sql语句查询结果转成要使用的数据类型
            StringBuffer stringBuffer = new StringBuffer();
            // With zero rows the set stays empty and is returned rather than null.
            if(cursor !=null && cursor.getCount()>0){
                while(cursor.moveToNext()){
                    LSAppntSchema s1 = new LSAppntSchema();
                    s1.setGrpContNo(cursor.getString(cursor.getColumnIndex("GrpContNo")));
                    s1.setContNo(cursor.getString(cursor.getColumnIndex("ContNo")));
                    s1.setPrtNo(cursor.getString(cursor.getColumnIndex("PrtNo")));
                    s1.setAppntNo(cursor.getString(cursor.getColumnIndex("AppntNo")));
                    s1.setAppntGrade(cursor.getString(cursor.getColumnIndex("AppntGrade")));
                    s1.setAppellation(cursor.getString(cursor.getColumnIndex("Appellation")));
                    s1.setAppntName(cursor.getString(cursor.getColumnIndex("AppntName")));
                    s1.setAppntSex(cursor.getString(cursor.getColumnIndex("AppntSex")));
                    s1.setAppntBirthday(cursor.getString(cursor.getColumnIndex("AppntBirthday")));
                    s1.setAppntAge(cursor.getString(cursor.getColumnIndex("AppntAge")));
                    s1.setAppntType(cursor.getString(cursor.getColumnIndex("AppntType")));
                    s1.setAddressNo(cursor.getString(cursor.getColumnIndex("AddressNo")));
                    s1.setIDType(cursor.getString(cursor.getColumnIndex("IDType")));
                    s1.setIDNo(cursor.getString(cursor.getColumnIndex("IDNo")));
                    s1.setNativePlace(cursor.getString(cursor.getColumnIndex("NativePlace")));
                    s1.setNationality(cursor.getString(cursor.getColumnIndex("Nationality")));
                    s1.setRgtAddress(cursor.getString(cursor.getColumnIndex("RgtAddress")));
                    s1.setMarriage(cursor.getString(cursor.getColumnIndex("Marriage")));
                    s1.setMarriageDate(cursor.getString(cursor.getColumnIndex("MarriageDate")));
                    s1.setHealth(cursor.getString(cursor.getColumnIndex("Health")));
                    s1.setStature(cursor.getString(cursor.getColumnIndex("Stature")));
                    s1.setAvoirdupois(cursor.getString(cursor.getColumnIndex("Avoirdupois")));
                    s1.setDegree(cursor.getString(cursor.getColumnIndex("Degree")));
                    s1.setCreditGrade(cursor.getString(cursor.getColumnIndex("CreditGrade")));
                    s1.setBankCode(cursor.getString(cursor.getColumnIndex("BankCode")));
                    s1.setBankAccNo(cursor.getString(cursor.getColumnIndex("BankAccNo")));
                    s1.setAccName(cursor.getString(cursor.getColumnIndex("AccName")));
                    s1.setJoinCompanyDate(cursor.getString(cursor.getColumnIndex("JoinCompanyDate")));
                    s1.setStartWorkDate(cursor.getString(cursor.getColumnIndex("StartWorkDate")));
                    s1.setPosition(cursor.getString(cursor.getColumnIndex("Position")));
                    s1.setSalary(cursor.getString(cursor.getColumnIndex("Salary")));
                    s1.setOccupationType(cursor.getString(cursor.getColumnIndex("OccupationType")));
                    s1.setOccupationCode(cursor.getString(cursor.getColumnIndex("OccupationCode")));
                    s1.setWorkType(cursor.getString(cursor.getColumnIndex("WorkType")));
                    s1.setPluralityType(cursor.getString(cursor.getColumnIndex("PluralityType")));
                    s1.setSmokeFlag(cursor.getString(cursor.getColumnIndex("SmokeFlag")));
                    s1.setOperator(cursor.getString(cursor.getColumnIndex("Operator")));
                    s1.setManageCom(cursor.getString(cursor.getColumnIndex("ManageCom")));
                    s1.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
                    s1.setMakeTime(cursor.getString(cursor.getColumnIndex("MakeTime")));
                    s1.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
                    s1.setModifyTime(cursor.getString(cursor.getColumnIndex("ModifyTime")));
                    aLSAppntSet.add(s1);
                }
               cursor.close();
            }
        }
        catch (Exception e)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "query";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);
            return null;
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
        return aLSAppntSet;
    }
    public LSAppntSet executeQuery(String strSQL, int nStart, int nCount)
    {
        LSAppntSet aLSAppntSet = new LSAppntSet();
        if (!mflag)
        	sqlitedb = db.getDB();

        return null;
    }
    public boolean update(String strWherePart)
    {
        if (!mflag)
        	sqlitedb = db.getDB();

        return false;
    }
    public boolean prepareData(String strSQL)
    {
        boolean flag = true;

        // A non-null mResultSet means an earlier set was not closed through closeData; that is
        // reported and the call returns false.
        if (mResultSet != null)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "prepareData";
            tError.errorMessage = "数据集非空，程序在准备数据集之后，没有关闭！";
            this.mErrors.addOneError(tError);
            flag = false;
        }

        return flag;
    }
    public boolean hasMoreData()
    {
        boolean flag = false;

        // Without a prepared result set false is returned together with an error, so a loop driven
        // by hasMoreData ends at once.
        if (mResultSet == null)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "hasMoreData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            this.mErrors.addOneError(tError);
            return flag;
        }

        try
        {
            // next() both advances and reports whether a row exists, so each call moves the set
            // one row forward.
            flag = mResultSet.next();
        }
        catch (Exception ex)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "hasMoreData";
            tError.errorMessage = ex.toString();
            this.mErrors.addOneError(tError);
            // On a read failure both the result set and the statement are closed and set to null,
            // so a later closeData reports them as already closed.
            try
            {
                mResultSet.close();
                mResultSet = null;
            }
            catch (Exception ex2)
            {
            }

            try
            {
                mStatement.close();
                mStatement = null;
            }
            catch (Exception ex3)
            {
            }
            return flag;
        }

        return flag;
    }
    public LSAppntSet getData()
    {
    	LSAppntSet tLSAppntSet = new LSAppntSet();

        if (mResultSet == null)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "getData";
            tError.errorMessage = "数据集为空，请先准备数据集！";
            this.mErrors.addOneError(tError);
        }

        return null;
    }
    public boolean closeData()
    {
        boolean flag = true;

        // The result set and the statement are closed in separate try blocks, so a failure on one
        // still lets the other be closed; the result is false if either was already null or failed
        // to close.
        try
        {
            if (mResultSet == null)
            {
                CError tError = new CError();
                tError.moduleName = "LSAppntDB";
                tError.functionName = "closeData";
                tError.errorMessage = "数据集已经关闭了！";
                this.mErrors.addOneError(tError);
                flag = false;
            }
            else
            {
                mResultSet.close();
                // Setting the field to null after closing lets prepareData accept a new set and
                // makes a second closeData report the set as already closed.
                mResultSet = null;
            }
        }
        catch (Exception ex2)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex2.toString();
            this.mErrors.addOneError(tError);
            flag = false;
        }

        try
        {
            if (mStatement == null)
            {
                CError tError = new CError();
                tError.moduleName = "LSAppntDB";
                tError.functionName = "closeData";
                tError.errorMessage = "语句已经关闭了！";
                this.mErrors.addOneError(tError);
                flag = false;
            }
            else
            {
                mStatement.close();
                mStatement = null;
            }
        }
        catch (Exception ex3)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "closeData";
            tError.errorMessage = ex3.toString();
            this.mErrors.addOneError(tError);
            flag = false;
        }

        return flag;
    }

    /**
     * sqllite数据操作方法
     * 根据条件照schema删除
     * @param schema
     * @return
     */

    public boolean deleteSQL(Schema schema)
    {
         // Unlike deleteSQL(), this builds the statement here through SQLString instead of DBOper,
         // records nothing in mErrors, and reports failure only through the return value.
         boolean flag  = false;
         sqlitedb  = db.getDB();
        SQLString sqlObj = new SQLString("LSAppnt");
        sqlObj.setSQL(3, schema);	//使用已赋值的schema生成删除条件字段（where ...）
        // An empty where part from SQLString returns false before anything runs, so a schema that
        // yields no conditions never issues a delete.
        if (sqlObj.getWherePart().compareTo("") == 0)
        {
            return false;
        }

        String sql = sqlObj.getSQL();
        try
        {
            sqlitedb.execSQL(sql.toString());
            flag  = true;
        } catch (Exception ex)
        {

            // Any exception from execSQL is swallowed and turned into false.
            return false;
        }
        return flag;
    }

    /**
     * sqllite数据操作方法
     * 根据条件照schema删除
     * @param s
     * @return
     */
    public boolean deleteSQL(SchemaSet s)
    {
        // Runs one delete per schema, in order; SchemaSet positions are 1-based here, so i runs
        // from 1 to size, and an empty set runs nothing and returns true.
        sqlitedb  = db.getDB();
        int n = s.size();
        for (int i = 1; i <= n; i++) {
            Schema aSchema = (Schema) s.getObj(i);
            SQLString sqlObj = new SQLString("LSAppnt");

            sqlObj.setSQL(3, aSchema);

            String sql = sqlObj.getSQL();
           // There is no try here and no transaction around the loop: an execSQL exception stops
           // the loop and propagates to the caller, and deletes already run stay in place.
           sqlitedb.execSQL(sql);
        }
       return true;
    }
    public LSAppntSet executeQuery(String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy)
    {

        // The arguments go straight to SQLiteDatabase.query over every column, so selectionArgs
        // bind the ? placeholders in selection instead of being pasted into the text; for example
        // selection "ContNo = ?" with {"A1"}.
        LSAppntSet aLSAppntSet = new LSAppntSet();
        Cursor cursor = null;
        sqlitedb = db.getDB();

        // 通过组装出的sql语句执行查询

        try
        {
            cursor = sqlitedb.query("LSAppnt",null,selection,selectionArgs,groupBy,having,orderBy);
            // cindex counts rows from 1 and is passed to setSchema for each row; a row whose
            // setSchema fails is still added to the set after the error is recorded.
            int cindex = 0;

            while(cursor.moveToNext()){
                cindex++;
                LSAppntSchema s1 = new LSAppntSchema();
                if(!s1.setSchema(cursor,cindex)){
                    CError tError = new CError();
                    tError.moduleName = "LSAppntSet";
                    tError.functionName = "executeQuery";
                    tError.errorMessage = "sql语句有误，请查看表名及字段名信息!";
                    this.mErrors.addOneError(tError);
                }
                aLSAppntSet.add(s1);
            }
        }
        catch(Exception e)
        {

            CError tError = new CError();
            tError.moduleName = "LSAppntSet";
            tError.functionName = "executeQuery";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);


            try
            {
                cursor.close();
            }
            catch (Exception ex)
            {

            }

            // On an exception the rows read so far are returned, not null as in
            // executeQuery(String).
            return aLSAppntSet;
        }
        try
        {
            cursor.close();
        }
        catch (Exception ex1)
        {

        }

        return aLSAppntSet;
    }


    /*
     * 根据设置好的信息查询单表
     */
    public LSAppntSet querybetweenTables(String selection, String[] selectionArgs,
                                         String groupBy, String having, String orderBy)
    {
        // Takes the same arguments as the overload above but maps columns by name as query() does,
        // and on an exception it returns the rows collected so far rather than null.
        sqlitedb  =db.getDB();
        LSAppntSet aLSAppntSet = new LSAppntSet();
        Cursor cursor = null;
        try
        {
            cursor = sqlitedb.query("LSAppnt",null,selection,selectionArgs,groupBy,having,orderBy); //语句句柄的查询
            StringBuffer stringBuffer = new StringBuffer();
            // A null cursor or zero rows leaves the set empty; the finally block below still
            // closes the cursor.
            if(cursor !=null && cursor.getCount()>0){
                while(cursor.moveToNext()){
                    LSAppntSchema s1 = new LSAppntSchema();
                    s1.setGrpContNo(cursor.getString(cursor.getColumnIndex("GrpContNo")));
                    s1.setContNo(cursor.getString(cursor.getColumnIndex("ContNo")));
                    s1.setPrtNo(cursor.getString(cursor.getColumnIndex("PrtNo")));
                    s1.setAppntNo(cursor.getString(cursor.getColumnIndex("AppntNo")));
                    s1.setAppntGrade(cursor.getString(cursor.getColumnIndex("AppntGrade")));
                    s1.setAppellation(cursor.getString(cursor.getColumnIndex("Appellation")));
                    s1.setAppntName(cursor.getString(cursor.getColumnIndex("AppntName")));
                    s1.setAppntSex(cursor.getString(cursor.getColumnIndex("AppntSex")));
                    s1.setAppntBirthday(cursor.getString(cursor.getColumnIndex("AppntBirthday")));
                    s1.setAppntAge(cursor.getString(cursor.getColumnIndex("AppntAge")));
                    s1.setAppntType(cursor.getString(cursor.getColumnIndex("AppntType")));
                    s1.setAddressNo(cursor.getString(cursor.getColumnIndex("AddressNo")));
                    s1.setIDType(cursor.getString(cursor.getColumnIndex("IDType")));
                    s1.setIDNo(cursor.getString(cursor.getColumnIndex("IDNo")));
                    s1.setNativePlace(cursor.getString(cursor.getColumnIndex("NativePlace")));
                    s1.setNationality(cursor.getString(cursor.getColumnIndex("Nationality")));
                    s1.setRgtAddress(cursor.getString(cursor.getColumnIndex("RgtAddress")));
                    s1.setMarriage(cursor.getString(cursor.getColumnIndex("Marriage")));
                    s1.setMarriageDate(cursor.getString(cursor.getColumnIndex("MarriageDate")));
                    s1.setHealth(cursor.getString(cursor.getColumnIndex("Health")));
                    s1.setStature(cursor.getString(cursor.getColumnIndex("Stature")));
                    s1.setAvoirdupois(cursor.getString(cursor.getColumnIndex("Avoirdupois")));
                    s1.setDegree(cursor.getString(cursor.getColumnIndex("Degree")));
                    s1.setCreditGrade(cursor.getString(cursor.getColumnIndex("CreditGrade")));
                    s1.setBankCode(cursor.getString(cursor.getColumnIndex("BankCode")));
                    s1.setBankAccNo(cursor.getString(cursor.getColumnIndex("BankAccNo")));
                    s1.setAccName(cursor.getString(cursor.getColumnIndex("AccName")));
                    s1.setJoinCompanyDate(cursor.getString(cursor.getColumnIndex("JoinCompanyDate")));
                    s1.setStartWorkDate(cursor.getString(cursor.getColumnIndex("StartWorkDate")));
                    s1.setPosition(cursor.getString(cursor.getColumnIndex("Position")));
                    s1.setSalary(cursor.getString(cursor.getColumnIndex("Salary")));
                    s1.setOccupationType(cursor.getString(cursor.getColumnIndex("OccupationType")));
                    s1.setOccupationCode(cursor.getString(cursor.getColumnIndex("OccupationCode")));
                    s1.setWorkType(cursor.getString(cursor.getColumnIndex("WorkType")));
                    s1.setPluralityType(cursor.getString(cursor.getColumnIndex("PluralityType")));
                    s1.setSmokeFlag(cursor.getString(cursor.getColumnIndex("SmokeFlag")));
                    s1.setOperator(cursor.getString(cursor.getColumnIndex("Operator")));
                    s1.setManageCom(cursor.getString(cursor.getColumnIndex("ManageCom")));
                    s1.setMakeDate(cursor.getString(cursor.getColumnIndex("MakeDate")));
                    s1.setMakeTime(cursor.getString(cursor.getColumnIndex("MakeTime")));
                    s1.setModifyDate(cursor.getString(cursor.getColumnIndex("ModifyDate")));
                    s1.setModifyTime(cursor.getString(cursor.getColumnIndex("ModifyTime")));
                    aLSAppntSet.add(s1);
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            CError tError = new CError();
            tError.moduleName = "LSAppntDB";
            tError.functionName = "query";
            tError.errorMessage = e.toString();
            this.mErrors.addOneError(tError);
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
        return aLSAppntSet;
    }

    public boolean exedeleteSQL(String sql)
    {
      // Runs any caller-supplied statement verbatim, so values inside it must already be escaped,
      // e.g. with doubled quotes; the only result is the boolean, false on an exception, and
      // nothing is added to mErrors.
      boolean flag  = true;
      sqlitedb  = db.getDB();
        try
        {
            sqlitedb.execSQL(sql);
        } catch (Exception ex)
        {
           flag  = false;
        }
     return flag;
    }

    public void closeDB()
    {
        // Hands back the handle most recently stored in sqlitedb; every method here that uses
        // sqlitedb reassigns it from db.getDB before use.
        db.closeDB(sqlitedb);
    }
}

/*
 * Checks the app's local tables through the DB classes and the raw SQL helpers, and also
 * VerifyIdcard. Each test starts the app and writes rows keyed by its own random contract id, then
 * reads them back through getInfo, executeQuery or ExeSQL.getOneValue. Quoting, updates limited to
 * one row, the shared database handle and behaviour on missing rows are all covered.
 */
package com.sylarix.cs.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.lis.db.LSMessageDB;
import com.sylarix.cs.lis.schema.LSContSchema;
import com.sylarix.cs.lis.vschema.LSContSet;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.SQLString;
import com.sylarix.cs.utils.VerifyIdcard;

import org.junit.Before;
import org.junit.Test;

import java.util.UUID;

/** The local tables (issue 2) on the database the app copies from its assets at start. */
public class DataLayerTest extends AppTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own id and its rows never meet
     * another test's.
     */
    private final String contId = UUID.randomUUID().toString();

    @Before
    public void startApp() throws Exception {
        start(null);
    }

    @Test
    public void contractAndApplicantAreSavedAndReadBack() throws Exception {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        cont.setBusiNum("2201000000123");
        cont.setOperator("U0001");
        cont.setIsDone("0");
        cont.setState("0");
        cont.setremark9("瑞和安康终身寿险");
        assertTrue(cont.insert());
        LSAppntDB appnt = new LSAppntDB();
        appnt.setContNo(contId);
        appnt.setAppntNo("A1");
        // The apostrophe and the Chinese characters check that values are quoted and stored
        // intact.
        appnt.setAppntName("O'Neil 李");
        appnt.setAppntBirthday("1984-02-03");
        appnt.setAppntAge("40");
        assertTrue(appnt.insert());

        LSContDB read = new LSContDB();
        read.setContId(contId);
        assertTrue(read.getInfo());
        assertEquals("2201000000123", read.getBusiNum());
        assertEquals("瑞和安康终身寿险", read.getremark9());
        LSAppntDB readAppnt = new LSAppntDB();
        readAppnt.setContNo(contId);
        assertTrue(readAppnt.getInfo());
        assertEquals("O'Neil 李", readAppnt.getAppntName());
        assertEquals("1984-02-03", readAppnt.getAppntBirthday());

        read.setIsDone("1");
        assertTrue(read.update());
        LSContSet done = new LSContDB().executeQuery("select * from lscont where isdone='1' and contid='" + contId + "'");
        assertEquals(1, done.size());
        // The set is indexed from 1 here, so get(1) is the single matching row.
        assertEquals("U0001", done.get(1).getOperator());
    }

    @Test
    public void sqlStringBuildsTheQueriesExeSqlRuns() throws Exception {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        // An apostrophe in the key checks that SQLString escapes it in the where part it builds.
        cont.setBusiNum("A'B");
        cont.insert();
        LSContSchema key = new LSContSchema();
        key.setContId(contId);
        key.setBusiNum("A'B");
        SQLString sql = new SQLString("LSCont");
        sql.setSQL(5, key);
        assertTrue(sql.getSQL().startsWith("select * from LSCont where "));
        ExeSQL exe = new ExeSQL();
        // The where part built from the schema is reused with other select lists, and it must
        // match the single row inserted above.
        assertEquals("1", exe.getOneValue("select count(*) from LSCont " + sql.getWherePart()));
        assertEquals("A'B", exe.getOneValue("select businum from LSCont " + sql.getWherePart()));
        assertTrue(exe.execSQL(sql.getSQL()) != null);

        assertTrue(exe.execUpdateSQL("update LSCont set state='L' " + sql.getWherePart()));
        assertEquals("L", exe.getOneValue("select state from LSCont where contid='" + contId + "'"));
        // A query with no row gives an empty string, not null.
        assertEquals("", exe.getOneValue("select state from LSCont where contid='none'"));
        // A failing statement makes execUpdateSQL return false instead of throwing.
        assertFalse(exe.execUpdateSQL("update NoSuchTable set a=1"));

        // Mode 3 builds a statement that removes the keyed row, as the count of 0 below shows.
        sql.setSQL(3, key);
        assertTrue(exe.execUpdateSQL(sql.getSQL()));
        assertEquals("0", exe.getOneValue("select count(*) from LSCont where contid='" + contId + "'"));
    }

    @Test
    public void verifyIdcardChecksNumberBirthdayAndSex() {
        VerifyIdcard check = new VerifyIdcard();
        assertTrue(check.verifyIdCard("110101198402030012", "1984-02-03", "男"));
        // A lowercase x is accepted as the final check character.
        assertTrue(check.verifyIdCard("44030419900307123x", "1990-03-07", "男"));
        assertTrue("15 digits", check.verifyIdCard("110101840203001", "1984-02-03", "男"));
        // Each false case changes one thing from the first valid call: the check digit, the
        // birthday, the sex, the length (17 digits), or a letter O in place of a zero.
        assertFalse("check digit", check.verifyIdCard("110101198402030013", "1984-02-03", "男"));
        assertFalse("birthday", check.verifyIdCard("110101198402030012", "1984-02-04", "男"));
        assertFalse("sex", check.verifyIdCard("110101198402030012", "1984-02-03", "女"));
        assertFalse("length", check.verifyIdCard("11010119840203001", "1984-02-03", "男"));
        assertFalse("letters", check.verifyIdCard("1101011984O2030012", "1984-02-03", "男"));
    }

    @Test
    public void theSharedHandleIsReopenedAfterCloseDB() {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        cont.insert();
        // After the shared handle is closed, the next DB object must reopen it rather than fail.
        cont.closeDB();
        LSContDB again = new LSContDB();
        again.setContId(contId);
        assertTrue(again.getInfo());
        assertEquals("1", new ExeSQL().getOneValue("select count(*) from lscont where contid='" + contId + "'"));
    }

    @Test
    public void insuredUpdateChangesOnlyItsOwnInsured() {
        // Two insured rows share one contract number, so an update keyed on the contract alone
        // would change both.
        for (String no : new String[]{"I1", "I2"}) {
            LSInsuredDB insured = new LSInsuredDB();
            insured.setContNo(contId);
            insured.setInsuredNo(no);
            insured.setName("被保人" + no);
            insured.setSex("女");
            insured.insert();
        }
        LSInsuredDB first = new LSInsuredDB();
        first.setContNo(contId);
        first.setInsuredNo("I1");
        assertTrue(first.getInfo());
        first.setName("王小丽");
        first.setMarriageDate("2010-05-01");
        // update must key on both contract and insured number; the checks below read both rows to
        // prove it.
        assertTrue(first.update());

        ExeSQL exe = new ExeSQL();
        assertEquals("王小丽", exe.getOneValue("select name from lsinsured where contno='" + contId + "' and insuredno='I1'"));
        assertEquals("被保人I2", exe.getOneValue("select name from lsinsured where contno='" + contId + "' and insuredno='I2'"));
        assertEquals("2010-05-01", exe.getOneValue("select marriagedate from lsinsured where contno='" + contId + "' and insuredno='I1'"));
    }

    @Test
    public void messageUpdateChangesOnlyItsOwnMessage() {
        // Both message ids start with the contract id, so an update that matched by prefix would
        // hit both rows.
        for (String id : new String[]{contId + "1", contId + "2"}) {
            LSMessageDB message = new LSMessageDB();
            message.setMsgId(id);
            message.setTitle("保单待重录");
            assertTrue(message.insert());
        }
        LSMessageDB first = new LSMessageDB();
        first.setMsgId(contId + "1");
        first.setTitle("已读");
        assertTrue(first.update());

        ExeSQL exe = new ExeSQL();
        assertEquals("已读", exe.getOneValue("select title from lsmessage where msgid='" + contId + "1'"));
        assertEquals("保单待重录", exe.getOneValue("select title from lsmessage where msgid='" + contId + "2'"));
    }
}

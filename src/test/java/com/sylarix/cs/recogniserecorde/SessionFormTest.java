/*
 * Drives a new recording session from the home screen through the form to the recording screen,
 * and checks both what the form shows and the rows it writes to the local database. Each test
 * types or scans application numbers with the RecordFlow helpers, fills in the applicant and the
 * insured, and takes their photos. It then reads the results back with one() for single SQL values
 * and contract() for the contract row. Constants.CONTID is static state that the form changes
 * whenever the set of numbers changes, so the tests read it again after each such step instead of
 * keeping an early copy.
 */
package com.sylarix.cs.recogniserecorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylarix.cs.R;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.custom_view.slid_list.SildListDataModel;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.recogniserecorde.tencent.RecordVideoFragment;
import com.sylarix.cs.regist.BankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** A new session from the home card and its form, up to the recording screen. */
public class SessionFormTest extends RecordFlow {
    /**
     * An ordinary user first gets the role screen, and the bank-work button on it leads to the
     * form with its default company, a visible site-code row and an invisible train-mode label.
     */
    @Test
    public void agentChoosesTheKindOfWorkThenGetsTheForm() throws Exception {
        RecogniseRecordeActivity session = newSession(USER);
        assertTrue(content(session) instanceof SelectRoleFragment);
        content(session).getView().findViewById(R.id.btn_bank_work).performClick();
        MainFragment form = form(session);
        assertEquals("瑞和人寿保险股份有限公司", text(form, R.id.company_spinner_et));
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.ll_site_code).getVisibility());
        assertEquals(View.INVISIBLE, form.getView().findViewById(R.id.tv_is_train_mode).getVisibility());
    }

    /**
     * The full path: numbers, product, applicant, insured and papers, then the recording screen,
     * with each saved value checked in the database.
     */
    @Test
    public void formCollectsTheSessionAndOpensTheRecordingScreen() throws Exception {
        MainFragment form = selfWorkForm();
        FragmentActivity session = form.getActivity();
        String typed = busiNum();
        String scanned = busiNum();
        // A typed number has to be entered the same way twice, while a scanned one is taken as it
        // comes.
        typeNumber(form, typed, typed);
        scanNumber(form, R.id.iv_dlt_saomiao, scanned);
        // shown() joins the texts of all views with that id, each followed by a newline, so two
        // entries give "typed\nscanned\n" in the order they were added.
        assertEquals(typed + "\n" + scanned + "\n", shown(form.getView(), "buisness_num"));

        ProductActivity products = openProducts(form);
        TabLayout tabs = products.findViewById(R.id.tab_product_type);
        assertEquals(3, tabs.getTabCount());
        assertEquals("安康终身保障计划", String.valueOf(tabs.getTabAt(0).getText()));
        Fragment page = products.getSupportFragmentManager().getFragments().get(0);
        String rows = shown(page.getView(), "tv_product_item");
        // Detaching and reattaching the first page rebuilds its view the way the pager does, and
        // the page has to show the same rows afterwards.
        products.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        products.getSupportFragmentManager().beginTransaction().attach(page).commitNow(); // a page the pager drops and brings back
        idle();
        assertEquals(rows, shown(page.getView(), "tv_product_item"));
        searchProducts(products, "金禧");
        // The search results are read from the whole window rather than from one page, and the two
        // products that contain the term are expected.
        assertEquals("金禧年金保险\n附加金禧万能账户\n", shown(products.getWindow().getDecorView(), "tv_product_item"));
        pickProduct(form, products, "金禧年金保险");
        assertEquals("金禧年金保险\n", shown(form.getView(), "product_name"));

        // false fills the applicant's fields, and the call below with true fills the insured's.
        person(form, false, "王小明", 0, "1980-01-01", 0, ID_MAN);
        File photoA = takePhoto(form, R.id.iv_dlt_paizhao);
        tap(form, R.id.btn_save_appnt);
        assertEquals("保存成功。", toast());
        tap(form, R.id.btn_add_bei);
        person(form, true, "李小红", 1, "1985-05-05", 0, ID_WOMAN);
        File photoI = takePhoto(form, R.id.iv_dlt_paizhao_bei);
        tap(form, R.id.btn_save_insurance);
        assertEquals("保存成功。", toast());
        // Saving binds the records to the current contract id, so it is read only after both
        // saves.
        String id = Constants.CONTID;
        assertEquals(photoA.getPath(), one("select filepath from lsrecord where contid=? and operationtype='AIDPic'", id));
        assertEquals(photoI.getPath(), one("select filepath from lsrecord where contid=? and operationtype='IIDPic'", id));
        // The first ID-type choice is stored as code "4", and the sex is stored as 男 to match
        // ID_MAN.
        assertEquals("男", one("select appntsex from lsappnt where contno=?", id));
        assertEquals("4", one("select idtype from lsappnt where contno=?", id));
        assertEquals(ID_MAN, one("select idno from lsappnt where contno=?", id));
        assertEquals("李小红", one("select name from lsinsured where contno=?", id));
        // The insured row carries the applicant's appntno, which ties both rows to the same
        // applicant.
        assertEquals(one("select appntno from lsappnt where contno=?", id), one("select appntno from lsinsured where contno=?", id));

        assertEquals(Arrays.asList("投保人身份证件原件", "投保单", "投保人收入证明"), recordToPapers(form));
        LSContDB cont = contract(id);
        // busiNum keeps the numbers comma-joined in the order they were entered.
        assertEquals(typed + "," + scanned, cont.getBusiNum());
        assertEquals("24001", cont.getComCode());
        assertEquals("R2001", cont.getRiskType());
        assertEquals("金禧年金保险", cont.getremark9());
        assertEquals("I", cont.getremark8());
        // Confirming the papers dialog replaces the form with RecordVideoFragment, asking for
        // audio and loading six script lines.
        confirmPapers(form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fragment screen = content(session);
        assertTrue(screen instanceof RecordVideoFragment);
        assertTrue(screen.getArguments().getBoolean("AUDIO_OR_NOT"));
        assertEquals(6, Constants.wordList.size());
        // contract() is called again because confirming writes remark1 after the earlier cont was
        // loaded.
        assertEquals("2024-04-01 09:00:00", contract(id).getremark1());
    }

    /**
     * A bank user goes straight to the form, which shows the bank and manager rows; the manager
     * list stays closed until a valid site code is typed.
     */
    @Test
    public void bankStaffPicksBankAndManagerFromTheLists() throws Exception {
        RecogniseRecordeActivity session = newSession(BANK_USER);
        MainFragment form = form(session);
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.rl_select_bank).getVisibility());
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.rl_manager_code).getVisibility());
        tap(form, R.id.btn_select_manager);
        assertEquals("请先输入正确的网点编码", toast());

        // The bank list arrives asynchronously, so the test polls the form's list field for up to
        // 5000 ms before opening the picker.
        assertTrue("bank list arrived", Ui.waitFor(() -> !((List<?>) field(form, "bankName_list")).isEmpty(), 5000));
        tap(form, R.id.btn_select_bank);
        // The bank button starts BankActivity, and the test builds that activity from the same
        // intent so that it gets the same extras.
        Intent started = shadowOf(session).getNextStartedActivity();
        BankActivity bank = Robolectric.buildActivity(BankActivity.class, started).setup().get();
        ListView names = bank.findViewById(R.id.find_main_lv_names);
        int at = 0;
        // The row index of 工商银行 depends on how the picker sorts, so the test looks it up instead
        // of assuming a position.
        while (!"工商银行".equals(((SildListDataModel) names.getAdapter().getItem(at)).getName())) {
            at++;
        }
        names.performItemClick(names.getAdapter().getView(at, null, names), at, at);
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed back to the session by hand.
        shadowOf(session).receiveResult(started, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        idle();
        assertEquals("工商银行", text(form, R.id.et_bank));
        assertEquals("ICBC", field(form, "bankCode"));

        type(form, R.id.et_site_code, "ICBC1101000001");
        // Typing the site code starts a lookup of managers, and the field is null until the reply
        // arrives; choice 1 is the second manager in that list.
        assertTrue("managers arrived", Ui.waitFor(() -> field(form, "managerCodes") != null, 5000));
        choose(form, R.id.btn_select_manager, 1);
        assertEquals("M110100002", text(form, R.id.et_manager_code));
    }

    /**
     * Each invalid input is expected to give its own toast. The order matters: every rejected
     * entry leaves the form as it was, while each accepted one changes it for the next checks.
     */
    @Test
    public void wrongInputGetsTheFormsMessages() throws Exception {
        MainFragment form = selfWorkForm();
        // application numbers: 16 digits typed the same twice, or scanned digits; no duplicates; ten at most
        expectToast("投保单号不足16位。", () -> typeNumber(form, "123456789012345", null));
        String n = busiNum();
        expectToast("两次输入的投保单号不一致！", () -> typeNumber(form, n, busiNum()));
        typeNumber(form, n, n);
        // The same number is refused a second time, whether it is typed or scanned.
        expectToast("投保单号重复", () -> typeNumber(form, n, n));
        expectToast("投保单号重复", () -> scanNumber(form, R.id.iv_dlt_saomiao, n));
        expectToast("投保单号不足16位。", () -> scanNumber(form, R.id.iv_dlt_saomiao, "12345"));
        expectToast("投保单号大于16位。", () -> scanNumber(form, R.id.iv_dlt_saomiao, "12345678901234567"));
        expectToast("投保单号必须为数字", () -> scanNumber(form, R.id.iv_dlt_saomiao, "123456789012345A"));
        // Nine more scans plus the one number already accepted make ten entries, which is the
        // limit.
        for (int i = 1; i < 10; i++) {
            scanNumber(form, R.id.iv_dlt_saomiao, busiNum());
        }
        assertEquals(10, ((ViewGroup) form.getView().findViewById(R.id.ll_business_num)).getChildCount());
        expectToast("投保单号最多录制10条", () -> tap(form, R.id.iv_dlt_add_bussinessNum));
        // At ten entries both the add button and the scan button refuse.
        expectToast("投保单号最多录制10条", () -> tap(form, R.id.iv_dlt_saomiao));

        // the applicant: a photo needs an ID type; name, ID number (checked against birthday and sex) and photo
        expectToast("请进行身份验证", () -> tap(form, R.id.iv_dlt_luxiang));
        // Taking a photo before an ID type is chosen is refused.
        expectToast("请先选择证件类型", () -> tap(form, R.id.iv_dlt_paizhao));
        person(form, false, "王1", 0, "1980-01-01", 0, ID_MAN);
        expectToast("姓名输入错误", () -> tap(form, R.id.btn_save_appnt));
        type(form, R.id.tv_name, "王小明");
        type(form, R.id.tv_idNum, ID_WOMAN);
        // ID_WOMAN does not agree with the male sex and the 1980 birthday that were entered.
        expectToast("证件号码不正确！请检查证件中的出生日期、性别是否与输入相符", () -> tap(form, R.id.btn_save_appnt));
        // Dropping the first character leaves the ID number one character short.
        type(form, R.id.tv_idNum, ID_MAN.substring(1));
        expectToast("请输入完整的投保人证件号。", () -> tap(form, R.id.btn_save_appnt));
        type(form, R.id.tv_idNum, ID_MAN);
        expectToast("请录入投保人身份证图像信息。", () -> tap(form, R.id.btn_save_appnt));

        // a birth certificate (出生医学证明) is for the under-18s and has 10 characters; the age follows the birthday
        choose(form, R.id.select_id_type, 10);
        // The birthday is still 1980, so the applicant is too old for a birth certificate.
        expectToast("投保人年龄不符合选择出生医学证明作为有效证件", () -> tap(form, R.id.btn_save_appnt));
        // minusYears(5).plusDays(1) falls one day before the fifth birthday, so the stored age is
        // 4, as checked below.
        pickDate(form, R.id.btn_birthday, LocalDate.now().minusYears(5).plusDays(1).toString());
        type(form, R.id.tv_idNum, "N12345678");
        // Nine characters are refused for this ID type, and ten are accepted.
        expectToast("证件号码格式有误,请重新填写", () -> tap(form, R.id.btn_save_appnt));
        type(form, R.id.tv_idNum, "N123456789");
        takePhoto(form, R.id.iv_dlt_paizhao);
        expectToast("保存成功。", () -> tap(form, R.id.btn_save_appnt));
        assertEquals("4", one("select appntage from lsappnt where contno=?", Constants.CONTID));
        // The birth certificate is stored as ID type "14".
        assertEquals("14", one("select idtype from lsappnt where contno=?", Constants.CONTID));
        // The applicant is now saved, so the next check asks for the insured's verification.
        expectToast("请进行被保人身份验证", () -> tap(form, R.id.iv_dlt_luxiang));
    }

    /**
     * Adding or deleting a number gives the contract a new id. Its rows and its photo folder move
     * with it, and nothing is left under the old id.
     */
    @Test
    public void newNumberMovesTheContractWithItsRowsAndFolder() throws Exception {
        MainFragment form = selfWorkForm();
        String first = busiNum();
        typeNumber(form, first, first);
        samePartiesSaved(form);
        String oldId = Constants.CONTID;
        String appntNo = one("select appntno from lsappnt where contno=?", oldId);

        String second = busiNum();
        scanNumber(form, R.id.iv_dlt_saomiao, second);
        String newId = Constants.CONTID;
        assertNotEquals(oldId, newId);
        // getInfo() is false when no contract row has that id, which shows the old row is gone.
        assertFalse(contract(oldId).getInfo());
        LSContDB cont = contract(newId);
        assertEquals(first + "," + second, cont.getBusiNum());
        assertEquals("0", cont.getIsDone());
        assertEquals("0", cont.getState());
        assertEquals("I", cont.getremark8());
        assertEquals(Constants.Operator, cont.getOperator());
        // Photos sit in a folder named after the contract id, so after the move each file path
        // starts with the new id's folder.
        String dir = Environment.getExternalStorageDirectory() + "/VideoRecorder/";
        assertFalse(new File(dir + oldId).exists());
        for (String kind : new String[]{"AIDPic", "IIDPic"}) {
            String path = one("select filepath from lsrecord where contid=? and operationtype=?", newId, kind);
            assertTrue(kind + " " + path, path.startsWith(dir + newId + "/") && new File(path).exists());
        }
        assertEquals("0", one("select count(*) from lsrecord where contid=?", oldId));
        // The applicant and insured rows follow the contract; in this setup the insured carries
        // the applicant's name.
        assertEquals(appntNo, one("select appntno from lsappnt where contno=?", newId));
        assertEquals("王小明", one("select name from lsinsured where contno=?", newId));

        // deleting a number moves the contract again and keeps the others
        ((ViewGroup) form.getView().findViewById(R.id.ll_business_num)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Deleting the first number moves the contract once more, and only the second number stays
        // in busiNum.
        assertNotEquals(newId, Constants.CONTID);
        assertEquals(second, contract(Constants.CONTID).getBusiNum());
        assertEquals(appntNo, one("select appntno from lsappnt where contno=?", Constants.CONTID));
    }

    /**
     * Saving an insured that was already saved updates the same row and keeps its insuredno,
     * rather than adding a second row.
     */
    @Test
    public void editingASavedInsuredIsKept() throws Exception {
        MainFragment form = selfWorkForm();
        String n = busiNum();
        typeNumber(form, n, n);
        person(form, false, "王小明", 0, "1980-01-01", 0, ID_MAN);
        takePhoto(form, R.id.iv_dlt_paizhao);
        tap(form, R.id.btn_save_appnt);
        tap(form, R.id.btn_add_bei);
        person(form, true, "李小红", 1, "1985-05-05", 0, ID_WOMAN);
        takePhoto(form, R.id.iv_dlt_paizhao_bei);
        expectToast("保存成功。", () -> tap(form, R.id.btn_save_insurance));
        String insuredNo = one("select insuredno from lsinsured where contno=?", Constants.CONTID);

        type(form, R.id.tv_name_bei, "李小兰");
        type(form, R.id.tv_address_bei, "上海市黄浦区二号");
        expectToast("保存成功。", () -> tap(form, R.id.btn_save_insurance));
        assertEquals("1", one("select count(*) from lsinsured where contno=?", Constants.CONTID));
        assertEquals(insuredNo, one("select insuredno from lsinsured where contno=?", Constants.CONTID));
        assertEquals("李小兰", one("select name from lsinsured where contno=?", Constants.CONTID));
        assertEquals("上海市黄浦区二号", one("select addressno from lsinsured where contno=?", Constants.CONTID));
    }

    /**
     * Loads the contract with this id through getInfo(). The boolean result is ignored, so a
     * missing row still returns an object, just with nothing loaded.
     */
    private static LSContDB contract(String contId) {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        cont.getInfo();
        return cont;
    }

    /**
     * Like Runnable, but allows checked exceptions so the helpers can be passed as lambdas.
     */
    private interface Step {
        void run() throws Exception;
    }

    private static void expectToast(String expected, Step step) throws Exception {
        // Clearing the toasts first means only a toast shown by this step can match.
        ShadowToast.reset();
        step.run();
        assertEquals(expected, toast());
    }
}

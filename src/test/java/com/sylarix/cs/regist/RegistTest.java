package com.sylarix.cs.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.custom_view.slid_list.SideBar;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Registration from the login screen: as insurance agent, as bank staff with a bank picked from the A-Z list. */
public class RegistTest extends AppTest {
    @Test
    public void anInsuranceAgentRegistersAndLogsIn() throws Exception {
        RegistForInsuranceActivity form = (RegistForInsuranceActivity) chooseType(R.id.btn_insurance_man);
        Spinner channel = form.findViewById(R.id.edt_channel);
        // The channel list comes from the server, so the spinner has no adapter until it arrives;
        // the test waits up to 10000 ms.
        assertTrue("channels listed", Ui.waitFor(() -> channel.getAdapter() != null, 10000));
        select(channel, "银行保险渠道"); // A11 asks for the role
        Spinner role = form.findViewById(R.id.edt_role);
        // The role spinner is shown for this channel only after the channel is selected.
        assertEquals(View.VISIBLE, role.getVisibility());
        select(role, "客户经理");

        String phone = fillAgent(form, "1101", 10);
        ((EditText) form.findViewById(R.id.edt_id_number)).setText("110101198402030012");
        form.findViewById(R.id.btn_regist).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation dialog lists the chosen role before anything is sent.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("角色选择:客户经理"));
        registered(form, confirm);

        login(phone, "pass123");
        // After login, the role picked on the form shows up as Constants.ROLE "M".
        assertEquals("M", Constants.ROLE);
        LSUserDB user = user();
        assertEquals("1101", user.getOrgCode());
        assertEquals("A11", user.getChannel());
        assertEquals("the ID number typed, not the agent code", "110101198402030012", user.getIDNo());
    }

    @Test
    public void bankStaffRegisterWithABankPickedFromTheList() throws Exception {
        RegistForBankActivity form = (RegistForBankActivity) chooseType(R.id.btn_bank_man);
        // The bank list loads asynchronously, and the bank button is pressed only once it is
        // filled.
        assertTrue("banks listed", Ui.waitFor(() -> !((List<?>) field(form, "bankName_list")).isEmpty(), 10000));
        form.findViewById(R.id.btn_bank).performClick();
        // The picker is started for a result with BankActivity.BANKACTIVITY_REQUESTCODE.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(BankActivity.BANKACTIVITY_REQUESTCODE, pick.requestCode);
        assertEquals(pick.intent, shadowOf(form).getNextStartedActivity()); // taken off the started list too
        BankActivity banks = Robolectric.buildActivity(BankActivity.class, pick.intent).setup().get();
        ListView list = banks.findViewById(R.id.find_main_lv_names);
        list.performItemClick(list.getChildAt(1), 1, 1); // 北京银行, 工商银行, ...
        // Tapping a row finishes the picker with RESULT_OK and the bank's code in the "bankCode"
        // extra.
        assertTrue(banks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        Intent chosen = shadowOf(banks).getResultIntent();
        assertEquals("ICBC", chosen.getStringExtra("bankCode"));
        // The result is delivered by hand, and the form then shows the bank's name.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        assertEquals("工商银行", ((EditText) form.findViewById(R.id.edt_bank)).getText().toString());

        ((EditText) form.findViewById(R.id.edt_site)).setText("wd0101");
        String phone = fillAgent(form, "1101", 11);
        form.findViewById(R.id.btn_regist).performClick();
        registered(form, ShadowAlertDialog.getLatestAlertDialog());

        login(phone, "pass123");
        // Bank staff get the role "B" and are stored under channel "A16".
        assertEquals("B", Constants.ROLE);
        assertEquals("A16", user().getChannel());
    }

    /**
     * The picker sorts the banks by the initials passed in bankNameUList, and a letter on the side
     * bar selects the first row of its group.
     */
    @Test
    public void theLetterIndexJumpsToTheFirstRowOfItsGroup() throws Exception {
        Intent banks = new Intent(RuntimeEnvironment.getApplication(), BankActivity.class)
                .putStringArrayListExtra("bankNameList", new ArrayList<>(Arrays.asList("建设银行", "工商银行", "华夏银行", "广发银行")))
                .putStringArrayListExtra("bankCodeList", new ArrayList<>(Arrays.asList("CCB", "ICBC", "HXB", "CGB")))
                .putStringArrayListExtra("bankNameUList", new ArrayList<>(Arrays.asList("J", "G", "H", "G")));
        BankActivity picker = Robolectric.buildActivity(BankActivity.class, banks).setup().get();
        ListView list = picker.findViewById(R.id.find_main_lv_names);
        SideBar index = picker.findViewById(R.id.find_main_ly_indexes); // rows: G G H J
        touch(index, 'J');
        // J has one bank, at row 3.
        assertEquals(3, list.getSelectedItemPosition());
        touch(index, 'G');
        assertEquals("the group at row 0", 0, list.getSelectedItemPosition());
        touch(index, 'I');
        // No bank starts with I, so the selection falls back to the nearest group before it, H at
        // row 2.
        assertEquals("no I: the group before", 2, list.getSelectedItemPosition());
    }

    /**
     * matchingCode returns an index into orgs. It prefers an org equal to the code's first four
     * characters, then the province's code ending in 00, and "0000" maps to index 0. For example,
     * "1199" has no exact match, so it gets "1100" at index 2.
     */
    @Test
    public void agentCodesMatchTheirOrg() throws Exception {
        RegistLogic logic = new RegistLogic(Robolectric.buildActivity(Activity.class).get());
        String[] orgs = {"86", "1101", "1100", "3101", "3100", "4401", "4400"}; // the server's org list of 24001
        assertEquals("same first four", 1, logic.matchingCode("1101", orgs));
        assertEquals("else the province's xx00", 2, logic.matchingCode("1199", orgs));
        assertEquals("0000: head office", 0, logic.matchingCode("0000", orgs));
        assertEquals("no such province", -1, logic.matchingCode("5501", orgs));
    }

    /** From the login screen's register link, the chosen type's form. */
    private Activity chooseType(int button) throws Exception {
        // start(null) opens LoginActivity, whose register link leads to the type chooser.
        LoginActivity login = start(null);
        login.findViewById(R.id.tv_zhucebangding).performClick();
        // next() gives the activity that was started from login, with 1000 ms allowed for it.
        SelectChannelActivity select = (SelectChannelActivity) next(login, 1000);
        select.findViewById(button).performClick();
        // Picking a type closes the chooser, so going back doesn't return to it.
        assertTrue(select.isFinishing());
        return next(select, 1000);
    }

    /** Fills in an agent whose code starts with org and has more digits, gets the SMS code; returns the phone. */
    private static String fillAgent(Activity form, String org, int more) throws Exception {
        // The code is appended one character at a time, so the field's listeners react to each
        // keystroke as they would to typing.
        EditText code = form.findViewById(R.id.edt_operator);
        for (char c : (org + StandInServer.digits(more)).toCharArray()) {
            code.append(String.valueOf(c)); // typed: the fourth character looks the org up
        }
        TextView orgName = form.findViewById(R.id.edt_org_code);
        // The org lookup fills the org-name field, and the test waits for the name expected for
        // org 1101.
        assertTrue("org matched", Ui.waitFor(() -> "北京分公司营业部".equals(orgName.getText().toString()), 10000));
        ((EditText) form.findViewById(R.id.edt_name)).setText("赵测试");
        // A fresh phone number keeps each registration apart from those made in earlier tests.
        String phone = StandInServer.freshPhone();
        ((EditText) form.findViewById(R.id.edt_tel_number)).setText(phone);
        form.findViewById(R.id.btn_yanzhengma).performClick();
        assertTrue("code sent", Ui.waitFor(() -> "消息发送成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) form.findViewById(R.id.edt_yanzhengma)).setText(StandInServer.lastSmsCode(phone));
        ((EditText) form.findViewById(R.id.edt_password)).setText("pass123");
        ((EditText) form.findViewById(R.id.edt_confirm_password)).setText("pass123");
        return phone;
    }

    /** Confirms the summary dialog and waits for the server to register the user. */
    private static void registered(Activity form, AlertDialog confirm) throws Exception {
        assertNotNull("summary shown", confirm);
        // Confirming sends the registration, and the form closes once the success toast appears.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("registered", Ui.waitFor(() -> "注册成功,请十分钟后登陆!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(form.isFinishing());
    }

    /**
     * Selects the first entry equal to item. It then runs the main looper for 100 ms so the
     * selection listener runs, and fails if the item isn't in the list.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no " + item + " in the list");
    }

    /** Touches the index bar (#, A ... Z from top to bottom) on this letter. */
    private static void touch(SideBar bar, char letter) {
        // The bar has 27 equal slots, '#' and then A to Z. The letter's slot number plus one half
        // hits the slot's middle, so 'J' gives 10.5/27 of the height.
        float y = (letter - 'A' + 1.5f) * bar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event at the same point makes a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /**
     * Loads the logged-in user by Constants.Operator and fails if the database has no such row.
     */
    private static LSUserDB user() {
        LSUserDB user = new LSUserDB();
        user.setUserID(Constants.Operator);
        assertTrue(user.getInfo());
        return user;
    }
}

/*
 * Drives the account screens reached from the me tab: changing the password, rebinding the phone
 * number with an SMS code, sending feedback, and the about page. Each test logs in and opens its
 * screen through open, then fills EditTexts with type and clicks the action button. It then checks
 * the toast or alert shown, and also the server's user record read through Backend. Server replies
 * come asynchronously, so outcomes are polled with Ui.waitFor for up to ten seconds.
 */
package com.sylarix.cs.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.login.LoginActivity;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.main.MainScreenTest;
import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountTest extends MainScreenTest {
    /**
     * Six characters, a length the change-password screen accepts. "xyz78", with five, is used to
     * hit the length check.
     */
    private static final String PW = "abc123";

    @Test
    public void changedPasswordIsTheOneToLogInWith() throws Exception {
        // A freshly registered number means the password change leaves the shared USER account
        // untouched.
        String phone = StandInServer.register(PW);
        MainActivity main = login(phone, PW);
        Activity change = open(main, R.id.btn_me, R.id.ll_change_password);
        type(change, R.id.et_old_password, PW);
        type(change, R.id.et_new_password, "xyz789");
        change.findViewById(R.id.bt_save).performClick();
        assertTrue(Ui.waitFor(change::isFinishing, 10000));
        // The fallback "?" makes a missing key fail, so only an explicitly stored empty password
        // passes.
        assertEquals("the saved login is forgotten", "",
                change.getSharedPreferences("config", Context.MODE_PRIVATE).getString("login_password", "?"));
        // The server stores the upper-cased MD5 string of the password, so the expected value is
        // computed the same way.
        assertEquals(new MD5("xyz789").compute().toUpperCase(), Backend.user(phone).getString("password"));
        assertNotNull(login(phone, "xyz789"));
    }

    @Test
    public void changePasswordWantsBothFieldsANewOfSixAndTheRightOldOne() throws Exception {
        String phone = StandInServer.register(PW);
        Activity change = open(login(phone, PW), R.id.btn_me, R.id.ll_change_password);
        String notNull = change.getString(R.string.password_not_null);
        // Old and new both empty, or either one alone, all give the same not-null toast.
        save(change, "", "");
        assertEquals(notNull, ShadowToast.getTextOfLatestToast());
        save(change, PW, "");
        assertEquals(notNull, ShadowToast.getTextOfLatestToast());
        save(change, "", "xyz789");
        assertEquals(notNull, ShadowToast.getTextOfLatestToast());
        // Both fields are filled, but a five-character new password trips the length check
        // instead.
        save(change, PW, "xyz78");
        assertEquals(change.getString(R.string.password_not_six), ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong old password passes the local checks. The server refuses it, and
        // the screen shows that in an alert dialog, stays open and leaves the stored hash of PW.
        save(change, "wrong1", "xyz789");
        assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        assertEquals("原密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(change.isFinishing());
        assertEquals(new MD5(PW).compute().toUpperCase(), Backend.user(phone).getString("password"));
    }

    @Test
    public void changedPhoneNumberWithSmsCodeLogsTheUserOut() throws Exception {
        String phone = StandInServer.register(PW);
        MainActivity main = login(phone, PW);
        Activity change = open(main, R.id.btn_me, R.id.ll_unbind_tel_num);
        String newPhone = StandInServer.freshPhone();
        type(change, R.id.et_tel, newPhone);
        // The code must be requested and sent before commit, because the commit needs the code the
        // server issued for the new number.
        change.findViewById(R.id.btn_yanzhengma).performClick();
        assertTrue(Ui.waitFor(() -> "消息发送成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(change, R.id.et_password, PW);
        // lastSmsCode reads back the code the server sent to the new number, so the test can type
        // it in as a user would.
        type(change, R.id.et_yanzhengma, StandInServer.lastSmsCode(newPhone));
        change.findViewById(R.id.bt_commit).performClick();

        // A successful rebind starts the login screen and finishes both this form and the main
        // screen. The server record moves from the old number to the new one.
        assertTrue(Ui.waitFor(() -> "解绑成功。".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Intent started = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(change.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(Backend.user(phone));
        assertNotNull(Backend.user(newPhone));
    }

    @Test
    public void smsCodeWantsAnElevenDigitNumberNotYetRegisteredAndCountsDown() throws Exception {
        Activity change = open(login(USER, PASSWORD), R.id.btn_me, R.id.ll_unbind_tel_num);
        Button code = change.findViewById(R.id.btn_yanzhengma);
        // With every field empty, committing only gives the fill-in-everything toast.
        change.findViewById(R.id.bt_commit).performClick();
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
        code.performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the number format check. Eleven digits are needed before the button
        // asks the server.
        type(change, R.id.et_tel, "1380000");
        code.performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());

        // A number already registered: the button is disabled at once as the countdown starts. The
        // server's refusal, shown in an alert, re-enables it and restores its label.
        type(change, R.id.et_tel, "13900000000");
        code.performClick();
        assertFalse(code.isEnabled());
        assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        assertEquals("该手机号已经注册过，无法再次注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue("a registered number ends the countdown", code.isEnabled());
        assertEquals(change.getString(R.string.getVerificationCode), code.getText().toString());

        type(change, R.id.et_tel, StandInServer.freshPhone());
        code.performClick();
        assertTrue(Ui.waitFor(() -> "消息发送成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After 30 of the 60 seconds the button is still disabled and its label shows the seconds
        // left, ending in "s". 31 more seconds take the total to 61 and enable it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString(), code.getText().toString().endsWith("s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("the code can be asked again after 60 s", code.isEnabled());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Activity feedback = open(login(USER, PASSWORD), R.id.btn_me, R.id.ll_feedback);
        String title = "反馈" + StandInServer.freshPhone();
        type(feedback, R.id.et_title, title);
        // A title without content gives the incomplete-form toast. Only both fields together send
        // the feedback.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写完整信息。", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "录制时画面卡顿");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertTrue(Ui.waitFor(feedback::isFinishing, 10000));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // Searches all stored feedback for an entry with both this title and this content. The
        // title carries a fresh number, so an entry left by another test cannot match.
        JSONArray sent = StandInServer.data().getJSONArray("feedbacks");
        boolean found = false;
        for (int i = 0; i < sent.length(); i++) {
            found |= title.equals(sent.getJSONObject(i).getString("title"))
                    && "录制时画面卡顿".equals(sent.getJSONObject(i).getString("content"));
        }
        assertTrue(found);
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() throws Exception {
        Activity about = open(login(USER, PASSWORD), R.id.btn_me, R.id.ll_about);
        assertEquals("双录", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /**
     * Sets both password fields before each click, so a value from an earlier call never carries
     * over.
     */
    private static void save(Activity change, String old, String now) {
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_new_password, now);
        change.findViewById(R.id.bt_save).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

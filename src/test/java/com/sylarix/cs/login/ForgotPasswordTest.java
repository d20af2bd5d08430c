/*
 * Drives the whole password reset against StandInServer. It registers a fresh user with an old
 * password, requests an SMS code on the forgot-password screen, reads that code back from the
 * server and submits it with a new password. The login screen it returns to must then log in with
 * the new password. The last check reads the user row keyed by Constants.Operator to confirm which
 * phone number is logged in.
 */
package com.sylarix.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: SMS code, new password, login with it (on a user of this test's own). */
public class ForgotPasswordTest extends AppTest {

    @Test
    public void aResetPasswordLogsIn() throws Exception {
        // register returns the phone number of a user created for this test, so the reset never
        // changes the USER account that the other tests log in with.
        String phone = StandInServer.register("oldpass1");
        LoginActivity login = start(null);
        login.findViewById(R.id.btn_forgot_password).performClick();
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) next(login, 1000);

        ((EditText) forgot.findViewById(R.id.et_tel)).setText(phone);
        forgot.findViewById(R.id.btn_yanzhengma).performClick();
        // Waits up to 10 s for the toast shown when the code is sent. The code is only read from
        // the server after that toast appears.
        assertTrue("code sent", Ui.waitFor(() -> "消息发送成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String code = StandInServer.lastSmsCode(phone);
        assertNotNull(code);
        ((EditText) forgot.findViewById(R.id.et_yanzhengma)).setText(code);
        ((EditText) forgot.findViewById(R.id.et_new_password)).setText("newpass2");
        forgot.findViewById(R.id.bt_save).performClick();
        LoginActivity again = (LoginActivity) next(forgot, 10000);
        assertTrue(forgot.isFinishing());

        // Login is attempted only once the screen's downloadStatus field reads 0, the same
        // condition StartTest uses to mean the version check has been answered.
        assertTrue(Ui.waitFor(() -> (int) field(again, "downloadStatus") == 0, 10000));
        ((EditText) again.findViewById(R.id.edt_username)).setText(phone);
        ((EditText) again.findViewById(R.id.edt_password)).setText("newpass2");
        again.findViewById(R.id.btn_login).performClick();
        assertTrue(next(again, 10000) instanceof MainActivity);
        LSUserDB user = new LSUserDB();
        user.setUserID(Constants.Operator);
        assertTrue(user.getInfo());
        assertEquals(phone, user.getPhoneNo());
    }
}

/*
 * Exercises the login screen with the shared USER/PASSWORD account, each test starting its own
 * LoginActivity through start(null). It covers the screen's widgets and a successful login that
 * opens MainActivity and remembers the password. It also covers the two refusals: an empty
 * password answered by a toast, and a wrong password answered by the server in an alert dialog.
 * The last test checks the eye button that toggles the password field's input type.
 */
package com.sylarix.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void startShowsTheLoginScreen() throws Exception {
        LoginActivity login = start(null);
        assertNotNull(login.findViewById(R.id.edt_username));
        assertNotNull(login.findViewById(R.id.edt_password));
        assertTrue(login.findViewById(R.id.btn_remember_password) instanceof CheckBox);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void loginFillsTheUserAndOpensTheMainScreen() throws Exception {
        // The remember box is ticked before logging in, which is why the password is later
        // expected under "login_password" in the "config" preferences.
        LoginActivity login = start(null);
        ((CheckBox) login.findViewById(R.id.btn_remember_password)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_username)).setText(USER);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) next(login, 10000);
        assertNotNull(main);
        // After login, the local user row keyed by Constants.Operator must exist and hold USER as
        // its phone number.
        LSUserDB user = new LSUserDB();
        user.setUserID(Constants.Operator);
        assertTrue(user.getInfo());
        assertEquals(USER, user.getPhoneNo());
        assertEquals(PASSWORD, login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("login_password", ""));
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        LoginActivity login = start(null);
        ((EditText) login.findViewById(R.id.edt_username)).setText(USER);
        // No password is typed, and the toast is asserted right after the click with no wait, so
        // this refusal must happen synchronously.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.password_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = start(null);
        ((EditText) login.findViewById(R.id.edt_username)).setText(USER);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD + "9");
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda hand back the dialog it found, since a lambda may
        // only capture effectively final locals.
        AlertDialog[] dialog = new AlertDialog[1];
        Ui.waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null, 10000);
        assertNotNull("error dialog", dialog[0]);
        assertEquals("用户名或密码错误", shadowOf(dialog[0]).getMessage().toString());
        // The login screen must stay open after the refusal.
        assertFalse(login.isFinishing());
    }

    @Test
    public void eyeButtonShowsAndHidesThePassword() throws Exception {
        LoginActivity login = start(null);
        EditText password = login.findViewById(R.id.edt_password);
        // The hidden state combines the text class with the password variation. The first click
        // must leave only TYPE_CLASS_TEXT, and the second must restore both flags.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(hidden, password.getInputType());
        login.findViewById(R.id.btn_passwordVisibale).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        login.findViewById(R.id.btn_passwordVisibale).performClick();
        assertEquals(hidden, password.getInputType());
    }
}

package com.sylarix.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.MainActivity;

import org.junit.Test;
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
        LoginActivity login = start(null);
        ((CheckBox) login.findViewById(R.id.btn_remember_password)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_username)).setText(USER);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) next(login, 10000);
        assertNotNull(main);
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
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.password_required), ShadowToast.getTextOfLatestToast());
    }
}

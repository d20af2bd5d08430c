/*
 * Tests what a request does once the login token has outlived its lifetime. expire rewrites the
 * shared Constants login_time, expires_in and refresh_token to make the token look that many
 * seconds old, and opening the message tab then sends a request. With a valid refresh token the
 * token is refreshed. With a stored password the app logs in again. With neither (a partner login
 * with an unknown refresh token), MainActivity finishes, LoginActivity opens and a timeout toast
 * is shown.
 */
package com.sylarix.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.message.MessageFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/** Token expiry: refresh first, else log in again, else back to the login screen. */
public class TokenTest extends AppTest {

    @Test
    public void aRequestPastTheExpiryRefreshesTheTokenFirst() throws Exception {
        MainActivity main = partnerMain(); // logged in without a stored password: only a refresh can renew
        String token = Constants.token;
        String refresh = Constants.refresh_token;
        // A token 50 s into a 60 s lifetime is still valid, so the first listing must leave
        // Constants.token unchanged.
        expire(50, 60, refresh);
        main.findViewById(R.id.btn_message).performClick();
        MessageFragment messages = (MessageFragment) Constants.fragmentMap.get("message");
        assertTrue("messages listed", Ui.waitFor(() -> !((List<?>) field(messages, "mList")).isEmpty(), 10000));
        assertEquals("50 s into 60 s: no refresh", token, Constants.token);

        // At 61 s the token is one second past its 60 s lifetime. onRefresh sends the request
        // again, and both the token and the refresh token must change.
        expire(61, 60, refresh);
        messages.onRefresh();
        assertTrue("61 s into 60 s: refreshed", Ui.waitFor(() -> !token.equals(Constants.token), 10000));
        assertNotEquals(refresh, Constants.refresh_token);
    }

    @Test
    public void withoutAValidRefreshTokenItLogsInAgain() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        String token = Constants.token;
        // An hour-old token with a refresh token the server rejects forces the fallback. Because
        // this session logged in with a password, the app must log in again and still complete the
        // original message request.
        expire(3600, 60, "unknown-refresh-token");
        main.findViewById(R.id.btn_message).performClick();
        assertTrue("logged in again", Ui.waitFor(() -> !token.equals(Constants.token), 10000));
        MessageFragment messages = (MessageFragment) Constants.fragmentMap.get("message");
        assertTrue("the request went on", Ui.waitFor(() -> !((List<?>) field(messages, "mList")).isEmpty(), 10000));
    }

    @Test
    public void withNothingToRenewItTheUserReturnsToTheLoginScreen() throws Exception {
        MainActivity main = partnerMain();
        expire(3600, 60, "unknown-refresh-token");
        main.findViewById(R.id.btn_message).performClick();
        // A one-element array lets the lambda hand back the started intent, since a lambda may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        Ui.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, 10000);
        assertNotNull("login screen opened", started[0]);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    /** Logged in seconds ago with a token that lives lifetime seconds. */
    private static void expire(int seconds, int lifetime, String refreshToken) {
        // login_time is kept as Date.toString(), which drops milliseconds, so the age is exact
        // only to the second. For seconds=61 the date is 61 000 ms before now, and 1000L keeps the
        // product in long arithmetic.
        Constants.login_time = new Date(System.currentTimeMillis() - seconds * 1000L).toString();
        Constants.expires_in = lifetime;
        Constants.refresh_token = refreshToken;
    }

    /**
     * Logs in through the partner extras carrying only a usercode, giving a MainActivity whose
     * session has no password to fall back on.
     */
    private MainActivity partnerMain() throws Exception {
        Intent launch = new Intent().putExtra("isEHome", true)
                .putExtra("ehomeinfo", new JSONObject().put("usercode", USER).toString());
        return (MainActivity) next(Ui.launch(launch).get(), 10000);
    }
}

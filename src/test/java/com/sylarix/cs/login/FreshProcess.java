package com.sylarix.cs.login;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.message.MessageFragment;

import java.lang.reflect.Field;

/**
 * What a new process would have: no main-screen tab and no message list's static progress dialog that an
 * earlier test left behind. The app drops the dialog when the screen is destroyed, which the tests never do;
 * one kept showing (a request dropped on token expiry) fails the next test's show ("already added").
 */
final class FreshProcess {
    private FreshProcess() {
    }

    static void reset() throws Exception {
        Constants.fragmentMap.clear();
        Field dialog = MessageFragment.class.getDeclaredField("progressDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }
}

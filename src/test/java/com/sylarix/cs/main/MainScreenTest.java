package com.sylarix.cs.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.login.LoginActivity;
import com.sylarix.cs.me.ChangePasswordActivity;
import com.sylarix.cs.me.EditMyInfoFragment;
import com.sylarix.cs.me.MyInfoFragment;
import com.sylarix.cs.message.MessageFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.watch.list.view.ContReListFragment;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

/** Jobs that start on the main screen, each in a new process: nothing kept in statics from the last test. */
public abstract class MainScreenTest extends AppTest {
    /** Taps a tab of the main screen, then the row or button with this id; returns the screen it opens. */
    protected Activity open(MainActivity main, int tab, int id) throws Exception {
        main.findViewById(tab).performClick();
        idle();
        main.findViewById(id).performClick();
        return next(main, 2000);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.sylarix.cs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.sylarix.cs.common.Constants;
import com.sylarix.cs.login.LoginActivity;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.me.ChangePasswordActivity;
import com.sylarix.cs.me.EditMyInfoFragment;
import com.sylarix.cs.me.MyInfoFragment;
import com.sylarix.cs.message.MessageFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.watch.detail.tencent.DetailInfoActivity;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.view.ContReListFragment;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.utils.DBConnPool;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** Base of the job tests: the stand-in server runs, permissions are granted, the app starts from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USER = "13800000000";
    public static final String PASSWORD = "123456";

    @Before
    public void startHost() throws Exception {
        StandInServer.ensureRunning();
        Ui.grantAll();
        // each test has its own external storage: drop the handle to the last test's database
        Field db = DBConnPool.class.getDeclaredField("sqldb");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((android.database.sqlite.SQLiteDatabase) db.get(null)).close();
        }
        db.set(null, null);
        DBConnPool.FILE_PATH = android.os.Environment.getExternalStorageDirectory() + "/";
        newProcess();
    }

    /**
     * A new test is a new process: Robolectric keeps the app's statics and never destroys the last test's
     * screens, whose static progress dialogs would fail to show again ("already added").
     */
    private static void newProcess() throws Exception {
        Constants.fragmentMap.clear();
        Constants.newTaskMap.clear();
        Constants.CONTID = "";
        Constants.token = "";
        Constants.refresh_token = "";
        Constants.expires_in = 0;
        ContReListFragment.countP = 0;
        RecogniseRecordeActivity.isclicked = false;
        RecogniseRecordeActivity.clickedTong = false;
        for (Class<?> screen : new Class<?>[]{LoginActivity.class, PersonInfoFragment.class, MyInfoFragment.class,
                MessageFragment.class, ContReListFragment.class, EditMyInfoFragment.class, ChangePasswordActivity.class,
                InfoFragment.class, DetailInfoActivity.class}) {
            for (Field f : screen.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == ProgressDialog.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // the file provider keeps the roots of the first test's storage
        ((Map<?, ?>) field(FileProvider.class, "sCache")).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the app from its launcher and waits for the version check to allow login. */
    protected LoginActivity start(Intent extras) throws Exception {
        LoginActivity login = (LoginActivity) Ui.launch(extras).get();
        assertTrue("version check answered", Ui.waitFor(() -> (int) field(login, "downloadStatus") == 0, 10000));
        return login;
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected MainActivity login(String user, String password) throws Exception {
        LoginActivity login = start(null);
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(login, 10000);
    }

    /** Waits for the activity to start another one, and starts it. */
    protected Activity next(Activity from, long millis) throws Exception {
        Intent[] started = new Intent[1];
        Ui.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        assertNotNull("an activity was started from " + from.getClass().getSimpleName(), started[0]);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    public static Object field(Object target, String name) throws Exception {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        while (cls != null) {
            try {
                Field f = cls.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}

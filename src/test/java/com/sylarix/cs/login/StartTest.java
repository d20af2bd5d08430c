/*
 * Covers the first start of LoginActivity and the saving of crash reports. The first test denies
 * every permission the package requests and launches the login screen. It checks that the crash
 * handler is installed and storage permission is asked, that the database file appears only after
 * the grant reaches onRequestPermissionsResult, and that the version check then completes. The
 * second test crashes a thread and expects exactly one saved report. The next launch must offer
 * that report, delete the file once it is sent, and leave it in StandInServer's crashReports.
 */
package com.sylarix.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.caught_exception.ExceptionHandler;
import com.sylarix.cs.utils.DBConnPool;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

/** The app's start: permissions asked and granted, database copied, crash handler installed; saved crash reports. */
public class StartTest extends AppTest {

    @Test
    public void grantingTheAskedPermissionsCopiesTheDatabaseAndChecksTheVersion() throws Exception {
        // The process-wide default handler is saved and cleared, so the assertSame below proves
        // the launch itself installed ExceptionHandler. The finally block restores it for later
        // tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            String[] all = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions, read with GET_PERMISSIONS, lists every permission the manifest
            // asks for. Denying them all makes the activity ask.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(all);
            LoginActivity login = (LoginActivity) Ui.launch(null).get();
            assertSame("crash handler installed", ExceptionHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
            assertNotNull("permissions asked", request);
            assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
            File db = new File(DBConnPool.FILE_PATH + "easyRecord.db");
            // The file is confirmed absent before the grant, so the later exists() shows that the
            // copy follows the grant result.
            assertFalse("nothing copied before the grant", db.exists());

            Ui.grantAll();
            // A new int array is all zeros, and 0 equals PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted.
            int[] granted = new int[request.requestedPermissions.length];
            login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            assertTrue("database copied", db.exists());
            assertTrue("version check answered after the grant",
                    Ui.waitFor(() -> (int) field(login, "downloadStatus") == 0, 10000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aCrashReportIsOfferedAtTheNextStartAndSent() throws Exception {
        // Starting the app first installs its crash handler as the default, so it receives the
        // exception thrown below.
        start(null);
        String marker = "crash-" + UUID.randomUUID();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException(marker);
        });
        crashing.start();
        // join returns only after the uncaught exception has been handled on that thread, so the
        // report file exists before the directory is listed.
        crashing.join();
        File dir = new File(Environment.getExternalStorageDirectory(), "crash-easyRecord");
        // listFiles returns null if the directory was never created, which fails here with a
        // NullPointerException rather than an assertion.
        assertEquals("the crash handler saved one report", 1, dir.listFiles().length);

        Ui.launch(null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("report offered", offer);
        assertEquals("检测到存在程序错误日志，是否发送？", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the directory
        // is listed again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("report deleted once sent", 0, dir.listFiles().length);
        assertTrue("server stored the report", Ui.waitFor(() -> storedReport(marker), 10000));
    }

    /**
     * Searches the JSON text of every stored crash report for the unique marker, so reports left
     * by other tests never satisfy the check.
     */
    private static boolean storedReport(String marker) throws Exception {
        JSONArray reports = StandInServer.data().getJSONArray("crashReports");
        for (int i = 0; i < reports.length(); i++) {
            if (reports.getJSONObject(i).toString().contains(marker)) {
                return true;
            }
        }
        return false;
    }
}

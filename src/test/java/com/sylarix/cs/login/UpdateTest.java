/*
 * Tests the forced update at start and the patch merge. The first test briefly posts a newer
 * version to StandInServer, launches the login screen and accepts the non-cancelable dialog. It
 * then runs the DownLoadService that was started, checks the installer intent, and checks that the
 * saved apk matches the server's bytes and that login is then refused with a toast. The second
 * test builds a jbsdiff patch between two byte arrays. It checks that DiffTool.mergeApk rebuilds
 * the new bytes with the right MD5 and throws with another.
 */
package com.sylarix.cs.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.utils.DiffTool;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;

import io.sigpipe.jbsdiff.Diff;

/** The update check at start, the forced download and install, and the patch merge. */
public class UpdateTest extends AppTest {

    @Test
    public void aNewerVersionForcesTheDownloadAndInstall() throws Exception {
        // The original version entry is read from the data file on disk, so the finally block
        // below puts back exactly those values.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8"))
                .getJSONObject("version");
        // In Java source "\\n" is a literal backslash followed by n. The dialog is expected to
        // show a real line break, so the app must convert those two characters.
        JSONObject newer = new JSONObject(seed.toString()).put("versionId", "9.9.9").put("versionInfor", "新版本\\n修复问题");
        LoginActivity login;
        AlertDialog[] dialog = new AlertDialog[1];
        // the server's version is shared: it is newer only until this start has been answered
        StandInServer.post("/standin/data", new JSONObject().put("version", newer));
        try {
            login = (LoginActivity) Ui.launch(null).get();
            Ui.waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null, 10000);
        } finally {
            // Restoring in finally puts the server's version back even when the launch or the wait
            // throws.
            StandInServer.post("/standin/data", new JSONObject().put("version", seed));
        }
        assertNotNull("forced-update dialog", dialog[0]);
        assertFalse("forced", shadowOf(dialog[0]).isCancelable());
        assertEquals("新版本\n修复问题", ((TextView) dialog[0].findViewById(R.id.updateDeception)).getText().toString());
        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(login).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and startCommand runs the download.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        Ui.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        assertNotNull("installer asked", install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's URI must come from the app's file provider authority.
        assertEquals("com.sylarix.cs.fileprovider", install[0].getData().getAuthority());
        byte[] served = StandInServer.get(seed.getString("apk"));
        // The file saved in external storage must equal, byte for byte, the apk the server serves
        // at the seed's path.
        assertArrayEquals(served, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "easyrecord.apk").toPath()));

        login.findViewById(R.id.btn_login).performClick();
        // Once the forced update has started, a login attempt only shows this toast.
        assertEquals("请您安装更新后重试登陆。（安装包在手机根目录）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPatchIsMergedAndAWrongMd5Refused() throws Exception {
        // Seed 7 makes the 20 000 random bytes the same on every run. XORing bytes 5000 to 5099
        // with 0x33 changes exactly those 100 bytes, so the old and new arrays differ only there.
        byte[] old = new byte[20000];
        new Random(7).nextBytes(old);
        byte[] newer = old.clone();
        for (int i = 5000; i < 5100; i++) {
            newer[i] ^= 0x33;
        }
        File dir = Files.createTempDirectory("patch").toFile();
        File oldApk = write(new File(dir, "old.apk"), old);
        File patch = new File(dir, "1.0.0_to_9.9.9.patch");
        try (FileOutputStream out = new FileOutputStream(patch)) {
            Diff.diff(old, newer, out);
        }
        File merged = new File(dir, "new.apk");
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 hex
        // digits so leading zeros are kept.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(newer)));

        // The MD5 is passed in upper case while the computed form is lower case, so the merge must
        // compare digests without regard to case.
        DiffTool.mergeApk(oldApk.getPath(), patch.getPath(), merged.getPath(), md5.toUpperCase());
        assertArrayEquals(newer, Files.readAllBytes(merged.toPath()));
        try {
            // Replaces every occurrence of the first hex digit with '0', or with '1' when that
            // digit is '0', which always yields a different digest. For example "a3a9…" becomes
            // "0309…".
            DiffTool.mergeApk(oldApk.getPath(), patch.getPath(), merged.getPath(), md5.replace(md5.charAt(0), md5.charAt(0) == '0' ? '1' : '0'));
            fail("a merge with another MD5 is refused");
        } catch (Exception expected) {
            // The refusal must be an exception whose message mentions MD5.
            assertTrue(expected.getMessage(), expected.getMessage().contains("MD5"));
        }
    }

    private static File write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}

/*
 * Tests the home card after logging in with USER. The profile fields must match Backend.user. The
 * avatar must be downloaded into Constants.mHeadImgDiskLruCache, shown, enlarged in
 * BigImgActivity, and on a later visit taken from the cache with no progress dialog. The second
 * test briefly stores a newer version on StandInServer and revisits the home tab. It then checks
 * the changelog dialog, the saved apk URL and the DownLoadService intent started by the dialog's
 * positive button. cached reads one cache entry, and assertAvatarShown checks that the image is
 * not the placeholder.
 */
package com.sylarix.cs.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.login.DownLoadService;
import com.sylarix.cs.me.Backend;
import com.sylarix.cs.personinfo.PersonInfoFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class HomeCardTest extends MainScreenTest {
    @Test
    public void homeCardShowsTheProfileAndTheAvatarDownloadedOnceThenCached() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        JSONObject user = Backend.user(USER);
        String headImg = user.getString("headImg");
        // The wait ends only when the avatar bytes are in the cache and PersonInfoFragment's
        // static progressDialog is no longer showing, so the image view has been set before it is
        // checked.
        assertTrue("the avatar is downloaded into the cache", Ui.waitFor(() -> cached(headImg) != null
                && !((com.sylarix.cs.progressdialog.ProgressDialog) field(PersonInfoFragment.class, "progressDialog")).isShowing(), 10000));
        // The cached bytes must equal, byte for byte, what the server serves for headImg.
        assertArrayEquals(StandInServer.get(headImg), cached(headImg));
        assertAvatarShown(main, R.id.im_userHead);
        assertEquals("姓名：张三", text(main, R.id.tv_personinfo_name));
        assertEquals("性别：男", text(main, R.id.tv_personinfo_sex));
        assertEquals("证件号码：" + user.getString("idNo"), text(main, R.id.tv_personinfo_idno));
        assertEquals("资格证书号码：" + user.getString("isecNo"), text(main, R.id.tv_personinfo_zgzshm));
        assertEquals("发证日期：" + user.getString("isecDate"), text(main, R.id.tv_personinfo_fzrq));
        assertEquals("从业机构：北京分公司营业部", text(main, R.id.tv_personinfo_cyqy));

        main.findViewById(R.id.im_userHead).performClick();
        BigImgActivity big = (BigImgActivity) next(main, 2000);
        // BigImgActivity receives the avatar's URL as the "url" extra, and the photo must be laid
        // out at the full display width.
        assertEquals(headImg, big.getIntent().getStringExtra("url"));
        ImageView photo = big.findViewById(R.id.iv_photo);
        assertNotNull(photo.getDrawable());
        assertEquals("full screen width", big.getResources().getDisplayMetrics().widthPixels, photo.getLayoutParams().width);
        // A tap on the enlarged photo closes the screen.
        photo.performClick();
        assertTrue(big.isFinishing());

        // Switching to the "me" tab and back rebuilds the home card. The static progressDialog
        // must then be null, meaning no download dialog is created once the avatar is in the
        // cache.
        main.findViewById(R.id.btn_me).performClick();
        idle();
        main.findViewById(R.id.btn_main).performClick();
        idle();
        assertNull("no download the second time", field(PersonInfoFragment.class, "progressDialog"));
        assertAvatarShown(main, R.id.im_userHead);
    }

    @Test
    public void updateCheckShowsTheChangelogWhenANewerVersionIsStored() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        JSONObject stored = StandInServer.data().getJSONObject("version");
        // "\\n" is a literal backslash and n in the stored text. The dialog must show it as a real
        // line break.
        JSONObject newer = new JSONObject(stored.toString()).put("versionId", "9.9.9").put("versionInfor", "修复录制问题\\n新增引导页");
        AlertDialog dialog;
        try {
            // the server's version is shared by every test run: stored only for this one check
            StandInServer.post("/standin/data", new JSONObject().put("version", newer));
            main.findViewById(R.id.btn_me).performClick();
            idle();
            main.findViewById(R.id.btn_main).performClick();
            // Revisiting the home tab triggers the version check, and the wait lasts until a
            // dialog appears.
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        } finally {
            // Restoring in finally puts the server's version back even if the wait fails, and the
            // dialog is inspected after that.
            StandInServer.post("/standin/data", new JSONObject().put("version", stored));
        }
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复录制问题\n新增引导页", ((TextView) dialog.findViewById(R.id.updateDeception)).getText().toString());
        String url = StandInServer.BASE + stored.getString("apk");
        // Showing the dialog saves the apk URL under "downloadAdd" in the "dowloadApk"
        // preferences.
        assertEquals(url, main.getSharedPreferences("dowloadApk", Context.MODE_PRIVATE).getString("downloadAdd", ""));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("url"));
        assertEquals("9.9.9", service.getStringExtra("version"));
        // The service gets the download URL, the new version "9.9.9" and the installed version
        // "1.0.0" as extras.
        assertEquals("1.0.0", service.getStringExtra("appVersion"));
        assertTrue("download progress shown", ShadowDialog.getLatestDialog().isShowing());
    }

    private static byte[] cached(String url) throws Exception {
        // Cache keys are the decimal string of url.hashCode(), so a URL whose hash is -12 is
        // stored under "-12". A null snapshot means the avatar was not cached.
        DiskLruCache.Snapshot snapshot = Constants.mHeadImgDiskLruCache.get("" + url.hashCode());
        if (snapshot == null) {
            return null;
        }
        try (InputStream in = snapshot.getInputStream(0)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop copies chunks of up to 8192 bytes and stops when read returns -1 at the end
            // of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void assertAvatarShown(MainActivity main, int id) {
        ImageView head = main.findViewById(id);
        assertNotNull(head.getDrawable());
        // Drawables loaded from the same resource share a ConstantState. A different state
        // therefore means the view holds an image other than the touxiang placeholder.
        assertNotSame("not the placeholder", main.getResources().getDrawable(R.mipmap.touxiang).getConstantState(),
                head.getDrawable().getConstantState());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}

/*
 * Covers the edit-my-info screen opened from the me tab. It loads the registered user's fields and
 * edits them through text fields, a date dialog and list dialogs. Saving must update both the
 * server and the local LSUserDB row, and a camera photo becomes the new avatar, read later from
 * the disk cache. openEdit logs in a freshly registered user and keeps the main activity in the
 * main field for later tab clicks. It waits until the channel field is filled before returning.
 * Camera results are faked by writing a JPEG where the camera would and delivering the result
 * through Robolectric.
 */
package com.sylarix.cs.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSUserDB;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.main.MainScreenTest;
import com.sylarix.cs.personinfo.PersonInfoFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

public class EditMyInfoTest extends MainScreenTest {
    private static final String PW = "abc123";
    /**
     * Set by openEdit, so a test can switch tabs on the main screen after the edit screen has
     * closed.
     */
    private MainActivity main;

    @Test
    public void savedFieldsReachTheServerAndTheLocalUser() throws Exception {
        String phone = StandInServer.register(PW);
        Activity edit = openEdit(phone);
        assertEquals("测试员", text(edit, R.id.et_name));
        assertEquals("男", text(edit, R.id.et_sex));
        assertEquals("银行保险渠道", text(edit, R.id.et_channel));
        assertEquals("客户经理", text(edit, R.id.et_role));

        ((EditText) edit.findViewById(R.id.et_name)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_qulification_code)).setText("ISEC-0001");
        ((EditText) edit.findViewById(R.id.et_certificate_code)).setText("CC-0001");
        // The date dialog's confirm button keeps its preset date, which must equal today in this
        // yyyy-MM-dd format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        pickDate(edit);
        assertEquals(today, text(edit, R.id.et_qulification_date));
        edit.findViewById(R.id.rl_select_sex).performClick();
        pick(1);
        assertEquals("女", text(edit, R.id.et_sex));
        edit.findViewById(R.id.rl_channel).performClick();
        // The channel dialog lists channels in the order of the server's channels array, so the
        // index of value A10 there is the row to click.
        pick(indexOf("A10", StandInServer.data().getJSONArray("channels")));
        assertEquals("个人代理渠道", text(edit, R.id.et_channel));
        assertEquals("the role is only for channel A11", View.GONE, edit.findViewById(R.id.rl_role).getVisibility());

        edit.findViewById(R.id.bt_save).performClick();
        assertTrue(Ui.waitFor(edit::isFinishing, 10000));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JSONObject server = Backend.user(phone);
        LSUserDB local = new LSUserDB();
        local.setUserID(Constants.Operator);
        assertTrue(local.getInfo());
        // Each row holds the expected value, the server's value and the local value. Sex "女" is
        // stored as "1", and the channel as its code A10 rather than its display name.
        String[][] fields = {{"王五", server.getString("name"), local.getName()},
                {"1", server.getString("sex"), local.getSex()},
                {"ISEC-0001", server.getString("isecNo"), local.getISECNo()},
                {today, server.getString("isecDate"), local.getISECDate()},
                {"CC-0001", server.getString("cciaNo"), local.getCCIANo()},
                {"A10", server.getString("channel"), local.getChannel()},
                {"S", server.getString("role"), local.getModifyTime()}};
        for (String[] field : fields) {
            assertEquals("server", field[0], field[1]);
            assertEquals("local", field[0], field[2]);
        }
        assertEquals("S", Constants.ROLE);
    }

    @Test
    public void newAvatarIsUploadedAndThenShownFromTheCache() throws Exception {
        String phone = StandInServer.register(PW);
        Activity edit = openEdit(phone);
        // Tapping the avatar starts the camera for a result. The intent's output uri goes through
        // the app's FileProvider authority.
        edit.findViewById(R.id.shoot_touxiang).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.sylarix.cs.fileprovider", output.getAuthority());
        // the camera app writes its photo to the file behind that uri
        File photo = new File(Environment.getExternalStorageDirectory(), "VideoRecorder/headImg/" + Constants.Operator + ".jpg");
        // A plain 640 by 480 orange image is enough for the screen to decode it into a drawable.
        writeJpeg(photo);
        // RESULT_OK with no data intent makes the screen read the photo from the file it named in
        // the output uri.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) edit.findViewById(R.id.shoot_touxiang)).getDrawable());

        edit.findViewById(R.id.bt_save).performClick();
        assertTrue(Ui.waitFor(edit::isFinishing, 10000));
        // The upload yields a server path under /files/head/. The same path must appear in the
        // server's user record and in the local row.
        String headImg = Backend.user(phone).getString("headImg");
        assertTrue(headImg, headImg.startsWith("/files/head/"));
        LSUserDB local = new LSUserDB();
        local.setUserID(Constants.Operator);
        assertTrue(local.getInfo());
        assertEquals(headImg, local.getHeadImg());
        assertFalse("the photo file is dropped once cached", photo.exists());

        // Revisits both tabs that show the avatar. A null progressDialog means neither started a
        // download, and the server log must hold no GET for the image path.
        main.findViewById(R.id.btn_main).performClick();
        idle();
        assertNull("the home card needs no download", field(PersonInfoFragment.class, "progressDialog"));
        main.findViewById(R.id.btn_me).performClick();
        idle();
        assertNull("the me tab needs no download", field(MyInfoFragment.class, "progressDialog"));
        assertFalse("never fetched from the server",
                new String(Files.readAllBytes(StandInServer.LOG.toPath()), StandardCharsets.UTF_8).contains("GET " + headImg));
        // Entries are keyed by the decimal hashCode of the server path. The cached bytes must
        // equal what the server returns for that path.
        DiskLruCache.Snapshot cached = Constants.mHeadImgDiskLruCache.get("" + headImg.hashCode());
        assertNotNull("cached under the readers' key", cached);
        assertArrayEquals(StandInServer.get(headImg), readAll(cached.getInputStream(0)));
    }

    @Test
    public void saveAfterACancelledPhotoKeepsTheOldAvatar() throws Exception {
        String phone = StandInServer.register(PW);
        Activity edit = openEdit(phone);
        edit.findViewById(R.id.shoot_touxiang).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        // A cancelled camera result must not change the avatar, so after the save the server's
        // headImg is still empty.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        edit.findViewById(R.id.bt_save).performClick();
        assertTrue(Ui.waitFor(edit::isFinishing, 10000));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", Backend.user(phone).getString("headImg"));
    }

    @Test
    public void checkInfoWantsAValidNameAndQualificationNumberAndDateTogether() throws Exception {
        String phone = StandInServer.register(PW);
        Activity edit = openEdit(phone);
        EditText name = edit.findViewById(R.id.et_name);
        EditText number = edit.findViewById(R.id.et_qulification_code);

        // A name containing a digit fails the name check before anything is sent.
        name.setText("张3");
        edit.findViewById(R.id.bt_save).performClick();
        assertEquals("姓名输入错误", ShadowToast.getTextOfLatestToast());

        name.setText("王五");
        // A qualification number and its date are only accepted together. A number alone here, and
        // a date alone below, both give the incomplete-information toast.
        number.setText("ISEC-0002");
        edit.findViewById(R.id.bt_save).performClick();
        assertEquals("number without date", "录入信息不完整，请重新录入后再试。", ShadowToast.getTextOfLatestToast());

        number.setText("");
        pickDate(edit);
        // Reset so the assertion sees the toast from this save, not the identical one left from
        // the previous step.
        ShadowToast.reset();
        edit.findViewById(R.id.bt_save).performClick();
        assertEquals("date without number", "录入信息不完整，请重新录入后再试。", ShadowToast.getTextOfLatestToast());

        // Waits 300 ms with a condition that never holds, so any late request has time to arrive
        // before the checks that the screen is still open and the server's name unchanged.
        Ui.waitFor(() -> false, 300);
        assertFalse(edit.isFinishing());
        assertEquals("nothing sent", "测试员", Backend.user(phone).getString("name"));
    }

    private Activity openEdit(String phone) throws Exception {
        main = login(phone, PW);
        Activity edit = open(main, R.id.btn_me, R.id.im_edit_info);
        assertTrue("channel list", Ui.waitFor(() -> !text(edit, R.id.et_channel).isEmpty(), 10000));
        return edit;
    }

    /**
     * Accepts the dialog's preset date with the positive button, then drains the main looper so
     * the date field is updated before the caller reads it.
     */
    private static void pickDate(Activity edit) {
        edit.findViewById(R.id.rl_qulification_date).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clicks row number item of the most recent list dialog, then drains the looper so the chosen
     * value is shown.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Returns the position of the channel whose value matches, and fails the test when the
     * server's list lacks it.
     */
    private static int indexOf(String channel, JSONArray channels) throws Exception {
        for (int i = 0; i < channels.length(); i++) {
            if (channel.equals(channels.getJSONObject(i).getString("value"))) {
                return i;
            }
        }
        throw new AssertionError(channel);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Creates the parent folders first. ImageIO.write returns false when no JPEG writer is found,
     * and that fails the test.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 640, 480);
        g.dispose();
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    /**
     * Copies the stream into memory in 8 KB chunks and closes it through try-with-resources. The
     * loop ends when read returns -1, or 0.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

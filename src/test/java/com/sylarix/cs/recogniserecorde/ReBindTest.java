/*
 * Saves a recording, opens the re-bind screen from its row's swipe menu in the not-uploaded list,
 * and checks that closing with no number is refused. It then adds a fresh number and checks the
 * move: a new contract id replaces the old one, and the video path, screenshot count, ID picture,
 * applicant and insured now hang off that id. The server's record of the change is polled for.
 * Passing the re-bind result back to the main screen makes the list show the new number in place
 * of the old.
 */
package com.sylarix.cs.recogniserecorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.watch.list.view.ContReListFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Re-binding the application numbers of a saved recording from the not-uploaded list. */
public class ReBindTest extends RecordFlow {
    @Test
    public void newNumbersMoveTheRecordingAndShowInTheList() throws Exception {
        String old = savedRecording();
        String oldId = Constants.CONTID;
        String shots = one("select count(*) from lsrecord where contid=? and operationtype='ScreenShoot'", oldId);
        ContReListFragment list = notUploadedList();
        assertTrue(Ui.waitFor(() -> rowOf(list, old) != null, 3000));

        // Item 0 of the row's right-hand swipe menu is the one that starts the re-bind screen.
        ReBindActivity rebind = (ReBindActivity) swipeMenu(list, rowOf(list, old), 0);
        ViewGroup numbers = rebind.findViewById(R.id.ll_business_num);
        assertEquals(1, numbers.getChildCount());
        assertEquals(old, ((TextView) numbers.getChildAt(0).findViewById(R.id.buisness_num)).getText().toString());
        // Deleting the only number leaves the list empty; the close tap must then show the
        // empty-number toast and keep the screen open.
        numbers.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        rebind.findViewById(R.id.iv_close).performClick();
        assertEquals("投保单号不能为空，请重新输入", toast());
        assertFalse(rebind.isFinishing());

        String fresh = busiNum();
        rebind.findViewById(R.id.iv_dlt_add_bussinessNum).performClick();
        // fresh has 16 digits, so the add dialog is answered twice with the same number, as
        // typeNumber does for the form.
        answer(fresh);
        answer(fresh);
        rebind.findViewById(R.id.iv_close).performClick();
        assertTrue(rebind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rebind).getResultCode());

        String newId = Constants.CONTID;
        assertNotEquals(oldId, newId);
        LSContDB cont = new LSContDB();
        cont.setContId(oldId);
        assertFalse(cont.getInfo());
        cont.setContId(newId);
        assertTrue(cont.getInfo());
        assertEquals(fresh, cont.getBusiNum());
        assertEquals("0", cont.getIsDone());
        // The expected file sits in a folder named after the new id and has that id as its name,
        // e.g. <storage>/VideoRecorder/<newId>/<newId>.mp4.
        String dir = android.os.Environment.getExternalStorageDirectory() + "/VideoRecorder/" + newId;
        assertEquals(dir + "/" + newId + ".mp4", one("select filepath from lsrecord where contid=? and operationtype='video'", newId));
        assertEquals(shots, one("select count(*) from lsrecord where contid=? and operationtype='ScreenShoot'", newId));
        assertTrue(new File(one("select filepath from lsrecord where contid=? and operationtype='AIDPic'", newId)).exists());
        assertEquals("王小明", one("select appntname from lsappnt where contno=?", newId));
        assertEquals("王小明", one("select name from lsinsured where contno=?", newId));
        // The server is told separately from the local move, so this polls for up to five seconds.
        assertTrue("server told", Ui.waitFor(() -> serverChanged(old, fresh), 5000));

        // Robolectric does not hand results back on its own, so the re-bind result is given to the
        // main screen here; this is what makes the list reload.
        shadowOf(main).receiveResult(rebind.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Ui.waitFor(() -> rowOf(list, fresh) != null, 3000));
        assertNull(rowOf(list, old));
    }

    /** Swipes the row open (the menu's scroll runs to its end) and taps menu item `index`: the activity it starts. */
    private Activity swipeMenu(ContReListFragment list, View row, int index) throws Exception {
        // A zero-length smooth open followed by one computeScroll runs the scroll straight to its
        // end, so the menu counts as open without animation frames.
        SwipeMenuLayout swipe = (SwipeMenuLayout) row;
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        assertTrue(swipe.isMenuOpen());
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(index).performClick();
        // The tap only records the start intent on the main screen; the activity is then built
        // from it and taken through setup.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Whether the stand-in server has recorded the change of numbers (its /standin/data test hook). */
    private static boolean serverChanged(String old, String fresh) throws Exception {
        // try-with-resources closes the stream on both the found and not-found returns.
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.PORT + "/standin/data").openStream()) {
            // The body is read whole as UTF-8 and must be a JSON object holding a busiNumChanges
            // array of objects with oldBusi and newBusi.
            JSONArray changes = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("busiNumChanges");
            for (int i = 0; i < changes.length(); i++) {
                JSONObject change = changes.getJSONObject(i);
                // Only an entry that pairs exactly these two numbers counts; entries for other
                // numbers are skipped.
                if (old.equals(change.getString("oldBusi")) && fresh.equals(change.getString("newBusi"))) {
                    return true;
                }
            }
            // Returning false lets Ui.waitFor keep polling until its timeout.
            return false;
        }
    }
}

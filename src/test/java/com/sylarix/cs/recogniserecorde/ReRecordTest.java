/*
 * Saves a recording and opens its detail screen by tapping the row's content in the not-uploaded
 * list; the detail screen is found through Constants.fragmentMap under "watch_info". Once the
 * re-record button shows and the applicant's name has loaded, re-recording is confirmed in the
 * dialog. The session is then built from the captured intent, and its form must be in work type
 * "I" with the same contract id and prefilled number, product and parties. The site-code row must
 * be hidden.
 */
package com.sylarix.cs.recogniserecorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.view.ContReListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Re-recording a saved contract from its detail screen. */
public class ReRecordTest extends RecordFlow {
    @Test
    public void detailScreenReopensTheSessionWithTheContract() throws Exception {
        String number = savedRecording();
        String contId = Constants.CONTID;
        ContReListFragment list = notUploadedList();
        assertTrue(Ui.waitFor(() -> rowOf(list, number) != null, 3000));
        ((ViewGroup) rowOf(list, number).findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        // The detail fragment is added through work posted to the main looper, so the looper is
        // drained before fragmentMap is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment detail = Constants.fragmentMap.get("watch_info");
        assertTrue(detail instanceof InfoFragment);
        View reRecord = detail.getView().findViewById(R.id.btn_re_record);
        // The button only becomes visible after the detail's data has loaded, so it is polled for
        // up to five seconds.
        assertTrue("re-record offered", Ui.waitFor(() -> reRecord.getVisibility() == View.VISIBLE, 5000));
        assertEquals("王小明", ((TextView) detail.getView().findViewById(R.id.info_wordlayout_insure_content)).getText().toString());

        reRecord.performClick();
        // Re-recording first asks for confirmation; only the positive button goes on to start the
        // session.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        // The default is true, so the intent must carry FINISH_OR_NOT explicitly as false.
        assertFalse(started.getBooleanExtra("FINISH_OR_NOT", true));
        RecogniseRecordeActivity session = Robolectric.buildActivity(RecogniseRecordeActivity.class, started).setup().get();
        MainFragment form = form(session);
        assertEquals("I", form.getArguments().getString("work_type"));
        // The reopened session reuses the saved contract id instead of creating a new one.
        assertEquals(contId, Constants.CONTID);
        assertEquals(number, text(form, R.id.buisness_num));
        assertEquals("安康终身寿险", text(form, R.id.product_name));
        assertEquals("王小明", text(form, R.id.tv_name));
        assertEquals("王小明", text(form, R.id.tv_name_bei));
        assertEquals(View.GONE, form.getView().findViewById(R.id.ll_site_code).getVisibility());
    }
}

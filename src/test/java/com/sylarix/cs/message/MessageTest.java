/*
 * Tests the messages tab for a fresh agent whose contract has quality-check results posted on the
 * server. It covers paging ten messages at a time with an end row, pull to refresh, opening a
 * rejected contract for re-recording, messages that open nothing, and recovery after an error
 * reply. Inherited helpers such as loginNewAgent, tap, waitFor, rows and fragment drive the UI.
 * messages reads the fragment's mList by reflection, so counts reflect what was loaded rather than
 * what is drawn.
 */
package com.sylarix.cs.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.watch.Backend;
import com.sylarix.cs.watch.Recording;
import com.sylarix.cs.watch.WatchTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.UUID;

/** The messages tab: the quality checker's messages page by page; a rejected one leads to re-recording. */
public class MessageTest extends WatchTest {

    @Test
    public void messagesComePageByPageAndRefresh() throws Exception {
        loginNewAgent();
        String contNo = UUID.randomUUID().toString();
        Backend.uploaded(Backend.token(phone), contNo, Recording.newBusiNum(), "王五");
        // Twelve results make one full page of ten plus two on the second page.
        for (int i = 0; i < 12; i++) {
            Backend.qc(contNo, "L", "第" + i + "次整改", null);
        }
        tap(R.id.btn_message);
        waitFor("page 0", () -> messages().size() == 10, 5000);
        // A result of type L is titled 需要整改, R is titled 质检驳回, and S is titled 质检通过, whatever the
        // checker's text.
        assertEquals("需要整改", text(rows(list()).get(0), R.id.tv_title));

        // The first scroll to the end loads page 1. The second shows the end marker in the row
        // after the twelve messages, at adapter position 12.
        scrollToEnd(list());
        waitFor("page 1 a second later", () -> messages().size() == 12, 5000);
        scrollToEnd(list());
        waitFor("the end is shown", () -> {
            View end = list().findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.tv_end);
            return end.getVisibility() == View.VISIBLE;
        }, 5000);
        assertEquals(12, messages().size());

        // Pulling to refresh reloads from page 0, so the list drops back to ten messages.
        pull(fragment("message").getView().findViewById(R.id.swipe_refresh_layout));
        waitFor("page 0 again", () -> messages().size() == 10, 5000);
    }

    @Test
    public void rejectedMessageOpensTheContractForReRecording() throws Exception {
        loginNewAgent();
        String contNo = UUID.randomUUID().toString();
        // The insured has an address of its own, which opening the message must copy into the
        // local insured row.
        JSONObject insured = new JSONObject().put("insuredNo", "I" + contNo).put("name", "王小五").put("sex", "男")
                .put("age", "10").put("birthday", "2014-02-03").put("address", "上海").put("idType", "5")
                .put("idNo", "110101201402030011");
        Backend.uploaded(Backend.token(phone), contNo, Recording.newBusiNum(), "王五", insured);
        Backend.qc(contNo, "R", "未宣读免责条款", null);
        tap(R.id.btn_message);
        waitFor("the message", () -> messages().size() == 1, 5000);
        assertEquals("质检驳回", text(rows(list()).get(0), R.id.tv_title));

        // Opening the rejection must store the contract, applicant and insured rows locally and
        // show watch_info while hiding the message list.
        row("质检驳回").performClick();
        waitFor("the detail opens", () -> fragment("watch_info") != null && fragment("watch_info").isVisible(), 5000);
        assertTrue(fragment("message").isHidden());
        LSContDB cont = new LSContDB();
        cont.setContId(contNo);
        assertTrue("the contract is saved", cont.getInfo());
        LSAppntDB appnt = new LSAppntDB();
        appnt.setContNo(contNo);
        assertTrue(appnt.getInfo());
        LSInsuredDB insuredRow = new LSInsuredDB();
        insuredRow.setContNo(contNo);
        insuredRow.setInsuredNo("I" + contNo);
        assertTrue(insuredRow.getInfo());
        assertEquals("the insured's own address", "上海", insuredRow.getAddressNo());
        View info = fragment("watch_info").getView();
        waitFor("the checker's reason", () -> "未宣读免责条款".equals(text(info, R.id.tv_reason)), 5000);
        assertEquals("王五", text(info, R.id.info_wordlayout_insure_content));
        assertEquals("整改", text(info, R.id.btn_re_record));
        ViewGroup player = info.findViewById(R.id.info_localvideo_content);
        // The player only gets child views once the contract's script has arrived.
        waitFor("the script has come and the recording is shown", () -> player.getChildCount() > 0, 5000);

        // Confirming the dialog starts re-recording with FINISH_OR_NOT set, the script in
        // Constants.wordList and the contract number in Constants.CONTID.
        info.findViewById(R.id.btn_re_record).performClick();
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(RecogniseRecordeActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(record.getBooleanExtra("FINISH_OR_NOT", false));
        assertTrue("the script goes along", Constants.wordList.size() > 0);
        assertEquals(contNo, Constants.CONTID);
    }

    @Test
    public void messagesThatNeedNoReRecordingOpenNothing() throws Exception {
        loginNewAgent();
        String contNo = UUID.randomUUID().toString();
        Backend.uploaded(Backend.token(phone), contNo, Recording.newBusiNum(), "王五");
        // An L message followed by an S pass. The pass opens nothing, and the older L message is
        // refused with a dialog because the contract has already passed.
        Backend.qc(contNo, "L", "请整改", null);
        Backend.qc(contNo, "S", "质检通过", null);
        tap(R.id.btn_message);
        waitFor("two messages", () -> messages().size() == 2, 5000);
        row("质检通过").performClick();
        // Waits the full second, so a detail screen that opened late would still be caught.
        settle(() -> false, 1000);
        assertEquals(null, fragment("watch_info"));

        row("需要整改").performClick();                     // the older message of a contract now passed
        waitFor("told", () -> "该保单已经质检成功或正在质检，无需再次重新录制。".equals(dialogMessage()), 5000);
        assertEquals(null, fragment("watch_info"));
    }

    @Test
    public void anErrorReplyLeavesTheTabsWorking() throws Exception {
        loginNewAgent();
        // A token the server does not know makes the list request come back with the login-timeout
        // reply.
        Constants.token = "forgotten-by-the-server";
        tap(R.id.btn_message);
        waitFor("the error is shown", () -> "登录超时，请重新登录".equals(dialogMessage()), 5000);
        // Loading the tab locks the tab bar, so after the error reply every button must be
        // clickable again.
        for (int id : new int[]{R.id.btn_main, R.id.btn_watch, R.id.btn_message, R.id.btn_guide, R.id.btn_me}) {
            assertTrue(main.findViewById(id).isClickable());
        }
        tap(R.id.btn_watch);
        assertTrue(fragment("watch").isVisible());
    }

    /**
     * Returns the first shown row whose title matches. Rows without a title view, such as the end
     * row, are skipped.
     */
    private View row(String title) {
        for (View row : rows(list())) {
            if (row.findViewById(R.id.tv_title) != null && title.equals(text(row, R.id.tv_title))) {
                return row;
            }
        }
        throw new AssertionError("no message " + title);
    }

    private RecyclerView list() {
        return fragment("message").getView().findViewById(R.id.message_recyclerView);
    }

    @SuppressWarnings("unchecked")
    private List<MessageData> messages() throws Exception {
        return (List<MessageData>) field(fragment("message"), "mList");
    }
}

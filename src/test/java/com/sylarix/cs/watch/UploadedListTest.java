/*
 * Checks the uploaded tab against server data. Uploads and quality checks are recorded on the
 * server through Backend and StandInServer, then the test pages through the list. Each page from
 * the server is written into the local tables. Policies the checker deleted lose their local rows
 * and folder, passed ones take the server's state and application number and lose their local
 * files, and policies known only to the server are stored as uploaded. The test then checks the
 * paging rules: ten rows a page, a toast once no rows are left, and a reset to the first page when
 * the list is pulled to refresh.
 */
package com.sylarix.cs.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.watch.list.tencent.ListItemFinishBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The uploaded tab: the agent's policies from the server, page by page, synced into the local tables. */
public class UploadedListTest extends WatchTest {

    @Test
    public void uploadedListSyncsDeletedAndChangedPoliciesPageByPage() throws Exception {
        loginNewAgent();
        String token = Backend.token(phone);
        // two recordings uploaded from this phone earlier: the checker deleted one and passed the other,
        // whose application number was bound anew elsewhere
        Recording deleted = new Recording(Recording.newBusiNum(), 200).cont(c -> c.setIsDone("1"));
        Recording passed = new Recording(Recording.newBusiNum(), 200).cont(c -> c.setIsDone("1"));
        Backend.uploaded(token, deleted.contId, deleted.busiNum, "李明");
        Backend.uploaded(token, passed.contId, passed.busiNum, "李明");
        // deleted gets result "R" with the extra flag "true", which the sync below treats as
        // deleted; passed gets "S" with no flag.
        Backend.qc(deleted.contId, "R", "重复录制", "true");
        Backend.qc(passed.contId, "S", "质检通过", null);
        String rebound = Recording.newBusiNum();
        StandInServer.post("/api/policy/changeBusinum", new JSONObject().put("oldBusi", passed.busiNum).put("newBusi", rebound),
                token);
        // Waits over a second so the ten uploads below are later than the two above; the
        // assertions expect those ten on the first page and passed alone on the second.
        Thread.sleep(1100);
        // ten newer ones, uploaded from another phone
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            others.add(UUID.randomUUID().toString());
            Backend.uploaded(token, others.get(i), Recording.newBusiNum(), "客户" + i);
        }

        tap(R.id.btn_watch);
        tabs().getTabAt(2).select();
        RecyclerView list = list(2);
        // Policies known only to the server are inserted locally with isDone "1".
        waitFor("page 0", () -> uploaded().size() == 10, 5000);
        for (String contId : others) {
            assertEquals("stored as uploaded", "1", isDone(contId));
        }
        assertEquals("L", uploaded().get(0).getStateFlag());

        scrollToEnd(list);
        waitFor("page 1", () -> uploaded().size() == 11, 5000);
        // deleted never appears in the list: 11 rows in all, not 12.
        assertEquals(passed.contId, uploaded().get(10).getContId());
        assertEquals("质检通过", text(rowWith(list, rebound), R.id.tv_state));
        // Syncing page 1 removes the deleted policy's contract, its record rows and its folder.
        assertNull(deleted.contract());
        assertFalse(new File(deleted.dir).exists());
        assertEquals("0", new ExeSQL().getOneValue("select count(*) from lsrecord where contid='" + deleted.contId + "'"));
        assertEquals("S", passed.contract().getState());
        assertEquals(rebound, passed.contract().getBusiNum());
        assertFalse("a passed recording's files are let go", new File(passed.dir).exists());

        ShadowToast.reset();
        scrollToEnd(list);
        waitFor("no more pages", () -> "没有更多数据了。".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The empty third page adds nothing to the list.
        assertEquals(11, uploaded().size());

        // a passed recording is archived
        rowWith(list, rebound).findViewById(R.id.btn_detail).performClick();
        assertEquals("该单视频已经归档，不可再查看。", ShadowToast.getTextOfLatestToast());

        // Refreshing drops the loaded pages and loads page 0 again, so the list goes back to 10
        // rows.
        pull(page(2).getView().findViewById(R.id.refresh_layout));
        waitFor("page 0 again", () -> uploaded().size() == 10, 5000);
    }

    @SuppressWarnings("unchecked")
    private List<ListItemFinishBean> uploaded() throws Exception {
        return (List<ListItemFinishBean>) field(page(2), "uploaded");
    }

    /**
     * Reads a contract that no Recording made, or null if it is not stored.
     */
    private static String isDone(String contId) {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        return cont.getInfo() ? cont.getIsDone() : null;
    }
}

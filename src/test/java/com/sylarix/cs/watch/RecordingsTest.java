/*
 * Drives the recordings list through its swipe menus, with each test building its own Recording
 * and reading the results back from the local tables, the files and the server. Menu positions on
 * the not-uploaded tab are 0 re-bind, 1 upload, 2 delete; on the uploading tab they are 0 resume,
 * 1 revert. The upload tests follow the contract's isDone value from "0" to "U" once the upload is
 * confirmed, and to "1" once it is committed. A failed upload left at "E" is listed on the
 * uploading tab, where it can be resumed or reverted to "0".
 */
package com.sylarix.cs.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.recogniserecorde.ReBindActivity;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.watch.list.tencent.CosClient;
import com.sylarix.cs.watch.list.tencent.ListItemBean;
import com.sylarix.cs.watch.list.tencent.UploadItemBean;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The recordings tab: not uploaded and uploading, with their swipe menus: upload, re-bind, delete, resume, revert. */
public class RecordingsTest extends WatchTest {

    @Test
    public void uploadSendsTheRecordingAndMovesItToUploaded() throws Exception {
        loginNewAgent();
        Recording rec = new Recording(Recording.newBusiNum(), 200);
        tap(R.id.btn_watch);
        View row = onlyRow(0);
        assertEquals(rec.busiNum, text(row, R.id.tv_businum));
        // 200 seconds is shown in whole minutes, rounded down to 3.
        assertEquals("视频时长：3分", text(row, R.id.tv_file_size));

        tapMenu(row, 1);                                   // 上传
        // The row leaves the list before the confirmation is answered, so the test waits for both
        // an empty list and an open alert.
        waitFor("the upload is confirmed first", () -> rows(list(0)).isEmpty() && latestAlert() != null, 3000);
        tapDialog(DialogInterface.BUTTON_POSITIVE);        // 确定
        assertEquals("U", rec.isDone());
        // no ping here: the network counts as unknown and the app asks before it goes on
        waitFor("asked about the network", () -> String.valueOf(dialogMessage()).contains("网络情况不佳"), 5000);
        // The upload is already tracked on the uploading page while the network question is open,
        // and the item is kept so its progress can be checked after the commit.
        UploadItemBean item = uploading().valueAt(0);
        assertEquals(rec.contId, item.contId);
        tapDialog(DialogInterface.BUTTON_POSITIVE);        // 继续
        waitFor("committed", () -> "1".equals(rec.isDone()), 20000);

        assertEquals("progress reached the end", 100, item.process);
        assertFalse("the zip is gone", new File(rec.dir + ".zip").exists());
        assertTrue(Constants.newTaskMap.isEmpty());
        JSONObject policy = Backend.policy(rec.contId);
        assertNotNull(policy);
        assertEquals("L", policy.getString("state"));
        assertEquals(rec.busiNum, policy.getString("busiNum"));
        assertEquals("李明", policy.getJSONObject("appnt").getString("name"));
        // The server stores the encrypted ".d" file, not the plain MP4.
        assertTrue(policy.getJSONObject("video").getString("url").endsWith(rec.contId + ".mp4.d"));
        byte[] zip = StandInServer.get(policy.getString("zipUrl"));
        // sha1 gives lowercase hex, so remark3 must hold the zip's digest in that form.
        assertEquals("the zip's SHA-1 is kept", sha1(zip), rec.contract().getremark3());
        // Checks that the zip carries the stored file whole: the entry's byte count must equal the
        // ".d" file's size on disk.
        assertEquals(Files.size(rec.stored().toPath()), zipped(zip, rec.contId + ".mp4.d"));
        assertEquals(0, rows(list(1)).size());
    }

    @Test
    public void anUploadTheStorageNeverTakesIsReported() throws Exception {
        loginNewAgent();
        Recording rec = new Recording(Recording.newBusiNum(), 200);
        tap(R.id.btn_watch);
        CosClient cos = CosClient.getInstence();
        cos.init(main);
        // cosClient is private, so reflection is used to read it and swap in a client whose
        // endpoint is the local port 9, where the upload cannot connect.
        Field client = CosClient.class.getDeclaredField("cosClient");
        client.setAccessible(true);
        Object reachable = client.get(cos);
        COSConfig unreachable = new COSConfig();
        unreachable.setEndPoint("http://127.0.0.1:9/cos");        // the storage cannot be reached
        client.set(cos, new COSClient(main, "1250000000", unreachable, "z"));
        try {
            tapMenu(onlyRow(0), 1);
            tapDialog(DialogInterface.BUTTON_POSITIVE);
            waitFor("asked about the network", () -> String.valueOf(dialogMessage()).contains("网络情况不佳"), 5000);
            tapDialog(DialogInterface.BUTTON_POSITIVE);
            waitFor("told after the retries", () -> ShadowToast.showedToast("投保单" + rec.busiNum + "上传失败，请重试"), 30000);
        } finally {
            // Putting the saved client back in finally means a timeout or failed wait still leaves
            // the instance as it was before the swap.
            client.set(cos, reachable);
        }
        assertTrue(Constants.newTaskMap.isEmpty());
        assertEquals("U", rec.isDone());
        assertEquals(null, Backend.policy(rec.contId));
        tabs().getTabAt(1).select();
        ShadowToast.reset();
        // With the failed upload no longer tracked, revert goes through without a toast and the
        // contract returns to "0".
        tapMenu(onlyRow(1), 1);                            // 回退, no longer refused as still uploading
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("0", rec.isDone());
    }

    @Test
    public void uploadRefusesRecordingsThatFailTheChecks() throws Exception {
        loginNewAgent();
        // Insertion order keeps the checks in the order the recordings were made; each key is a
        // recording's application number and each value the toast expected when upload is tapped
        // on it.
        Map<String, String> refusals = new LinkedHashMap<>();
        refusals.put(new Recording("113700001234", 200).busiNum, "113700001234不是投保单号，请重新绑定。");
        refusals.put(new Recording("", 200).busiNum, "请先进行扫码或输入投保单号，再尝试上传。");
        Recording missing = new Recording(Recording.newBusiNum(), 200);
        assertTrue(missing.stored().delete());
        refusals.put(missing.busiNum, "存在未完成视频录制，请先录制视频，再尝试上传。");
        Recording small = new Recording(Recording.newBusiNum(), 200);
        // Replaces the stored file with 5000 random bytes, a size the app refuses; corrupt below
        // gets 30000 bytes so that size is not what refuses it.
        write(small.stored(), 5000);
        refusals.put(small.busiNum, "您录制的视频存在异常，请重新录制。");
        Recording corrupt = new Recording(Recording.newBusiNum(), 200);
        write(corrupt.stored(), 30000);
        // The retriever shadow is told to fail for the plain .mp4 path, so the app's check reads
        // the file under that name rather than the ".d" one.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(corrupt.video),
                new IllegalArgumentException("not a media file"));
        refusals.put(corrupt.busiNum, "您录制的视频存在异常，请重新录制。");
        // 100 and 3700 seconds fall below 3 minutes and above 1 hour, the limits for a first
        // recording.
        refusals.put(new Recording(Recording.newBusiNum(), 100).busiNum, "存在视频时长不符合要求，首次录制需要在3分钟到1小时之间");
        refusals.put(new Recording(Recording.newBusiNum(), 3700).busiNum, "存在视频时长不符合要求，首次录制需要在3分钟到1小时之间");
        // With remark1 set to "1", a 20-second recording is held to the 30-second minimum instead.
        Recording again = new Recording(Recording.newBusiNum(), 20).cont(c -> c.setremark1("1"));
        refusals.put(again.busiNum, "视频时长不符合要求，时长需要在30秒到1小时之间");
        Recording practice = new Recording(Recording.newBusiNum(), 200).cont(c -> c.setIsDone("P"));

        tap(R.id.btn_watch);
        // Eight refusals plus the practice recording make 9 rows.
        waitFor("all listed", () -> list(0).getAdapter().getItemCount() == refusals.size() + 1, 3000);
        for (Map.Entry<String, String> refusal : refusals.entrySet()) {
            ShadowToast.reset();
            tapMenu(rowWith(list(0), refusal.getKey()), 1);
            assertEquals(refusal.getKey(), refusal.getValue(), ShadowToast.getTextOfLatestToast());
        }
        // A practice recording is refused with a dialog rather than a toast, so it is checked
        // apart from the map.
        tapMenu(rowWith(list(0), practice.busiNum), 1);
        assertEquals("该保单为练习保单，不能上传。", dialogMessage());
        // No refused recording leaves the list, and neither the practice recording nor the
        // re-recorded one changes state.
        assertEquals(refusals.size() + 1, list(0).getAdapter().getItemCount());
        assertEquals("P", practice.isDone());
        assertEquals("0", again.isDone());
    }

    @Test
    public void rebindGivesTheRecordingItsRightApplicationNumber() throws Exception {
        loginNewAgent();
        new Recording("113700001234", 200);                // a number of the wrong kind was scanned
        tap(R.id.btn_watch);
        tapMenu(onlyRow(0), 0);                            // 重绑
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ReBindActivity.class.getName(), request.getComponent().getClassName());
        Activity rebind = Robolectric.buildActivity(ReBindActivity.class, request).setup().get();
        rebind.findViewById(R.id.btn_delete).performClick();
        // Sixteen characters: "2201" and twelve digits from the nanosecond clock.
        String right = "2201" + String.format("%012d", System.nanoTime() % 1000000000000L);
        rebind.findViewById(R.id.iv_dlt_add_bussinessNum).performClick();
        type(right);                                       // 下一步
        type(right);                                       // 确定
        rebind.findViewById(R.id.iv_close).performClick();
        assertTrue(rebind.isFinishing());
        // main is handed the result by hand because the re-bind activity was built on its own
        // rather than started by main.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        settle(() -> false, 300);

        assertEquals(right, text(onlyRow(0), R.id.tv_businum));
        // The recording's path is looked up by the contId the page now holds, so the check follows
        // the row wherever re-binding put it.
        ListItemBean moved = (ListItemBean) ((List<?>) field(page(0), "noUpload")).get(0);
        ExeSQL sql = new ExeSQL();
        String video = sql.getOneValue("select filepath from lsrecord where operationtype='video' and contid='"
                + moved.getContId() + "'");
        assertTrue("the recording moved along", new File(video + ".d").exists());
    }

    /** Types into the input dialog shown last and confirms. */
    private static void type(String text) throws Exception {
        // Expects the last alert to be an input dialog whose custom view is the EditText.
        android.app.AlertDialog dialog = (android.app.AlertDialog) latestAlert();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void deleteRemovesTheRowsAndFiles() throws Exception {
        loginNewAgent();
        Recording rec = new Recording(Recording.newBusiNum(), 200);
        tap(R.id.btn_watch);
        tapMenu(onlyRow(0), 2);                            // 删除
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(0).getAdapter().getItemCount());
        assertFalse(new File(rec.dir).exists());
        ExeSQL sql = new ExeSQL();
        for (String table : new String[]{"lscont where contid", "lsrecord where contid", "lsappnt where contno",
                "lsinsured where contno"}) {
            // Builds, for example, "select count(*) from lscont where contid='<contId>'", one
            // query per table.
            assertEquals(table, "0", sql.getOneValue("select count(*) from " + table + "='" + rec.contId + "'"));
        }
    }

    @Test
    public void revertTakesAFailedUploadBackToNotUploaded() throws Exception {
        loginNewAgent();
        // Marked as a failed upload, so it is listed only on the uploading tab.
        Recording rec = new Recording(Recording.newBusiNum(), 200).cont(c -> c.setIsDone("E"));   // an upload that failed
        tap(R.id.btn_watch);
        assertEquals(0, list(0).getAdapter().getItemCount());
        tabs().getTabAt(1).select();
        View row = onlyRow(1);
        assertEquals(rec.busiNum, text(row, R.id.tv_businum));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_upload_fail).getVisibility());

        tapMenu(row, 1);                                   // 回退
        assertEquals("0", rec.isDone());
        // Reverting also switches the view back to the not-uploaded tab.
        assertEquals(0, tabs().getSelectedTabPosition());
        assertEquals(rec.busiNum, text(onlyRow(0), R.id.tv_businum));
        assertEquals(0, list(1).getAdapter().getItemCount());
    }

    @Test
    public void resumeUploadsAFailedUploadAgain() throws Exception {
        loginNewAgent();
        Recording rec = new Recording(Recording.newBusiNum(), 200).cont(c -> c.setIsDone("E"));
        tap(R.id.btn_watch);
        tabs().getTabAt(1).select();
        // Resuming sets "U" at once and then takes the same network question and commit as a fresh
        // upload.
        tapMenu(onlyRow(1), 0);                            // 续传
        assertEquals("U", rec.isDone());
        waitFor("asked about the network", () -> String.valueOf(dialogMessage()).contains("网络情况不佳"), 5000);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("committed", () -> "1".equals(rec.isDone()), 20000);
        assertEquals("L", Backend.policy(rec.contId).getString("state"));
        waitFor("the row is gone", () -> list(1).getAdapter().getItemCount() == 0, 2000);
    }

    private static String sha1(byte[] bytes) throws Exception {
        // BigInteger drops leading zero bytes, so "%040x" pads back to 40 hex digits; signum 1
        // keeps the digest from being read as negative.
        return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
    }

    /** The size of the named entry of the zip, or -1. */
    private static long zipped(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (e.getName().equals(name)) {
                    long size = 0;
                    // The bytes are counted by reading them because ZipInputStream may report the
                    // size as -1 before an entry has been read.
                    while (in.read() >= 0) {
                        size++;
                    }
                    return size;
                }
            }
        }
        return -1;
    }

    private static void write(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeded with the size, so a given size always gives the same bytes.
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
    }

    @SuppressWarnings("unchecked")
    private SparseArray<UploadItemBean> uploading() throws Exception {
        // Reads the uploading page's private map of uploads in progress through the base class's
        // field helper.
        return (SparseArray<UploadItemBean>) field(page(1), "mUploading");
    }

}

/*
 * Checks that SynCoreImpl.synImageInfo uploads a contract's photo record to the imaging server.
 * The test inserts a contract row and a photo record pointing at a real JPEG file, runs the sync
 * on a background thread, and waits on the main looper for the handler's result. It then checks
 * the local record is marked and reads the server's stored document back through StandInServer.
 */
package com.sylarix.core.syn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/** The public call (issue 12): a contract's photos go to the imaging server. */
public class SynCoreImplTest extends AppTest {

    @Test
    public void synImageInfoSendsTheContractsPhotoAndMarksItSent() throws Exception {
        // Starts the app so its database and storage are ready before rows are inserted.
        start(null);
        String contId = UUID.randomUUID().toString();
        // The nanoTime suffix, up to 9 digits, keeps the document code apart from documents that
        // earlier runs left on the server.
        String docCode = "2201" + System.nanoTime() % 1000000000L;
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        cont.setBusiNum(docCode);
        cont.setMakeDate("2024-06-01 10:00:00");
        cont.setOperator("U0001");
        cont.insert();
        File photo = new File(CommonUtils.getSDPath(), "AIDPic-" + contId + ".jpg");
        // Writes a real 16x16 JPEG so the upload has a readable file.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        LSRecordDB record = new LSRecordDB();
        record.setFileId("AIDPic-" + contId);
        record.setContId(contId);
        record.setFilePath(photo.getPath());
        record.setFileName(photo.getName());
        record.setFileType("jpg");
        record.setOperationType("AIDPic");
        record.insert();

        List<Integer> results = new ArrayList<>();
        SynCoreImpl syn = new SynCoreImpl(contId);
        syn.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        });
        // The sync runs off the main thread and posts its result there, which Ui.waitFor pumps.
        new Thread(syn::synImageInfo).start();
        assertTrue("answered", Ui.waitFor(() -> !results.isEmpty(), 10000));

        assertEquals(SynCoreImpl.WAHT_SERVICE_RESULT_SUCCESS, (int) results.get(0));
        LSRecordDB sent = new LSRecordDB();
        sent.setFileId("AIDPic-" + contId);
        assertTrue(sent.getInfo());
        // remark1 set to "1" is how the sent record is marked.
        assertEquals("1", sent.getremark1());
        JSONObject doc = imageDoc(docCode);
        assertEquals("PZ", doc.getString("busstype"));
        assertEquals(1, doc.getJSONArray("files").length());
    }

    /**
     * Searches the server's imageDocs linearly and fails the test with an AssertionError if no
     * document has this code.
     */
    private static JSONObject imageDoc(String docCode) throws Exception {
        JSONArray docs = StandInServer.data().getJSONArray("imageDocs");
        for (int i = 0; i < docs.length(); i++) {
            if (docCode.equals(docs.getJSONObject(i).getString("doccode"))) {
                return docs.getJSONObject(i);
            }
        }
        throw new AssertionError("no image document " + docCode);
    }
}

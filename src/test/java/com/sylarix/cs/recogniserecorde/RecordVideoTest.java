/*
 * Opens the recording screen for a fresh number, then takes it through two paths. The first checks
 * that the script rows match Constants.wordList and show the product's text, and that a connection
 * failure sent through ConnectControl's handler swaps in a retry button that restarts connecting.
 * The second plays a 95-second recording through recordAll. It then checks the stored duration,
 * one screenshot per script row with the first row's id earliest, the contract left at isDone "0",
 * and the session finished with result code 1.
 */
package com.sylarix.cs.recogniserecorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DravoMex.CameraAPI.connection.ConnectControl;
import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.recogniserecorde.tencent.RecordVideoFragment;

import org.junit.Test;

/** The recording screen inside the session: script rows, a camera failure, a finished recording. */
public class RecordVideoTest extends RecordFlow {
    @Test
    public void showsTheScriptAndACameraFailure() throws Exception {
        RecordVideoFragment screen = openRecording(busiNum());
        assertTrue(screen.getActivity() instanceof RecogniseRecordeActivity);
        LinearLayout rows = screen.getView().findViewById(R.id.ll_word_list);
        assertEquals(6, rows.getChildCount());
        assertEquals(Constants.wordList.size(), rows.getChildCount());
        assertEquals("开场", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Row 2's content has the product picked in openRecording filled into its text.
        assertEquals("您投保的是安康终身寿险，这是一款终身寿险产品，保障期间为终身。",
                ((TextView) rows.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("正在连接摄像头，请稍候…", text(screen, R.id.tv_camera_state));

        // the camera connection breaks: ConnectControl tells the screen's handler
        ((Handler) field(ConnectControl.instance(), "controlHandler")).obtainMessage(25007).sendToTarget();
        // The message is only handled once the main looper runs, so it is drained before the label
        // is read.
        idle();
        assertEquals("摄像头连接失败，请确认手机已连接摄像头WiFi后点击重新连接", text(screen, R.id.tv_camera_state));
        assertEquals("重新连接", text(screen, R.id.btn_record));
        // After the failure, the record button reads as a retry, and tapping it puts the state
        // label back to connecting.
        tap(screen, R.id.btn_record);
        assertEquals("正在连接摄像头，请稍候…", text(screen, R.id.tv_camera_state));
    }

    @Test
    public void finishedRecordingIsKeptAndEndsTheSession() throws Exception {
        RecordVideoFragment screen = openRecording(busiNum());
        Activity session = screen.getActivity();
        int steps = Constants.wordList.size();
        recordAll(screen, 95);

        String contId = Constants.CONTID;
        assertEquals("95", one("select recordduration from lsrecord where contid=? and operationtype='video'", contId));
        assertEquals(String.valueOf(steps), one("select count(*) from lsrecord where contid=? and operationtype='ScreenShoot'", contId));
        // The cast sorts the time points as numbers, so "10" comes after "9", and rowid breaks
        // ties. The earliest screenshot must carry the first script row's id.
        assertEquals(Constants.wordList.get(0).getWordid(), one("select selectinfo from lsrecord"
                + " where contid=? and operationtype='ScreenShoot' order by cast(selecttimepoint as int), rowid", contId));
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        assertTrue(cont.getInfo());
        // A normal recording is saved with isDone "0", where the practice flow stores "P".
        assertEquals("0", cont.getIsDone());
        assertTrue(session.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(session).getResultCode());
    }
}

/*
 * Drives practice mode from the me tab: after login the me tab's practice entry opens a session
 * whose form shows the training-mode label. Typing one number and then scanning a second moves
 * Constants.CONTID to another contract, and that current contract is stored with isDone "P".
 * Backing out finishes the session and leaves the isTrainMode preference at false.
 */
package com.sylarix.cs.recogniserecorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.sylarix.cs.R;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.RecogniseRecordeActivity;

import org.junit.Test;

/** Practice recording from the me tab. */
public class PracticeTest extends RecordFlow {
    @Test
    public void practiceContractIsMarkedAndTheFormShowsTrainingMode() throws Exception {
        main = login(USER, PASSWORD);
        main.findViewById(R.id.btn_me).performClick();
        // The practice entry only exists once the me tab's content is attached, so it is polled
        // for rather than looked up at once.
        assertTrue(Ui.waitFor(() -> main.findViewById(R.id.enter_practice) != null, 3000));
        main.findViewById(R.id.enter_practice).performClick();
        RecogniseRecordeActivity session = (RecogniseRecordeActivity) next(main, 3000);
        MainFragment form = form(session);
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.tv_is_train_mode).getVisibility());

        String first = busiNum();
        // busiNum gives 16 digits, so typeNumber answers the input dialog twice, both times with
        // the same number.
        typeNumber(form, first, first);
        // Kept so the assertion below can prove that the scanned second number switched the
        // session to a different contract.
        String contId = Constants.CONTID;
        scanNumber(form, R.id.iv_dlt_saomiao, busiNum());
        LSContDB cont = new LSContDB();
        cont.setContId(Constants.CONTID);
        assertTrue(cont.getInfo());
        assertEquals("P", cont.getIsDone());
        assertNotEquals("the second number moved the contract", contId, Constants.CONTID);

        tap(form, R.id.recognise_head_back);
        assertTrue(session.isFinishing());
        // The default passed is true, so this only passes if the session wrote false for the key.
        assertFalse(session.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isTrainMode", true));
    }
}

/*
 * Checks the login taken when the partner app launches this one. The launch intent carries isEHome
 * plus a JSON extra (named "ehomeinfo" or "eHomeInfo") with a usercode, and it logs in without a
 * password. partnerStart builds that intent, waits for MainActivity and checks that the login
 * screen finished and that isEHome was passed on. Each test then checks one jumpTermn value:
 * "kinescope" saves the policy and starts RecogniseRecordeActivity, "warrantyStatu" shows the
 * fragment tagged "watch", and "warrantyDetail" shows the one tagged "watch_info".
 */
package com.sylarix.cs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.view.NewContListFragement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Login from the partner app's launch extras, and the main screen's jump named in the reply. */
public class PartnerLoginTest extends AppTest {

    @Test
    public void kinescopeSavesThePolicyAndOpensTheRecordingForm() throws Exception {
        JSONObject appnt = new JSONObject().put("name", "王五").put("sex", "0").put("birthday", "1985-03-04")
                .put("idType", "0").put("idNo", "110101198503040011").put("address", "北京");
        // busiNum is "P" followed by StandInServer.digits(8). It is compared later with the
        // busiNum of the saved row.
        JSONObject cont = new JSONObject().put("busiNum", "P" + StandInServer.digits(8)).put("comCode", "24001")
                .put("riskType", "1").put("scanDate", "2026-01-01").put("scanTime", "10:00:00").put("riskName", "示例险")
                .put("appnt", appnt);
        MainActivity main = partnerStart("ehomeinfo", new JSONObject().put("usercode", USER).put("jumpTermn", "kinescope").put("cont", cont));
        // The recording form is the next activity MainActivity started, and it must also carry
        // isEHome set to true.
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(RecogniseRecordeActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("isEHome", false));
        // The saved policy is looked up under Constants.CONTID, not under busiNum, so the
        // kinescope jump must leave that constant pointing at the stored row.
        LSContDB saved = new LSContDB();
        saved.setContId(Constants.CONTID);
        assertTrue(saved.getInfo());
        assertEquals(cont.getString("busiNum"), saved.getBusiNum());
    }

    @Test
    public void warrantyStatuOpensTheRecordingsTab() throws Exception {
        // This extra name differs in case from the other two tests, so the login must accept both
        // spellings of the partner payload.
        MainActivity main = partnerStart("eHomeInfo", new JSONObject().put("usercode", USER).put("jumpTermn", "warrantyStatu"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("watch") instanceof NewContListFragement);
    }

    @Test
    public void warrantyDetailOpensThePolicysDetail() throws Exception {
        // After this jump, the contract "SEED-CONT-0001" must exist in the local table with state
        // "S", alongside the detail fragment.
        MainActivity main = partnerStart("ehomeinfo", new JSONObject().put("usercode", USER).put("jumpTermn", "warrantyDetail")
                .put("contNo", "SEED-CONT-0001"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("watch_info") instanceof InfoFragment);
        LSContDB saved = new LSContDB();
        saved.setContId("SEED-CONT-0001");
        assertTrue(saved.getInfo());
        assertEquals("S", saved.getState());
    }

    /** Launches the app as the partner app does and returns the main screen the login opens. */
    private MainActivity partnerStart(String extra, JSONObject info) throws Exception {
        // isEHome marks the launch as coming from the partner app, and the payload goes in as a
        // JSON string under the given extra name.
        Intent launch = new Intent().putExtra("isEHome", true).putExtra(extra, info.toString());
        LoginActivity login = (LoginActivity) Ui.launch(launch).get();
        MainActivity main = (MainActivity) next(login, 10000);
        assertTrue(login.isFinishing());
        // MainActivity must receive isEHome too, because its jump handling is checked after this
        // returns.
        assertTrue(main.getIntent().getBooleanExtra("isEHome", false));
        return main;
    }
}

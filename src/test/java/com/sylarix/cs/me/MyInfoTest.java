/*
 * Checks the me tab's profile header and its training-mode switch. The company and organisation
 * names are looked up in the server's data by the codes 24001 and 1101, so the test follows that
 * data. The switch writes isTrainMode into the config SharedPreferences, and moving between tabs
 * shows that the home card and the switch read that stored value back. Entering practice forces
 * the mode on, clears Constants.CONTID and starts RecogniseRecordeActivity with isPractice set.
 */
package com.sylarix.cs.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.main.MainScreenTest;
import com.sylarix.cs.main.RecogniseRecordeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class MyInfoTest extends MainScreenTest {
    @Test
    public void meTabShowsNameCompanyAndOrganisation() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        main.findViewById(R.id.btn_me).performClick();
        idle();
        JSONObject data = StandInServer.data();
        assertEquals("张三", text(main, R.id.tv_userName));
        // The logged-in USER must show the names that the server's company and organisation lists
        // give for its codes.
        assertEquals(named(data.getJSONArray("companies"), "comCode", "24001").getString("comName"), text(main, R.id.tv_com));
        assertEquals(named(data.getJSONArray("orgs"), "orgCode", "1101").getString("orgName"), text(main, R.id.tv_org));
    }

    @Test
    public void trainingSwitchIsKeptAndPracticeStartsARecording() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        SharedPreferences config = main.getSharedPreferences("config", Context.MODE_PRIVATE);
        main.findViewById(R.id.btn_me).performClick();
        idle();
        Switch training = main.findViewById(R.id.switch_train_mode);
        assertFalse(training.isChecked());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_is_train_mode).getVisibility());

        // One click both stores the mode and shows the training label at once, with no tab change
        // needed.
        training.performClick();
        assertTrue(config.getBoolean("isTrainMode", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_is_train_mode).getVisibility());
        main.findViewById(R.id.btn_main).performClick();
        idle();
        assertTrue("the home card tells of training mode", main.findViewById(R.id.tv_is_train_mode).isShown());
        main.findViewById(R.id.btn_me).performClick();
        idle();
        // Looked up again because returning to the tab may have replaced the view that held the
        // old switch.
        training = main.findViewById(R.id.switch_train_mode);
        assertTrue("the switch keeps its state", training.isChecked());

        // The switch is turned off first, so the next check shows that practice turns training
        // mode back on by itself.
        training.performClick();
        assertFalse(config.getBoolean("isTrainMode", true));
        // A non-empty value here lets the later check prove that entering practice empties it.
        Constants.CONTID = "an earlier case";
        main.findViewById(R.id.enter_practice).performClick();
        assertTrue("practice turns training mode on", config.getBoolean("isTrainMode", false));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RecogniseRecordeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isPractice", false));
        assertEquals("", Constants.CONTID);
        main.findViewById(R.id.btn_main).performClick();
        idle();
        main.findViewById(R.id.btn_me).performClick();
        idle();
        assertTrue("the switch follows the stored mode", ((Switch) main.findViewById(R.id.switch_train_mode)).isChecked());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first row whose key equals value, and fails the test with the whole array when
     * none does.
     */
    private static JSONObject named(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).getString(key))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError(value + " not in " + rows);
    }
}

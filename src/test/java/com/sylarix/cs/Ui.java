/*
 * Does the Android host's part with Robolectric: grants the manifest's permissions, launches the
 * launcher activity with optional extras, and pumps the main looper until a condition holds. It
 * also dumps the visible views that have ids as text. Background work posts its results to the
 * main looper, so tests call waitFor after actions that start such work.
 */
package com.sylarix.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** Does the host's part for the tests and the start command: permissions, launch, waiting, looking. */
public final class Ui {
    private Ui() {
    }

    /** Grants every permission the manifest asks for, as a user tapping "allow". */
    public static void grantAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is what fills requestedPermissions. Without it the array would not be
        // populated for the grant.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Starts the launcher activity through the manifest's MAIN/LAUNCHER intent. */
    public static ActivityController<? extends Activity> launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            // Extras are merged into the launcher intent, so the launched activity sees them as if
            // they came from the caller.
            intent.putExtras(extras);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper until the condition holds (background threads post their results to it). */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass runs everything posted so far before testing the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // Sleeping gives background threads time to post. For example, with millis 10000 the
            // condition is polled about every 30 ms plus the cost of idling.
            Thread.sleep(30);
        }
        // One last pump and check after the deadline catch a result posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return Boolean.TRUE.equals(condition.call());
    }

    /** The shown views with an id: "id: text". */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so the children are skipped too.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            String name;
            try {
                // Views whose ids have no resource entry fall back to the numeric id.
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                name = String.valueOf(view.getId());
            }
            out.append(name).append(" (").append(view.getClass().getSimpleName()).append(")");
            if (view instanceof TextView) {
                out.append(": ").append(((TextView) view).getText());
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}

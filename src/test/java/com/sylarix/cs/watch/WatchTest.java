/*
 * Drives the app's UI under Robolectric for the watch and message tests. loginNewAgent registers a
 * phone number with StandInServer, logs in through LoginActivity and builds MainActivity from the
 * intent the login started. It stores the number and the activity in fields, so it must run before
 * the instance helpers that read main (fragment, tap, page, list, onlyRow, tabs). Each helper that
 * acts calls settle afterwards, which runs the main looper so that clicks, timers and replies take
 * effect before the next step.
 */
package com.sylarix.cs.watch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.login.LoginActivity;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.message.MessageFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.watch.detail.tencent.DetailInfoActivity;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.view.ContReListFragment;
import com.sylarix.cs.watch.list.view.NewContListFragement;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Steps shared by the watch and message tests: a new agent logs in, tabs are tapped, lists are
 * scrolled and rows, swipe menus and dialog buttons are tapped while the main looper's clock runs.
 */
public abstract class WatchTest extends AppTest {
    /**
     * The number StandInServer.register returned, which serves as the username. Only loginNewAgent
     * sets it.
     */
    protected String phone;
    protected MainActivity main;
    /**
     * Robolectric's setup() has already taken this activity through create, start and resume.
     */
    protected ActivityController<MainActivity> mainController;

    /** A new agent logs in and sees the main screen. */
    protected MainActivity loginNewAgent() throws Exception {
        phone = StandInServer.register(PASSWORD);
        LoginActivity login = start(null);
        ((EditText) login.findViewById(R.id.edt_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep what it polled, since lambdas capture only
        // effectively final locals. getNextStartedActivity removes the intent from the shadow's
        // queue, so the first non-null result must be kept; a second call would return null.
        waitFor("the main screen", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null, 10000);
        // Building from the login's own intent gives MainActivity the extras the login put there.
        mainController = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        main = mainController.get();
        // A condition that never holds makes settle simply run the looper for the whole 300 ms.
        settle(() -> false, 300);
        return main;
    }

    /** Runs the main looper and its clock (timers, layout, animations) until the condition holds. */
    public static boolean settle(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Fails the test, naming what, when the condition is not true within millis.
     */
    protected static void waitFor(String what, Callable<Boolean> condition, long millis) throws Exception {
        assertTrue(what, settle(condition, millis));
    }

    protected Fragment fragment(String tag) {
        // Gives null when no fragment has that tag.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void tap(int id) throws Exception {
        View view = main.findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle(() -> false, 100);
    }

    /** The laid-out rows of a list, in adapter order. */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    /** The row showing the application number, scrolled into view. */
    public static View rowWith(RecyclerView list, String busiNum) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // A copy of i that the lambda can capture.
            int p = i;
            settle(() -> list.findViewHolderForAdapterPosition(p) != null, 1000);
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            View number = row.findViewById(R.id.tv_businum);
            if (number != null && busiNum.equals(((TextView) number).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + busiNum);
    }

    public static String text(View root, int id) {
        // The view with that id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user drags the list up to its end. */
    protected static void scrollToEnd(RecyclerView list) throws Exception {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Gives the smooth scroll 300 ms of looper time to finish.
        settle(() -> false, 300);
    }

    /** The user pulls the list down: the layout calls its refresh listener. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
        settle(() -> false, 100);
    }

    /** Taps a row of a swipe-menu list (its content, as a finger does). */
    protected static void tapRow(View row) throws Exception {
        ((ViewGroup) row.findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        settle(() -> false, 100);
    }

    /** Swipes the row open and taps the menu item at the given position. */
    protected static void tapMenu(View row, int position) throws Exception {
        // The row passed in must itself be the SwipeMenuLayout.
        SwipeMenuLayout layout = (SwipeMenuLayout) row;
        layout.smoothOpenRightMenu(0);
        waitFor("the menu opens", () -> {
            // Calling computeScroll on each poll advances the layout's scroll towards the open
            // state.
            layout.computeScroll();
            return layout.isRightMenuOpen();
        }, 2000);
        SwipeMenuView menu = findMenu(layout);
        assertNotNull("a swipe menu", menu);
        // position indexes the children of the first non-empty menu that findMenu finds.
        menu.getChildAt(position).performClick();
        settle(() -> false, 100);
    }

    /**
     * Searches depth first, parents before children. A SwipeMenuView with no children does not
     * count, so the search goes on to its siblings.
     */
    private static SwipeMenuView findMenu(View view) {
        if (view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0) {
            return (SwipeMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView found = findMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the alert shown last, app or support AlertDialog. */
    protected static void tapDialog(int which) throws Exception {
        Dialog dialog = latestAlert();
        assertNotNull("an alert", dialog);
        // The platform and support AlertDialog classes are unrelated types, so each needs its own
        // cast to reach getButton.
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        settle(() -> false, 100);
    }

    protected static Dialog latestAlert() {
        // Walks the list from the newest dialog to the oldest. It skips dismissed dialogs and any
        // dialog that is neither kind of AlertDialog, and gives null when nothing is left.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && (d instanceof android.app.AlertDialog || d instanceof android.support.v7.app.AlertDialog)) {
                return d;
            }
        }
        return null;
    }

    /** The message of the app AlertDialog shown last. */
    protected static String dialogMessage() {
        // Only platform AlertDialogs are seen here, including one that has since been dismissed.
        // Gives null when none has been shown.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Page i of the recordings tab: 0 not uploaded, 1 uploading, 2 uploaded. */
    protected ContReListFragment page(int i) throws Exception {
        NewContListFragement watch = (NewContListFragement) fragment("watch");
        // Reads the watch fragment's fragments list; an index outside the list throws.
        return (ContReListFragment) ((List<?>) field(watch, "fragments")).get(i);
    }

    protected RecyclerView list(int i) throws Exception {
        return page(i).getView().findViewById(R.id.smrv_list);
    }

    protected View onlyRow(int page) throws Exception {
        // Looks the list up again on each poll and waits up to 3 s for exactly one laid-out row.
        waitFor("one row on page " + page, () -> rows(list(page)).size() == 1, 3000);
        return rows(list(page)).get(0);
    }

    protected TabLayout tabs() {
        return main.findViewById(R.id.tab_layout);
    }
}

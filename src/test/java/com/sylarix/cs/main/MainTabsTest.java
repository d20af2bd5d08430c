/*
 * Checks the bottom tab bar of the main screen after login. Each tab button must swap in its
 * fragment and give itself the pressed art and a green label, while every other tab shows its
 * unpressed art. A second back press inside a short window must close the app. The five arrays are
 * indexed by tab position, so TABS[i], BUTTONS[i], LABELS[i], PRESSED[i] and UNPRESSED[i] all
 * describe one tab, and assertTab walks them after every switch. Time is moved on the main looper
 * clock, so the back-press window is hit exactly.
 */
package com.sylarix.cs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.guide.GuideFragment;
import com.sylarix.cs.me.MyInfoFragment;
import com.sylarix.cs.message.MessageFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.watch.list.view.NewContListFragement;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainTabsTest extends MainScreenTest {
    /**
     * Keys under which the shown fragment must sit in Constants.fragmentMap, in the same tab order
     * as the other arrays.
     */
    private static final String[] TABS = {"main", "watch", "message", "guide", "me"};
    private static final int[] BUTTONS = {R.id.btn_main, R.id.btn_watch, R.id.btn_message, R.id.btn_guide, R.id.btn_me};
    private static final int[] LABELS = {R.id.tv_main, R.id.tv_watch, R.id.tv_message, R.id.tv_guide, R.id.tv_me};
    /**
     * A tab button's background must share constant state with PRESSED[i] when it is the selected
     * tab and with UNPRESSED[i] otherwise.
     */
    private static final int[] PRESSED = {R.mipmap.btn_main_press, R.mipmap.btn_watch_press,
            R.mipmap.btn_message_press, R.mipmap.btn_guide_press, R.mipmap.btn_me_press};
    private static final int[] UNPRESSED = {R.mipmap.btn_main_unpress, R.mipmap.btn_watch_unpress,
            R.mipmap.btn_message_unpress, R.mipmap.btn_guide_unpress, R.mipmap.btn_me_unpress};

    @Test
    public void eachTabShowsItsFragmentAndArt() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        idle();
        assertTab(main, 0, PersonInfoFragment.class);
        Class<?>[] shown = {PersonInfoFragment.class, NewContListFragement.class, MessageFragment.class,
                GuideFragment.class, MyInfoFragment.class};
        // Tab 0 is already shown, so the loop visits 1 to 4 and then returns to 0, which covers
        // leaving every tab and coming back to the first.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            main.findViewById(BUTTONS[tab]).performClick();
            idle();
            assertTab(main, tab, shown[tab]);
            // the message tab locks the tab bar until its list has come
            assertTrue(Ui.waitFor(() -> MainActivity.btn_main.isClickable() && MainActivity.btn_me.isClickable(), 10000));
        }
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeaves() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first back press only shows the exit warning toast and keeps the activity open.
        back(main);
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 1600 ms is 100 ms past the 1.5 s window, so this press counts as a new first press. The
        // toast is reset so the assertion sees a newly shown warning and not the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ShadowToast.reset();
        back(main);
        assertEquals("a back after 1.5 s only warns again", "再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 1000 ms after the previous press is inside the 1.5 s window, so this press finishes the
        // activity and kills the process, which ShadowProcess records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Only an ACTION_DOWN back event is sent, and the activity must react to that alone.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Asserts the whole visible state of one selected tab. The container's fragment must have the
     * expected class, be the instance stored under the tab's key, hang directly from the container
     * and be shown.
     */
    private static void assertTab(MainActivity main, int tab, Class<?> fragmentClass) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_content);
        assertTrue(TABS[tab] + " shows " + fragment, fragmentClass.isInstance(fragment));
        assertSame(fragment, Constants.fragmentMap.get(TABS[tab]));
        assertSame(main.findViewById(R.id.ll_fragment_content), fragment.getView().getParent());
        assertTrue(fragment.getView().isShown());
        int green = main.getResources().getColor(R.color.main_head_green);
        for (int i = 0; i < TABS.length; i++) {
            View button = main.findViewById(BUTTONS[i]);
            int art = i == tab ? PRESSED[i] : UNPRESSED[i];
            // getDrawable builds a new object on each call, so comparing constant states tells
            // whether both drawables come from the same resource.
            assertSame(TABS[i] + " art", main.getResources().getDrawable(art).getConstantState(),
                    ((Button) button).getBackground().getConstantState());
            // Only the selected label may be green. With tab 2 selected, label 2 must match
            // main_head_green, and labels 0, 1, 3 and 4 must not.
            assertEquals(TABS[i] + " label", i == tab, ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor() == green);
        }
    }
}

/*
 * Tests the guide tab of the main screen after logging in with USER. It checks the page list, the
 * manual link and the quick guide screen opened from btn_click. It then checks the download list,
 * whose rows come from StandInServer's "downloads" data. A row's copy button must put the full URL
 * on the clipboard, and tapping the row must open that URL with ACTION_VIEW. The class uses the
 * login, idle and open helpers of MainScreenTest.
 */
package com.sylarix.cs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.guide.DownUrlActivity;
import com.sylarix.cs.guide.DownUrlActivityII;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GuideTest extends MainScreenTest {
    @Test
    public void guideTabListsThePagesAndOpensTheQuickGuide() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        main.findViewById(R.id.btn_guide).performClick();
        idle();
        RecyclerView pages = main.findViewById(R.id.guideFragment_recycler);
        // The adapter must hold 15 pages. The first row must show the expected label and have a
        // background image set.
        assertEquals(15, pages.getAdapter().getItemCount());
        View first = pages.getChildAt(0);
        assertEquals("第1页", ((TextView) first.findViewById(R.id.guideFragment_tv)).getText().toString());
        assertNotNull(first.findViewById(R.id.guideFragment_image).getBackground());
        // getSpans over characters 0 to 100 of tip2's text must find exactly one URL span, and its
        // target must end in ".pdf".
        URLSpan[] manual = ((Spanned) ((TextView) main.findViewById(R.id.tip2)).getText()).getSpans(0, 100, URLSpan.class);
        assertTrue("the manual link", manual.length == 1 && manual[0].getURL().endsWith(".pdf"));

        main.findViewById(R.id.btn_click).performClick();
        DownUrlActivityII quick = (DownUrlActivityII) next(main, 2000);
        ListView images = quick.findViewById(R.id.lv_imgs);
        // The quick guide list must hold 6 items, each a drawable resource id, beginning with
        // R.mipmap.a_01.
        assertEquals(6, images.getAdapter().getCount());
        assertEquals(R.mipmap.a_01, images.getAdapter().getItem(0));
        quick.findViewById(R.id.btn_head_back).performClick();
        assertTrue(quick.isFinishing());
    }

    @Test
    public void downloadListShowsTheServerFilesAndCopiesALink() throws Exception {
        MainActivity main = login(USER, PASSWORD);
        DownUrlActivity downloads = (DownUrlActivity) open(main, R.id.btn_guide, R.id.tv_download_list);
        JSONArray files = StandInServer.data().getJSONArray("downloads");
        ListView list = downloads.findViewById(R.id.lv_list);
        // The list fills asynchronously from the server. The wait ends once it has one child per
        // entry in "downloads".
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getChildCount() == files.length(), 10000));
        View row = list.getChildAt(0);
        // Each row shows StandInServer.BASE joined with the entry's relative path. That same
        // string is expected on the clipboard and in the browser intent.
        String url = StandInServer.BASE + files.getJSONObject(0).getString("path");
        assertEquals(files.getJSONObject(0).getString("fileName"), ((TextView) row.findViewById(R.id.tv_url_title)).getText().toString());
        assertEquals(url, ((TextView) row.findViewById(R.id.tv_url)).getText().toString());

        row.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) downloads.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        // Tapping the row itself, not the copy button, must start a view intent for the URL.
        row.performClick();
        Intent browser = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}

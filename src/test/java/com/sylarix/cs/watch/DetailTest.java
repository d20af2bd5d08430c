package com.sylarix.cs.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.main.BigImgActivity;
import com.sylarix.cs.watch.detail.tencent.DetailInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.UUID;

/** A recording's detail (InfoFragment): its people, the checker's ruling, the script, playback, full detail. */
public class DetailTest extends WatchTest {

    /**
     * A re-recorded contract under check shows its people and plays its local file next to the
     * script. Leaving the detail stops the player and puts the file back in its stored form.
     */
    @Test
    public void reRecordedContractShowsItsScriptAndPlaysItsFiles() throws Exception {
        loginNewAgent();
        // recorded again after the checker asked for changes: under check (L), to upload again
        Recording rec = new Recording(Recording.newBusiNum(), 200).cont(c -> c.setState("L"));
        // This contract is the only not-uploaded row, which is what openNotUploaded taps.
        View info = openNotUploaded();
        assertEquals("李明", text(info, R.id.info_wordlayout_insure_content));
        assertEquals("男", text(info, R.id.info_wordlayout_insure_sex));
        assertEquals("李小红", text(info, R.id.infor_wordlayout_insured_content));
        ViewGroup local = info.findViewById(R.id.info_localvideo_content);
        // The script is fetched asynchronously, and a VideoView is added to the container only
        // after it arrives.
        waitFor("the script arrives and the player gets the files", () -> video(local) != null, 5000);
        assertNotNull("the script beside the video", local.findViewWithTag("VideoPlayImp_talks"));
        // While the detail is shown, the readable video file exists and the stored form does not.
        assertTrue("the file is readable while shown", new File(rec.video).exists());
        assertFalse(rec.stored().exists());
        assertEquals(rec.video, shadow(local).getVideoPath());

        info.findViewById(R.id.info_videopaly_content).performClick();
        assertEquals(ShadowVideoView.START, shadow(local).getCurrentVideoState());
        // The activity's pause and resume go through to the player.
        mainController.pause();
        assertEquals(ShadowVideoView.PAUSE, shadow(local).getCurrentVideoState());
        mainController.resume();
        assertEquals(ShadowVideoView.START, shadow(local).getCurrentVideoState());

        // The shadow is kept now because the VideoView is removed once the detail closes.
        ShadowVideoView player = shadow(local);
        info.findViewById(R.id.infor_btn_back_content).performClick();
        // The condition is never true, so this simply lets 300 ms pass while the back navigation
        // completes.
        settle(() -> false, 300);
        assertNull(fragment("watch_info"));
        assertTrue(fragment("watch").isVisible());
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        assertNull("released", video(local));
        assertTrue("kept in its stored form again", rec.stored().exists());
        assertFalse(new File(rec.video).exists());
    }

    /**
     * A video with isLocal "Z" and a URL as its path plays in the cloud view, and the local view
     * is hidden.
     */
    @Test
    public void cloudRecordingPlaysInTheCloudView() throws Exception {
        loginNewAgent();
        String url = StandInServer.BASE + "/files/policies/SEED-CONT-0001/SEED-CONT-0001.mp4";
        new Recording(Recording.newBusiNum(), 200).video(v -> {
            v.setIsLocal("Z");
            v.setFilePath(url);
        });
        View info = openNotUploaded();
        info.findViewById(R.id.info_videopaly_content).performClick();
        ViewGroup cloud = info.findViewById(R.id.info_livevideo_content);
        assertEquals(View.VISIBLE, cloud.getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.info_localvideo_content).getVisibility());
        assertEquals(url, shadow(cloud).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow(cloud).getCurrentVideoState());
    }

    /**
     * The full detail loads its parts separately; the insured's name is used as the sign that
     * loading is done.
     */
    @Test
    public void fullDetailShowsThePolicyAndItsIdPhotos() throws Exception {
        loginNewAgent();
        Recording rec = new Recording(Recording.newBusiNum(), 200);
        View info = openNotUploaded();
        info.findViewById(R.id.btn_infor_goto_detail).performClick();
        Activity detail = next(main, 2000);
        assertTrue(detail instanceof DetailInfoActivity);
        waitFor("the three parts load", () -> text(detail, R.id.tv_detail_info_insured_name).equals("李小红"), 5000);
        assertEquals(rec.busiNum, text(detail, R.id.tv_detail_info_insure_no));
        LinearLayout products = detail.findViewById(R.id.ll_product_info);
        // The rider is expected as the last product row.
        assertEquals("瑞和附加意外险", text(products.getChildAt(products.getChildCount() - 1), R.id.tv_item_product_name));
        assertEquals("李明", text(detail, R.id.tv_detail_info_insure_name));
        assertEquals("身份证", text(detail, R.id.tv_detail_info_certificate_type));
        assertEquals("户口簿", text(detail, R.id.tv_detail_info_insured_certificate_type));
        ImageView appntPhoto = detail.findViewById(R.id.iv_appnt_idcard);
        assertNotNull(appntPhoto.getDrawable());
        // Only the applicant's ID photo shows; the insured's photo view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_insured_idcard).getVisibility());

        appntPhoto.performClick();
        Activity big = next(detail, 2000);
        assertTrue(big instanceof BigImgActivity);
        // The big-photo screen gets the photo's local path in the "url" extra.
        assertEquals(rec.photo, big.getIntent().getStringExtra("url"));
        assertNotNull(((ImageView) big.findViewById(R.id.iv_photo)).getDrawable());
    }

    /**
     * A policy uploaded on the server and sent back by the checker appears on the third tab. It
     * shows the checker's reason and the re-record button, plays from the server, and downloads
     * its ID photo before that photo can be opened.
     */
    @Test
    public void uploadedRecordingShowsTheRulingAndDownloadsItsPhoto() throws Exception {
        loginNewAgent();
        // A random contNo keeps this policy separate from the other tests' data on the shared
        // server.
        String contNo = UUID.randomUUID().toString();
        String busiNum = Recording.newBusiNum();
        Backend.uploaded(Backend.token(phone), contNo, busiNum, "赵六");
        Backend.qc(contNo, "L", "投保人证件照片不清晰", null);
        tap(R.id.btn_watch);
        tabs().getTabAt(2).select();
        waitFor("listed", () -> list(2).getAdapter().getItemCount() > 0, 5000);
        rowWith(list(2), busiNum).findViewById(R.id.btn_detail).performClick();
        waitFor("the detail opens", () -> fragment("watch_info") != null && fragment("watch_info").isVisible(), 3000);
        View info = fragment("watch_info").getView();
        waitFor("the checker's reason", () -> "投保人证件照片不清晰".equals(text(info, R.id.tv_reason)), 5000);
        assertEquals("赵六", text(info, R.id.info_wordlayout_insure_content));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_re_record).getVisibility());
        assertEquals(R.mipmap.information_11, shadowOf(((ImageView) info.findViewById(R.id.imageView3)).getDrawable())
                .getCreatedFromResId());
        ViewGroup local = info.findViewById(R.id.info_localvideo_content);
        waitFor("the uploaded video is played", () -> video(local) != null, 5000);
        // Uploaded videos play from the server's files folder for this contNo.
        assertTrue(shadow(local).getVideoPath().startsWith(StandInServer.BASE + "/files/policies/" + contNo + "/"));

        info.findViewById(R.id.btn_infor_goto_detail).performClick();
        Activity detail = next(main, 2000);
        ImageView appntPhoto = detail.findViewById(R.id.iv_appnt_idcard);
        // The photo can be clicked only after it is downloaded and the view is enabled.
        waitFor("the ID photo is downloaded", () -> appntPhoto.getDrawable() != null && appntPhoto.isEnabled(), 5000);
        appntPhoto.performClick();
        Activity big = next(detail, 2000);
        assertNotNull(((ImageView) big.findViewById(R.id.iv_photo)).getDrawable());
    }

    /** Opens the watch tab and taps the only not-uploaded row; returns the detail's view. */
    private View openNotUploaded() throws Exception {
        // Opening the detail hides the watch fragment rather than removing it.
        tap(R.id.btn_watch);
        tapRow(onlyRow(0));
        waitFor("the detail opens", () -> fragment("watch_info") != null && fragment("watch_info").isVisible(), 3000);
        assertTrue(fragment("watch").isHidden());
        return fragment("watch_info").getView();
    }

    /**
     * Returns the container's first VideoView child, or null when the player hasn't been added yet
     * or has been released.
     */
    private static VideoView video(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof VideoView) {
                return (VideoView) container.getChildAt(i);
            }
        }
        return null;
    }

    private static ShadowVideoView shadow(ViewGroup container) {
        return shadowOf(video(container));
    }

    /**
     * Looks the id up across the whole window of the activity.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}

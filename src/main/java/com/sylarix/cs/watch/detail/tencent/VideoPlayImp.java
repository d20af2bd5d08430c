/*
 * Plays a list of files or URIs one after another in a VideoView drawn beneath a FrameLayout's
 * other children, with an optional talk panel over the right side. Constructing an instance swaps
 * out any VideoView already in the container. setVideoPlay then picks path or URI loading and
 * loads the first entry, and playVideo, pause, resume, stop and release drive playback. index and
 * paused are the only playback state, and the completion listener moves index along the list.
 */
package com.sylarix.cs.watch.detail.tencent;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.sylarix.cs.recogniserecorde.WordBean;
import com.sylarix.cs.recogniserecorde.WordItemCustomCtrl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * 详情页的视频播放：本地录像（LSRecord IsLocal "D"，播放前由 encryptFiles 还原成可读文件）或云端地址
 * （IsLocal "Z"）放进一个 VideoView，列表中的文件依次播放。
 */
public class VideoPlayImp {
    /** 1：本地文件 */
    private static final int PLAY_LOCAL = 1;
    /** 2：云端点播 */
    private static final int PLAY_VOD = 2;
    /**
     * The tag lets setTalks find and replace the panel, even one added by an earlier instance on
     * the same container.
     */
    private static final String TALKS_TAG = "VideoPlayImp_talks";

    private final Context mContext;
    private final FrameLayout container;
    private final List<String> urls;
    private final VideoView videoView;
    private int type = PLAY_LOCAL;
    private int index = 0;
    private boolean paused = false;

    /**
     * 本地播放。InfoFragment 每次点播放都新建一个实例：上一个实例的 VideoView 在这里换掉，话术面板保留。
     */
    public VideoPlayImp(Context context, FrameLayout localView, List<String> fileList) {
        mContext = context;
        container = localView;
        urls = fileList;
        // Walks backwards so removing a child does not shift the ones still to visit.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof VideoView) {
                ((VideoView) child).stopPlayback();
                container.removeViewAt(i);
            }
        }
        videoView = new VideoView(context);
        // Index 0 draws the video beneath any talk panel already in the container.
        container.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        // 一个文件放完接着放下一个；全部放完回到第一个，等待再次播放。
        videoView.setOnCompletionListener(mp -> {
            // E.g. with three files, the end of the third makes index 3, so it wraps to 0 and
            // loads the first file without starting it.
            index++;
            if (index < urls.size()) {
                open();
                videoView.start();
            } else {
                index = 0;
                open();
            }
        });
    }

    /** 云端点播：TXCloudVideoView 在这里只是一个 FrameLayout，VideoView 放在它里面。 */
    public VideoPlayImp(Context context, TXCloudVideoView vodView, List<String> urlList) {
        this(context, (FrameLayout) vodView, urlList);
    }

    /**
     * @param type 1 本地文件，2 云端点播；载入列表中的第一个
     */
    public void setVideoPlay(int type) {
        // Any type other than 2 loads entries as local paths.
        this.type = type;
        index = 0;
        open();
    }

    private void open() {
        // A null or empty list loads nothing.
        if (urls == null || index >= urls.size()) {
            return;
        }
        String url = urls.get(index);
        if (type == PLAY_VOD) {
            videoView.setVideoURI(Uri.parse(url));
        } else {
            videoView.setVideoPath(url);
        }
    }

    /**
     * 在视频右侧叠一栏话术（WordItemCustomCtrl，不带确认按钮）；showWords 为 false 时去掉。
     */
    public void setTalks(List<WordBean> talks, boolean showWords) {
        View old = container.findViewWithTag(TALKS_TAG);
        if (old != null) {
            container.removeView(old);
        }
        if (!showWords || talks == null || talks.isEmpty()) {
            return;
        }
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < talks.size(); i++) {
            WordItemCustomCtrl row = new WordItemCustomCtrl(mContext);
            row.setOrder(i);
            row.setTitle(talks.get(i).getTitle());
            row.setContent(talks.get(i).getContent());
            row.setCheckButtonVisibility(false);
            if (i == talks.size() - 1) {
                row.dropLastLine();
            }
            list.addView(row);
        }
        ScrollView panel = new ScrollView(mContext);
        panel.setTag(TALKS_TAG);
        // ARGB: white with alpha 0xCC, about 80% opaque.
        panel.setBackgroundColor(0xCCFFFFFF);
        panel.addView(list);
        // E.g. a screen 1080 px wide gives a 432 px panel.
        int width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        container.addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void playVideo() {
        paused = false;
        videoView.start();
    }

    /** 只在正在播放时暂停，resume 才会接着放。 */
    public void pause() {
        // Pausing when nothing is playing leaves paused false, so resume will not start playback.
        if (videoView.isPlaying()) {
            videoView.pause();
            paused = true;
        }
    }

    public void resume() {
        // Only restarts after pause() actually paused; stop() clears the flag, so resume does
        // nothing after it.
        if (paused) {
            paused = false;
            videoView.start();
        }
    }

    public void stop() {
        paused = false;
        videoView.stopPlayback();
    }

    public void release() {
        stop();
        container.removeView(videoView);
    }
}

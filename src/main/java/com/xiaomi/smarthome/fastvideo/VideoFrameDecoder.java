package com.xiaomi.smarthome.fastvideo;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the video decoders: frames queue up through addVideoFrame, a subclass takes them,
 * decodes them and hands the picture to setPhoto on the GL thread (initial, drawFrame and release
 * run there).
 */
public class VideoFrameDecoder {
	private static final String TAG = "VideoFrameDecoder";
	private final VideoGlSurfaceView mVideoGlSurfaceView;
	private final LinkedBlockingQueue<VideoFrame> mFrameQueue = new LinkedBlockingQueue<>();
	private volatile Photo mPhoto;
	protected int mVideoWidth;
	protected int mVideoHeight;

	public VideoFrameDecoder(VideoGlSurfaceView videoGlSurfaceView) {
		mVideoGlSurfaceView = videoGlSurfaceView;
	}

	public VideoGlSurfaceView getVideoGlSurfaceView() {
		return mVideoGlSurfaceView;
	}

	public void initial() {
	}

	public void release() {
		mFrameQueue.clear();
		mPhoto = null;
	}

	public void drawFrame() {
	}

	/** Queues a frame for decoding. */
	public void addVideoFrame(VideoFrame frame) {
		mFrameQueue.offer(frame);
	}

	/** The next queued frame; waits for one. */
	public VideoFrame takeVideoFrame() throws InterruptedException {
		return mFrameQueue.take();
	}

	/** The latest decoded picture. */
	public void setPhoto(Photo photo) {
		mPhoto = photo;
	}

	/** Hardware decoding failed; this build has no FFmpeg software decoder to switch to. */
	public void enableFFMPEGDecoder() {
		Log.w(TAG, "hardware decoding failed, no software decoder available");
	}

	public void requestRender() {
		mVideoGlSurfaceView.requestRender();
	}
}

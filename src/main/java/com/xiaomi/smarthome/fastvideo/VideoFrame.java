package com.xiaomi.smarthome.fastvideo;

/**
 * One encoded video frame (H.264 Annex-B unless codeType says otherwise) with its size and times.
 */
public class VideoFrame {
	public static final int CODE_TYPE_H264 = 1;
	public static final int CODE_TYPE_H265 = 2;

	public byte[] data;
	public long timeStamp;
	public int size;
	public int width;
	public int height;
	/** Time the frame was taken, in seconds. */
	public long frameTime;
	public boolean isIFrame;
	/** 1 H.264, 2 H.265. */
	public int codeType = CODE_TYPE_H264;

	public VideoFrame(byte[] data, long timeStamp, int size, int width, int height, long frameTime, boolean isIFrame) {
		this.data = data;
		this.timeStamp = timeStamp;
		this.size = size;
		this.width = width;
		this.height = height;
		this.frameTime = frameTime;
		this.isIFrame = isIFrame;
	}
}

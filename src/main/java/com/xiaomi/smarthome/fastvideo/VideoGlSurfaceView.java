package com.xiaomi.smarthome.fastvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL ES 2.0 surface the video decoders draw on.
 */
public class VideoGlSurfaceView extends GLSurfaceView {

	public VideoGlSurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
	}

	public VideoGlSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
	}
}

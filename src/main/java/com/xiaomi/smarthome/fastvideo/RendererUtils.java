package com.xiaomi.smarthome.fastvideo;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL ES 2.0 texture helpers; call them on the GL thread.
 */
public class RendererUtils {
	private static final String TAG = "RendererUtils";

	/** A new 2D texture with linear filtering and clamped edges. */
	public static int createTexture() {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		checkGlError("glGenTextures");
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return textures[0];
	}

	public static void clearTexture(int texture) {
		GLES20.glDeleteTextures(1, new int[] { texture }, 0);
	}

	/** Throws when GL reports an error after op. */
	public static void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}
}

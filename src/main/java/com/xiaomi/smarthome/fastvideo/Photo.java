package com.xiaomi.smarthome.fastvideo;

import android.opengl.GLES20;

/**
 * A picture held in a GL texture, with its size.
 */
public class Photo {
	private int texture;
	private int width;
	private int height;

	public Photo(int texture, int width, int height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
	}

	/** A new RGBA texture of the given size. */
	public static Photo create(int width, int height) {
		Photo photo = new Photo(RendererUtils.createTexture(), 0, 0);
		photo.updateSize(width, height);
		return photo;
	}

	public int texture() {
		return texture;
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	/** Reallocates the texture storage when the size changes. */
	public void updateSize(int width, int height) {
		if (width == this.width && height == this.height) {
			return;
		}
		this.width = width;
		this.height = height;
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		RendererUtils.checkGlError("updateSize");
	}

	public void clear() {
		RendererUtils.clearTexture(texture);
		texture = 0;
	}
}

// Stand-in for the native H.264 decoder (com.decoder.xiaomi, a JNI library), which no registry
// serves: the calls the camera code makes; it decodes nothing, as with no stream.
package com.decoder.xiaomi;

import android.graphics.Bitmap;

public class H264Decoder {

	public void checkValied() {
	}

	/** No frame is decoded. */
	public boolean decode(byte[] data, int length, long timeStamp) {
		return false;
	}

	/** Nothing decoded, nothing copied: -1. */
	public int toBitmap(Bitmap bitmap) {
		return -1;
	}
}

package com.DravoMex.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.DravoMex.Obj.CameraInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the camera connection and recording code.
 */
public class CommonMethod {

	public static boolean isStrNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * A square camera is one whose firmware is newer than CameraInfo.ROUND_FPS_ERROE_VERSION, the
	 * round camera's last firmware. Its frames carry whole-second timestamps that are filled by
	 * time. An empty version (no camera connected yet) is not a square camera.
	 */
	public static boolean isSquareCamera(String fwVersion) {
		if (!isStrNotNull(fwVersion)) {
			return false;
		}
		String[] cur = fwVersion.trim().split("\\.");
		String[] round = CameraInfo.ROUND_FPS_ERROE_VERSION.split("\\.");
		try {
			for (int i = 0; i < Math.max(cur.length, round.length); i++) {
				int a = i < cur.length ? Integer.parseInt(cur[i]) : 0;
				int b = i < round.length ? Integer.parseInt(round[i]) : 0;
				if (a != b) {
					return a > b;
				}
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}

	/** Formats a time in seconds since 1970 with the given pattern, e.g. "HH:mm:ss". */
	public static String getCounterTimeString(long timeInSec, String format) {
		return new SimpleDateFormat(format).format(new Date(timeInSec * 1000));
	}

	/**
	 * Writes the bitmap as a PNG to dir + name, then sends what with the file path as obj to
	 * handler (when there is one). A write failure is thrown to the caller.
	 */
	public static void saveSnapShotBitmap(String dir, String name, Bitmap bitmap, Handler handler, int what)
			throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("PNG compress failed: " + file.getPath());
			}
		} finally {
			out.close();
		}
		if (handler != null) {
			handler.obtainMessage(what, file.getPath()).sendToTarget();
		}
	}
}

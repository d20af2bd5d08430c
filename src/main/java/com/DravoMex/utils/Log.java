package com.DravoMex.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Camera log: logcat output, with connection and sound lines under their own tags, and an
 * optional log file (one per day under SD/CameraLog/) that ConnectControl writes in auto mode.
 */
public class Log {
	private static String userInfo = "";

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	/** Connection and stream details. */
	public static void connect(String tag, String msg) {
		android.util.Log.v("connect " + tag, msg);
	}

	/** Audio details. */
	public static void sound(String tag, String msg) {
		android.util.Log.v("sound " + tag, msg);
	}

	/** The user mark written on every log file line. */
	public static void setUserInfo(String info) {
		userInfo = info == null ? "" : info;
	}

	public static synchronized void writeLogFile(String tag, String msg) {
		Date now = new Date();
		File dir = new File(Environment.getExternalStorageDirectory(), "CameraLog");
		dir.mkdirs();
		File file = new File(dir, new SimpleDateFormat("yyyyMMdd").format(now) + ".log");
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + userInfo + " " + tag + " " + msg + "\n");
		} catch (IOException e) {
			android.util.Log.e("Log", "writeLogFile: " + e.getMessage());
		}
	}
}

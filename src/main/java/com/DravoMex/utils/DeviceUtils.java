package com.DravoMex.utils;

import android.os.Build;

import java.util.UUID;

/**
 * Identifies this phone to the camera (the user id of the 10002 connection check).
 */
public class DeviceUtils {

	/** A 32-hex-digit id derived from the build, the same on every call on one device. */
	public static String getUniqueId() {
		String build = Build.FINGERPRINT + Build.HARDWARE + Build.MODEL;
		return UUID.nameUUIDFromBytes(build.getBytes()).toString().replace("-", "");
	}
}

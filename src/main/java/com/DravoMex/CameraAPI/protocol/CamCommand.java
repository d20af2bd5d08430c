/*
 * Builds the byte packets for camera requests. Each static method lays out a small payload for one
 * numeric command code, or none for plain queries, and passes the code, payload length and payload
 * to CamProtocolUtils.create. No state is kept between calls, so packets can be built in any
 * order. CommandTreatment handles the camera's replies under the request code plus one, for
 * example 10002 answered by 10003.
 */
package com.DravoMex.CameraAPI.protocol;

import com.DravoMex.utils.ByteOperator;
import com.DravoMex.utils.Log;

/**
 * 命令方法，提供命令参数封装
 * 
 */
public class CamCommand {
	
	private final static String TAG = "CamCommand  ";
	// 摄像头初始设置参数表
	public static final int[] defaultParamKeyList = { 1, 2, 3, 4, 5, 6, 7, 8,
		9, 10, 11, 12, 13, 14 };
	public static final int PARAM_RESOLUTION = 4;
	
	/**
	 * 10000请求连接
	 */
	public static byte[] K10000_connectRequest() {
		return CamProtocolUtils.create(10000, 0, null);
	}

	/**
	 * 10002，连接验证
	 * 
	 * @param r2
	 * @param userName
	 * @param v 是否打开视频通道
	 * @param a 是否打开音频通道
	 * @return
	 */
	public static byte[] K10002_connectAuth(byte[] r2, String userName,
			boolean v, boolean a) {
		byte[] result = null;

		// If r2 is not exactly 16 bytes, the method logs and returns null. Otherwise the 22-byte
		// payload holds r2 from offset 0, the user name bytes from offset 16, and the video and
		// audio flags at offsets 20 and 21.
		if (r2 == null || r2.length != 16) {
			Log.d(TAG + " K10002_connectAuth", "r2 is null");
		} else {
			byte[] authData = new byte[22];
			// userName must not be null. A name shorter than 4 characters gets "1234" appended, so
			// "ab" becomes "ab1234" and name bytes exist for the copy at offset 16.
			if (userName.length() < 4) {
				userName += "1234";
			}
			ByteOperator.byteArrayCopy(authData, 0, r2, 0, 15);
			ByteOperator.byteArrayCopy(authData, 16, userName.getBytes(), 0, 3);
			authData[20] = v ? (byte) 0x01 : (byte) 0x00;
			authData[21] = a ? (byte) 0x01 : (byte) 0x00;
			result = CamProtocolUtils.create(10002, authData.length, authData);
		}
		return result;
	}

	/**
	 * 10052 摄像头视频参数
	 * 
	 * @return
	 */
	public static byte[] K10052_setVideoParam(int bitRate, int sxvalue,
			int fpsvalue, int hflipValue, int vflipValue) {

		// The payload is 6 bytes, with sxvalue at index 2, fps at 3, horizontal flip at 4 and
		// vertical flip at 5. Each int cast to byte keeps only its low 8 bits, so 300 becomes 44.
		byte bs[] = new byte[6];
		bs[0] = (byte) 0x00;
		bs[1] = (byte) 0x00;
		bs[2] = (byte) sxvalue;
		bs[3] = (byte) fpsvalue;
		bs[4] = (byte) hflipValue;
		bs[5] = (byte) vflipValue;

		// The leading bytes, zeroed above, are then overwritten with bytes of the bit rate as
		// converted by intTobyteArray2.
		byte[] value = ByteOperator.intTobyteArray2(bitRate);
		ByteOperator.byteArrayCopy(bs, 0, value, 0, 1);

		return CamProtocolUtils.create(10052, bs.length, bs);
	}

	/**
	 * 10062 摄像头重设置APWiFi密码
	 * 
	 */
	public static byte[] K10062_setAP_Pwd(String password) {
		byte[] pwd = password.getBytes();

		// The payload is a 0x01 marker, the password byte length, then the password bytes, so
		// "abc" gives a 5-byte payload starting 0x01, 0x03. The length is cast to byte: lengths
		// above 127 read as negative and lengths above 255 wrap.
		final byte[] value = new byte[pwd.length + 2];
		value[0] = 0x01;
		value[1] = (byte) pwd.length;
		ByteOperator.byteArrayCopy(value, 2, pwd, 0, pwd.length - 1);

		return CamProtocolUtils.create(10062, value.length,
				value);
	}

	/**
	 * 10064请求加密模式
	 * 
	 * @return
	 */
	public static byte[] K10064_toEncryptAPMode() {
		return CamProtocolUtils.create(10064, 0, null);
	}

	/**
	 * 10092设置摄像头时间
	 */
	public static byte[] K10092_setCameraTime(long time_1970) {
		// The cast keeps only the low 32 bits of the long, and the 4 bytes from intToByteArray
		// form the payload.
		int time = (int) time_1970;
		return CamProtocolUtils.create(10092, 4,
				ByteOperator.intToByteArray(time));

	}

	/**
	 * 关闭或者开启OSD时间显示 开启:1; 关闭:2;
	 * 
	 * @return
	 */
	public static byte[] K10072_setOSD(boolean need) {
		// Both branches overwrite this initial value: 0x01 turns the time overlay on and 0x02
		// turns it off.
		byte[] value = { 0x01 };
		if (need) {
			value[0] = 0x01;
		} else {
			value[0] = 0x02;
		}
		return CamProtocolUtils.create(10072, 1, value);
	}

	/**
	 * 获取摄像头配置参数
	 */
	public static byte[] K10050_getInfo() {

		return CamProtocolUtils.create(10050, 0, null);
	}

	/** 获取缓冲大小 */
	public static byte[] K10300_getBuf() {
		return CamProtocolUtils.create(10300, 0, null);
	}

	/** 设置缓冲大小 */
	public static byte[] K10302_setBuf(int size) {
		return CamProtocolUtils.create(10302, 1,
				ByteOperator.intToByteArray(size));
	}

}

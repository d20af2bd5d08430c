package com.DravoMex.utils;

/**
 * Byte and number conversions for the camera protocol. Numbers are little-endian, as the frame
 * header (FrameHeadInfo) and the command bodies lay them out.
 */
public class ByteOperator {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Two hex digits per byte, no separator; null gives "". */
	public static String byteArrayToHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	/** The 2 bytes at pos as a short. */
	public static short byteArrayToShort(byte[] data, int pos) {
		return (short) ((data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8);
	}

	/** The 4 bytes at pos as an int. */
	public static int byteArray4int(byte[] data, int pos) {
		return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8
				| (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] & 0xFF) << 24;
	}

	public static byte[] shortToByteArray(short value) {
		return new byte[] { (byte) value, (byte) (value >> 8) };
	}

	/** 4 bytes. */
	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	/** The low 2 bytes of value. */
	public static byte[] intTobyteArray2(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8) };
	}

	/** Copies src[srcFrom..srcTo] (both inclusive) to dst from dstPos on. */
	public static void byteArrayCopy(byte[] dst, int dstPos, byte[] src, int srcFrom, int srcTo) {
		System.arraycopy(src, srcFrom, dst, dstPos, srcTo - srcFrom + 1);
	}

	/** A new array with the bytes in reverse order. */
	public static byte[] reverseByteArray(byte[] data) {
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = data[data.length - 1 - i];
		}
		return result;
	}
}

package com.DravoMex.utils;

/**
 * XXTEA (corrected block TEA) as the camera's connection handshake uses it: the data and the
 * 128-bit key are read as little-endian 32-bit words, with no length word.
 */
public class XXTEA {
	private static final int DELTA = 0x9E3779B9;

	/** Deciphers data (a whole number of 32-bit words, at least two) with a key of up to 16 bytes. */
	public static byte[] decrypt(byte[] data, byte[] key) {
		if (data == null || data.length == 0) {
			return data;
		}
		int[] v = toInts(data);
		int[] k = toInts(key);
		if (k.length < 4) {
			int[] full = new int[4];
			System.arraycopy(k, 0, full, 0, k.length);
			k = full;
		}
		int n = v.length;
		if (n > 1) {
			int rounds = 6 + 52 / n;
			int sum = rounds * DELTA;
			int y = v[0], z, e, p;
			while (rounds-- > 0) {
				e = (sum >>> 2) & 3;
				for (p = n - 1; p > 0; p--) {
					z = v[p - 1];
					y = v[p] -= mx(sum, y, z, p, e, k);
				}
				z = v[n - 1];
				y = v[0] -= mx(sum, y, z, 0, e, k);
				sum -= DELTA;
			}
		}
		byte[] out = new byte[n * 4];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
		}
		return out;
	}

	private static int mx(int sum, int y, int z, int p, int e, int[] k) {
		return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
	}

	private static int[] toInts(byte[] data) {
		int[] result = new int[(data.length + 3) >>> 2];
		for (int i = 0; i < data.length; i++) {
			result[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
		}
		return result;
	}
}

package com.DravoMex.CameraAPI.protocol;

import com.DravoMex.utils.ByteOperator;

/**
 * Packets of the camera command protocol: a 16-byte header, then the body.
 * Header (little-endian): "HL" @0, command code u16 @2, body length int @4, bytes 8-15 zero.
 * Requests carry even codes; each reply carries its request's code + 1.
 */
public class CamProtocolUtils {
	public static final int HEAD_LENGTH = 16;
	/** The largest body that fits CommandTreatment's 10 KB reassembly buffer. */
	public static final int MAX_BODY_LENGTH = 10240 - HEAD_LENGTH;

	private int code;
	private byte[] data;

	private CamProtocolUtils(int code, byte[] data) {
		this.code = code;
		this.data = data;
	}

	/** Builds a packet for code with the first len bytes of body (body may be null when len is 0). */
	public static byte[] create(int code, int len, byte[] body) {
		byte[] packet = new byte[HEAD_LENGTH + len];
		packet[0] = 'H';
		packet[1] = 'L';
		System.arraycopy(ByteOperator.intTobyteArray2(code), 0, packet, 2, 2);
		System.arraycopy(ByteOperator.intToByteArray(len), 0, packet, 4, 4);
		if (body != null && len > 0) {
			System.arraycopy(body, 0, packet, HEAD_LENGTH, Math.min(len, body.length));
		}
		return packet;
	}

	/**
	 * Checks a header and returns its body length, or -1 for a short header or wrong magic, -2
	 * for a request code where isReply asks for a reply (odd code), -3 for a length out of range.
	 */
	public static int checkData(byte[] head, boolean isReply) {
		if (head == null || head.length < HEAD_LENGTH || head[0] != 'H' || head[1] != 'L') {
			return -1;
		}
		int code = ByteOperator.byteArrayToShort(head, 2) & 0xFFFF;
		if (isReply && code % 2 == 0) {
			return -2;
		}
		int len = ByteOperator.byteArray4int(head, 4);
		if (len < 0 || len > MAX_BODY_LENGTH) {
			return -3;
		}
		return len;
	}

	/** Parses a whole packet; null when the header is invalid or the body is cut short. */
	public static CamProtocolUtils getFromBytes(byte[] packet) {
		int len = checkData(packet, false);
		if (len < 0 || packet.length < HEAD_LENGTH + len) {
			return null;
		}
		byte[] body = null;
		if (len > 0) {
			body = new byte[len];
			System.arraycopy(packet, HEAD_LENGTH, body, 0, len);
		}
		return new CamProtocolUtils(ByteOperator.byteArrayToShort(packet, 2) & 0xFFFF, body);
	}

	public int getCode() {
		return code;
	}

	/** The body, or null when it is empty. */
	public byte[] getData() {
		return data;
	}

	public int getDataLength() {
		return data == null ? 0 : data.length;
	}
}

// Stand-in for the TUTK AV camera SDK (Java wrapper of libAVAPIs.so), which no registry serves:
// the calls the camera code makes, answering as the SDK does when no camera session is open.
// No native library is loaded.
package com.tutk.IOTC;

public class AVAPIs {
	public static final int AV_ER_NoERROR = 0;
	/** No IOTC session / AV channel with this id is open. */
	public static final int AV_ER_INVALID_SID = -20010;

	public static int avInitialize(int maxChannelNum) {
		return AV_ER_NoERROR;
	}

	public static int avDeInitialize() {
		return AV_ER_NoERROR;
	}

	public static void avClientSetMaxBufSize(int maxBufSizeKB) {
	}

	public static int avClientStart2(int sid, String account, String password, int timeoutSec,
			int[] servType, int channel, int[] resend) {
		return AV_ER_INVALID_SID;
	}

	public static void avClientStop(int avIndex) {
	}

	public static void avClientExit(int sid, int channel) {
	}

	public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int dataSize) {
		return AV_ER_INVALID_SID;
	}

	public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int maxSize, int timeoutMs) {
		return AV_ER_INVALID_SID;
	}

	public static int avCheckAudioBuf(int avIndex) {
		return AV_ER_INVALID_SID;
	}

	public static int avRecvAudioData(int avIndex, byte[] buf, int maxSize, byte[] frameInfo,
			int frameInfoMaxSize, int[] frameIndex) {
		return AV_ER_INVALID_SID;
	}

	public static int avRecvFrameData2(int avIndex, byte[] buf, int maxSize, int[] actualSize,
			int[] expectedSize, byte[] frameInfo, int frameInfoMaxSize, int[] actualFrameInfoSize,
			int[] frameIndex) {
		return AV_ER_INVALID_SID;
	}

	public static int avClientCleanLocalVideoBuf(int avIndex) {
		return AV_ER_INVALID_SID;
	}
}

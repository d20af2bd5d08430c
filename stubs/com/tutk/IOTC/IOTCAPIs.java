// Stand-in for the TUTK IOTC P2P camera SDK (Java wrapper of libIOTCAPIs.so), which no registry
// serves: the calls the camera code makes, answering as the SDK does when no camera is on the
// network. No native library is loaded.
package com.tutk.IOTC;

import java.util.concurrent.atomic.AtomicInteger;

public class IOTCAPIs {
	public static final int IOTC_ER_NoERROR = 0;
	public static final int IOTC_ER_INVALID_SID = -14;
	/** The IOTC servers cannot locate the device (it is offline or not there). */
	public static final int IOTC_ER_CAN_NOT_FIND_DEVICE = -19;

	private static final AtomicInteger nextSid = new AtomicInteger();

	public static void IOTC_Setup_LANConnection_Timeout(int timeoutMs) {
	}

	public static void IOTC_Setup_P2PConnection_Timeout(int timeoutSec) {
	}

	public static int IOTC_Initialize2(int udpPort) {
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_DeInitialize() {
		return IOTC_ER_NoERROR;
	}

	/** A free session id (a local slot, no network involved). */
	public static int IOTC_Get_SessionID() {
		return nextSid.getAndIncrement();
	}

	public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
		return IOTC_ER_CAN_NOT_FIND_DEVICE;
	}

	public static int IOTC_Session_Check(int sid, St_SInfo info) {
		return IOTC_ER_INVALID_SID;
	}

	public static void IOTC_Session_Close(int sid) {
	}

	public static void IOTC_Connect_Stop() {
	}
}

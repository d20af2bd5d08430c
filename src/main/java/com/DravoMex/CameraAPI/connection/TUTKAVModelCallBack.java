package com.DravoMex.CameraAPI.connection;

import android.os.Message;

/**
 * Receives what a TUTKAVClient's threads produce: status and command data (returnMsg), a bare
 * status or error code (returnMsgWhat), and video frames with their timestamp in seconds and
 * frame flags (1 = I-frame).
 */
public interface TUTKAVModelCallBack {
	void returnMsg(Message msg);

	void returnMsgWhat(int what, String mac);

	void returnMsg(Message msg, int timeStampInSecond, int flag);
}

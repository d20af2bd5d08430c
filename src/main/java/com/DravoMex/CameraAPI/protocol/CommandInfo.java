/*
 * Holds one outgoing camera command together with the bookkeeping used while it waits for a reply:
 * payload, P2P id, device MAC, expected reply code, timeout, a resend flag, a counter and an
 * emergency flag. The constructor sets the reply code to the request code plus one, so the 10002
 * command CommandTreatment builds waits for 10003. CommandTreatment finds the pending command with
 * ConnectControl.getCmdByAnsNum when the reply arrives.
 */
package com.DravoMex.CameraAPI.protocol;

import android.os.Message;

import com.DravoMex.utils.Log;

public class CommandInfo {
	private int code;
	private int avIndex;
	private int timeout;
	private String p2pID;
	private byte[] data;
	private final int SEND_COMMAND_TIMEOUT = 15;
	private static int IOTYPE_USER_DEFINED_START = 0x0100;

	/**
	 * It starts at 0x0100 and has no setter, so every command reports the same type.
	 */
	private int nIOCtrlType = IOTYPE_USER_DEFINED_START;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * isReSend, count and isEmergency are plain holders; nothing in this class reads or changes
	 * them beyond their accessors.
	 */
	private boolean isReSend = false;

	private int responseCode = 0;

	private Message timeoutMessage = null;

	private int count = 0;

	private boolean isEmergency = false;

	/**
	 * The constructor is the only place this is set, since there is no setter.
	 */
	private String deviceMac = "";

	public CommandInfo(int code, byte[] mData, String p2pID, String deviceMac) {
		super();
		timeout = SEND_COMMAND_TIMEOUT;
		this.code = code;
		this.responseCode = code + 1;
		this.data = mData;
		this.p2pID = p2pID;
		this.deviceMac = deviceMac;
		Log.d("CommandInfo", "new command, code=" + code + " " + "deviceMac="
				+ deviceMac);
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getAvIndex() {
		return avIndex;
	}

	public void setAvIndex(int avIndex) {
		this.avIndex = avIndex;
	}

	public int getnIOCtrlType() {
		return nIOCtrlType;
	}

	public String getP2pID() {
		return p2pID;
	}

	public void setP2pID(String p2pID) {
		this.p2pID = p2pID;
	}

	public boolean isReSend() {
		return isReSend;
	}

	public void setReSend(boolean isReSend) {
		this.isReSend = isReSend;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public Message getTimeoutMessage() {
		// Until a message is stored, each call builds a new one with what 10000 and arg1 set to
		// the command code, so callers get a different instance every time. Once a message is set,
		// that same one is returned.
		if (timeoutMessage == null) {
			// 未设置时每次返回一个新的超时消息
			Message message = new Message();
			message.what = 10000;
			message.arg1 = code;
			return message;
		}
		return timeoutMessage;
	}

	public void setTimeoutMessage(Message timeoutMessage) {
		this.timeoutMessage = timeoutMessage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isEmergency() {
		return isEmergency;
	}

	public void setEmergency(boolean isEmergency) {
		this.isEmergency = isEmergency;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

}

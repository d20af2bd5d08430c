/*
 * Holds one camera connection's device MAC, login name, password and P2P id, plus its session, AV
 * channel and client index handles, as plain get/set pairs that store each value unchecked.
 */
package com.DravoMex.CameraAPI.connection;

/**
 * State of one camera connection. Session id and AV channel id stay -1 while none is open.
 */
public class TutkConnInfo {
	/**
	 * deviceMac starts as an empty string rather than null, so it can be read or concatenated
	 * before a device is set; the other three strings start as null.
	 */
	private String deviceMac = "";
	private String username;
	private String pwd;
	private String p2pId;
	private int sid = -1;
	private int avChannelID = -1;
	/**
	 * clientIndex also starts at -1, like the session and channel handles.
	 */
	private int clientIndex = -1;

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getP2pId() {
		return p2pId;
	}

	public void setP2pId(String p2pId) {
		this.p2pId = p2pId;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getAvChannelID() {
		return avChannelID;
	}

	public void setAvChannelID(int avChannelID) {
		this.avChannelID = avChannelID;
	}

	public int getClientIndex() {
		return clientIndex;
	}

	public void setClientIndex(int clientIndex) {
		this.clientIndex = clientIndex;
	}
}

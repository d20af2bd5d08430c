package com.DravoMex.Obj;

public class CameraInfo  {

	private final static String TAG = "CameraInfo  ";

	/**
	 * Text fields start as empty strings rather than null, so their getters return "" until a
	 * setter runs.
	 */
	private String cameraName = "";
	private String model_str = "";
	private String type_str = "";
	private String nickName = "";
	private String firmwareVersion = "";
	private String hardwareVersion = "";
	/**
	 * Connection credentials start as this fixed user name and an empty password; setMac later
	 * replaces both with the MAC address.
	 */
	private String conn_username = "BaoXian";
	private String conn_pwd = "";
	private String mac = "";
	private String ssid = "";
	private String ip = "";
	private String enr = "";
	private String p2pID = "";

	public final static int FUNCTION_ON = 1;
	public final static int FUNCTION_OFF = 2;

	public static final String ROUND_FPS_ERROE_VERSION = "3.8.3.11";

	public static final String CAMERA_SUPPORT_OSD_VERSION = "3.8.0.4";

	public static final int CAMERA_TYPE_BAO_XIAN = 2;

	private int cameraType = CAMERA_TYPE_BAO_XIAN;

	/**
	 * Starts at 125 and is stored exactly as given by setBitRate, with no range check.
	 */
	private int bitRate = 125;

	public final static int RESOLUTION_16_9_1920x1080 = 1;
	public final static int RESOLUTION_16_9_640x360 = 2;
	public final static int RESOLUTION_16_9_1280x720 = 3;
	private int resolution = RESOLUTION_16_9_1920x1080;

	/**
	 * These dimensions change only inside setResolution, so before its first call they read
	 * 1280x720 even though resolution starts at the 1920x1080 code.
	 */
	private int videoWidth = 1280;
	private int videoHeight = 720;

	private boolean isVideoChannelReady = false;

	public String getMac() {
		return mac;
	}

	/**
	 * Setting the MAC also overwrites the connection user name and password with it, so a later
	 * setConn_username or setConn_pwd call is needed to use other credentials.
	 */
	public void setMac(String mac) {
		this.mac = mac;
		conn_username = mac;
		conn_pwd = mac;
	}

	public String getIP() {
		return "10.42.0.1";
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getConn_username() {
		return conn_username;
	}

	public void setConn_username(String conn_username) {
		this.conn_username = conn_username;
	}

	public String getConn_pwd() {
		return conn_pwd;
	}

	public void setConn_pwd(String conn_pwd) {
		this.conn_pwd = conn_pwd;
	}

	public String getP2pID() {
		return "YOUR_P2P_ID";
	}

	public void setP2pID(String p2pID) {
		this.p2pID = p2pID;
	}

	public int getResolution() {
		return resolution;
	}

	/**
	 * Stores the code and then derives the pixel size from it; for example RESOLUTION_16_9_640x360
	 * (2) gives 640x360.
	 */
	public void setResolution(int resolution) {
		this.resolution = resolution;
		switch (this.resolution) {
		case RESOLUTION_16_9_1920x1080:
			videoWidth = 1920;
			videoHeight = 1080;
			break;
		case RESOLUTION_16_9_640x360:
			videoWidth = 640;
			videoHeight = 360;
			break;
		case RESOLUTION_16_9_1280x720:
			videoWidth = 1280;
			videoHeight = 720;
			break;
		// An unknown code is still stored as given, but the size falls back to 1280x720.
		default:
			videoWidth = 1280;
			videoHeight = 720;
			break;
		}
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public boolean isVideoChannelReady() {
		return isVideoChannelReady;
	}

	public void setIsVideoChannelReady(boolean isVideoChannelReady) {
		this.isVideoChannelReady = isVideoChannelReady;
	}

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public int getBitRate() {
		return bitRate;
	}

	public final static int FrameRate_10 = 10;
	public final static int FrameRate_15 = 15;
	public final static int FrameRate_20 = 20;
	/**
	 * setFrameRate accepts any int as given, not only the three constants above.
	 */
	private int frameRate = FrameRate_15;

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

}

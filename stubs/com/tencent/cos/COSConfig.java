// Stand-in for the Tencent COS v4 Android SDK's client settings, which no registry serves: the
// end point (base URL of the storage server) and the number of uploads run at once.
package com.tencent.cos;

public class COSConfig {
	private String endPoint;
	private int maxConnectionsCount = 5;

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setMaxConnectionsCount(int count) {
		this.maxConnectionsCount = count;
	}

	public int getMaxConnectionsCount() {
		return maxConnectionsCount;
	}
}

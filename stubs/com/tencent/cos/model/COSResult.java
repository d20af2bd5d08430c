// Stand-in for the Tencent COS v4 Android SDK's result, which no registry serves: code 0 is
// success; the server's error code, or a negative code for a network failure or cancel.
package com.tencent.cos.model;

public class COSResult {
	public int code;
	public String msg;

	public COSResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}

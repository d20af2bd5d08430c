// Stand-in for the Tencent COS v4 Android SDK's upload request, which no registry serves: what
// to send (local file), where (bucket + path), the signature and the listener told of the outcome.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

public class PutObjectRequest extends COSRequest {
	private String bucket;
	private String cosPath;
	private String srcPath;
	private String insertOnly;
	private String sign;
	private boolean sliceFlag;
	private int slice_size;
	private String sha;
	private IUploadTaskListener listener;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getCosPath() {
		return cosPath;
	}

	public void setCosPath(String cosPath) {
		this.cosPath = cosPath;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public String getInsertOnly() {
		return insertOnly;
	}

	/** "1": do not overwrite an object already stored there; "0": overwrite. */
	public void setInsertOnly(String insertOnly) {
		this.insertOnly = insertOnly;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public boolean isSliceFlag() {
		return sliceFlag;
	}

	public void setSliceFlag(boolean sliceFlag) {
		this.sliceFlag = sliceFlag;
	}

	public int getSlice_size() {
		return slice_size;
	}

	public void setSlice_size(int slice_size) {
		this.slice_size = slice_size;
	}

	public String getSha() {
		return sha;
	}

	public void setSha(String sha) {
		this.sha = sha;
	}

	public IUploadTaskListener getListener() {
		return listener;
	}

	public void setListener(IUploadTaskListener listener) {
		this.listener = listener;
	}
}

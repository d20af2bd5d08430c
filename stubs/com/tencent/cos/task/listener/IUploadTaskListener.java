// Stand-in for the Tencent COS v4 Android SDK's upload listener, which no registry serves. The
// client calls it on the upload's own thread.
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener {
	void onSuccess(COSRequest request, COSResult result);

	void onFailed(COSRequest request, COSResult result);

	void onCancel(COSRequest request, COSResult result);

	void onProgress(COSRequest request, long uploaded, long total);
}

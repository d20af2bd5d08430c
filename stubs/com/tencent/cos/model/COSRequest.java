// Stand-in for the Tencent COS v4 Android SDK's request base, which no registry serves: each
// request gets its own int id, the one pauseTask/cancelTask take.
package com.tencent.cos.model;

import java.util.concurrent.atomic.AtomicInteger;

public class COSRequest {
	private static final AtomicInteger nextId = new AtomicInteger(1);
	private final int requestId = nextId.getAndIncrement();

	public int getRequestId() {
		return requestId;
	}
}

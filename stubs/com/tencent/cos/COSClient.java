// Stand-in for the Tencent COS v4 Android SDK's client, which no registry serves: a small working
// upload client for the project's stand-in storage server. putObjectAsyn sends the file as
// PUT <endPoint>/<bucket>/<cosPath> (raw bytes; the request's sign, insertOnly and sha in the
// Authorization, x-cos-insert-only and x-cos-sha1 headers) on a worker thread, reports progress
// after each slice, and reads the JSON reply {"code":0,"message":"SUCCESS",...}: code 0 is
// success, any other code a failure; a network failure is code -1, a cancelled upload -2.
// The listener is called on the worker thread. The app id and persistence id are not used.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSClient {
	public static final int NETWORK_ERROR = -1;
	public static final int CANCELLED = -2;
	private static final int DEFAULT_SLICE = 64 * 1024;

	private final String endPoint;
	private final ExecutorService executor;
	private final Map<Integer, UploadTask> tasks = new ConcurrentHashMap<>();

	public COSClient(Context context, String appid, COSConfig config, String persistenceId) {
		endPoint = config.getEndPoint();
		executor = Executors.newFixedThreadPool(Math.max(1, config.getMaxConnectionsCount()), r -> {
			Thread t = new Thread(r, "COSUpload");
			t.setDaemon(true);
			return t;
		});
	}

	public void putObjectAsyn(PutObjectRequest request) {
		UploadTask task = new UploadTask(request);
		tasks.put(request.getRequestId(), task);
		executor.execute(task);
	}

	/** Stops the upload; its listener gets onCancel. */
	public void pauseTask(int requestId) {
		UploadTask task = tasks.get(requestId);
		if (task != null) {
			task.stop();
		}
	}

	/** Stops the upload; its listener gets onCancel (once, also after pauseTask). */
	public void cancelTask(int requestId) {
		pauseTask(requestId);
	}

	/** Joins the parts with exactly one '/' between them. */
	static String objectUrl(String endPoint, String bucket, String cosPath) {
		StringBuilder url = new StringBuilder(String.valueOf(endPoint).replaceAll("/+$", ""));
		String b = bucket == null ? "" : bucket.replaceAll("^/+|/+$", "");
		if (!b.isEmpty()) {
			url.append('/').append(b);
		}
		return url.append('/').append(cosPath == null ? "" : cosPath.replaceAll("^/+", "")).toString();
	}

	private class UploadTask implements Runnable {
		private final PutObjectRequest request;
		private volatile boolean stopped;
		private volatile HttpURLConnection conn;

		UploadTask(PutObjectRequest request) {
			this.request = request;
		}

		void stop() {
			stopped = true;
			HttpURLConnection c = conn;
			if (c != null) {
				c.disconnect();
			}
		}

		@Override
		public void run() {
			COSResult result;
			try {
				result = upload();
			} catch (IOException e) {
				result = new COSResult(NETWORK_ERROR, e.getMessage() == null ? e.toString() : e.getMessage());
			} finally {
				tasks.remove(request.getRequestId());
			}
			IUploadTaskListener listener = request.getListener();
			if (listener == null) {
				return;
			}
			if (result.code == 0) {
				listener.onSuccess(request, result);
			} else if (stopped) {
				listener.onCancel(request, new COSResult(CANCELLED, "task cancelled"));
			} else {
				listener.onFailed(request, result);
			}
		}

		private COSResult upload() throws IOException {
			if (stopped) {
				throw new IOException("task cancelled");
			}
			File file = new File(request.getSrcPath());
			long total = file.length();
			HttpURLConnection c = (HttpURLConnection) new URL(
					objectUrl(endPoint, request.getBucket(), request.getCosPath())).openConnection();
			conn = c;
			try {
				c.setRequestMethod("PUT");
				c.setDoOutput(true);
				c.setFixedLengthStreamingMode(total);
				c.setRequestProperty("Content-Type", "application/octet-stream");
				if (request.getSign() != null) {
					c.setRequestProperty("Authorization", request.getSign());
				}
				if (request.getInsertOnly() != null) {
					c.setRequestProperty("x-cos-insert-only", request.getInsertOnly());
				}
				if (request.getSha() != null) {
					c.setRequestProperty("x-cos-sha1", request.getSha());
				}
				int slice = request.isSliceFlag() && request.getSlice_size() > 0 ? request.getSlice_size() : DEFAULT_SLICE;
				try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
					byte[] buf = new byte[slice];
					long sent = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						if (stopped) {
							throw new IOException("task cancelled");
						}
						out.write(buf, 0, n);
						sent += n;
						if (request.getListener() != null) {
							request.getListener().onProgress(request, sent, total);
						}
					}
				}
				int status = c.getResponseCode();
				String reply = read(status >= 400 ? c.getErrorStream() : c.getInputStream());
				try {
					JSONObject json = new JSONObject(reply);
					return new COSResult(json.getInt("code"), json.optString("message"));
				} catch (JSONException e) {
					return new COSResult(NETWORK_ERROR, "HTTP " + status + ": " + reply);
				}
			} finally {
				c.disconnect();
			}
		}

		private String read(InputStream in) throws IOException {
			if (in == null) {
				return "";
			}
			try (InputStream body = in) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = body.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			}
		}
	}
}

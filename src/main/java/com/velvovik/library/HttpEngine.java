/*
 * A lazily created shared engine whose downloadFileAsync first checks connectivity. It then
 * streams a URL into a file on a pool thread, reporting whole percentages and a final result to
 * the listener. The request listener type is declared here for other callers.
 */
package com.velvovik.library;

import android.os.AsyncTask;

import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the app's request engine: the listener types and the file download.
 */
public class HttpEngine {

	private static HttpEngine instance;

	public interface DataListener {
		/** errorId 1: no network (data null); -1: the server answered (data null on failure). */
		void onReceivedData(int apiId, Object data, int errorId);

		void onRequestStart(int apiId);

		void onRequestEnd(int apiId);
	}

	public interface DownloadListener {
		void onProgress(int percent);

		/** errType 1: no network. */
		void onFileDownload(boolean isSuccess, int errType);
	}

	/**
	 * synchronized, so two threads calling at once get the same instance.
	 */
	public static synchronized HttpEngine getInstance() {
		if (instance == null) {
			instance = new HttpEngine();
		}
		return instance;
	}

	/** Downloads url to savePath; callbacks run on the main thread. fileSize is used when the length is unknown. */
	public void downloadFileAsync(final String url, final String savePath, final DownloadListener listener,
			final long fileSize) {
		// When offline, the listener's failure callback runs at once on the calling thread and no
		// task starts.
		if (!Util.isNetworkAvailableEx()) {
			listener.onFileDownload(false, 1);
			return;
		}
		new AsyncTask<Void, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// Any status other than 200 counts as failure with errType -1, and nothing is
					// written.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return false;
					}
					// getContentLength is -1 when the length is unknown; the caller's fileSize
					// then becomes the total, and a total of 0 or less keeps progress at 0.
					long total = conn.getContentLength() > 0 ? conn.getContentLength() : fileSize;
					File file = new File(savePath);
					file.getParentFile().mkdirs();
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						long done = 0;
						int n, last = -1;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							// Example: a total of 20000 with 8192 bytes done gives 819200 / 20000
							// = 40; min caps the value at 100 if more bytes arrive than the total.
							int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
							// Publishes only when the whole percent changes, so progress goes out
							// at most 101 times however many reads there are.
							if (percent != last) {
								last = percent;
								publishProgress(percent);
							}
						}
					}
					return true;
				} catch (IOException e) {
					DebugFlag.logBugTracer("download failed: " + e);
					return false;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				listener.onProgress(values[0]);
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// errType is 0 on success and -1 for any failure after the network check.
				listener.onFileDownload(ok, ok ? 0 : -1);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}

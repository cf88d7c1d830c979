/*
 * Stand-in for the Daltalix ad SDK's download manager: downloads a DownBean's link into
 * savePath/saveFileName on its own thread and reports to the listener set last.
 */
package com.daltalix.ui.ui;

import com.sevensdk.ge.bean.DownBean;
import com.sevensdk.ge.listener.DownLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

	private DownLoadListener listener = null;

	public void setListener(DownLoadListener listener) {
		this.listener = listener;
	}

	public void down(final DownBean taskDown) {
		final DownLoadListener l = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(taskDown, l);
			}
		}).start();
	}

	private void download(DownBean taskDown, DownLoadListener l) {
		HttpURLConnection conn = null;
		try {
			if (l != null) {
				l.onStart(taskDown);
			}
			conn = (HttpURLConnection) new URL(taskDown.getLink()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			long total = conn.getContentLength();
			File dir = new File(taskDown.getSavePath());
			dir.mkdirs();
			File file = new File(dir, taskDown.getSaveFileName());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (l != null) {
					l.onProgress(taskDown, done, total);
				}
			}
			out.close();
			in.close();
			if (l != null) {
				l.onFinish(taskDown, file);
			}
		} catch (Exception e) {
			if (l != null) {
				l.onError(taskDown, String.valueOf(e.getMessage()));
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

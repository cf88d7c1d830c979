/*
 * Downloader keeps tasks by id and runs one on a worker thread; run streams the HTTP body into a
 * temp file and renames it on success. Status is a volatile field shared across threads, so
 * Downloader.clear can set -1 to stop a running copy loop. The loop and the final rename both
 * check that it still reads 1.
 */
package com.wl.earnmoney.b;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 一个下载任务：把 downloadurl 下载到 downloadDir/targetFileName（先写 .tmp，完成后改名）。
 * status: -1 不运行（或已停止），0 待运行，1 下载中，2 完成，3 失败。
 */
final class DownloadTask2 implements Runnable {

	static final int DONE = 2;
	static final int FAILED = 3;

	volatile int status;

	private String downloadDir;
	private String id;
	private String targetFileName;
	private String downloadurl;

	/**
	 * oldStorageDir (the SDK's older storage folder) is not used.
	 */
	DownloadTask2(String downloadDir, String id, String oldStorageDir, String targetFileName,
			String downloadurl) {
		this.downloadDir = downloadDir;
		this.id = id;
		this.targetFileName = targetFileName;
		this.downloadurl = downloadurl;
	}

	/**
	 * Ready when there is a url and the download folder exists or can be made.
	 */
	boolean isReady() {
		File dir = new File(downloadDir);
		// Because of the short-circuit, mkdirs only runs when the folder is missing; a null or
		// empty url is never ready.
		return downloadurl != null && downloadurl.length() > 0 && (dir.isDirectory() || dir.mkdirs());
	}

	/**
	 * Downloads on the calling thread; setting status to -1 meanwhile stops it.
	 */
	@Override
	public void run() {
		status = 1;
		File file = new File(downloadDir, targetFileName);
		File temp = new File(downloadDir, targetFileName + ".tmp");
		InputStream input = null;
		OutputStream output = null;
		try {
			HttpResponse response = Downloader.client.execute(new HttpGet(downloadurl));
			input = response.getEntity().getContent();
			// A non-200 answer becomes a failure before anything is written to disk.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new Exception("status " + response.getStatusLine().getStatusCode() + " for " + id);
			output = new FileOutputStream(temp);
			byte[] buffer = new byte[4096];
			int read;
			while (status == 1 && (read = input.read(buffer)) != -1)
				output.write(buffer, 0, read);
			// Closed and nulled before the rename so the file is complete and finally does not
			// close it a second time.
			output.close();
			output = null;
			// If clear set -1 mid-copy, status stays -1 and the partial data is removed by the
			// delete in finally.
			if (status == 1)
				status = temp.renameTo(file) ? DONE : FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			// An exception after a stop keeps -1 instead of turning it into FAILED.
			if (status == 1)
				status = FAILED;
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (Exception e) {
			}
			// Always run: after a successful rename the temp path no longer exists; otherwise this
			// removes partial data.
			temp.delete();
		}
	}
}

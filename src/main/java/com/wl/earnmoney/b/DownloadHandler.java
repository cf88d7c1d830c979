/*
 * Handles a message whose Bundle describes a download request. It builds a DownloadTask2 for the
 * id and registers it in Downloader's shared task map. It sets the task's status to -1 when
 * "status" is 0 or the task is not ready, then asks the downloader to start that id and logs the
 * outcome.
 */
package com.wl.earnmoney.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wl.earnmoney.util.Constant;

final class DownloadHandler extends Handler {
	private Downloader downloader;

	DownloadHandler(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("MyHandler", "handleMessage......");

		Bundle bundle = msg.getData();
		String id = bundle.getString("id"), downloadurl = bundle.getString("downloadurl");
		String oldDownloadurl = bundle.getString("olddownloadurl");
		String callbackUrl = bundle.getString("callback");
		int autoRun = bundle.getInt("status");

		String oldStorageDir = Constant.StorageLocation;
		String targetFileName = downloader.getTargetFileName(id, oldDownloadurl);
		DownloadTask2 task = new DownloadTask2(Downloader.downloadDir, id, oldStorageDir, targetFileName,
				downloadurl);
		// The task is put into the shared map before startDownload runs, and startDownload is
		// given only the id and callback URL.
		Downloader.downloadTasks.put(id, task);

		if (autoRun == 0)
			task.status = -1;
		else if (!task.isReady()) {
			task.status = -1;
		}
		downloader.startDownload(id, callbackUrl);
		Downloader.logResult(downloader, "reuslt:");
	}
}

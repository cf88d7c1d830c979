/*
 * Stand-in for the Daltalix ad SDK's DefaultDownLoadListener: the listener AdDownloader sets when
 * its caller gave none; hands the end of a download to AdDownloader's handler (DownloadHandler).
 */
package com.daltalix.ui.util;

import com.sevensdk.ge.bean.DownBean;
import com.sevensdk.ge.listener.DownLoadListener;

import java.io.File;

class DefaultDownLoadListener implements DownLoadListener {

	private final AdDownloader owner;

	DefaultDownLoadListener(AdDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(DownBean taskDown) {
		owner.logDebug("start " + taskDown.getLink());
	}

	@Override
	public void onProgress(DownBean taskDown, long done, long total) {
	}

	@Override
	public void onFinish(DownBean taskDown, File file) {
		owner.logDebug("finish " + file);
		AdDownloader.handler.obtainMessage(DownloadHandler.MSG_FINISH, new Object[] { taskDown, file }).sendToTarget();
	}

	@Override
	public void onError(DownBean taskDown, String message) {
		owner.logDebug("error " + message);
		AdDownloader.handler.obtainMessage(DownloadHandler.MSG_ERROR, new Object[] { taskDown, message }).sendToTarget();
	}
}

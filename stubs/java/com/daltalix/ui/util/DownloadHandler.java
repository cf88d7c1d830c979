/*
 * Stand-in for the Daltalix ad SDK's DownloadHandler: on the main thread, when a download ends,
 * removes its notification and offers the downloaded apk for install.
 */
package com.daltalix.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sevensdk.ge.bean.DownBean;

import java.io.File;

class DownloadHandler extends Handler {

	static final int MSG_FINISH = 1;
	static final int MSG_ERROR = 2;

	private final AdDownloader owner;
	private final Context context;

	DownloadHandler(AdDownloader owner, Context context) {
		super(Looper.getMainLooper());
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		Object[] args = (Object[]) msg.obj;
		DownBean taskDown = (DownBean) args[0];
		owner.cancelNotification(taskDown);
		if (msg.what == MSG_FINISH) {
			owner.installApk((File) args[1], taskDown);
		} else {
			UiUtils.showToast(context, "下载失败：" + args[1]);
		}
	}
}

/*
 * Stand-in for the 7SDK (com.sevensdk.ge) DownLoadListener: the callbacks a download manager makes
 * for one DownBean (called on the download thread).
 */
package com.sevensdk.ge.listener;

import com.sevensdk.ge.bean.DownBean;

import java.io.File;

public interface DownLoadListener {

	void onStart(DownBean taskDown);

	void onProgress(DownBean taskDown, long done, long total);

	void onFinish(DownBean taskDown, File file);

	void onError(DownBean taskDown, String message);
}

/*
 * Runs off the UI thread as a watchdog. It polls a static flag every 100 ms until the page loads,
 * the activity finishes or the wait time runs out. Only in the timeout case does it close the wait
 * dialog on the UI thread and show a toast.
 */
package com.wl.earnmoney;

import com.wl.earnmoney.b.Downloader;
import com.wl.earnmoney.util.Constant;

/**
 * 页面加载监听：最多等 Constant.LOADING_WAIT_TIME，页面仍未加载完成（OfferWebViewClient2 未置
 * loaded）则在 UI 线程关闭等待框并提示。任务墙关闭后不再等待。
 */
final class LoadUrlListenTask implements Runnable {

	/** Set by OfferWebViewClient2.onPageFinished; each new task (each new wall) starts it at false. */
	static volatile boolean loaded;

	private ShowOffer offer;

	LoadUrlListenTask(ShowOffer offer) {
		this.offer = offer;
		// Resetting the shared static flag here means a task built for a new wall never sees the
		// previous wall's loaded state.
		loaded = false;
	}

	@Override
	public void run() {
		long end = System.currentTimeMillis() + Constant.LOADING_WAIT_TIME;
		while (!loaded && !offer.activity.isFinishing() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the watch silently, with no toast.
				return;
			}
		}
		// Checked again because the loop also ends on timeout; only a real timeout with the
		// activity still alive goes on to the dialog and toast.
		if (loaded || offer.activity.isFinishing())
			return;
		offer.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				offer.canelWait();
			}
		});
		Downloader.showToast("页面加载失败，请检查网络后重试");
	}
}

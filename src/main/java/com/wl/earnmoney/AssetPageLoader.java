/*
 * Holds a context and, when run, hands it to ShowOffer.release; it keeps no other state.
 */
package com.wl.earnmoney;

import android.content.Context;

/**
 * 任务墙关闭时在 UI 线程执行：释放 ShowOffer 的状态（ShowOffer.release）
 */
final class AssetPageLoader implements Runnable {

	private Context context;

	AssetPageLoader(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		ShowOffer.release(context);
	}
}

/*
 * Key listener for WaitDialog that, on the first back press (repeats ignored), calls clear on the
 * dialog's JFQ and finishes its activity. It returns true for every key, so the dialog consumes
 * all keys.
 */
package com.wl.earnmoney.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 后退键事件监听器
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

	private WaitDialog dialog;

	BackKeyListener(WaitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 捕获后退键，并执行退出方法
			dialog.exitCallback.clear();
			dialog.activity.finish();
		}
		return true;
	}

}

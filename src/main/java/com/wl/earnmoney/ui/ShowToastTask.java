/*
 * Runnable that shows the given BaseToast, so the toast can be posted to a Handler.
 */
package com.wl.earnmoney.ui;

final class ShowToastTask implements Runnable {

	private BaseToast toast;

	ShowToastTask(BaseToast toast) {
		this.toast = toast;
	}

	@Override
	public final void run() {
		toast.show();
	}

}

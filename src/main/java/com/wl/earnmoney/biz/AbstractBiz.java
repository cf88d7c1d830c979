/*
 * Base class for business helpers that send requests through their own CommonNet and report back
 * through the bound Activity. It keeps one reusable progress dialog and one replaceable toast,
 * plus a default Volley error listener that logs the error, closes the dialog and toasts the
 * failure. Subclasses call showProDlg before a request and resultSus inside the response.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.NotificationsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractBiz {
	protected Activity activity;
	protected CommonNet commonNet;
	protected AApplication app;

	public AbstractBiz(Activity activity) {
		this.activity = activity;
		commonNet = new CommonNet();
		app = AApplication.getApplication();
	}

	/**
	 * The boolean argument is ignored and no Activity is bound, so runInUIThread silently skips
	 * any work given to it.
	 */
	public AbstractBiz(boolean b) {
		this.activity = null;
		commonNet = new CommonNet();
		app = AApplication.getApplication();
	}

	public void cancelNet() {
		commonNet.cancelAll();
	}

	/**
	 * The dialog is always dismissed first, even for a null result. The method returns true only
	 * when isSus() holds. A failed result shows its message only when its status is 0.
	 */
	protected boolean resultSus(final Result result) {
		dismissProDlg();
		boolean sus = false;
		if (result != null) {
			if (result.isSus()) {
				sus = true;
			} else {
				if (result.getStatus() == 0) {
					runInUIThread(new Runnable() {
						@Override
						public void run() {
							tipShort(result.getMsg());
						}
					});
				}
			}
		}
		return sus;
	}

	private SimpleDateFormat dateFormat;

	/**
	 * The string is read as milliseconds since the epoch, and a null or non-numeric string throws
	 * NumberFormatException. The formatter is created on first use and then shared by every call
	 * on this instance.
	 */
	public String formatDate(String longTimeV) {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		}
		Date date = new Date(new Long(longTimeV));
		return dateFormat.format(date);
	}

	/** ProgressDialog */
	private ProgressDialog proDlg;

	/**
	 * The dialog is built once. Its built-in cancel handler calls onDefaultProDlgCancel until a
	 * non-null listener replaces it, and that replacement persists for later calls. The message is
	 * updated and the dialog reshown on every call.
	 */
	public void showProDlg(String hint, DialogInterface.OnCancelListener onCancelListener) {
		if (proDlg == null) {
			proDlg = ProgressDialog.show(activity, "", hint, false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onDefaultProDlgCancel();
				}
			});
		}

		if (onCancelListener != null) {
			proDlg.setOnCancelListener(onCancelListener);
		}
		proDlg.setMessage(hint);
		proDlg.show();
	}

	public void showProDlg(String hint) {
		showProDlg(hint, null);
	}

	public void showProDlg(int resId) {
		showProDlg(activity.getResources().getString(resId), null);
	}

	public void showProDlg() {
		showProDlg("正在处理",null);
	}

	/**
	 * This always builds a new dialog and stores it in proDlg, so dismissProDlg afterwards closes
	 * only this newest one.
	 */
	public void showProDlg(String title, String hint, boolean canceledOnTouchOutside) {
		proDlg = new ProgressDialog(activity);
		proDlg.setTitle(title);
		proDlg.setMessage(hint);
		proDlg.setCanceledOnTouchOutside(canceledOnTouchOutside);
		proDlg.show();
	}

	public void dismissProDlg() {
		if (proDlg != null) {
			proDlg.dismiss();
		}
	}

	protected void onDefaultProDlgCancel() {
	}

	protected Response.ErrorListener defaultErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Logger.e(error);
			dismissProDlg();
			NotificationsUtil.toastReasonForFailure(activity, error);
		}
	};

	private Toast toast;

	/**
	 * Cancelling the previous toast makes quick successive messages replace each other instead of
	 * queueing.
	 */
	public void tipShort(String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void tipShort(int resId) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void tipUnKnownError(Exception e) {
		NotificationsUtil.toastReasonForFailure(activity, e);
	}

	/**
	 * For example, "list" becomes "list?userid=7" and "list?p=1" becomes "list?p=1&userid=7". A
	 * "?" at index 0 is treated as absent, and a null or empty URL returns null.
	 */
	public static String addUserIdToUrl(String url) {
		if (null == url || "".equals(url))
			return null;
		String useridStr = AApplication.getApplication().getString("userid", "");
		if (url.indexOf("?") > 0) {
			url = url + "&" + "userid=" + useridStr;
		} else {
			url = url + "?" + "userid=" + useridStr;
		}
		return url;
	}

	// 多线程相关
	protected void runInThread(Runnable ru) {
		(new Thread(ru)).start();
	}

	/**
	 * A null runnable or an unbound activity drops the work without running it.
	 */
	protected void runInUIThread(Runnable ru) {
		if (ru != null && activity != null) {
			activity.runOnUiThread(ru);
		}
	}

	protected interface RunInThreadInterface {
		void inThread();
	}

}

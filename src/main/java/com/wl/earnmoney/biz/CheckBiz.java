/*
 * Daily check-in features: querying streak days and level, checking in, and claiming the level
 * reward package. The query stores both values in the app's preferences and passes them to
 * CheckCallback on the UI thread. check and getGifts show a progress dialog and report the outcome
 * in a NotifyDlg1, refreshing account info on success.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.widget.NotifyDlg1;

public class CheckBiz extends AbstractBiz {
	private CheckCallback checkCallback;

	public void setCheckCallback(CheckCallback checkCallback) {
		this.checkCallback = checkCallback;
	}

	public CheckBiz(Activity activity) {
		super(activity);
	}

	public void queryCheckLv() {
		commonNet.getCheckInfo(new Response.Listener<Result>() {

			@Override
			public void onResponse(Result response) {
				if (resultSus(response)) {
					try {
						JSONObject jo = JSON.parseObject(response.getMsg());
						// getInteger returns an Integer, so a missing key throws on unboxing. That
						// exception is caught and logged, and then nothing is saved and no
						// callback runs. Both values are committed before the callback fires.
						final int checkDays = jo.getInteger("daycount");
						final int lv = jo.getInteger("lev");
						app.saveInt("checkdays", checkDays).commit();
						app.saveInt("lv", lv).commit();
						runInUIThread(new Runnable() {
							@Override
							public void run() {
								if (checkCallback != null)
									checkCallback.onQueryCheckLv(checkDays, lv);
							}
						});
					} catch (Exception e) {
						Logger.e(e);
					}
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * Unlike queryCheckLv, any failure message from the server is shown in a dialog whatever its
	 * status. A successful check-in also counts toward the daily task total.
	 */
	public void check() {
		showProDlg("正在进行每日签到请稍候");
		commonNet.checkIn(new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				dismissProDlg();
				if (response != null) {
					if (response.isSus()) {
						NotifyDlg1.showDialog(activity, "签到获得钱币:" + response.getMsg());
						new AccountInfoBiz(activity).queryInfo(false);
						app.addTodayTaskNum();
					} else {
						NotifyDlg1.showDialog(activity, response.getMsg());
					}
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * A successful claim refreshes the account but, unlike check, does not add to the daily task
	 * count.
	 */
	public void getGifts(int lv, int score) {
		showProDlg();
		commonNet.getGifts(lv, score, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				dismissProDlg();
				if (response != null) {
					if (response.isSus()) {
						NotifyDlg1.showDialog(activity, "您已成功领取奖励包，获得钱币:" + response.getMsg());
						new AccountInfoBiz(activity).queryInfo(false);
					} else {
						NotifyDlg1.showDialog(activity, response.getMsg());
					}
				}
			}
		}, defaultErrorListener);
	}

	public interface CheckCallback {
		void onQueryCheckLv(int checkDays, int lv);
	}
}

/*
 * Reports earned score to the server for a source type, given as one of the TYPE codes below. On
 * success it notifies the caller, refreshes the account and bumps the app's daily task count.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;

import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;

public class AdsBiz extends AbstractBiz {
	public AdsBiz(Activity activity) {
		super(activity);
	}

	/** wap */
	public static final int TYPE_WAP = 7;
	public static final int TYPE_YINGGAO = 8;
	public static final int TYPE_YOUMI = 19;
	public static final int TYPE_DUOMENG = 17;
	public static final int TYPE_GUOMENG = 20;
	public static final int TYPE_DIANLE = 11;
	public static final int TYPE_YIJIFEN = 12;
	public static final int TYPE_JUZI = 13;
	public static final int TYPE_MIDI = 14;
	public static final int TYPE_MOPAN = 15;
	
	public static final int TYPE_XIAOMAI = 21;
	public static final int TYPE_YEGUO = 23;
	public static final int TYPE_XIAOQI = 24;
	public static final int TYPE_XIAOFEN = 25;

	public interface UpdateCallback {
		public void onSus(boolean suc, int score);
	}

	/**
	 * 更新积分
	 */
	public void updateScore(int type, final int totalScore, final UpdateCallback callback) {
		Logger.d("updatesocre:" + totalScore);
		// A total of zero or less sends nothing and the callback never fires. A null response also
		// skips the callback. On success the sequence is onSus(true), queryInfo(false) and
		// addTodayTaskNum. resultSus is not used here, so no dialog is dismissed.
		if (totalScore > 0)
			commonNet.updateScore(type, totalScore, new Response.Listener<Result>() {
				@Override
				public void onResponse(Result response) {
					if (null != response) {
						if (response.isSus()) {
							Logger.d("更新钱币成功");
							if (callback != null) {
								callback.onSus(true, totalScore);
							}
							new AccountInfoBiz(activity).queryInfo(false);
							app.addTodayTaskNum();
						} else {
							if (callback != null) {
								callback.onSus(false, totalScore);
							}
							Logger.e("更新钱币失败" + response.getMsg());
						}
					}
				}
			}, defaultErrorListener);
	}

}

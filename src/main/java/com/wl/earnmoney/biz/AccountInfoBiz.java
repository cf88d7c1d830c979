/*
 * Account requests covering daily earnings, account details, password recovery, three paged
 * history lists and logout. Each response passes through resultSus first. On success the JSON
 * payload in the result's msg is parsed and handed to whichever callback was set through the
 * setters, and parse or callback exceptions are logged, not thrown. A callback must be set before
 * its request is made, otherwise the parsed data is dropped.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.widget.NotifyDlg1;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoBiz extends AbstractBiz {
	private RecordResult recordResult;
	private CallResult callResult;
	private DayMoneyResult dayMoneyResult;

	public AccountInfoBiz(Activity activity) {
		super(activity);
	}

	public void setCallResult(CallResult callResult) {
		this.callResult = callResult;
	}

	public void setRecordResult(RecordResult recordResult) {
		this.recordResult = recordResult;
	}

	public void setDayMoneyResult(DayMoneyResult dayMoneyResult) {
		this.dayMoneyResult = dayMoneyResult;
	}

	/**
	 * No dialog is shown here, but resultSus still dismisses any dialog already open. The result
	 * supplies both values passed to the callback.
	 */
	public void dayMakeMoney() {
		commonNet.dayMakeMoney(new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				if (resultSus(response)) {
					try {
						if (dayMoneyResult != null)
							dayMoneyResult.onResult(response.getDayScore(), response.getDayMakeNum());
					} catch (Exception e) {
						Logger.e(e);
					}
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * On success msg holds a User as JSON. It is saved to the app, then posted on EventBus on the
	 * UI thread, followed by onQueryInfoFinish. Without a bound activity the user is still saved,
	 * but the post and callback are skipped.
	 */
	public void queryInfo(boolean showProgress) {
		if (showProgress) {
			showProDlg();
		}
		commonNet.queryAccount(new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				if (resultSus(response)) {
					try {
						final User user = JSON.parseObject(response.getMsg(), User.class);
						app.saveUser(user);
						runInUIThread(new Runnable() {
							@Override
							public void run() {
								EventBus.getDefault().post(user);
								if (callResult != null) {
									callResult.onQueryInfoFinish();
								}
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
	 * On success msg is shown as the recovered password, and pressing the dialog's button finishes
	 * the activity.
	 */
	public void findPass(String qq, String phone) {
		showProDlg();
		commonNet.findPassword(qq, phone, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				if (resultSus(response)) {
					try {
						NotifyDlg1.showDialog(activity, "找回成功，您的密码为：" + response.getMsg(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.finish();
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
	 * Each row holds six strings in a fixed order: taskType, displaytime and score, then page,
	 * totalCount and totalPage repeated on every row. onResult fires even for an empty array. Any
	 * parse failure logs the error and delivers nothing.
	 */
	public void queryTaskHistory(int page) {
		commonNet.queryTaskHistory(page, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				boolean suc = resultSus(response);
				try {
					if (suc) {
						JSONArray jsonArr = JSON.parseArray(response.getMsg());
						List<String[]> list = new ArrayList<String[]>(jsonArr.size());
						for (int n = 0; n < jsonArr.size(); n++) {
							String[] str = new String[6];
							JSONObject jsonO = jsonArr.getJSONObject(n);
							str[0] = jsonO.getString("taskType");
							str[1] = jsonO.getString("displaytime");
							str[2] = jsonO.getString("score");
							str[3] = jsonO.getString("page");
							str[4] = jsonO.getString("totalCount");
							str[5] = jsonO.getString("totalPage");
							list.add(str);
						}
						if (recordResult != null)
							recordResult.onResult(list);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}

	public void queryExchangeHistory(int page) {
		commonNet.queryExchangeHistory(page, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				boolean suc = resultSus(response);
				try {
					if (suc) {
						JSONArray jsonArr = JSON.parseArray(response.getMsg());
						List<String[]> list = new ArrayList<String[]>(jsonArr.size());
						for (int n = 0; n < jsonArr.size(); n++) {
							String[] str = new String[6];
							JSONObject jsonO = jsonArr.getJSONObject(n);
							str[0] = jsonO.getString("exchangecontent");
							str[1] = jsonO.getString("displaytime");
							// The changestatus codes map to labels: "0" means under review, "1"
							// success and "3" failure. Any other value, including "2" or a missing
							// one, becomes an empty string.
							String st = jsonO.getString("changestatus");
							if ("0".equals(st)) {
								st = "审核中";
							} else if ("1".equals(st)) {
								st = "审核成功";
							} else if ("3".equals(st)) {
								st = "审核失败";
							} else {
								st = "";
							}
							str[2] = st;
							str[3] = jsonO.getString("page");
							str[4] = jsonO.getString("totalCount");
							str[5] = jsonO.getString("totalPage");
							list.add(str);
						}
						if (recordResult != null)
							recordResult.onResult(list);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}

	public void queryInviteHistory(int page) {
		commonNet.queryInviteHistory(page, new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				boolean suc = resultSus(response);
				try {
					if (suc) {
						JSONArray jsonArr = JSON.parseArray(response.getMsg());
						List<String[]> list = new ArrayList<String[]>(jsonArr.size());
						for (int n = 0; n < jsonArr.size(); n++) {
							// Invite rows have seven columns because they carry both score and
							// realscore before the three paging fields.
							String[] str = new String[7];
							JSONObject jsonO = jsonArr.getJSONObject(n);
							str[0] = jsonO.getString("inviteuserid");
							str[1] = jsonO.getString("registertime");
							str[2] = jsonO.getString("score");
							str[3] = jsonO.getString("realscore");
							str[4] = jsonO.getString("page");
							str[5] = jsonO.getString("totalCount");
							str[6] = jsonO.getString("totalPage");
							list.add(str);
						}
						if (recordResult != null)
							recordResult.onResult(list);

					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * The server's reply is ignored, so only network errors surface, through defaultErrorListener.
	 */
	public void logout() {
		commonNet.logout(new Response.Listener<Result>() {
			@Override
			public void onResponse(Result arg0) {

			}
		}, defaultErrorListener);
	}

	public interface RecordResult {
		public void onResult(List<String[]> results);
	}

	public interface CallResult {
		public void onQueryInfoFinish();
	}

	public interface DayMoneyResult {
		public void onResult(Integer dayScore, Integer dayMakeNum);
	}

}

/*
 * Wraps two exchange-related server calls for an Activity: fetching recent exchange records and
 * submitting an exchange request. Both go through commonNet inherited from AbstractBiz, and their
 * results arrive on Volley listeners. Record lists go to an ExchangeCallback, which must be set
 * before the query returns. Submission results appear in NotifyDlg1 dialogs whose button refreshes
 * account info and closes the Activity.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.widget.NotifyDlg1;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBiz  extends  AbstractBiz{
	/**
	 * Receives parsed record lists; when it is null, query results are dropped without error.
	 */
	private ExchangeCallback exchangeCallback;  
	public   ExchangeBiz(Activity activity){
		super(activity);
	}
	public void setExchangeCallback(ExchangeCallback exchangeCallback) {
		this.exchangeCallback = exchangeCallback;
	}
	public void queryLatestExchangeList(){ 
		commonNet.queryLatestExchangeList(new Response.Listener<Result>() {
			@Override
			public void onResponse(Result response) {
				boolean resultSus = resultSus(response);
				try {
					// Only a successful Result is parsed; a parse failure is logged and the
					// callback is never called for that response.
					if (resultSus) {
							JSONArray arr = JSON.parseArray(response.getMsg());
							List<String[] > data = new ArrayList<String[]>(arr.size());
							for (int i = 0; i < arr.size(); i++) {
								// each entry: nickname, exchange content, display time
								String[]  strArr = new String[3];
								JSONObject jsonObject = arr.getJSONObject(i);
								 strArr[0] = jsonObject.getString("nickname");
								 strArr[2] = jsonObject.getString("displaytime");
								 strArr[1] = jsonObject.getString("exchangecontent");	
								 data.add(strArr); 
							}
							if (exchangeCallback != null) {
								exchangeCallback.onQuery(data);
							}
						}
					
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}
	public void exchange(int type, String qq, String alipay, String cellPhone,
			int goods, int needScore) {
		 
		// The balance is checked against the locally stored unchangedscore before any request is
		// made. needScore is multiplied by 10000 both here and in the request: needScore 3 with a
		// stored 20000 gives 30000 > 20000, so the dialog reports a shortfall of 10000 and nothing
		// is sent.
		int curScore = app.getInt("unchangedscore", 0);
		Logger.d("curScore:" + curScore + " needScroe:" +needScore );
		if (needScore*10000 > curScore) {
			int dela = needScore * 10000 - curScore;			 
			NotifyDlg1.showDialog(activity, "你的可用钱币为："+curScore+" 还需要" + dela + "钱币才可以兑换，加油哦！");
			return;
		}
		 
		 
		PackageManager pm = activity.getPackageManager();
		 // Stays null if the package lookup fails, and the request is then still sent with a null
		 // version.
		 String currentVersion = null;
		try {
			currentVersion = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		 
		showProDlg();
		commonNet.exchange(type, qq, alipay, cellPhone, goods, needScore*10000,
				currentVersion, new Response.Listener<Result>() {
					@Override
					public void onResponse(Result response) {
						if (resultSus(response)) {
							NotifyDlg1.showDialog(activity, "兑换申请已提交，请等待兑换.",new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									new AccountInfoBiz(activity).queryInfo(false);
									activity.finish();
								}
							});
						}
						else {
							NotifyDlg1.showDialog(activity, response.getMsg(),new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									new AccountInfoBiz(activity).queryInfo(false);
									activity.finish();
								}
							});
						}
						
					}
				}, defaultErrorListener);
	}
	public interface ExchangeCallback {
		public void onQuery(List<String[] > exchangeList);
	}
}

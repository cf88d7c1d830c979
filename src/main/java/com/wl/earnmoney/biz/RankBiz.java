/*
 * Requests four server rankings through the shared network helper and turns each reply into
 * display rows for the caller's listener. Each public method sends one request with an anonymous
 * listener. When resultSus accepts the reply, that listener parses the reply's msg as a JSON array
 * and builds three-column rows of position, name and one score field. The rows go to the matching
 * ResultInterface method. Network errors go to defaultErrorListener, and parse errors go to the
 * log.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜业务类
 */
public class RankBiz extends AbstractBiz {

	/**
	 * Optional receiver of parsed rows; when null, each reply is still parsed and the rows are
	 * dropped.
	 */
	private ResultInterface resultInterface;

	public RankBiz(Activity activity, ResultInterface resultInterface) {
		super(activity);
		this.resultInterface = resultInterface;
	}

	/**
	 * 获取排行榜（回调 onSevenDayHero）
	 */
	public void fealtyrank() {
		commonNet.fealtyrank(new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				// Only a reply that resultSus accepts is parsed; otherwise the listener receives
				// nothing for this request.
				boolean resultSus = resultSus(result);
				try {
					if (resultSus) {
						// msg carries the JSON array text; any exception while parsing or reading
						// it is logged below, and the listener is not called.
						JSONArray arr = JSON.parseArray(result.getMsg());
						List<String[]> data = new ArrayList<String[]>(
								arr.size());
						for (int i = 0; i < arr.size(); i++) {
							String[] strArr = new String[3];
							JSONObject jsonObject = arr.getJSONObject(i);
							// Integer addition runs before string concatenation, so index 0
							// becomes "1"; a three-element array yields ranks "1", "2", "3" in
							// server order.
							strArr[0] = i + 1 + "";
							strArr[1] = jsonObject.getString("name");
							// This ranking reads its score column from "levl"; a missing key
							// leaves null in that slot.
							strArr[2] = jsonObject.getString("levl");
							data.add(strArr);
						}
						if (resultInterface != null)
							resultInterface.onSevenDayHero(data);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * 获取排行榜（回调 onTaskHero）
	 */
	public void regalrank() {
		commonNet.regalrank(new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				boolean resultSus = resultSus(result);
				try {
					if (resultSus) {
						JSONArray arr = JSON.parseArray(result.getMsg());
						List<String[]> data = new ArrayList<String[]>(
								arr.size());
						for (int i = 0; i < arr.size(); i++) {
							String[] strArr = new String[3];
							JSONObject jsonObject = arr.getJSONObject(i);
							strArr[0] = i + 1 + "";
							strArr[1] = jsonObject.getString("name");
							// Here the score column is "unchangedscore", unlike the other three
							// rankings.
							strArr[2] = jsonObject.getString("unchangedscore");
							data.add(strArr);
						}
						if (resultInterface != null)
							resultInterface.onTaskHero(data);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * 获取排行榜（回调 onEngageHero）
	 */
	public void outstandrank() {
		commonNet.outstandrank(new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				boolean resultSus = resultSus(result);
				try {
					if (resultSus) {
						JSONArray arr = JSON.parseArray(result.getMsg());
						List<String[]> data = new ArrayList<String[]>(
								arr.size());
						for (int i = 0; i < arr.size(); i++) {
							String[] strArr = new String[3];
							JSONObject jsonObject = arr.getJSONObject(i);
							strArr[0] = i + 1 + "";
							strArr[1] = jsonObject.getString("name");
							// outstandrank and weekrank both read "totalscore" and differ only in
							// endpoint and callback.
							strArr[2] = jsonObject.getString("totalscore");
							data.add(strArr);
						}
						if (resultInterface != null)
							resultInterface.onEngageHero(data);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}

	/**
	 * weekrank（获取排行榜）
	 */
	public void weekrank() {
		commonNet.weekrank(new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				boolean resultSus = resultSus(result);
				try {
					if (resultSus) {
						JSONArray arr = JSON.parseArray(result.getMsg());
						List<String[]> data = new ArrayList<String[]>(
								arr.size());
						for (int i = 0; i < arr.size(); i++) {
							String[] strArr = new String[3];
							JSONObject jsonObject = arr.getJSONObject(i);
							strArr[0] = i + 1 + "";
							strArr[1] = jsonObject.getString("name");
							strArr[2] = jsonObject.getString("totalscore");
							data.add(strArr);
						}
						// Week ranking rows are delivered to onDashen.
						if (resultInterface != null)
							resultInterface.onDashen(data);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}, defaultErrorListener);
	}
	
	/**
	 * Every callback receives rows of three strings (rank, name, score) in the same order as the
	 * server array.
	 */
	public interface ResultInterface {
		void onSevenDayHero(List<String[]> rows);
		void onTaskHero(List<String[]> rows);
		void onEngageHero(List<String[]> rows);
		void onDashen(List<String[]> rows);
	}

}

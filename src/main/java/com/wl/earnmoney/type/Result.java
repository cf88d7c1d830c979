/*
 * Holds the status, message and daily counters that a server reply carries. The constructor is
 * private, so parse is the only way to build one.
 */
package com.wl.earnmoney.type;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wl.earnmoney.util.Logger;

/**
 * 网络请求响应对象，描述服务器请求结果
 */
public class Result {

	private int status; // 状态，1成功，-1未登录，其余失败
	private String msg; // 消息提示
	private int dayMakeNum;
	private int dayScore;

	public int getDayScore() {
		return dayScore;
	}

	public void setDayScore(int dayScore) {
		this.dayScore = dayScore;
	}

	public int getDayMakeNum() {
		return dayMakeNum;
	}

	public void setDayMakeNum(int dayMakeNum) {
		this.dayMakeNum = dayMakeNum;
	}

	private Result() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 服务器响应成功判断
	 * 
	 * @return true，成功；false，失败；
	 */
	public boolean isSus() {
		return status == 1;
	}
	
	/**
	 * True only for status -1. A Result from a failed parse has status 0, so both this and isSus
	 * return false for it.
	 */
	public boolean isUnLogin(){
		return status == -1;
	}

	/**
	 * 根据服务器返回的JSON数据，封装成数据对象
	 * 
	 * @param responseText
	 * @return
	 */
	public static Result parse(String responseText) {
		Result result = null;

		try {
			Logger.d("result:" + responseText);

			// Backslashes are removed only on the quoted path below; an unquoted body is parsed
			// exactly as received.
			String json = responseText.replace("\\", "");

			// 去首尾的引号
			if (json.startsWith("\"")) {
				// Drops the first and last characters, assuming the body both starts and ends with
				// a quote.
				json = json.substring(1,
						json.length() - 1);
			} else {
				json = responseText;
			}

			JSONObject jo = JSON.parseObject(json);
			result = new Result();

			// A missing status gives null here, and the unboxing throws, which lands in the catch.
			result.setStatus(jo.getInteger("status").intValue());
			result.setMsg(jo.getString("msg"));
			// Optional counters stay 0 when absent.
			if(jo.getInteger("dayMakeNum")!=null){
				result.setDayMakeNum(jo.getInteger("dayMakeNum"));
			}
			if(jo.getInteger("dayScore")!=null){
				result.setDayScore(jo.getInteger("dayScore"));
			}
		} catch (Exception e) {
			Logger.e(e);
			result = new Result();
		}
		return result;
	}
}

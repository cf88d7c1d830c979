/*
 * Builds the app's server API calls and queues them on the shared Volley queue inherited from
 * AbstractNet. Each public API method joins an endpoint path onto rootUrl and usually fills a
 * parameter map. Signed calls then add a "sign" entry computed by buildRequestSignData over every
 * entry already put, and hand off to sendRequest (through PostStringRequest) or sendGetRequest.
 * Many calls also send a "validate" value read from the application's stored "validateimie"
 * string, which defaults to empty. Every request carries the same TAG, so cancelAll drops all
 * pending requests from any CommonNet instance at once, and results arrive through the supplied
 * Result listeners.
 */
package com.wl.earnmoney.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.sevensdk.ge.util.MD5Util;
import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.net.request.AbstractStringRquest;
import com.wl.earnmoney.net.request.PostStringRequest;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonNet extends AbstractNet {
	 /**
	  * Public, static and not final, and read at call time, so changing it redirects every later
	  * call and page URL. Paths are appended with no separator, so it must end with "/".
	  */
	 public static String rootUrl = "http://api.example/";

	/** TAG,标记请求，用来请求取消* */
	private static String TAG = "commonNet";

	/**
	 * Queues a request through PostStringRequest with params passed on as given, which may be null
	 * for unsigned calls. Any "sign" entry must already be in the map, because nothing is added
	 * here.
	 */
	private void sendRequest(String url, Map<String, String> params,
			Listener<Result> listener, ErrorListener errorListener) {
		Logger.d("url:" + url);
		// 密码不写入日志
		Map<String, String> logParams = params == null ? null : new HashMap<String, String>(params);
		// The copy exists so that stripping keys below changes only what is logged, not the map
		// sent to the server. Null params skip both the copy and the removal.
		if (logParams != null) {
			// Only the two password keys used by login and changePwd are hidden. Every other
			// field, including sign and validate, still reaches the log.
			logParams.remove("pwd");
			logParams.remove("oldPwd");
		}
		Logger.d("params:" + JSON.toJSONString(logParams));
		// The request gets the original map, so the server still receives pwd and oldPwd.
		PostStringRequest stringRquest = new PostStringRequest(application,
				url, params, listener, errorListener);
		// This tag is what lets cancelAll find the request later.
		stringRquest.setTag(TAG);
		queue.add(stringRquest);
	}

	/**
	 * GET requests take no parameter map, so any values must already be in the url query, as in
	 * queryDownloadShareApkUrl. They are never signed.
	 */
	private void sendGetRequest(String url, Listener<Result> listener,
			ErrorListener errorListener) {
		Logger.d("get url:" + url);
		AbstractStringRquest stringRquest = new AbstractStringRquest(
				application, Method.GET, url, listener, errorListener);
		stringRquest.setTag(TAG);
		queue.add(stringRquest);
	}

	/**
	 * Only builds a URL string and sends nothing. The stored "userid" is appended without URL
	 * encoding, and if none is stored the URL ends in "?userid=" with an empty value.
	 */
	public static String getJingCaiUrl() {
		AApplication application = AApplication.getApplication();
		String userId = application.getString("userid", "");
		String jingCaiUrl = rootUrl + "jingcai/jingcai.jsp" + "?userid="
				+ userId;
		Logger.d(jingCaiUrl);
		return jingCaiUrl;
	}
	
	/**
	 * Same construction as getJingCaiUrl, differing only in the path.
	 */
	public static String getGuaGuaLeUrl() {
		AApplication application = AApplication.getApplication();
		String userId = application.getString("userid", "");
		String url = rootUrl + "gglController/ggl" + "?userid="
				+ userId;
		Logger.d(url);
		return url;
	}
	
	/**
	 * Same construction as getJingCaiUrl, differing only in the path.
	 */
	public static String getHudongUrl() {
		AApplication application = AApplication.getApplication();
		String userId = application.getString("userid", "");
		String url = rootUrl + "interact/interact.jsp" + "?userid="
				+ userId;
		Logger.d(url);
		return url;
	}

	// ------------------------------------------------------------------------------------------------------------------
	// *** MAIN API ***
	// ------------------------------------------------------------------------------------------------------------------
	@Override
	public void cancelAll() {
		// TAG is static and shared, so this also cancels requests queued by any other CommonNet
		// instance on the same queue.
		queue.cancelAll(TAG);
	}

	/**
	 * 一键注册
	 
	 * 
	 * @param sim
	 * @param listener
	 * @param errorListener
	 */
	public void oneKeyRegister(String sim, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "userController/regonce";
		Map<String, String> params = new HashMap<String, String>();
		params.put("serializNum", sim);
		// The sign is computed before it is put, so it covers only serializNum and never includes
		// itself. This call sends no validate value.
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	public void findPassword(String qq, String phoneNumber,
			Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "userController/findpassword";
		Map<String, String> params = new HashMap<String, String>();
		params.put("qq", qq);
		params.put("phonenumber", phoneNumber);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 登录
	 
	 * 
	 * @param userid
	 * @param pwd
	 * @param listener
	 * @param errorListener
	 */
	public void login(String userid, String pwd, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "userController/login";
		// Falls back to an empty string if "validateimie" was never saved, and that empty value is
		// still sent and signed.
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		// The password is sent and signed as given; only the log copy drops it.
		params.put("pwd", pwd);
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 退出登录
	 
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void logout(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "userController/logout";
		// Null params mean no sign and no validate are sent for this call.
		sendRequest(url, null, listener, errorListener);
	}

	/**
	 * 天天兼职接口
	 
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void dayMakeMoney(Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "DayMakeMoney";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		// The signed payload is just validate, so the sign depends only on the stored value.
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 修改用户信息
	 
	 * 
	 * @param phonenumber
	 * @param name
	 * @param qq
	 * @param alipay
	 * @param listener
	 * @param errorListener
	 */
	public void editAccount(String phonenumber, String name, String qq,
			String alipay, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "userController/edit";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", phonenumber);
		params.put("name", name);
		params.put("qq", qq);
		params.put("alipay", alipay);
		params.put("validate", validate);
		// HashMap accepts null values, and StringBuilder appends a null String as the text "null".
		// A null name or qq is therefore signed as "name=null", while the map itself still holds
		// null.
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	public void changePwd(String oldPwd, String newPwd,
			Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "userController/editCurrentUserPwd";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		// Both passwords are signed and sent, and sendRequest hides both keys only in the log.
		params.put("oldPwd", oldPwd);
		params.put("pwd", newPwd);
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 查询用户信息
	 
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void queryAccount(Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "userController/queryown";
		// Unsigned call with null params, like logout.
		sendRequest(url, null, listener, errorListener);
	}

	/**
	 * 查询任务记录
	 
	 * 
	 * @param pageSize
	 * @param listener
	 * @param errorListener
	 */
	public void queryTaskHistory(int pageSize, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "taskController/findtask";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("validate", validate);
		// The int is turned into decimal text and signed as such. With pageSize 20 the sorted
		// signing string starts "pageSize=20&validate=", because "pageSize" sorts before
		// "validate".
		params.put("pageSize", pageSize + "");
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 查询兑换历史记录
	 
	 * 
	 * @param pageSize
	 * @param listener
	 * @param errorListener
	 */
	public void queryExchangeHistory(int pageSize, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "texchangeController/personexchange";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("validate", validate);
		// Same signed pair as queryTaskHistory, with pageSize and validate only.
		params.put("pageSize", pageSize + "");
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 查询邀请好友列表
	 
	 * 
	 * @param pageSize
	 * @param listener
	 * @param errorListener
	 */
	public void queryInviteHistory(int pageSize, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "inviteController/inviterecord";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("validate", validate);
		// Same signed pair as queryTaskHistory, posted to the invite record endpoint.
		params.put("pageSize", pageSize + "");
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 查询签到状态
	 
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void getCheckInfo(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "treachController/queryreach";
		// Unsigned, no params.
		sendRequest(url, null, listener, errorListener);
	}

	/**
	 * 签到
	 
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void checkIn(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "treachController/addreach";
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		// Only validate is signed, as in dayMakeMoney.
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	public void getGifts(int lv, int score, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "tgitController/addgif";
		String validate = AApplication.getApplication().getString("validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		// The lv argument is sent under the key "lev", and that key is what gets signed.
		params.put("lev", lv + "");
		params.put("score", score + "");
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}
	
	/**
	 * 摇一摇得到积分
	 
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void shakeGetScore(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "tshakeController/addshake";
		// Same signed payload as checkIn, differing only in the endpoint.
		String validate = AApplication.getApplication().getString("validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}


	public void queryLatestExchangeList(Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "texchangeController/publicexchange";
		// Unsigned, no params.
		sendRequest(url, null, listener, errorListener);
	}

	public void exchange(int goods_id, String qq, String alipay, String phone, int goods,int score,
			String appVersion,Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "texchangeController/addexchange";
		String validate = AApplication.getApplication().getString("validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		// goods_id travels under "type" and phone under "cellPhone", and the sign uses these key
		// names.
		params.put("type", goods_id+"");
		params.put("qq", qq);
		params.put("alipay", alipay);
		params.put("cellPhone", phone);
		params.put("goods", goods+"");
		params.put("score", score+"");
		params.put("validate", validate);
		// Keys sort by String.compareTo, which is case-sensitive. Here the order is alipay,
		// cellPhone, goods, qq, score, type, validate, so the signing string starts
		// "alipay=...&cellPhone=...".
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 老虎机
	 
	 */
	public void laohujiBet(int lostSc, int addSc,
			Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "tshakeController/addRocker";
		String validate = AApplication.getApplication().getString("validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		// lostSc is sent as "lostscore" and addSc as "score".
		params.put("lostscore", lostSc+"");
		params.put("score", addSc+"");
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	public void fealtyrank(Listener<Result> listener, ErrorListener errorListener) {
		// The four rank queries are all unsigned POSTs with null params.
		String url = rootUrl + "userController/fealtyrank";
		sendRequest(url, null, listener, errorListener);
	}

	public void regalrank(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "userController/regalrank";
		sendRequest(url, null, listener, errorListener);
	}
	
	public void outstandrank(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "userController/outstandrank";
		sendRequest(url, null, listener, errorListener);
	}
	
	public void weekrank(Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "userController/weekrank";
		sendRequest(url, null, listener, errorListener);
	}

	public void shareCallback(String userid, String inviteuserid, String imei,
			Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "inviteController/addinviterecord";
		Map<String, String> params = new HashMap<String, String>();
		// Signed without validate; all three values come from the caller.
		params.put("userid", userid);
		params.put("inviteuserid", inviteuserid);
		params.put("imei", imei);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}
	public void getCustomMainPageAds(Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "adController/getads";
		// GET with no parameters and no sign.
		sendGetRequest(url, listener, errorListener);
	}

	/**
	 * 更新积分
	 * @param adId 广告号
	 * @param score 下载该广告到本地的分值
	 */
	public void updateScore(int adId, int score, Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "publictaskController/addpublictask";
		
		String validate = AApplication.getApplication().getString(
				"validateimie", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeid", adId + "");
		params.put("score", score + "");
		// AApplication.versionName is signed as the "version" entry; if it were null it would sign
		// as the text "null".
		params.put("version", AApplication.versionName);
		params.put("validate", validate);
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	/**
	 * 获得官方推荐列表
	 
	 * 
	 * @param curPage
	 * @param maxSize
	 * @param listener
	 * @param errorListener
	 */
	public void getOfficialRecommendationAppList(int curPage, int maxSize,
			Listener<Result> listener, ErrorListener errorListener) {
		String url = rootUrl + "appController/getapplist";
		Map<String, String> params = new HashMap<String, String>();
		// Keys are sent with the exact spellings "maxsize" and "curentpage", and the call is
		// signed without validate.
		params.put("maxsize", maxSize + "");
		params.put("curentpage", curPage + "");
		params.put("sign", buildRequestSignData(params));
		sendRequest(url, params, listener, errorListener);
	}

	public void queryGongGao(Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "gonggaoController/getgonggao";
		// Unsigned, no params.
		sendRequest(url, null, listener, errorListener);
	}

	public void queryDownloadShareApkUrl(Listener<Result> listener,
			ErrorListener errorListener) {
		AApplication application = AApplication.getApplication();
		String userId = application.getString("userid", "");
		// The user id goes straight into the query without encoding or signing; an absent id gives
		// an empty "userid=" value.
		String url = rootUrl + "userController/finduser?userid=" + userId;
		sendGetRequest(url, listener, errorListener);
	}

	public void getVersionInfo(Listener<Result> listener,
			ErrorListener errorListener) {
		String url = rootUrl + "uploadController/getLastVersion";
		// GET with no parameters and no sign.
		sendGetRequest(url, listener, errorListener);
	}

	/**
	 * 签名
	 
	 * 
	 * @param args
	 * @return
	 */
	public String buildRequestSignData(Map<String, String> args) {
		// Copies and sorts the keys so the result does not depend on HashMap iteration order. args
		// must not be null, and callers must call this before putting "sign" so the sign is not
		// included in its own input.
		List<String> keys = new ArrayList<String>(args.keySet());
		// 签名的key按从小到大
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0, isize = keys.size(); i < isize; i++) {
			String k = keys.get(i);
			String v = args.get(k);
			// Builds k=v pairs joined by "&" with none after the last pair. For example, {score=5,
			// lev=2} becomes "lev=2&score=5". Values are not URL-encoded, and a null value appends
			// "null".
			sb.append(k).append("=").append(v);
			if (i < isize - 1) {
				sb.append("&");
			}
		}
		// The fixed suffix is appended directly after the last pair with no separator. getBytes()
		// uses the platform default charset, so non-ASCII values depend on the device. The text
		// from MD5Util.ByteToHex becomes the sign, and an empty map signs the suffix alone.
		return MD5Util.ByteToHex((sb.toString() + "SIGN_KEY_PLACEHOLDER").getBytes());
	}
}

/*
 * Turns each response body into a Result. The first time the server reports a lost login (status
 * -1), it logs in again with the stored user id and password. If that login succeeds, the callback
 * adds this same request object back to the application's request queue, so the retry reuses its
 * URL, method, listeners and flag. The response being parsed at that moment is delivered as a
 * success carrying null, so listeners must accept a null Result.
 */
package com.wl.earnmoney.net.request;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.LoginActivity;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.NotificationsUtil;

import java.io.UnsupportedEncodingException;

/**
 * 将响应解析为 Result 的请求；登录失效时自动重新登录一次并重发请求
 * 
 */
public class AbstractStringRquest extends AbstractRequest<Result> {

	/**
	 * Set before the login call and never cleared, so if the retried request is again reported as
	 * unlogged, that status -1 Result goes to the listener instead of starting another login.
	 */
	private boolean  isCallRelogin = false;
	
	public AbstractStringRquest(AApplication application, int method,
			String url, Listener<Result> listener, ErrorListener errorListener) {
		super(application, method, url, listener, errorListener);
	}

	public AbstractStringRquest(AApplication application, String url,
			Listener<Result> listener, ErrorListener errorListener) {
		super(application, url, listener, errorListener);
	}

	@Override
	protected Response<Result> parseNetworkResponse(NetworkResponse response) {
		
		super.parseNetworkResponse(response);
		
		String parsed;
        try {
            // Falls back to the platform default charset only if UTF-8 is reported as unsupported.
            parsed = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        Result result = Result.parse(parsed);
        Response<Result> parsedResponse = null;
        // 重新登录,并设置标志位
        if(result.isUnLogin()&&!isCallRelogin){
        	this.isCallRelogin = true;//设置标志位，只让其自动登录一次
        	Logger.i("relogin---------------------------");
        	String userId = application.getString("userid", "");
        	String pwd = application.getString("pwd", "");
        	// The login finishes asynchronously, after this method has already returned the null
        	// response below.
        	new CommonNet().login(userId, pwd, new Listener<Result>(){
				@Override
				public void onResponse(Result result) {
					// A null login result does nothing: the request is neither retried nor
					// redirected to the login screen.
					if(result!=null){
						if(result.isSus()){
							//再次添加到请求队列
							application.getRequestQueue().add(AbstractStringRquest.this);
						}else{
							// A failed login opens the login screen; NEW_TASK is needed because
							// the context here is the application, not an activity.
							Intent loginIntent = new Intent(application, LoginActivity.class);
							loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							application.startActivity(loginIntent);
							Toast.makeText(application, "验证错误，请重新登录", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, new ErrorListener(){
				@Override
				public void onErrorResponse(VolleyError error) {
					Logger.e(error);
					NotificationsUtil.toastReasonForFailure(application, error);
				}
			});
        	parsedResponse = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
		}else{
			parsedResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		}
        return parsedResponse;
	}

}

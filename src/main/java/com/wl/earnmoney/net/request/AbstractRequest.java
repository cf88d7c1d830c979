/*
 * Volley request base that keeps a server session. getHeaders adds the stored session cookie to
 * every request, parseNetworkResponse stores any new one from the answer, and deliverResponse
 * hands the parsed result to the listener. Subclasses override parseNetworkResponse, call super
 * first so the cookie is kept, and build the real Response themselves.
 */
package com.wl.earnmoney.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.wl.earnmoney.AApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 带会话cookie的请求：请求头加上 JSESSIONID，响应头中的 JSESSIONID 保存下来
 * 
 */
public abstract class AbstractRequest<T> extends Request<T> {

	protected AApplication application;
	private Listener<T> listener;

	public AbstractRequest(AApplication application, int method, String url,
			Listener<T> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.application = application;
		this.listener = listener;
	}

	public AbstractRequest(AApplication application, String url,
			Listener<T> listener, ErrorListener errorListener) {
		// Defaults the method to GET.
		this(application, Method.GET, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Copied into a new map because Volley's base headers are an empty, unmodifiable map.
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		application.addSessionCookie(headers);
		return headers;
	}

	/**
	 * 保存响应头中的会话cookie；响应体由子类解析
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		application.checkSessionCookie(response.headers);
		// Returns null, so no body is parsed at this level.
		return null;
	}

	@Override
	protected void deliverResponse(T response) {
		// A null listener drops the result; errors go to the error listener passed to super.
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}

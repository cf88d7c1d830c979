/*
 * Sends a POST whose form body comes from the map given at construction, and inherits the parent's
 * Result parsing and its single automatic relogin.
 */
package com.wl.earnmoney.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.type.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 POST 方式提交表单参数的请求
 * 
 */
public class PostStringRequest extends AbstractStringRquest {

	private Map<String, String> params;

	public PostStringRequest(AApplication application, String url,
			Map<String, String> params, Listener<Result> listener,
			ErrorListener errorListener) {
		super(application, Request.Method.POST, url, listener, errorListener);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// A null map is replaced once by an empty one, so the request posts an empty form instead
		// of failing.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		return params;
	}

}

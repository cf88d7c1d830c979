/*
 * Base for network helpers: the constructor takes the application singleton and its shared request
 * queue, so every subclass adds requests to one app-wide queue and must implement cancelAll.
 */
package com.wl.earnmoney.net;

import com.android.volley.RequestQueue;
import com.wl.earnmoney.AApplication;

public abstract class AbstractNet {
	protected RequestQueue queue;
	protected AApplication application;

	public AbstractNet() {
		application = AApplication.getApplication();
		queue = application.getRequestQueue();
	}
  
	/**
	 * cancel the request when activity or other call finish
	 */
	public abstract void cancelAll();
}

/*
 * Feedback screen that sets the action bar title, inflates activity_feedback and registers itself
 * with SysApplication, with no other logic.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

public class FeedBackActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set through ActionBarHelper before the layout is inflated.
		ActionBarHelper actionBarHelper = new ActionBarHelper(this);
		actionBarHelper.setTitle("用户反馈");
		setContentView(R.layout.activity_feedback);
		SysApplication.getInstance().addActivity(this);
	}


}

/*
 * Shows the static about screen with a title set through ActionBarHelper and registers the
 * activity with SysApplication.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

public class AboutActivity extends ActionBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActionBarHelper helper = new ActionBarHelper (this);
        helper.setTitle("关于我们");
        setContentView(R.layout.about_acitivity);
        SysApplication.getInstance().addActivity(this);
	}
	
	

}

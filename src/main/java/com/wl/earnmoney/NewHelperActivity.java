/*
 * Shows the new-user help screen: it sets the action bar title through ActionBarHelper, loads
 * activity_new_hlepl and registers itself with SysApplication via addActivity.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

public class NewHelperActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle("新手帮助");
		setContentView(R.layout.activity_new_hlepl);
		SysApplication.getInstance().addActivity(this);
	}
}

/*
 * Static guide screen that titles the action bar, shows the apprentice_spreadgldetail layout and
 * registers itself with SysApplication.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

/**
 * 推广攻略
 */
public class InviteHelperActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper actionBarHelper = new ActionBarHelper(this);
		actionBarHelper.setTitle("推广攻略");
		setContentView(R.layout.apprentice_spreadgldetail);
		SysApplication.getInstance().addActivity(this);
	}

}

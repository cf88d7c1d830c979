/*
 * Only sets the action bar title "推荐任务" and sets no content view, so the screen shows no content.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.wl.earnmoney.util.ActionBarHelper;

public class RecommandActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new ActionBarHelper(this).setTitle("推荐任务");
	}
}

/*
 * Shows one recommended task. After setting the title and layout and registering with
 * SysApplication, it fills the icon, the heading and a fixed count text. Its button opens the
 * AppConnect offer list for this activity.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

public class NewTaskActiviy extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle("任务");
		setContentView(R.layout.activity_task);
		SysApplication.getInstance().addActivity(this);

		// The view fields are declared at the end of the class; they are assigned here, after
		// setContentView, because findViewById needs the layout in place.
		ivIcon = (ImageView) findViewById(R.id.ivIcon);

		btnList = (Button) findViewById(R.id.btnList);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvPoint = (TextView) findViewById(R.id.tvPoint);
		tvRule = (TextView) findViewById(R.id.tvRule);
		
		ivIcon.setImageResource(R.drawable.icon_renwu1);
		tvTitle.setText("推荐赚钱渠道");
		tvPoint.setText("83万+");
		
		// Each press asks the AppConnect instance for this activity to show offers; nothing is
		// cached between presses.
		btnList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConnect.getInstance(NewTaskActiviy.this).showOffers(NewTaskActiviy.this);
			}
		});
	}
	private ImageView ivIcon;
	private Button btnList;
	private TextView tvTitle;
	private TextView tvPoint;
	private TextView tvRule;
}

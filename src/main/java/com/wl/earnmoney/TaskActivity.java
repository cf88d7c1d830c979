/*
 * Detail screen for one earning channel. It reads the TaskDes that TaskFragment passes under
 * "param_tsk_des" and shows its icon, name, rule and money. The button opens the offer wall of the
 * SDK that matches taskDes.type.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.wl.earnmoney.biz.AdsBiz;
import com.wl.earnmoney.type.TaskDes;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;
import com.wl.yg.offers.AdManager;

/**
 * 一个赚钱渠道：显示传入的 TaskDes（"param_tsk_des"），按钮打开该渠道的积分墙
 */
public class TaskActivity extends AbstractActionBarActivity {

	private ImageView ivIcon;
	private Button btnList;
	private TextView tvTitle;
	private TextView tvPoint;
	private TextView tvRule;

	private TaskDes taskDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle("任务");
		setContentView(R.layout.activity_task);
		SysApplication.getInstance().addActivity(this);

		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		btnList = (Button) findViewById(R.id.btnList);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvPoint = (TextView) findViewById(R.id.tvPoint);
		tvRule = (TextView) findViewById(R.id.tvRule);

		// The extra must be present: a missing one leaves taskDes null and the next line throws.
		taskDes = (TaskDes) getIntent().getSerializableExtra("param_tsk_des");
		ivIcon.setImageResource(taskDes.iconRes);
		tvTitle.setText(taskDes.name);
		tvRule.setText(taskDes.des);
		tvPoint.setText(taskDes.money);

		btnList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only TYPE_WAP and TYPE_YINGGAO open a wall; for any other type the button does
				// nothing.
				switch (taskDes.type) {
				case AdsBiz.TYPE_WAP:
					AppConnect.getInstance(TaskActivity.this).showOffers(TaskActivity.this);
					break;
				case AdsBiz.TYPE_YINGGAO:
					AdManager.showAdOffers(TaskActivity.this);
					break;
				default:
					break;
				}
			}
		});
	}
}

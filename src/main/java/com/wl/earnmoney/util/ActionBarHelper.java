/*
 * Replaces an activity's support action bar with a custom header that holds back and share buttons
 * and a title. Both buttons share one listener, which branches on the view id.
 */
package com.wl.earnmoney.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wl.earnmoney.R;

/**
 * actionBar辅助类，用来配置actionBar
 */
public class ActionBarHelper {

	private ActionBarActivity activity;
	private View customeView;
	private View.OnClickListener backListener;
	
	/**
	 * Back runs the listener set through setBackListener if there is one, and otherwise finishes
	 * the activity. The choice is made at click time, so the listener may be set after
	 * construction.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btnBack){
				if(backListener!=null){
					backListener.onClick(v);
				}else{
					activity.finish();
				}
			}else if(v.getId() == R.id.btnShare){
				ShareUtils.share(activity);
			}
		}
	};

	public ActionBarHelper(ActionBarActivity activity) {
		super();
		this.activity = activity;

		// The activity must already have a support action bar, because the calls below dereference
		// it directly.
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.p_task_header);
		
		customeView = actionBar.getCustomView();
		
		Button btnBack = (Button) customeView.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(clickListener);
		Button btnShare = (Button) customeView.findViewById(R.id.btnShare);
		btnShare.setOnClickListener(clickListener);
	}
	
	/**
	 * 设置标题
	 * @param title	要显示的标题
	 */
	public void setTitle(String title){
		// Looks up the title view again on every call.
		TextView tvTitle = (TextView) customeView.findViewById(R.id.textView1);
		tvTitle.setText(title);
	}

	/**
	 * 设置返回监听
	 * @param backListener
	 */
	public void setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
	}
	
	/**
	 * 隐藏分享按钮
	 */
	public void hideShareIcon(){
		((Button)customeView.findViewById(R.id.btnShare)).setVisibility(View.GONE);
	}
}

/*
 * Shows a white wait dialog with no title, a spinner and the text "请等待", sized from the screen
 * resolution. The back key goes to BackKeyListener, which uses the activity and exitCallback
 * fields kept here. The context must be an Activity, or the cast in the constructor throws.
 */
package com.wl.earnmoney.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wl.earnmoney.JFQ;
import com.wl.earnmoney.manager.DisplayUtil;

/**
 * 提示窗体类
 */
public final class WaitDialog extends Dialog {
	Activity activity;

	/**
	 * Package-visible so BackKeyListener can call clear on it when back is pressed.
	 */
	JFQ exitCallback;

	public WaitDialog(Context context, JFQ caller) {
		super(context);
		activity = (Activity) context;
		this.exitCallback = caller;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setMinimumHeight(30);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(Color.WHITE);

		int[] resolution = DisplayUtil.getResolution(context);
		System.out.println("resolution:" + resolution[0] + "*" + resolution[1]);
		int width = DisplayUtil.scaleByWidth(context, 420);
		// Height scales 150 by the screen height against 1280; on a 1920-high screen that gives
		// 225 pixels.
		int height = context == null ? 150 : 150 * DisplayUtil.getResolution(context)[1] / 1280;
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(width, height);

		ProgressBar progressBar = new ProgressBar(context);
		TextView textview = new TextView(context);
		textview.setText("请等待");
		// setTextSize with one argument takes sp, so the width-scaled 19 is scaled again by the
		// font density.
		textview.setTextSize(DisplayUtil.scaleByWidth(context, 19));
		textview.setTextColor(Color.BLACK);
		linearLayout.addView(progressBar);
		linearLayout.addView(textview);
		linearLayout.setVisibility(LinearLayout.VISIBLE);
		addContentView(linearLayout, rp);
		setOnKeyListener(new BackKeyListener(this));
	}
}

/*
 * Builds a long-duration toast that shows the title followed by the value, each styled
 * differently, over an asset background with a short horizontal shake. The constructor does all
 * the work. It loads the background and sizes and styles a centred TextView from the screen width.
 * It then attaches a repeating translate animation and sets the layout as the toast's view.
 */
package com.wl.earnmoney.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wl.earnmoney.manager.DisplayUtil;

import java.io.InputStream;

/**
 * 带抖动动画、两段不同样式文字的提示面板
 */
public final class StyledToast extends BaseToast {

	/**
	 * @param context
	 *            当前应用上下文
	 * @param title
	 *            前半段文字
	 * @param value
	 *            后半段文字
	 * @param duration
	 *            未使用，显示时长固定为 Toast.LENGTH_LONG
	 */
	public StyledToast(Context context, String title, String value, int duration) {
		super(context);

		if (context == null)
			return;

		try {
			// toast.png from assets is the background; any failure, including a missing file,
			// falls back to plain black below.
			InputStream input = context.getResources().getAssets().open("toast.png");
			Drawable drawable = Drawable.createFromStream(input, "toast.png");
			input.close();
			layout.setBackgroundDrawable(drawable);
		} catch (Exception e) {
			layout.setBackgroundColor(Color.BLACK);
		}

		TextView textView = new TextView(context);
		int[] resolution = DisplayUtil.getResolution(context);
		int width = resolution[0] / 2;
		// The text box is half the screen width and 2/5 of that in height; on a 720-pixel-wide
		// screen that is 360 by 144.
		int height = width * 2 / 5;
		String text = title + value;
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Spans split at title.length(): the title gets size 40 and the value size 60, both scaled
		// to the screen width, so a 1080-wide screen gives 60 and 90 pixels.
		style.setSpan(new AbsoluteSizeSpan(scaleByWidth(context, 40)), 0,
				title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.rgb(
				Integer.parseInt("70", 16), Integer.parseInt("3e", 16),
				Integer.parseInt("2", 16))), 0, title.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(scaleByWidth(context, 60)),
				title.length(), text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.WHITE), title.length(),
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		textView.setText(style);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView);
		// Starts 20 pixels left of its rest position; 9 repeats in reverse mode give ten 90 ms
		// passes, about 900 ms of shaking.
		TranslateAnimation ta = new TranslateAnimation(-20, 0, 0, 0);
		ta.setDuration(90);// 设置动画持续时间
		ta.setRepeatCount(9);// 设置重复次数
		ta.setRepeatMode(Animation.REVERSE);

		textView.setAnimation(ta);
		ta.start();

		setDuration(Toast.LENGTH_LONG);
		setView(layout);
	}
}

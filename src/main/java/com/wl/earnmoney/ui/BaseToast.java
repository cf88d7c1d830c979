package com.wl.earnmoney.ui;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wl.earnmoney.manager.DisplayUtil;

/**
 * Toast基类，采用相对布局并按屏幕宽度比例计算尺寸，使Toast能适应不同屏幕分辨率
 */
public class BaseToast extends Toast {

	Context context;

	RelativeLayout layout;

	/**
	 * @param originalContext
	 *            当前应用上下文
	 */
	public BaseToast(Context originalContext) {
		super(originalContext);
		// With a null context, context and layout stay null, and subclasses must check for that
		// before use.
		if (originalContext == null)
			return;

		context = originalContext;
		layout = new RelativeLayout(context);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);

		setDuration(Toast.LENGTH_LONG);
		setView(layout);
	}

	/**
	 * 根据宽度计算尺寸，适应屏幕大小变化
	 * 
	 * @param context context
	 * @param reference Reference size for scaling, representing dimension for
	 *            a 720 pixel wide screen
	 * @return Scaled dimension for actual screen width
	 */
	public static int scaleByWidth(Context context, int reference) {
		// Multiplying before dividing keeps precision. On a 1080 px wide screen, 40 becomes 60,
		// and any remainder is truncated.
		return DisplayUtil.getResolution(context)[0] * reference / 720;
	}

	/**
	 * 通过 Handler 投递显示Toast
	 * 
	 * @param handler Handler to be called to show the toast
	 */
	public final void showDelayed(Handler handler) {
		// With a zero delay, show() runs on the handler's thread after messages already queued, so
		// callers on other threads can show the toast.
		handler.postDelayed(new ShowToastTask(this), 0);
	}
}

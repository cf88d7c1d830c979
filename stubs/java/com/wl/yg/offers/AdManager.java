/*
 * Stand-in for the YingGao offer-wall SDK's AdManager: static settings (point unit, score
 * listener, top button), a plain wall shown as a Dialog, and the point balance it holds: awards
 * are told to the AdScoreListener, spendPoints answers ConsumptionSuccess or ConsumptionLose by
 * the balance. No network.
 */
package com.wl.yg.offers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wl.yg.offers.parameter.SpendScoreListener;

public class AdManager {
	private static int points;
	private static String pointUnit = "积分";
	private static AdScoreListener adScoreListener;
	private static boolean buttonHide;

	public static void init(Context context) {
	}

	public static void setPointUnit(Context context, String unit) {
		pointUnit = unit;
	}

	public static void setAdScoreListener(AdScoreListener listener) {
		adScoreListener = listener;
	}

	/**
	 * Hides the close button at the top of the wall (back still closes it).
	 */
	public static void setButtonHide(Context context, boolean hide) {
		buttonHide = hide;
	}

	/**
	 * Shows the wall: a close button at the top unless hidden, then the balance.
	 */
	public static void showAdOffers(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("推荐");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (!buttonHide) {
			Button btnClose = new Button(context);
			btnClose.setText("关闭");
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			layout.addView(btnClose);
		}
		TextView text = new TextView(context);
		text.setText("当前" + pointUnit + ": " + points);
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.show();
	}

	public static int getPoints(Context context) {
		return points;
	}

	/**
	 * Spends the amount when the balance covers it (ConsumptionSuccess with the amount), else
	 * leaves the balance and calls ConsumptionLose.
	 */
	public static void spendPoints(SpendScoreListener listener, Context context, int amount) {
		if (amount > 0 && amount <= points) {
			points -= amount;
			listener.ConsumptionSuccess(amount);
		} else {
			listener.ConsumptionLose(pointUnit + "不足");
		}
	}

	/**
	 * Test hook, not part of the SDK's called API: adds points to the balance, as an offer
	 * completed on the wall would, and tells the AdScoreListener (addScoreSucceed). Nothing else
	 * sets the balance.
	 */
	public static void awardPoints(int amount) {
		points += amount;
		if (adScoreListener != null) {
			adScoreListener.addScoreSucceed(amount);
		}
	}
}

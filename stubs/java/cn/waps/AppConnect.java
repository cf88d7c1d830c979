/*
 * Stand-in for the WAPS offer-wall SDK's AppConnect: one instance per process holding the point
 * balance, a plain wall shown as a Dialog (closing it calls the AppListener given to
 * setOffersCloseListener), getPoints / spendPoints on the held balance, and plain feedback and
 * update notices. No network.
 */
package cn.waps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppConnect {
	private static final String UNIT = "积分";
	private static AppConnect instance;

	private int points;
	private AppListener offersCloseListener;
	private Dialog offersDialog;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setOffersCloseListener(AppListener listener) {
		offersCloseListener = listener;
	}

	/**
	 * Shows the wall: the balance and a close button. However the wall closes, the close
	 * listener is told.
	 */
	public void showOffers(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("应用推荐");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText("当前" + UNIT + ": " + points);
		layout.addView(text);
		Button btnClose = new Button(context);
		btnClose.setText("关闭");
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(btnClose);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (offersDialog == dialog) {
					offersDialog = null;
				}
				if (offersCloseListener != null) {
					offersCloseListener.onOffersClose();
				}
			}
		});
		offersDialog = dialog;
		dialog.show();
	}

	/**
	 * Answers the notifier at once with the held balance.
	 */
	public void getPoints(UpdatePointsNotifier notifier) {
		// This answers at once on the caller's thread and never calls getUpdatePointsFailed. The
		// real SDK asks its server for the balance.
		notifier.getUpdatePoints(UNIT, points);
	}

	/**
	 * Lowers the balance by the amount; an amount that is not positive or above the balance
	 * leaves it unchanged.
	 */
	public void spendPoints(int amount) {
		if (amount > 0 && amount <= points) {
			points -= amount;
		}
	}

	/**
	 * Test hook, not part of the SDK's called API: adds points to the held balance, as an offer
	 * completed on the wall would. Nothing else sets the balance.
	 */
	public void awardPoints(int amount) {
		points += amount;
	}

	public void showFeedback(Context context) {
		Toast.makeText(context, "意见反馈服务未接入", Toast.LENGTH_SHORT).show();
	}

	public void checkUpdate(Context context) {
		Toast.makeText(context, "更新服务未接入", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Ends the session of the closing screen: forgets the close listener, then closes an open
	 * wall. The balance stays.
	 */
	public void close() {
		offersCloseListener = null;
		if (offersDialog != null) {
			offersDialog.dismiss();
		}
	}
}

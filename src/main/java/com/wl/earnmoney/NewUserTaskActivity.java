/*
 * Main screen hosting five bottom tabs. The radio buttons swap a fragment into lyContainer through
 * one click listener, and btnCur remembers the open tab so pressing it again does not rebuild it.
 * The custom action bar title shows the stored user's name and coin balance; onCreate and onResume
 * set it, and EventBus onEvent handlers refresh it. A RefreshAccountInfo event makes
 * AccountInfoBiz query the account. Back press asks to confirm exit and sets logout, so onDestroy
 * also calls AccountInfoBiz.logout.
 */
package com.wl.earnmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.biz.AdsBiz;
import com.wl.earnmoney.biz.OtherBiz;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.NotifyDlg2;
import com.wl.yg.offers.AdManager;
import com.wl.yg.offers.AdScoreListener;
import com.wl.yg.offers.parameter.SpendScoreListener;

import de.greenrobot.event.EventBus;

public class NewUserTaskActivity extends AbstractActionBarActivity {
	private RadioButton btnHome;
	private RadioButton btnGift;
	private RadioButton btnTask;
	private RadioButton btnMe;
	private RadioButton btnMore;
	private RadioButton btnCur;
	private TextView tvTitle;
	/**
	 * True when the activity starts or resumes. While true, switching to home skips the account
	 * check once, then clears the flag: after onResume, tab home runs no check, but a later return
	 * to home does.
	 */
	private boolean isChecked = true;
	private AccountInfoBiz accountInfoBiz;
	private AdsBiz adsBiz;
	private OtherBiz otherBiz;
	/**
	 * Set only by the confirmed exit dialog and cleared in onResume; onDestroy logs out only while
	 * it is still true.
	 */
	private boolean logout = false;
	private MessageReceiver mMessageReceiver;
	// 自定义接受器继承自BroadcastReceiver
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MESSAGE_RECEIVED_ACTION.equals(intent.getAction());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d("NewUserTaskActivity on create----");
		// 自定义布局
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		getSupportActionBar().setCustomView(R.layout.custon_actionbar);
		tvTitle = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.tvTitle);

		// getStoredUser is used without a null check here and in onResume, so a user must already
		// be stored when this activity starts.
		User user = app.getStoredUser();
		tvTitle.setText(user.getName() + " 钱币:"
				+ user.getUnchangedscoreReadable());

		setContentView(R.layout.activity_main);

		SysApplication.getInstance().addActivity(this);

		btnHome = (RadioButton) findViewById(R.id.btnHome);
		btnGift = (RadioButton) findViewById(R.id.btnGift);
		btnTask = (RadioButton) findViewById(R.id.btnTask);
		btnMe = (RadioButton) findViewById(R.id.btnMe);
		btnMore = (RadioButton) findViewById(R.id.btnMore);
		btnHome.setOnClickListener(clickListener);
		btnGift.setOnClickListener(clickListener);
		btnTask.setOnClickListener(clickListener);
		btnMe.setOnClickListener(clickListener);
		btnMore.setOnClickListener(clickListener);

		// btnCur is still null, so this click replaces the container with TaskFragment, runs the
		// account check and makes task the current tab.
		btnTask.performClick();

		// The tab listener does not use these objects, but onEvent, onDestroy and YingGaoListener
		// do, so they must exist before those run.
		accountInfoBiz = new AccountInfoBiz(NewUserTaskActivity.this);
		adsBiz = new AdsBiz(NewUserTaskActivity.this);
		otherBiz = new OtherBiz(NewUserTaskActivity.this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		showMsg(intent);
		super.onNewIntent(intent);
	}

	private String setNullEmpty(String str) {
		return str == null ? "" : str;
	}

	private void showMsg(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isChecked = true;
		logout = false;
		// Re-reading the stored user on every return lets a balance changed on another screen show
		// in the title.
		User user = app.getStoredUser();
		tvTitle.setText(user.getName() + " 钱币:"
				+ user.getUnchangedscoreReadable());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The null check skips unregistering when registerMessageReceiver never ran and
		// mMessageReceiver was never set.
		ShareSDK.stopSDK(this);
		EventBus.getDefault().unregister(this);
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
		if (logout) {
			accountInfoBiz.logout();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly. Only the dialog's ok button sets logout and calls
		// SysApplication exit, so dismissing the dialog keeps the screen.
		NotifyDlg2.showDialog(NewUserTaskActivity.this, "确定退出?",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NotifyDlg2.btnOk == v.getId()) {
							logout = true;
							SysApplication.getInstance().exit();
						}
					}
				});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btnHome) {
				// Each branch builds a fresh fragment only when a different tab is chosen; btnCur
				// is updated either way, so a repeated press changes nothing.
				if (btnHome != btnCur) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.lyContainer, new MainFragment())
							.commit();
					// Unlike the other tabs, home runs OtherBiz.checkIsFinishAccount only when
					// isChecked is already false.
					if (!isChecked)
						OtherBiz.checkIsFinishAccount(NewUserTaskActivity.this);
					isChecked = false;
				}
				btnCur = btnHome;
			} else if (v == btnMe) {
				if (btnMe != btnCur) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.lyContainer, new MeFragment())
							.commit();
					OtherBiz.checkIsFinishAccount(NewUserTaskActivity.this);
				}
				btnCur = btnMe;
			} else if (v == btnGift) {
				if (btnGift != btnCur) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.lyContainer, new ExchangeFragment())
							.commit();
					OtherBiz.checkIsFinishAccount(NewUserTaskActivity.this);
				}
				btnCur = btnGift;
			} else if (v == btnMore) {
				if (btnMore != btnCur) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.lyContainer, new MoreFragment())
							.commit();
					OtherBiz.checkIsFinishAccount(NewUserTaskActivity.this);
				}
				btnCur = btnMore;
			} else if (v == btnTask) {
				if (btnTask != btnCur) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.lyContainer, new TaskFragment())
							.commit();
					OtherBiz.checkIsFinishAccount(NewUserTaskActivity.this);
				}
				btnCur = btnTask;
			}
		}
	};

	public enum EventNotify {
		RefreshAccountInfo
	};

	/**
	 * A RefreshAccountInfo event triggers AccountInfoBiz.queryInfo(false); other values of the
	 * enum are ignored.
	 */
	public void onEvent(EventNotify event) {
		if (event == EventNotify.RefreshAccountInfo) {
			accountInfoBiz.queryInfo(false);
		}
	}

	/**
	 * A User posted on the bus replaces the title using the same name-and-coins format as
	 * onCreate.
	 */
	public void onEvent(User user) {
		Logger.d("refresh user score---onEvent()");
		tvTitle.setText(user.getName() + " 钱币:"
				+ user.getUnchangedscoreReadable());
	}

	/**
	 * When the ad SDK reports added points and score is positive, the listener spends that many
	 * points through AdManager. Only on success does it pass the same score to adsBiz.updateScore
	 * as TYPE_YINGGAO. For example, score 50 leads to spendPoints(..., 50) and then
	 * updateScore(TYPE_YINGGAO, 50, null). A score of zero or less does nothing.
	 */
	private class YingGaoListener implements AdScoreListener {
		@Override
		public void addScoreSucceed(final int score) {
			// The current total is read only for the log line.
			int currentPoints = AdManager.getPoints(NewUserTaskActivity.this);
			Logger.d("yinggao add scroe:" + score + " total:" + currentPoints);

			if (score > 0) {
				AdManager.spendPoints(new SpendScoreListener() {
					@Override
					public void ConsumptionSuccess(int spent) {
						// The original score is reported, not the spent value handed back to this
						// callback.
						adsBiz.updateScore(AdsBiz.TYPE_YINGGAO, score, null);
						Logger.d("yinggao speend sus:" + score);
					}

					@Override
					public void ConsumptionLose(String reason) {
						Logger.d("yinggao speend lose:" + score);
					}
				}, NewUserTaskActivity.this, score);
			}
		}
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.wl.earnmoney.MESSAGE_RECEIVED_ACTION";

	// 初始化接受器
	public void registerMessageReceiver() {
		// The receiver is kept in mMessageReceiver so onDestroy can unregister it. It is
		// registered with low priority for MESSAGE_RECEIVED_ACTION, with the package name added as
		// a category.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addCategory(getPackageName());
		registerReceiver(mMessageReceiver, filter);
	}
}

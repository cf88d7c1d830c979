/*
 * Activity form of the personal-info screen, using the same p_frame_me1 layout and the same
 * AccountInfoBiz refresh flow as the fragment, plus a row of four title tabs. onCreate sets the
 * action bar title, binds the views, colours the tabs and registers the query callback and refresh
 * click. It then fills the views from the stored user. A tap on another tab starts the matching
 * activity and finishes this one, so tab switches replace the screen rather than stacking on the
 * back stack.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.ActionBarHelper;

public class PersonalInfosActivity extends ActionBarActivity {

	private TextView TextView_TotalCount;// 总的积分
	private TextView TextView_Taskjifen;// 任务得积分
	private TextView TextView_HaveExchangejifen;// 已兑积分
	private TextView TextView_CanExchangejifen;// 可兑积分

	private TextView TextView_TaskrecordCount, TextView_userExchangeRecord,
			TextView_userInviteRecord, TextView_userHaveGetSharing;

	private TextView TextView_userAccount, TextView_QQ, TextView_alipayAccount;

	/**
	 * Tab headers in fixed order: 0 info, 1 task record, 2 exchange record, 3 invite record. The
	 * colouring loop and clickListener both rely on this order.
	 */
	private TextView[] titleTextViews = new TextView[4];
	private ImageView btnRefresh;
	private AccountInfoBiz accountInfoBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper sets the action bar title before the content view is attached.
		new ActionBarHelper(this).setTitle("我的资料");
		setContentView(R.layout.p_frame_me1);

		titleTextViews[0] = (TextView) findViewById(R.id.TextView_Myinfo);
		titleTextViews[1] = (TextView) findViewById(R.id.TextView_TaskRecord);
		titleTextViews[2] = (TextView) findViewById(R.id.TextView_ExchangeRecord);
		titleTextViews[3] = (TextView) findViewById(R.id.TextView_InviteRecord);

		TextView_TotalCount = (TextView) findViewById(R.id.TextView_TotalCount);// 总的积分
		TextView_Taskjifen = (TextView) findViewById(R.id.TextView_Taskjifen);// 任务得积分
		TextView_HaveExchangejifen = (TextView) findViewById(R.id.TextView_HaveExchangejifen);// 已兑积分
		TextView_CanExchangejifen = (TextView) findViewById(R.id.TextView_CanExchangejifen);// 可兑积分

		TextView_TaskrecordCount = (TextView) findViewById(R.id.TextView_TaskrecordCount);// 任务次数
		TextView_userExchangeRecord = (TextView) findViewById(R.id.TextView_userExchangeRecord);// 已兑次数
		TextView_userInviteRecord = (TextView) findViewById(R.id.TextView_userInviteRecord);// 成功次数
		TextView_userHaveGetSharing = (TextView) findViewById(R.id.TextView_userHaveGetSharing);// 共计积分

		TextView_userAccount = (TextView) findViewById(R.id.TextView_userAccount);// 帐号
		TextView_QQ = (TextView) findViewById(R.id.TextView_QQ);
		TextView_alipayAccount = (TextView) findViewById(R.id.TextView_alipayAccount);// 支付宝
		btnRefresh = (ImageView) findViewById(R.id.btnRefresh);

		// Index 0 is this screen's own tab, so it is drawn black and gets no listener. The other
		// three are drawn in color1 and become clickable. PersonalInviteActivity does the same
		// with index 3.
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				titleTextViews[i].setTextColor(Color.BLACK);
			} else {
				titleTextViews[i].setTextColor(getResources().getColor(
						R.color.color1));
				titleTextViews[i].setOnClickListener(clickListener);
			}
		}

		// The callback is registered before the refresh listener, so any query the button starts
		// reports back to initView.
		accountInfoBiz = new AccountInfoBiz(this);
		accountInfoBiz.setCallResult(new AccountInfoBiz.CallResult() {

			@Override
			public void onQueryInfoFinish() {
				initView();

			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				accountInfoBiz.queryInfo(true);
			}
		});

		// Fills the views at once from the cached user; the query callback refreshes them later.
		initView();
	}

	/**
	 * Reads the User held by AApplication and writes each value into its view. For example, a
	 * changed count of 2 is shown as 2次, and the QQ, Alipay and phone fields are shown as
	 * returned.
	 */
	private void initView() {
		AApplication app = AApplication.getApplication();
		User user = app.getStoredUser();
		TextView_TotalCount.setText(user.getTotalscoreReadable());
		TextView_Taskjifen.setText(user.getTotalscoreReadable());
		TextView_HaveExchangejifen.setText(user.getChangedscoreReadable());
		TextView_CanExchangejifen.setText(user.getUnchangedscoreReadable());

		TextView_TaskrecordCount.setText(user.getTaskcount() + "次");
		TextView_userExchangeRecord.setText(user.getChangedcount() + "次");
		TextView_userInviteRecord.setText(user.getInvitecount() + "次");
		TextView_userHaveGetSharing.setText("" + user.getScorefrominvite());

		TextView_QQ.setText(user.getQq());
		TextView_alipayAccount.setText(user.getAlipay());
		TextView_userAccount.setText(user.getPhonenumber());
	}

	/**
	 * Compares the tapped view by reference against the four tabs; the first match starts its
	 * activity, finishes this one and breaks out of the loop. Index 1 opens PersonalInfoActivity,
	 * index 2 PersonalExchangeActivity and index 3 PersonalInviteActivity. Index 0 would restart
	 * this activity but has no listener here. A view matching none of them runs all four passes
	 * with no effect.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < 4; i++) {
				TextView tv1 = titleTextViews[0];
				TextView tv2 = titleTextViews[1];
				TextView tv3 = titleTextViews[2];
				TextView tv4 = titleTextViews[3];

				if (tv1 == v) {
					Intent intent = new Intent(PersonalInfosActivity.this,
							PersonalInfosActivity.class);
					PersonalInfosActivity.this.startActivity(intent);
					PersonalInfosActivity.this.finish();
					break;
				} else if (tv2 == v) {
					Intent intent = new Intent(PersonalInfosActivity.this,
							PersonalInfoActivity.class);
					PersonalInfosActivity.this.startActivity(intent);
					PersonalInfosActivity.this.finish();
					break;
				} else if (tv3 == v) {
					Intent intent = new Intent(PersonalInfosActivity.this,
							PersonalExchangeActivity.class);
					PersonalInfosActivity.this.startActivity(intent);
					PersonalInfosActivity.this.finish();
					break;
				} else if (tv4 == v) {
					Intent intent = new Intent(PersonalInfosActivity.this,
							PersonalInviteActivity.class);
					PersonalInfosActivity.this.startActivity(intent);
					PersonalInfosActivity.this.finish();
					break;
				}
			}

		}
	};
}

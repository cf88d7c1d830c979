/*
 * Shows the stored user's score totals, record counts and account details in a fragment built from
 * the p_frame_me1 layout. onCreateView looks up each text view and registers a query-finished
 * callback on AccountInfoBiz. It wires the refresh image to start a new query, then fills the
 * views once from the application's stored user. Each later finished query refills them through
 * initView, so the screen always reflects whatever User AApplication holds at that moment.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.type.User;

public class PersonalInfoFragment extends Fragment {

	private TextView TextView_TotalCount;// 总的积分
	private TextView TextView_Taskjifen;// 任务得积分
	private TextView TextView_HaveExchangejifen;// 已兑积分
	private TextView TextView_CanExchangejifen;// 可兑积分

	private TextView TextView_TaskrecordCount, TextView_userExchangeRecord,
			TextView_userInviteRecord, TextView_userHaveGetSharing;

	private TextView TextView_userAccount, TextView_QQ, TextView_alipayAccount;

	private	ImageView btnRefresh;
	
	/**
	 * Created per view. Its CallResult is set before the refresh button is wired, so a query
	 * started by the button finds the callback already in place.
	 */
	private AccountInfoBiz accountInfoBiz;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so layout params from the container are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.p_frame_me1, null);

		TextView_TotalCount = (TextView) view
				.findViewById(R.id.TextView_TotalCount);// 总的积分
		TextView_Taskjifen = (TextView) view
				.findViewById(R.id.TextView_Taskjifen);// 任务得积分
		TextView_HaveExchangejifen = (TextView) view
				.findViewById(R.id.TextView_HaveExchangejifen);// 已兑积分
		TextView_CanExchangejifen = (TextView) view
				.findViewById(R.id.TextView_CanExchangejifen);// 可兑积分

		TextView_TaskrecordCount = (TextView) view
				.findViewById(R.id.TextView_TaskrecordCount);// 任务次数
		TextView_userExchangeRecord = (TextView) view
				.findViewById(R.id.TextView_userExchangeRecord);// 已兑次数
		TextView_userInviteRecord = (TextView) view
				.findViewById(R.id.TextView_userInviteRecord);// 成功次数
		TextView_userHaveGetSharing = (TextView) view
				.findViewById(R.id.TextView_userHaveGetSharing);// 共计积分

		TextView_userAccount = (TextView) view
				.findViewById(R.id.TextView_userAccount);// 帐号
		TextView_QQ = (TextView) view.findViewById(R.id.TextView_QQ);
		TextView_alipayAccount = (TextView) view
				.findViewById(R.id.TextView_alipayAccount);// 支付宝
		btnRefresh = (ImageView) view.findViewById(R.id.btnRefresh);
		
		accountInfoBiz = new AccountInfoBiz(getActivity());
		accountInfoBiz.setCallResult(new AccountInfoBiz.CallResult() {
			
			@Override
			public void onQueryInfoFinish() {
				initView();
				
			}
		});
		
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The reply comes back through onQueryInfoFinish above, which redraws the screen
				// via initView.
				accountInfoBiz.queryInfo(true);				
			}
		});
		// Draws the cached values right away instead of waiting for a query to finish.
		initView();
		
		return view;
	}
	
	/**
	 * Copies each field of the stored User into its text view; it runs once on creation and again
	 * after each finished query. Counts get the 次 suffix, so a task count of 5 shows as 5次. The
	 * invite score becomes text by concatenation with an empty string.
	 */
	private void initView(){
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
}

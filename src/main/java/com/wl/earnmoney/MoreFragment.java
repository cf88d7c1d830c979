/*
 * Builds the "more" tab. Ten option rows and an exit button share one click listener that
 * dispatches by view identity. Depending on the view, it opens an activity, calls AppConnect for
 * feedback or an update check, or shares through ShareUtils. It can also show today's earnings
 * fetched by AccountInfoBiz. For deleting downloaded apk files and for exiting through
 * SysApplication, it first asks for confirmation with NotifyDlg2.
 */
package com.wl.earnmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.waps.AppConnect;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.biz.OtherBiz;
import com.wl.earnmoney.util.ShareUtils;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.NotifyDlg1;
import com.wl.earnmoney.widget.NotifyDlg2;

public class MoreFragment extends Fragment {
	private RelativeLayout RelativeLayout_Rank;
	private RelativeLayout RelativeLayout_AccountSrtting;
	private RelativeLayout RelativeLayout_SpreadGL;
	private RelativeLayout RelativeLayout_FeedBack;
	private RelativeLayout RelativeLayout_TodayHaveEarn;
	private RelativeLayout RelativeLayout_DeleteApk;
	private RelativeLayout RelativeLayout_Help;
	private RelativeLayout RelativeLayout_Update;
	private RelativeLayout RelativeLayout_About;
	private RelativeLayout RelativeLayout_Sharing;
	private Button btn_ExitMore;
	/**
	 * A new instance is created on every press of the today-earnings row; this field holds only
	 * the latest one.
	 */
	private AccountInfoBiz accountInfoBiz;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.p_frame_more, null);

		RelativeLayout_Rank = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_Rank);
		RelativeLayout_AccountSrtting = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_AccountSrtting);
		RelativeLayout_SpreadGL = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_SpreadGL);
		RelativeLayout_FeedBack = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_FeedBack);
		RelativeLayout_TodayHaveEarn = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_TodayHaveEarn);
		RelativeLayout_DeleteApk = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_DeleteApk);
		RelativeLayout_About = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_About);
		RelativeLayout_Help = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_Help);
		RelativeLayout_Update = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_Update);
		RelativeLayout_Sharing = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout_Sharing);
		btn_ExitMore = (Button) view.findViewById(R.id.btn_ExitMore);

		// All eleven views share viewClickListener, so adding a row means binding it here and
		// adding a matching branch in the listener.
		RelativeLayout_Rank.setOnClickListener(viewClickListener);
		RelativeLayout_AccountSrtting.setOnClickListener(viewClickListener);
		RelativeLayout_SpreadGL.setOnClickListener(viewClickListener);
		RelativeLayout_FeedBack.setOnClickListener(viewClickListener);
		RelativeLayout_TodayHaveEarn.setOnClickListener(viewClickListener);
		RelativeLayout_DeleteApk.setOnClickListener(viewClickListener);
		RelativeLayout_About.setOnClickListener(viewClickListener);
		RelativeLayout_Help.setOnClickListener(viewClickListener);
		RelativeLayout_Update.setOnClickListener(viewClickListener);
		RelativeLayout_Sharing.setOnClickListener(viewClickListener);
		btn_ExitMore.setOnClickListener(viewClickListener);
		

		return view;
	}

	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// This test stands apart from the else-if chain. A view equals at most one field, so
			// for this row the chain then matches nothing and only the account-setting activity
			// opens.
			if (v == RelativeLayout_AccountSrtting) {
				Intent intent = new Intent(getActivity(),AccountSettingActivity.class);
				startActivity(intent);
			} 

			if (v == RelativeLayout_Rank) {
				Intent intent = new Intent(getActivity(),RankMoreActivity.class);
				startActivity(intent);
			} else if (v == RelativeLayout_SpreadGL) {
				Intent intent = new Intent(getActivity(),InviteHelperActivity.class);
				startActivity(intent);
			} else if (v == RelativeLayout_FeedBack) {
				// Feedback, like the update check further down, is handed to the AppConnect
				// instance for the host activity rather than to an activity of this app.
				AppConnect.getInstance(getActivity()).showFeedback(getActivity());
			} else if (v == RelativeLayout_TodayHaveEarn) {
				// The callback is attached before dayMakeMoney is called, so it is in place when
				// the result is delivered. For example, score 120 and count 3 produce a two-line
				// NotifyDlg1 message ending in 120 and 3.
				accountInfoBiz = new AccountInfoBiz(getActivity());
				accountInfoBiz.setDayMoneyResult(new AccountInfoBiz.DayMoneyResult() {
					@Override
					public void onResult(Integer score, Integer count) {
						NotifyDlg1.showDialog(getActivity(), "今日已赚钱币数: " + score
								+ "\n今日完成任务数:" + count);
					}
				});
				accountInfoBiz.dayMakeMoney();
			} else if (v == RelativeLayout_Help) {
				Intent intent = new Intent(getActivity(),NewHelperActivity.class);
				startActivity(intent);
			} else if (v == RelativeLayout_DeleteApk) {
				// setOkText is applied to the dialog that showDialog returns, labelling its
				// confirm button; the listener passed in runs OtherBiz.delCache.
				NotifyDlg2.showDialog(getActivity(), "确定删除已下载的apk文件?",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new OtherBiz(getActivity()).delCache();
							}
						}).setOkText("确定");
			} else if (v == RelativeLayout_Update) {
				AppConnect.getInstance(getActivity()).checkUpdate(getActivity());
			} else if (v == RelativeLayout_About) {
				Intent intent = new Intent(getActivity(),AboutActivity.class);
				startActivity(intent);
			} else if (v == RelativeLayout_Sharing) {
				ShareUtils.share(getActivity());
			} else if (v == btn_ExitMore) {
				NotifyDlg2.showDialog(getActivity(), "确定退出?",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only a click whose id equals NotifyDlg2.btnOk exits through
								// SysApplication; any other view passed to this listener does
								// nothing.
								if (NotifyDlg2.btnOk == v.getId()) {
									SysApplication.getInstance().exit();
								}
							}
						});
			}
		}
	};
}

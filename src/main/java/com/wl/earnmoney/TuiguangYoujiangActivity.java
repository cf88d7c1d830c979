/*
 * Promotion screen with three buttons that share one click listener. The listener tells them apart
 * by comparing the clicked view with each button field, then hands off to ShareUtils.share,
 * ShareUtils.sharWeChat or OfficialRecommendationBiz.downloadShareApk.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.wl.earnmoney.biz.OfficialRecommendationBiz;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.ShareUtils;
import com.wl.earnmoney.util.SysApplication;

/**
 * 推广有奖：分享给好友、分享到朋友圈、下载我的推广包
 */
public class TuiguangYoujiangActivity extends AbstractActionBarActivity {

	private Button btnShare;
	private Button btnShareWeChat;
	private Button btnDownload;

	private OfficialRecommendationBiz biz;

	/**
	 * Built at field initialisation, before onCreate assigns the buttons; this works because the
	 * fields are only read at click time.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btnShare) {
				ShareUtils.share(TuiguangYoujiangActivity.this);
			} else if (v == btnShareWeChat) {
				ShareUtils.sharWeChat(TuiguangYoujiangActivity.this);
			} else if (v == btnDownload) {
				biz.downloadShareApk();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle("推广有奖");
		setContentView(R.layout.activity_tuiguang);
		SysApplication.getInstance().addActivity(this);

		btnShare = (Button) findViewById(R.id.btnTuiguangShare);
		btnShareWeChat = (Button) findViewById(R.id.btnTuiguangWeChat);
		btnDownload = (Button) findViewById(R.id.btnTuiguangDownload);
		// biz is created before the listeners are attached, so a download click never finds it
		// null.
		biz = new OfficialRecommendationBiz(this);

		btnShare.setOnClickListener(clickListener);
		btnShareWeChat.setOnClickListener(clickListener);
		btnDownload.setOnClickListener(clickListener);
	}
}

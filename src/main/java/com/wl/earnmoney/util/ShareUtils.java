/*
 * Builds an invitation link from the server root and the stored user id, then shares it. share
 * goes through the OnekeyShare chooser; sharWeChat posts straight to WeChat Moments through
 * ShareSDK.
 */
package com.wl.earnmoney.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.net.CommonNet;

import java.util.HashMap;

public class ShareUtils {

	public static void share(Context mContext){
		 OnekeyShare oks = new OnekeyShare();
		oks.setTitle("有钱赚-每天一分钟轻松赚小钱");
		// The link ends in the user id stored under "userid", or "-1" when none is stored.
		String shareUrl = CommonNet.rootUrl
				+ "pu.jsp?url=d/p?d="
				+ AApplication.getApplication().getString("userid",
						"-1");
		Logger.d("shareUrl:" + shareUrl);
		String text = "【好友福利】下载有钱赚，QB、话费、支付宝免费充！。"+shareUrl;
		oks.setText(text);
		oks.setAddress("");
		oks.setTitle("【好友福利】下载有钱赚，QB、话费、支付宝免费充！");
		oks.setTitleUrl(shareUrl);
		oks.setUrl(shareUrl);
		oks.setSite("有钱赚");
		oks.setSiteUrl(shareUrl);

		//execute shareSDK
		oks.show(mContext);
	}
	/**
	 * Shares directly to WeChat Moments with no chooser. Results come back through the listener
	 * below.
	 */
	public static void sharWeChat(Context mContext){
		
		WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
		shareParams.setTitle("有钱赚-每天一分钟轻松赚小钱");
		// This is the same link that share builds.
		String shareUrl = CommonNet.rootUrl
				+ "pu.jsp?url=d/p?d="
				+ AApplication.getApplication().getString("userid",
						"-1");
		String text = "【好友福利】下载有钱赚，QB、话费、支付宝免费充！。"+shareUrl;
		shareParams.setText(text);
		shareParams.setUrl(shareUrl);
		shareParams.setShareType(4);
		Platform weChatInstance = ShareSDK.getPlatform(mContext,
				WechatMoments.NAME);
		weChatInstance.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// 操作失败的处理代码
				Logger.d("onError------------");
				// None of the callbacks tells the user anything; only onError prints the
				// throwable.
				t.printStackTrace();
			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// 分享成功的处理代码
				Logger.d("complete------------");
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				// 取消分享的处理代码
				Logger.d("onCancel------------");
			}
			});
		weChatInstance.share(shareParams);
	}
}

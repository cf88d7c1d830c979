/*
 * Stand-in for ShareSDK's Platform: share(params) shows plainly what would be shared (a dialog
 * with the title, text and link) and reports to the PlatformActionListener: "分享" →
 * onComplete, "取消" or back → onCancel. No network.
 */
package cn.sharesdk.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_SHARE = 9;

	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * This stub never calls onError, unlike ShareSDK, which reports a failed share through it.
	 */
	public void share(ShareParams params) {
		new AlertDialog.Builder(context)
				.setTitle(name + ": " + params.title)
				.setMessage(params.text + "\n" + params.url)
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onComplete(Platform.this, ACTION_SHARE,
									new HashMap<String, Object>());
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.onCancel(Platform.this, ACTION_SHARE);
						}
					}
				})
				.show();
	}

	/**
	 * What a share carries.
	 */
	public static class ShareParams {
		String title;
		String text;
		String url;
		int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * shareType is stored here but never read by share(), whereas ShareSDK uses the share type
		 * to choose the form of the shared content.
		 */
		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}

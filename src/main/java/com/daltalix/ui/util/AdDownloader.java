/*
 * Starts app downloads for an ad record (DevAdsVo) and tracks them in shared maps in DevConstants.
 * startAdDownload is the entry point: it rejects a package already in SOFT_INSTALLING, then either
 * calls prepareDownload directly or runs a score check on the thread pool. prepareDownload
 * registers the ad as installing and calls startDownload. startDownload builds a DownBean tagged
 * with this downloader and hands it to the shared AdsManager.downloadManager. The app context,
 * notification manager and handler are static, so every new instance replaces them for all
 * instances.
 */
package com.daltalix.ui.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.daltalix.ui.ui.AdsManager;
import com.daltalix.ui.vo.DevAdsVo;
import com.sevensdk.ge.bean.DownBean;
import com.sevensdk.ge.listener.DownLoadListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Title: 广告下载
 */
public class AdDownloader {

	/**
	 * Static and overwritten by each constructor, so all instances use the context of the most
	 * recently built downloader.
	 */
	static Context appContext = null;
	static NotificationManager notificationManager = null;
	static Handler handler = null;

	// 通知栏
	Notification notification = null;
	private DownLoadListener listener = null;
	/**
	 * The download folder is fixed when the instance is created, under external storage.
	 */
	String downloadDir = Environment.getExternalStorageDirectory() + "/download/";
	DevAdsVo adVo = null;
	LinearLayout adLayout = null;

	/**
	 * The four DevConstants collections are created only if they are null, so existing entries
	 * survive when more downloaders are built. Later containsKey and put calls depend on these
	 * maps existing.
	 */
	public AdDownloader(Context appContext, DownLoadListener listener) {
		AdDownloader.appContext = appContext;
		handler = new DownloadHandler(this, appContext);
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

		if (listener != null) {
			this.listener = listener;
		}

		if (DevConstants.SOFT_INSTALLING == null) {
			DevConstants.SOFT_INSTALLING = new HashMap<>();
		}
		if (DevConstants.SOFT_CANT_GET_SCORE == null) {
			DevConstants.SOFT_CANT_GET_SCORE = new HashMap<>();
		}
		if (DevConstants.SOFT_INSTALLED_MAP == null) {
			DevConstants.SOFT_INSTALLED_MAP = new HashMap<>();
		}
		if (DevConstants.NOTIFY_ID_LIST == null) {
			DevConstants.NOTIFY_ID_LIST = new ArrayList<>();
		}
	}

	/**
	 * 解析安装编号
	 * 
	 * @param s 服务器返回的字符串
	 * @return 未安装时返回编号, 否则返回0
	 */
	int parseInstallId(String s) {
		int installId = 0;
		try {
			if (s == null || s.equals("Null")) {
				throw new Exception("服务器返回的字符串为空 >content:" + s);
			}
			JSONObject obj = new JSONObject(s);
			int status = obj.getInt("status");
			LogUtils.debug("DevLoader", "此软件安装状态" + status);
			if (status == 1) {
				LogUtils.debug("DevLoader", "未安装");
				installId = obj.getInt("did");
			} else {
				String message = "此设备已安装过此应用";
				if (obj.has("message")) {
					message = obj.getString("message");
				}
				UiUtils.showToast(appContext, message);
			}

		} catch (Exception ex) {
			LogUtils.error("DevLoader", ex);
		}
		return installId;
	}

	/**
	 * Bytes above 1024 KB are shown as megabytes with two decimals, otherwise as kilobytes with
	 * one. For example, 1536 bytes gives 1.5K and 3145728 bytes gives 3072 KB, which becomes
	 * 3.00M. Zero or negative sizes return an empty string.
	 */
	public static String formatSize(double sizeBytes) {
		DecimalFormat df = new DecimalFormat("#.0");
		String fileSizeString = "";
		if (sizeBytes > 0) {
			double sizeKb = sizeBytes / 1024;
			if (sizeKb > 1024) {
				DecimalFormat df2 = new DecimalFormat("#.00");
				fileSizeString = df2.format(new BigDecimal(sizeKb / 1024)) + "M";
			} else {
				fileSizeString = df.format(new BigDecimal(sizeKb)) + "K";
			}
		}
		return fileSizeString;
	}

	/**
	 * 积分接口检查
	 * 
	 * @param softId
	 */
	private void submitScoreCheck(int softId) {
		// The check runs on ThreadPool rather than on the caller's thread.
		ScoreQueryTask scoreQueryTask = new ScoreQueryTask(this, softId);
		ThreadPool.getInstance().execute(scoreQueryTask);
	}

	/**
	 * 准备下载数据
	 * 
	 * @param installId
	 * @param isScore
	 */
	void prepareDownload(int installId, boolean isScore) {
		// isDowning is true only when SOFT_INSTALLING exists and already holds this ad's package.
		// In every other case the download proceeds.
		LogUtils.debug("Devloader", "安装ing列表是否为空:" + (DevConstants.SOFT_INSTALLING == null ? "空" : "不为空"));
		boolean isDowning = false;
		if (DevConstants.SOFT_INSTALLING != null && (!DevConstants.SOFT_INSTALLING.containsKey((adVo.getSoftPack())))) {
			isDowning = false;
		} else if (DevConstants.SOFT_INSTALLING == null || !DevConstants.SOFT_INSTALLING.containsKey(adVo.getSoftPack())) {
			isDowning = false;
		} else {
			isDowning = true;
		}
		if (!isDowning) {
			// The ad is reset to not installed and given the install id and score flag before it
			// is put into SOFT_INSTALLING. A repeated request for the same package then hits the
			// "downloading" toast instead of starting a second download.
			adVo.setInstalled(0);
			adVo.setSoftScoreState(installId);
			adVo.setCanGetScore(isScore);

			if (DevConstants.SOFT_INSTALLING != null) {
				DevConstants.SOFT_INSTALLING.put(adVo.getSoftPack(), adVo);
			}
			startDownload();
		} else {
			UiUtils.showToast(appContext, adVo.getSoftName() + "正在下载中。。");
		}
	}

	/**
	 * 取消通知
	 * 
	 * @param taskDown
	 */
	void cancelNotification(DownBean taskDown) {
		try {
			// The tag is expected to be the AdDownloader set in startDownload. Its ad's softID is
			// the same notification id used by showProgressNotification. Any failure, such as a
			// different tag type, is only logged.
			AdDownloader downloader = (AdDownloader) taskDown.getTag();
			notificationManager.cancel(downloader.adVo.getSoftID());
		} catch (Exception ex) {
			LogUtils.error("Devlog", ex);
		}
	}

	/**
	 * 安装APK
	 * 
	 * @param apkfile
	 * @param taskDown
	 */
	void installApk(File apkfile, DownBean taskDown) {
		Intent i = new Intent();
		// NEW_TASK is needed because the stored context is started from outside an activity stack.
		// ACTION_VIEW with the package-archive MIME type opens the system installer for the file.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(android.content.Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		appContext.startActivity(i);
	}

	/**
	 * 显示进度通知
	 * 
	 * @param taskDown
	 *            下载的应用信息
	 */
	private void showProgressNotification(DownBean taskDown) {
		// All resource ids are looked up by name at runtime through UiUtils.getResId. The bar
		// starts indeterminate at 0 with max 100, and the title reads the app name followed by
		// "0%".
		notification = new Notification();
		// 设置显示在手机最上边的状态栏的图标
		notification.icon = UiUtils.getResId(appContext, "drawable", "ge_icon");
		notification.when = System.currentTimeMillis();
		// 自定义标题
		notification.tickerText = adVo.getSoftComm();
		// 设置此Notification是否被清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 将自定义的View实例化
		notification.contentView = new RemoteViews(appContext.getPackageName(), UiUtils.getResId(appContext, "layout", "mobile7_ge_notidown"));
		// 给自定义View中的组件添加信息

		if (adVo.getSoftIcon() != null) {
			notification.contentView.setImageViewBitmap(UiUtils.getResId(appContext, "id", "genotidownIcon"), adVo.getSoftIcon());
		}
		notification.contentView.setTextViewText(
				UiUtils.getResId(appContext, "id", "genotidownTitle"), adVo.getSoftName()+" "+0+"%");
		notification.contentView.setProgressBar(UiUtils.getResId(appContext, "id", "genotidownProgress"), 100, 0, true);
		notification.contentIntent = PendingIntent.getActivity(appContext, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
		// The notification id is the softID of the tagged downloader's ad, so each ad has at most
		// one progress notification.
		notificationManager.notify(((AdDownloader) taskDown.getTag()).adVo.getSoftID(), notification);
		
	}

	/**
	 * 输出调试日志
	 * 
	 * @param msg
	 */
	void logDebug(String msg) {
		if (AdsManager.debugMode) {
			// The log tag is the text after the last dot of the class string. For example, "class
			// com.daltalix.ui.util.AdDownloader" becomes "AdDownloader".
			Log.e(this.getClass().toString().substring(this.getClass().toString().lastIndexOf(".") + 1, this.getClass().toString().length()), msg);
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		// When no shared download manager exists, nothing is downloaded and the package stays in
		// SOFT_INSTALLING.
		if (AdsManager.downloadManager != null) {
			if (AdsManager.showTips) {
				if (adVo.getSignmark() == 1) {
					UiUtils.showToast(appContext, "开始下载");
				} else {
					if (AdsManager.scoreEnabled && adVo.isCanGetScore()) {
						UiUtils.showToast(appContext, "恭喜你此次下载可以获得积分");
					}
				}
			}
			DownBean taskDown = new DownBean();
			taskDown.setDataType("1");
			taskDown.setId(String.valueOf(adVo.getSoftID()));
			logDebug("softDID=" + taskDown.getId());
			taskDown.setPackageName(adVo.getSoftPack());
			taskDown.setPostfix(".apk");
			taskDown.setSavePath(downloadDir);
			// Names come from the id and the name. For example, softID 42 and name "Foo" give the
			// title "42_Foo" and the saved file "42_Foo.apk" in downloadDir.
			taskDown.setTitle(adVo.getSoftID() + "_" + adVo.getSoftName());
			taskDown.setLink(adVo.getSoftDown());
			logDebug(adVo.getSoftDown() + "\t" + taskDown.getId());
			taskDown.setSaveFileName(taskDown.getTitle() + taskDown.getPostfix());
			// Tagging the bean with this instance lets callbacks and cancelNotification reach adVo
			// from the DownBean alone.
			taskDown.setTag(this);
			// The listener is set on the shared manager just before each down call. The progress
			// notification is only posted when the default listener is used.
			if (listener != null) {
				AdsManager.downloadManager.setListener(listener);
			} else {
				setDefaultListener();
				showProgressNotification(taskDown);
			}
			AdsManager.downloadManager.down(taskDown);
		}
	}

	/**
	 * 设置默认回调
	 */
	private void setDefaultListener() {
		AdsManager.downloadManager.setListener(new DefaultDownLoadListener(this));
	}

	/**
	 * A null ad shows a retry toast. Ads with signType 1 skip the score check and download at once
	 * with install id 0 and scoring enabled.
	 */
	public void startAdDownload(DevAdsVo adVo) {
		this.adVo = adVo;
		if (this.adVo != null) {
			if (DevConstants.SOFT_INSTALLING.containsKey(this.adVo.getSoftPack())) {
				UiUtils.showToast(appContext, this.adVo.getSoftName() + "正在下载中..");
			} else {
				if (this.adVo != null && this.adVo.getSignType() == 1) {
					prepareDownload(0, true);
				} else {
					submitScoreCheck((this.adVo.getSoftID()));
				}
			}

		} else {
			UiUtils.showToast(appContext, "广告下载失败，请重试");
		}

	}

}

/*
 * Tells the user about problems, either as a dialog whose message depends on the type of failure
 * or as a status-bar notification that opens a given activity.
 */
package com.wl.earnmoney.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.android.volley.TimeoutError;
import com.wl.earnmoney.widget.NotifyDlg1;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class NotificationsUtil {

	/**
	 * Every branch uses the same title and button text; only the message differs. Null and
	 * unrecognised throwables get the same message as a timeout.
	 */
	public static void toastReasonForFailure(Context mContext, Throwable e) {
		
		if (e==null) {
			NotifyDlg1.showDialog(mContext, "温馨提示", "亲,网络太不给力啦!").setBtnText("嘿嘿！知道啦");
		}else if (e instanceof SocketTimeoutException) {
			NotifyDlg1.showDialog(mContext, "温馨提示", "亲,网络太不给力啦!").setBtnText("嘿嘿！知道啦");
		} else if (e instanceof SocketException) {
			NotifyDlg1.showDialog(mContext, "温馨提示", "服务器无响应!").setBtnText("嘿嘿！知道啦");
		} else if (e instanceof IOException ) {
			NotifyDlg1.showDialog(mContext, "温馨提示", "网络不可用!").setBtnText("嘿嘿！知道啦");
		} else if (e instanceof JSONException ) {
			NotifyDlg1.showDialog(mContext, "温馨提示", "消息格式解析错误!").setBtnText("嘿嘿！知道啦");
		}else if (e instanceof TimeoutError ) {
			NotifyDlg1.showDialog(mContext, "温馨提示", "亲,网络太不给力啦!").setBtnText("嘿嘿！知道啦");
		}else{
			NotifyDlg1.showDialog(mContext, "温馨提示", "亲,网络太不给力啦!").setBtnText("嘿嘿！知道啦");
		}
		
	}
	
	/**
	 * The id is fixed at 7, so each call replaces the notification from the previous call. Tapping
	 * it launches cls and the auto-cancel flag removes it.
	 */
	public static void notifycation(Context mContext,String title,String content, int smallIcon,Class cls) {
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(smallIcon, content,
				System.currentTimeMillis());// 系统收到通知时，通知栏上面的显示内容
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_SHOW_LIGHTS;// 设置flag
		notification.defaults = Notification.DEFAULT_ALL;
		notification.ledOnMS = 1; // 闪光时间
		notification.ledOffMS = 0; // 熄灭时间
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the intent match the one the launcher uses to
		// start the activity.
		Intent resultIntent = new Intent(mContext, cls);
		 resultIntent.setAction(Intent.ACTION_MAIN);
		 resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				resultIntent, 0);
		notification.setLatestEventInfo(mContext, title,
				content, contentIntent);
		mNotificationManager.notify(7, notification);// ID唯一
	}
	
}

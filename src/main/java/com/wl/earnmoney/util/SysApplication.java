/*
 * Keeps a process-wide singleton list of Activities so that a single exit call can finish all of
 * them. Screens must be added with addActivity to be closed; the list holds them until exit clears
 * it.
 */
package com.wl.earnmoney.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的界面，退出时全部关闭
 */
public class SysApplication {

	/**
	 * Holds strong references to every added Activity until exit, and adding the same Activity
	 * twice makes it appear twice.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private static SysApplication instance;

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * 添加界面
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有添加过的界面
	 */
	public void exit() {
		// The whole list is finished first and only then cleared, so no Activity is dropped before
		// finish is called on it.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}

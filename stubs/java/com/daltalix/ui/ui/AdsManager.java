/*
 * Stand-in for the Daltalix ad SDK's AdsManager: its settings (debug log, tips, score) and the
 * download manager AdDownloader hands its downloads to.
 */
package com.daltalix.ui.ui;

public class AdsManager {

	public static boolean debugMode = false;
	public static boolean showTips = true;
	public static boolean scoreEnabled = true;
	public static DownloadManager downloadManager = new DownloadManager();
}

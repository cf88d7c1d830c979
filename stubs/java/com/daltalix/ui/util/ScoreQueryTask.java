/*
 * Stand-in for the Daltalix ad SDK's ScoreQueryTask: asks the ad server whether a download of the
 * soft earns points (GET BASE_URL + "score?softId=N" → {"status":1,"did":..,"score":..}), reads the
 * install id with AdDownloader.parseInstallId and hands both to AdDownloader.prepareDownload.
 */
package com.daltalix.ui.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ScoreQueryTask implements Runnable {

	private final AdDownloader owner;
	private final int softId;

	ScoreQueryTask(AdDownloader owner, int softId) {
		this.owner = owner;
		this.softId = softId;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(DevConstants.BASE_URL + "score?softId=" + softId).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			String s = new String(body.toByteArray(), "UTF-8");
			LogUtils.debug("DevLoader", "score check: " + s);
			owner.prepareDownload(owner.parseInstallId(s), new JSONObject(s).optBoolean("score"));
		} catch (Exception ex) {
			LogUtils.error("DevLoader", ex);
			UiUtils.showToast(AdDownloader.appContext, "广告下载失败，请重试");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

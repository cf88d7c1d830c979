/*
 * Tests JFQActivity, which loads a page from the test server into a WebView with a JFQ object
 * exposed to it as "JFQ". The first test follows the page's lifecycle: a WaitDialog while loading,
 * closed by onPageFinished, then navigation through openOffer, and a "state" value in the "jfq"
 * preferences set by start and reset after finish. The second test calls bridge methods directly,
 * as the page would, covering proxied requests, logs, downloads into a temporary folder and
 * installed-app queries set up through Robolectric's package manager.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wl.earnmoney.b.Downloader;
import com.wl.earnmoney.ui.WaitDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;

/** The xiaomai wall and the JFQ bridge its page calls. */
public class XiaomaiWallTest extends AppTest {
	/**
	 * A fresh folder per test receives the downloads.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The wall opens waiting on its page with the JFQ bridge; page loaded ends the wait; finish releases. */
	@Test
	public void wallOpensAndReleases() throws Exception {
		// Stored before the activity is built, so the bridge reports it through getUserId.
		app.saveString(AApplication.SP_USERID, "10123");
		JFQActivity activity = Robolectric.buildActivity(JFQActivity.class).setup().get();
		WaitDialog wait = (WaitDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		WebView web = activity.offer.getWebView();
		ShadowWebView shadow = shadowOf(web);
		String page = server.url() + "jfq_html/jfq_html/index.html";
		// The loaded URL carries a "?-r=" query after the page path, and only that prefix is
		// checked.
		assertTrue(shadow.getLastLoadedUrl().startsWith(page + "?-r="));
		try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("任务墙"));
		}
		JFQ jfq = (JFQ) shadow.getJavascriptInterface("JFQ");
		assertSame(activity.offer.getJfq(), jfq);
		// Robolectric does not run page loads, so the client's onPageFinished is called directly
		// to end the wait.
		shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
		assertFalse(wait.isShowing());
		assertEquals("10123", jfq.getUserId());
		jfq.openOffer(3);
		// openOffer's navigation is posted to the main looper, so the looper is idled before the
		// URL is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page + "?type=3", shadow.getLastLoadedUrl());
		jfq.start();
		assertEquals(1, app.getSharedPreferences("jfq", Context.MODE_PRIVATE).getInt("state", -1));
		activity.finish();
		// The reset to 0 after finish is waited on instead of checked at once.
		waitFor(() -> app.getSharedPreferences("jfq", Context.MODE_PRIVATE).getInt("state", -1) == 0);
	}

	/** Proxy requests, logs, downloads and installed apps through the bridge. */
	@Test
	public void bridgeCallsReachServerAndDevice() throws Exception {
		JFQActivity activity = Robolectric.buildActivity(JFQActivity.class).setup().get();
		// Set before any download so the file lands in the temporary folder.
		Downloader.downloadDir = tmp.getRoot().getPath();
		JFQ jfq = activity.offer.getJfq();
		JSONObject offer = JSON.parseObject(jfq.getOfferList("page=1")).getJSONArray("data").getJSONObject(0);
		assertEquals(1, JSON.parseObject(jfq.request("page=2")).getIntValue("s"));
		jfq.sendSstLog("open_{at}");
		// "{at}" in the log text reaches the server replaced by twelve digits, as the regex
		// requires.
		assertTrue(server.jfqLogs().get(server.jfqLogs().size() - 1).matches("data=open_\\d{12}"));

		String url = offer.getString("url"), pkg = offer.getString("package");
		assertFalse(jfq.isDownloaded(url, pkg, offer.getString("name"), pkg));
		jfq.startDownload(url, offer.getString("name"), pkg);
		// isDownloaded turns true once the download started by startDownload has completed.
		waitFor(() -> jfq.isDownloaded(url, pkg, offer.getString("name"), pkg));

		assertFalse(jfq.isAppOpen(pkg));
		// Before the package has a launcher activity, it counts as not open and openApp returns
		// false.
		assertFalse(jfq.openApp(pkg));
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN/LAUNCHER filter makes the package resolve as a launchable app for isAppOpen,
		// getInstalledApps and openApp.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		assertTrue(jfq.isAppOpen(pkg));
		assertTrue(jfq.getInstalledApps().contains(pkg));
		assertTrue(jfq.openApp(pkg));
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		activity.finish();
	}
}

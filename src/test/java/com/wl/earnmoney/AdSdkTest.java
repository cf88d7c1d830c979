/*
 * Tests the bundled points SDK and the ad downloader against the stub server. pointsSdk credits
 * points to the SDK's own uid, then queries and spends them through PointsManager2, reading each
 * asynchronous answer through the Points notifier. adDownload checks formatSize and then runs
 * downloads that must each end in an apk install Intent with no notification left behind. The
 * calls in adDownload build on each other: a soft already installing or already scored changes the
 * answer to the next request for it.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltalix.ui.util.AdDownloader;
import com.daltalix.ui.util.DevConstants;
import com.daltalix.ui.vo.DevAdsVo;
import com.jallanex.MJCOffersWebView;
import com.jallanex.MijiNotifier;
import com.jallanex.MijiSpendPointsNotifier;
import com.jallanex.PointsManager2;
import com.jallanex.PointsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The points SDK and the ad download. */
public class AdSdkTest extends AppTest {

	/**
	 * One object serves as both notifier types; every callback writes a single result string,
	 * success or failure alike.
	 */
	static class Points implements MijiNotifier, MijiSpendPointsNotifier {
		/**
		 * volatile because the SDK can call back on another thread while the test thread polls in
		 * await.
		 */
		volatile String result;

		public void getUpdatePoints(String unit, int points) {
			// Points come before the unit, so 100 points with the unit 积分 give "100积分".
			result = points + unit;
		}

		public void getUpdatePointsFailed(String error) {
			result = error;
		}

		public void getSpendPointsResponse(String unit, int points) {
			result = points + unit;
		}

		public void getSpendPointsResponseFailed(String error) {
			result = error;
		}

		/**
		 * Clears result after reading it, so the next await waits for a new answer instead of
		 * returning the old one.
		 */
		String await() throws Exception {
			waitFor(() -> result != null);
			String r = result;
			result = null;
			return r;
		}
	}

	/** Query and spend against the server's balance (above it refused), then the offers page. */
	@Test
	public void pointsSdk() throws Exception {
		JSONObject params = new JSONObject();
		// The uid is read from the same request parameters the SDK sends, so the points credited
		// below land on the account the SDK queries.
		PointsStore.fillRequestParams(params, app);
		server.addMijiPoints(params.getString("uid"), 100);
		PointsManager2 points = new PointsManager2(app);
		Points notifier = new Points();
		points.queryPoints(notifier);
		assertEquals("100积分", notifier.await());
		points.spendPoints(30, notifier);
		assertEquals("70积分", notifier.await());
		// After spending 30 of 100, 70 remain; asking for 71 exceeds that and must come back as a
		// failure containing err:1001.
		points.spendPoints(71, notifier);
		assertTrue(notifier.await().contains("err:1001"));
		points.openOffersPage();
		assertEquals(MJCOffersWebView.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The score-checked and the direct ad download end in an install offer, a soft is scored once; formatSize. */
	@Test
	public void adDownload() throws Exception {
		// formatSize keeps one decimal for kilobytes and two for megabytes: 1536 bytes is 1.5K,
		// 2097152 bytes is 2.00M, and 0 gives an empty string.
		assertEquals("1.5K", AdDownloader.formatSize(1536));
		assertEquals("2.00M", AdDownloader.formatSize(2 * 1024 * 1024));
		assertEquals("", AdDownloader.formatSize(0));
		// Marks soft 3 as paid so its score-checked download (signType 0) gets the score toast.
		server.addPaidSoft(3);
		AdDownloader loader = new AdDownloader(app, null);
		loader.startAdDownload(ad(3, 0));
		assertInstallOffered("3_应用3.apk");
		assertTrue(ShadowToast.showedToast("恭喜你此次下载可以获得积分"));
		loader.startAdDownload(ad(4, 1));
		assertInstallOffered("4_应用4.apk");
		assertTrue(ShadowToast.showedToast("开始下载"));
		// Soft 4 is still marked as installing after its first download, so a second request is
		// refused with the in-progress toast.
		loader.startAdDownload(ad(4, 1));
		waitFor(() -> ShadowToast.showedToast("应用4正在下载中.."));
		// Taking ad3 out of SOFT_INSTALLING gets the next request past the in-progress check to
		// the server, which now refuses it as already installed on this device.
		DevConstants.SOFT_INSTALLING.remove("com.example.ad3");
		loader.startAdDownload(ad(3, 0));
		waitFor(() -> ShadowToast.showedToast("此设备已安装过此应用"));
	}

	/**
	 * Each id sets the name, package and download URL, and signType is copied into both sign
	 * fields.
	 */
	private DevAdsVo ad(int id, int signType) {
		DevAdsVo ad = new DevAdsVo();
		ad.setSoftID(id);
		ad.setSoftName("应用" + id);
		ad.setSoftPack("com.example.ad" + id);
		ad.setSoftDown(server.url() + "files/app" + id + ".apk");
		ad.setSignType(signType);
		ad.setSignmark(signType);
		return ad;
	}

	private void assertInstallOffered(String name) throws Exception {
		Intent[] started = new Intent[1];
		// A one-element array carries the started Intent out of the lambda, whose captured locals
		// must be effectively final.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		File apk = new File(started[0].getData().getPath());
		assertEquals(name, apk.getName());
		assertTrue(apk.length() > 0);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download must leave no notification behind once the install is offered.
		assertEquals(0, shadowOf(nm).size());
	}
}

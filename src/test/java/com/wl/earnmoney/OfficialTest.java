/*
 * Covers the official recommendation list and the promotion screen, and holds static helpers that
 * other test classes reuse. The helpers wait on asynchronous UI results: dialogs found by the text
 * they hold, toasts, and started activities. They also fetch files straight from the test server,
 * so a file the app saved can be compared byte for byte with the server's copy.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wl.earnmoney.net.CommonNet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Official recommendations and promotion; also the shared helpers of these tests. */
public class OfficialTest extends AppTest {

	/** Waits for a showing dialog holding the text and returns it. */
	static Dialog dialog(String text) throws Exception {
		// A one-element array lets the lambda record the match, because a captured local must be
		// effectively final.
		Dialog[] found = new Dialog[1];
		waitFor(() -> {
			// Scans every dialog ever shown and keeps only those still showing. If several match,
			// the last one in the list wins.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && has(d.getWindow().getDecorView(), text))
					found[0] = d;
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text contains the substring. Every
	 * ViewGroup is descended, so text nested deep in a dialog's decor view is found.
	 */
	static boolean has(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (has(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	static void toast(String text) throws Exception {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** The next activity the app started, waiting for it. */
	static Intent started(AApplication app) throws Exception {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so the assignment inside the condition keeps
		// it. A second call would return the following intent or null.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	static byte[] serverFile(String name) throws Exception {
		// Reads the file directly from the test server under files/, so the expected bytes never
		// pass through the app.
		try (InputStream in = new URL(server.url() + "files/" + name).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Pages of 10 with previous / next, tap opens the detail page, download offers the saved apk. */
	@Test
	public void officialAppsPageOpenAndDownload() throws Exception {
		OfficialRecomendationActivity a = Robolectric.buildActivity(OfficialRecomendationActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView);
		// The first page holds 11 adapter rows and the second holds 3. Previous is invisible on
		// the first page and next is invisible on the last.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnNextPage).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnPrePage).getVisibility());
		a.findViewById(R.id.btnNextPage).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnNextPage).getVisibility());
		a.findViewById(R.id.btnPrePage).performClick();
		waitFor(() -> list.getAdapter().getCount() == 11);

		// Position 1 maps to the second app, so its detail page is app2.html titled "应用2".
		list.performItemClick(null, 1, 1);
		Intent page = started(app);
		assertEquals(WebPage.class.getName(), page.getComponent().getClassName());
		assertEquals(CommonNet.rootUrl + "files/app2.html", page.getStringExtra("param_url"));
		assertEquals("应用2", page.getStringExtra("param_title"));

		// The download button is reached through a row view built freshly from the adapter for
		// position 0, since the list may have no laid-out children in the test.
		list.getAdapter().getView(0, null, list).findViewById(R.id.lio_dwonload).performClick();
		Intent install = started(app);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path names the saved file, which must match the server's
		// app1.apk byte for byte.
		assertArrayEquals(serverFile("app1.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	/** Share, share to WeChat moments, and download of the user's promotion apk. */
	@Test
	public void promotionSharesAndDownloadsApk() throws Exception {
		String userid = loginNewUser().getUserid();
		TuiguangYoujiangActivity a = Robolectric.buildActivity(TuiguangYoujiangActivity.class).setup().get();
		a.findViewById(R.id.btnTuiguangShare).performClick();
		// The share dialog must hold the promotion link carrying the user's id. Dismissing it
		// keeps it from matching the next dialog lookup.
		dialog("pu.jsp?url=d/p?d=" + userid).dismiss();
		a.findViewById(R.id.btnTuiguangWeChat).performClick();
		assertTrue(has(dialog("WechatMoments").getWindow().getDecorView(), "d=" + userid));

		a.findViewById(R.id.btnTuiguangDownload).performClick();
		String msg = "下载成功，路径:";
		TextView text = dialog(msg).findViewById(R.id.txt_Dialogmsg);
		// The saved file's path is whatever follows "下载成功，路径:" in the dialog message.
		File apk = new File(text.getText().toString().substring(msg.length()));
		assertArrayEquals(serverFile("share_" + userid + ".apk"), Files.readAllBytes(apk.toPath()));
		// The stored promotion URL is relative, without the server root.
		assertEquals("files/share_" + userid + ".apk", app.getString(AApplication.SP_SHARE_URL, ""));
	}
}

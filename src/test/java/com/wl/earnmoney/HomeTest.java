/*
 * Robolectric tests of the home tab's ad banner and of the screens that open in WebPage.
 * homeBanner waits for the server's three ads to load, then advances the main looper's clock in 4
 * second steps to watch the pager cycle and the dot indicator follow it. webPages checks the URL
 * each home button hands to WebPage, that WebPage loads it, and that a recommended app opens under
 * its own title.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wl.earnmoney.type.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HomeTest extends AppTest {

	/** The home banner shows the server's ads with their images, one dot per page, cycles, a tap opens WebPage, and leaving the tab stops the cycle. */
	@Test
	public void homeBanner() throws Exception {
		User user = loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pagerAds);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.lyPoint);
		// All three pages must exist and the last image must be loaded before the dots and cycling
		// are checked.
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 3
				&& ((ImageView) pager.getChildAt(2)).getDrawable() != null);
		assertTrue(dots.isShown());
		assertEquals(3, dots.getChildCount());
		// Each 4 seconds moves one page forward and wraps after the last: starting at 0 the pager
		// shows 1, then 2, then 0.
		for (int current : new int[] {1, 2, 0}) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
			assertEquals(current, pager.getCurrentItem());
			// Only the dot at the current page uses the highlighted drawable; the other two use
			// the plain one.
			for (int i = 0; i < 3; i++)
				assertEquals(i == current ? R.drawable.feature_point_cur : R.drawable.feature_point,
						shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		pager.getChildAt(2).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebPage.class.getName(), web.getComponent().getClassName());
		// The ad's URL gets the user id appended as a query parameter.
		assertEquals(server.url() + "files/ad3.html?userid=" + user.getUserid(), web.getStringExtra("param_url"));
		main.findViewById(R.id.btnMore).performClick();
		// 8 seconds would be two steps if the cycle were still running; staying at page 0 proves
		// leaving the tab stopped it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
		assertEquals(0, pager.getCurrentItem());
	}

	/** The jingcai and hudong pages open with the user id; WebPage loads its url under the "param_title" title. */
	@Test
	public void webPages() throws Exception {
		User user = loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] pages = {"jingcai/jingcai.jsp", "interact/interact.jsp"};
		int[] buttons = {R.id.iv_jingcai, R.id.iv_hudgongguangchang};
		for (int i = 0; i < 2; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			String url = intent.getStringExtra("param_url");
			// startsWith allows further parameters after the user id.
			assertTrue(url, url.startsWith(server.url() + pages[i] + "?userid=" + user.getUserid()));
			WebPage page = Robolectric.buildActivity(WebPage.class, intent).setup().get();
			// WebPage must load exactly the URL passed in param_url.
			assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		}
		OfficialRecomendationActivity apps = Robolectric.buildActivity(OfficialRecomendationActivity.class).setup().get();
		ListView list = (ListView) apps.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		WebPage page = Robolectric.buildActivity(WebPage.class, shadowOf(apps).getNextStartedActivity()).setup().get();
		TextView title = (TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.textView1);
		// The title comes from the list item, so the first recommended app shows its own name.
		assertEquals("应用1", title.getText().toString());
		assertEquals(server.url() + "files/app1.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}

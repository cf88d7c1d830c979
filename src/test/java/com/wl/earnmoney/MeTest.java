/*
 * Tests the Me tab, the personal record screens, the rank screen and the paging of records against
 * the stub server. Each test first builds server state through CommonNet and the stub server, such
 * as check-in, credited coins, an exchange and an invited friend, then opens screens and reads
 * their texts and list rows. The record screens link to each other by title tabs: each click
 * starts the next screen and finishes the current one, which the tab helper checks. Row helpers
 * wait for lists to fill, since their data arrives on the main looper.
 */
package com.wl.earnmoney;

import static com.wl.earnmoney.OfficialTest.started;
import static com.wl.earnmoney.OfficialTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Me and records, rank, and the paging of the records. */
public class MeTest extends AppTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The rows of a record screen's list, waiting until there are n. */
	static ListView rows(Activity a, int n) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == n);
		return lv;
	}

	/**
	 * Rows of the record lists are maps keyed by column names such as text1 and text3.
	 */
	static String cell(ListView lv, int row, String key) {
		return ((Map<?, ?>) lv.getAdapter().getItem(row)).get(key).toString();
	}

	/** Opens the screen the click started and checks that the clicked screen closed. */
	<T extends Activity> T tab(Activity from, int id, Class<T> to) throws Exception {
		from.findViewById(id).performClick();
		Intent next = started(app);
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	/** Points, level, days; info refresh; the four title tabs; exchange, invite and task records. */
	@Test
	public void meShowsAccountAndRecords() throws Exception {
		String userid = loginNewUser().getUserid();
		Answer a = new Answer();
		// One check-in makes the sign-in day count 1.
		new CommonNet().checkIn(a, a);
		assertTrue(a.await().isSus());
		server.addPoints(userid, 148000);
		// Exchanges 100000 coins, so 100000 is shown as exchanged and the item lands in the
		// exchange records as 审核中.
		new CommonNet().exchange(1, "12345", "", "", 10, 100000, "2.3", a = new Answer(), a);
		assertTrue(a.await().isSus());
		new CommonNet().oneKeyRegister("sim-" + System.nanoTime(), a = new Answer(), a);
		String friend = JSON.parseObject(a.await().getMsg(), User.class).getUserid();
		// Reports the new friend as invited by this user, which gives the invite count 1次 and one
		// invite row.
		new CommonNet().shareCallback(friend, userid, "imei", a = new Answer(), a);
		assertTrue(a.await().isSus());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> app.getInt(AApplication.SP_CHECKDAYS, 0) == 1 && app.getInt(AApplication.SP_CHANGEDSCORE, 0) == 100000);
		main.findViewById(R.id.btnMe).performClick();
		waitFor(() -> main.findViewById(R.id.txt_userLevel) != null);
		// Amounts are shown in units of 万: 100000 exchanged shows as 10万, and what is left
		// available shows as 5万.
		assertEquals("10万", text(main, R.id.txt_userExchangePoint));
		assertEquals("15万", text(main, R.id.txt_userTotalPoint));
		assertEquals("5万", text(main, R.id.txt_userAvailableUsePoint));
		assertEquals("1", text(main, R.id.txt_userLevel));
		assertEquals("1", text(main, R.id.txt_userSignDaysCount));
		main.findViewById(R.id.ll_userTaskRecordLink).performClick();
		// The task record link opens PersonalInfoActivity on page 1.
		assertEquals(1, started(app).getIntExtra(PersonalInfoActivity.PARAM_PAGE, 0));
		main.findViewById(R.id.ll_userInfoLink).performClick();

		Activity info = Robolectric.buildActivity(PersonalInfosActivity.class, started(app)).setup().get();
		assertEquals("5万", text(info, R.id.TextView_CanExchangejifen));
		server.addPoints(userid, 10000);
		info.findViewById(R.id.btnRefresh).performClick();
		// Adding 10000 raises the available amount from 5万 to 6万 once the refresh answer arrives.
		waitFor(() -> text(info, R.id.TextView_CanExchangejifen).equals("6万"));
		assertEquals("1次", text(info, R.id.TextView_userInviteRecord));

		Activity exchanges = tab(info, R.id.TextView_ExchangeRecord, PersonalExchangeActivity.class);
		ListView lv = rows(exchanges, 1);
		assertTrue(cell(lv, 0, "text1").contains("Q币"));
		assertEquals("审核中", cell(lv, 0, "text3"));
		Activity invites = tab(exchanges, R.id.TextView_InviteRecord, PersonalInviteActivity.class);
		assertEquals(friend, cell(rows(invites, 1), 0, "text1"));
		Activity tasks = tab(invites, R.id.TextView_TaskRecord, PersonalInfoActivity.class);
		// Three task records exist, and the newest, the 10000 credited during refresh, is first.
		assertEquals("10000", cell(rows(tasks, 3), 0, "text3"));
		// The last tab leads back to PersonalInfosActivity, which closes the loop through all four
		// tabs.
		tab(tasks, R.id.TextView_Myinfo, PersonalInfosActivity.class);
	}

	/** Paging: records come 20 a page; "load more" appends page 2. */
	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		String userid = loginNewUser().getUserid();
		// Amounts 1 to 25 are all different, so 25 distinct scores show that no row was repeated
		// or lost.
		for (int i = 1; i <= 25; i++)
			server.addPoints(userid, i);
		PersonalInfoActivity tasks = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// The first answer fills one page of 20 rows.
		ListView lv = rows(tasks, 20);
		View load = tasks.findViewById(R.id.bt_load);
		waitFor(() -> load.getVisibility() == View.VISIBLE);
		load.performClick();
		// Loading the next page takes clock time on the main looper, so 2 seconds are let pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		rows(tasks, 25);
		Set<String> scores = new HashSet<String>();
		for (int i = 0; i < 25; i++)
			scores.add(cell(lv, i, "text3"));
		assertEquals(25, scores.size());
		// After the last page the screen announces that all data has been loaded.
		toast("数据已全部加载完成！");
	}

	static String[] firstRow(RankMoreActivity rank, int page) throws Exception {
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which finds
		// the fragment of each page.
		ListView list = (ListView) rank.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.DarenRankPager + ":" + page).getView().findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return (String[]) list.getAdapter().getItem(0);
	}

	/** The four rank lists, switched by tabs and pager; the loading panel hides, also after a visit left before its answers; a restored screen keeps each list. */
	@Test
	public void rankShowsFourLists() throws Exception {
		String userid = loginNewUser().getUserid();
		Answer a = new Answer();
		new CommonNet().editAccount("13800000000", "榜" + userid, "12345", "", a, a);
		assertTrue(a.await().isSus());
		// This many coins should put the user first in every list that ranks by coins or totals.
		server.addPoints(userid, 900000000);
		// A screen opened and destroyed while the server's monitor is held is the visit that
		// leaves before its answers; the checks below must hold after it.
		synchronized (server) {
			Robolectric.buildActivity(RankMoreActivity.class).setup().destroy();
		}
		ActivityController<RankMoreActivity> controller = Robolectric.buildActivity(RankMoreActivity.class).setup();
		RankMoreActivity rank = controller.get();
		ViewPager pager = (ViewPager) rank.findViewById(R.id.DarenRankPager);
		String[] columns = {"等级", "可用钱币", "推广人数", "钱币总数"};
		int[] tabs = {R.id.TextView_SevenDayHero, R.id.TextView_TaskHero, R.id.TextView_EngageHero, R.id.TextView_Dashen};
		String[][] first = new String[4][];
		// Going from 3 down to 0 makes every click change the page, including tab 0, which the
		// pager starts on.
		for (int i = 3; i >= 0; i--) {
			rank.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(columns[i], text(rank, R.id.TextView_recordMoney));
			first[i] = firstRow(rank, i);
			assertEquals("1", first[i][0]);
			// Page 0 is not checked for the user's name; pages 1 to 3 must show this user first.
			if (i > 0)
				assertEquals("榜" + userid, first[i][1]);
		}
		// The loading panel must be hidden once the lists have loaded.
		waitFor(() -> rank.findViewById(R.id.LinearLayout_empty2).getVisibility() == View.GONE);
		// recreate restores the screen from saved state, and the first two lists must show the
		// same first rows as before.
		RankMoreActivity restored = controller.recreate().get();
		for (int i = 0; i < 2; i++)
			assertArrayEquals(first[i], firstRow(restored, i));
		waitFor(() -> restored.findViewById(R.id.LinearLayout_empty2).getVisibility() == View.GONE);
	}
}

/*
 * Tests what the main screen does on start and how logging out through back works. openMain waits
 * until the account query, level, share URL and announcement have all arrived, because they come
 * back from the server asynchronously. mainScreenStarts also serves a newer version and downloads
 * it, then steps through the five tabs; backLogsOutAndClosesAll checks that confirmed back closes
 * other screens too and that destroying the main screen logs the user out.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wl.earnmoney.type.User;
import com.wl.earnmoney.widget.NotifyDlg3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class MainScreenTest extends AppTest {

	/**
	 * Looks in every shown dialog for a title or message view with exactly this text and returns
	 * the first match, or null when none has it.
	 */
	private static Dialog dialog(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			for (int id : new int[] {R.id.txt_dialogTitle, R.id.txt_Dialogmsg}) {
				View v = d.findViewById(id);
				if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
					return d;
			}
		return null;
	}

	private ActivityController<MainActivity> openMain(User user) throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView title = (TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
		// The title joins the user id and the coin count, here the 500 credited before opening;
		// level 1, a non-empty share URL and the announcement dialog must also be present.
		waitFor(() -> title.getText().toString().equals(user.getUserid() + " 钱币:500") && app.getInt(AApplication.SP_LV, 0) == 1
				&& app.getString(AApplication.SP_SHARE_URL, "").length() > 0 && dialog("公告") != null);
		return controller;
	}

	/** Title after the account query, announcement, newer version, level, share url, five tabs, "complete your account". */
	@Test
	public void mainScreenStarts() throws Exception {
		User user = loginNewUser();
		server.addPoints(user.getUserid(), 500);
		// The server reports version 2.5 only for this test; finally restores 1.0 so other tests
		// see no update even if this one fails.
		server.setVersion("2.5");
		MainActivity main;
		try {
			main = openMain(user).get();
			// The update offer must be a NotifyDlg3, the dialog type with the OK button pressed
			// next.
			waitFor(() -> dialog("发现新版本: 版本2.5。是否下载？") instanceof NotifyDlg3);
		} finally {
			server.setVersion("1.0");
		}
		dialog("发现新版本: 版本2.5。是否下载？").findViewById(R.id.btnNoTitleDialogOk).performClick();
		Intent install = OfficialTest.started(app);
		// The installed file must be byte for byte the server's 2.5 apk.
		assertArrayEquals(OfficialTest.serverFile("earnmoney_2.5.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals("files/share_" + user.getUserid() + ".apk", app.getString(AApplication.SP_SHARE_URL, ""));
		// Tabs and screens are parallel arrays; home is last so the loop starts on a switch away
		// from the start tab.
		int[] tabs = {R.id.btnGift, R.id.btnTask, R.id.btnMe, R.id.btnMore, R.id.btnHome};
		Class<?>[] screens = {ExchangeFragment.class, TaskFragment.class, MeFragment.class, MoreFragment.class, MainFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Fragment transactions are committed on the main looper, so it is idled before the
			// container is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.lyContainer).getClass());
		}
		dialog("请完善账户信息，并修改密码。").findViewById(R.id.ll_dialogKnow).performClick();
		assertEquals(AccountSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** NewUserTaskActivity opens on the Task tab; back, confirmed, closes every screen and logs out. */
	@Test
	public void backLogsOutAndClosesAll() throws Exception {
		User user = loginNewUser();
		server.addPoints(user.getUserid(), 500);
		NewUserTaskActivity task = Robolectric.buildActivity(NewUserTaskActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// NewUserTaskActivity must show TaskFragment in the same container id MainActivity uses.
		assertTrue(task.getSupportFragmentManager().findFragmentById(R.id.lyContainer) instanceof TaskFragment);
		ActivityController<MainActivity> controller = openMain(user);
		MainActivity main = controller.get();
		assertTrue(server.loggedIn(user.getUserid()));
		// Back only shows a confirmation; OK on the latest dialog confirms it.
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNoTitleDialogOk).performClick();
		// Both the task screen and the main screen finish, not only the one that got back.
		assertTrue(task.isFinishing() && main.isFinishing());
		controller.pause().stop().destroy();
		// The logout reaches the server after the destroy, asynchronously, so the test waits for
		// it.
		waitFor(() -> !server.loggedIn(user.getUserid()));
	}
}

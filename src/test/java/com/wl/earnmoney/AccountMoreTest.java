/*
 * Robolectric tests of the account settings screen and the More tab, run against the stub server
 * that AppTest starts. Each test logs in a fresh user, drives the screen by typing into fields and
 * clicking views, and then checks the result in three places: toasts and dialogs (matched with the
 * helpers imported from OfficialTest), the shared preferences, and the server itself through
 * CommonNet queries. The order of clicks matters because each check reads the latest toast or
 * dialog.
 */
package com.wl.earnmoney;

import static com.wl.earnmoney.OfficialTest.dialog;
import static com.wl.earnmoney.OfficialTest.has;
import static com.wl.earnmoney.OfficialTest.started;
import static com.wl.earnmoney.OfficialTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Account settings and the More tab. */
public class AccountMoreTest extends AppTest {

	/**
	 * Replaces the whole text of the EditText with the given id; the cast fails if that view is
	 * not an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Edit info and change password; empty / mismatching fields refused; saved on the server and in the prefs. */
	@Test
	public void accountSettingsSaveInfoAndPassword() throws Exception {
		// A new user per test keeps server-side state such as the nickname and coins from leaking
		// between tests.
		User user = loginNewUser();
		AccountSettingActivity a = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
		assertEquals(user.getUserid(), MeTest.text(a, R.id.etUserId));
		type(a, R.id.etPhonenum, "13900000000");
		type(a, R.id.etQQ, "67890");
		type(a, R.id.etAlipay, "pay@example.com");
		a.findViewById(R.id.btnOk).performClick();
		// The first save is made with the nickname still empty, so only the nickname check can
		// refuse it.
		toast("昵称不能为空");
		type(a, R.id.etNick, "小明");
		a.findViewById(R.id.btnOk).performClick();
		toast("修改信息成功");
		// The new QQ is expected in the prefs right after the success toast, so the activity must
		// store it locally as well as on the server.
		assertEquals("67890", app.getString(AApplication.SP_QQ, ""));
		Answer q = new Answer();
		// The same Answer serves as success and error listener; await rethrows a VolleyError, so a
		// failed query fails the test.
		new CommonNet().queryAccount(q, q);
		User saved = JSON.parseObject(q.await().getMsg(), User.class);
		assertEquals("小明 13900000000 67890 pay@example.com",
				saved.getName() + " " + saved.getPhonenumber() + " " + saved.getQq() + " " + saved.getAlipay());

		// Opens the password part of the screen; both new-password fields are still empty at the
		// first click.
		a.findViewById(R.id.TextView_ChangePass).performClick();
		a.findViewById(R.id.btnChangePass).performClick();
		toast("请填写新密码");
		type(a, R.id.etNewPass, "newpass");
		// The two entries differ by one character, which tests the equality check rather than the
		// empty check.
		type(a, R.id.etNewPassAgain, "newpas");
		a.findViewById(R.id.btnChangePass).performClick();
		toast("两次填写的新密码不一致.");
		type(a, R.id.etNewPassAgain, "newpass");
		a.findViewById(R.id.btnChangePass).performClick();
		toast("修改密码成功");
		assertEquals("newpass", app.getString(AApplication.SP_PWD, ""));
		// Logging in with the new password proves that the server changed it, not only the prefs.
		Answer login = new Answer();
		new CommonNet().login(user.getUserid(), "newpass", login, login);
		assertTrue(login.await().isSus());
	}

	/** Today's earnings, delete apks, feedback, update, pages, share and exit. */
	@Test
	public void moreTabDoesEachRow() throws Exception {
		String userid = loginNewUser().getUserid();
		// 300 coins credited on the server are later expected as today's earnings with one task
		// counted.
		server.addPoints(userid, 300);
		// Two empty apk files in the public Download folder let the delete row report a count of 2
		// and leave the folder empty.
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		new File(dir, "a.apk").createNewFile();
		new File(dir, "b.apk").createNewFile();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnMore).performClick();
		// The More fragment is shown asynchronously, so its views are only searched for once its
		// exit button exists.
		waitFor(() -> main.findViewById(R.id.btn_ExitMore) != null);

		main.findViewById(R.id.RelativeLayout_TodayHaveEarn).performClick();
		dialog("今日已赚钱币数: 300\n今日完成任务数:1");
		main.findViewById(R.id.RelativeLayout_DeleteApk).performClick();
		dialog("确定删除已下载的apk文件?").findViewById(R.id.btnNoTitleDialogOk).performClick();
		toast("清楚成功，共删除2个apk文件。");
		assertEquals(0, dir.list().length);
		main.findViewById(R.id.RelativeLayout_FeedBack).performClick();
		toast("意见反馈服务未接入");
		main.findViewById(R.id.RelativeLayout_Update).performClick();
		toast("更新服务未接入");

		// rows and pages are parallel arrays: a click on rows[i] must start pages[i].
		int[] rows = {R.id.RelativeLayout_Help, R.id.RelativeLayout_About, R.id.RelativeLayout_SpreadGL,
				R.id.RelativeLayout_Rank, R.id.RelativeLayout_AccountSrtting};
		Class<?>[] pages = {NewHelperActivity.class, AboutActivity.class, InviteHelperActivity.class,
				RankMoreActivity.class, AccountSettingActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// Each click must leave exactly the expected next started Intent, so one row that
			// starts nothing or two screens breaks the following checks.
			assertEquals(pages[i].getName(), started(app).getComponent().getClassName());
		}
		main.findViewById(R.id.RelativeLayout_Sharing).performClick();
		// The share dialog's text must contain d= followed by this user's id.
		assertTrue(has(dialog("【好友福利】").getWindow().getDecorView(), "d=" + userid));
		main.findViewById(R.id.btn_ExitMore).performClick();
		// Pressing exit only asks for confirmation; the activity finishes only after the dialog's
		// OK button.
		assertFalse(main.isFinishing());
		dialog("确定退出?").findViewById(R.id.btnNoTitleDialogOk).performClick();
		assertTrue(main.isFinishing());
	}
}

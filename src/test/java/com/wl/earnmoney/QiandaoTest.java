/*
 * Exercises the daily check-in screen against the test server: days and level shown, the 2000-coin
 * check-in reward, and the gift list whose claims depend on level. Every outcome arrives as a
 * NotifyDlg1. dialogText therefore waits for a NotifyDlg1 other than the one seen before the tap,
 * so a stale dialog cannot satisfy a check. checkIn calls the server directly to add later days
 * without the screen.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.widget.NotifyDlg1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QiandaoTest extends AppTest {

	/** Text of a view in the latest dialog, once that dialog is a new NotifyDlg1. */
	static String dialogText(NotifyDlg1 before, int id) throws Exception {
		// Compares by identity with before. A null before accepts any NotifyDlg1, which is how
		// ShakeSlotTest uses it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotifyDlg1 && ShadowDialog.getLatestDialog() != before);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static NotifyDlg1 latest() {
		// Gives null when the latest dialog is not a NotifyDlg1, which dialogText then treats as
		// no earlier dialog.
		return ShadowDialog.getLatestDialog() instanceof NotifyDlg1 ? (NotifyDlg1) ShadowDialog.getLatestDialog() : null;
	}

	private static void tapGift(QiandaoActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list_qiandao);
		// Clicks btnGet on a row view built from the adapter for that position rather than on a
		// laid-out list child.
		list.getAdapter().getView(position, null, list).findViewById(R.id.btnGet).performClick();
	}

	private static void checkIn() throws Exception {
		Answer a = new Answer();
		new CommonNet().checkIn(a, a);
		assertTrue(a.await().isSus());
	}

	/** Days and level shown, check-in reward dialog, gift list; a gift above the level is refused, else claimed. */
	@Test
	public void dailySignIn() throws Exception {
		loginNewUser();
		QiandaoActivity activity = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		TextView info = (TextView) activity.findViewById(R.id.text_qiandaoinfo);
		waitFor(() -> "您的签到天数:0, 等级:1".equals(info.getText().toString()));
		activity.findViewById(R.id.btnAction).performClick();
		assertEquals("签到获得钱币:2000", dialogText(latest(), R.id.txt_Dialogmsg));
		assertEquals(11, ((ListView) activity.findViewById(R.id.list_qiandao)).getAdapter().getCount());
		NotifyDlg1 before = latest();
		tapGift(activity, 0);
		assertEquals("好的", dialogText(before, R.id.txt_iKnow));
		assertEquals("您的等级还不够，加油升级吧!", dialogText(before, R.id.txt_Dialogmsg));
		// Days 2 and 3 are checked in through the server after nextDay, bringing the count to 3
		// and the level to 2.
		for (int day = 2; day <= 3; day++) {
			server.nextDay();
			checkIn();
		}
		activity = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		TextView info2 = (TextView) activity.findViewById(R.id.text_qiandaoinfo);
		waitFor(() -> "您的签到天数:3, 等级:2".equals(info2.getText().toString()));
		tapGift(activity, 0);
		assertEquals("您已成功领取奖励包，获得钱币:5000", dialogText(latest(), R.id.txt_Dialogmsg));
		// Three check-ins at 2000 plus the 5000 gift: 6000 + 5000 = 11000.
		assertEquals(3 * 2000 + 5000, serverCoins());
	}

	/** Gift level rule: a level kept on the phone above the server's is refused by the server, nothing credited. */
	@Test
	public void giftAboveServerLevelRefused() throws Exception {
		loginNewUser();
		QiandaoActivity activity = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		waitFor(() -> app.getInt(AApplication.SP_LV, 0) == 1);
		// Raising the phone-side level to 5 gets past the app's own level check, so the refusal
		// must come from the server, which still has level 1.
		app.saveInt(AApplication.SP_LV, 5).commit();
		NotifyDlg1 before = latest();
		tapGift(activity, 1);
		assertEquals("您的等级还不够，加油升级吧!", dialogText(before, R.id.txt_Dialogmsg));
		// The button text "我知道了" differs from the "好的" of the phone-side refusal, which tells the
		// two refusal paths apart.
		assertEquals("我知道了", dialogText(before, R.id.txt_iKnow));
		assertEquals(0, serverCoins());
	}
}

/*
 * Tests the Q币 exchange form and the coin check behind it, against the stub server. openForm
 * registers a user with QQ 12345, optionally credits coins, then walks from the main screen's gift
 * tab to the first exchange item's form, building each activity from the Intent the previous one
 * started. The form checks the coins stored in the prefs, while the server checks its own balance,
 * and the second test relies on the two disagreeing. userid is kept in a field so tests can credit
 * the same account later.
 */
package com.wl.earnmoney;

import static com.wl.earnmoney.OfficialTest.dialog;
import static com.wl.earnmoney.OfficialTest.started;
import static com.wl.earnmoney.OfficialTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.net.CommonNet;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Exchange, and the coin check it rests on. */
public class ExchangeTest extends AppTest {
	/**
	 * Set by openForm; tests call openForm first and use it afterwards.
	 */
	private String userid;

	/** Signs up a user with a QQ number, opens the main screen's exchange tab and the first Q币 item's form. */
	private ExchangeCommitActivity openForm(int coins) throws Exception {
		userid = loginNewUser().getUserid();
		Answer edit = new Answer();
		// QQ 12345 set here is what the form later shows prefilled in both account fields.
		new CommonNet().editAccount("13800000000", "兑" + userid, "12345", "", edit, edit);
		assertTrue(edit.await().isSus());
		// With 0 no coins are credited, so the form's own check must refuse the exchange.
		if (coins > 0)
			server.addPoints(userid, coins);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity's account query stores the QQ in the prefs; the form reads it from there,
		// so the flow waits for it.
		waitFor(() -> app.getString(AApplication.SP_QQ, "").equals("12345"));
		main.findViewById(R.id.btnGift).performClick();
		waitFor(() -> main.findViewById(R.id.iv_duihuanQB) != null);
		main.findViewById(R.id.iv_duihuanQB).performClick();
		// The item list is built from the Intent the gift tab's Q币 button started, and position 0
		// is its first item.
		ExchangeDetailListActivity items = Robolectric.buildActivity(ExchangeDetailListActivity.class, started(app)).setup().get();
		ListView list = (ListView) items.findViewById(R.id.listView);
		list.performItemClick(null, 0, 0);
		return Robolectric.buildActivity(ExchangeCommitActivity.class, started(app)).setup().get();
	}

	/** Prefilled form, empty / mismatch refused, too few coins → dialog, else submitted and listed. */
	@Test
	public void exchangeFormChecksAndSubmits() throws Exception {
		ExchangeCommitActivity form = openForm(0);
		EditText num = (EditText) form.findViewById(R.id.EditText_accountnum);
		EditText again = (EditText) form.findViewById(R.id.EditText_accountnumAgain);
		assertEquals("Q币1个", ((TextView) form.findViewById(R.id.textView_about)).getText().toString());
		assertEquals("12345", num.getText().toString());
		assertEquals("12345", again.getText().toString());
		// A single space counts as empty, so blank account text is refused before the equality
		// check.
		num.setText(" ");
		form.findViewById(R.id.btn_exchangeSure).performClick();
		toast("请输入账户信息");
		num.setText("54321");
		form.findViewById(R.id.btn_exchangeSure).performClick();
		toast("两次账户信息不一致");
		again.setText("54321");
		form.findViewById(R.id.btn_exchangeSure).performClick();
		// With 0 coins and a 100000 item the form asks for the whole 100000; the dialog is
		// dismissed so the next dialog check finds a fresh one.
		dialog("还需要100000钱币才可以兑换，加油哦！").dismiss();

		server.addPoints(userid, 100000);
		// Refreshes the stored account so the prefs hold 100000 before the form checks coins
		// again.
		new AccountInfoBiz(form).queryInfo(false);
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) == 100000);
		form.findViewById(R.id.btn_exchangeSure).performClick();
		dialog("兑换申请已提交，请等待兑换.");
		// The accepted exchange takes all 100000 coins on the server.
		assertEquals(0, serverCoins());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnGift).performClick();
		waitFor(() -> main.findViewById(R.id.ListView_Exchange) != null);
		ListView latest = (ListView) main.findViewById(R.id.ListView_Exchange);
		waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getCount() > 0);
		// Items of the latest-exchange list are String arrays: the first entry is the user's name,
		// the second mentions the account number 54321.
		assertEquals("兑" + userid, ((String[]) latest.getAdapter().getItem(0))[0]);
		assertTrue(((String[]) latest.getAdapter().getItem(0))[1].contains("账号54321"));
	}

	/** Coin check: the form checks the stored coins; when they are stale the server's refusal is shown and nothing is taken. */
	@Test
	public void staleCoinsPassTheFormButTheServerRefuses() throws Exception {
		ExchangeCommitActivity form = openForm(100000);
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) == 100000);
		form.findViewById(R.id.btn_exchangeSure).performClick();
		dialog("兑换申请已提交，请等待兑换.").dismiss();
		// The prefs still show 100000 while the server now holds 0, so the form lets the second
		// request through and the server refuses it.
		form.findViewById(R.id.btn_exchangeSure).performClick();
		dialog("你的可用钱币为：0 还需要100000钱币才可以兑换");
		assertEquals(0, serverCoins());
		// The refusal must not rewrite the stored coins; they stay at 100000.
		assertEquals(100000, app.getInt(AApplication.SP_UNCHANGEDSCORE, 0));
	}
}

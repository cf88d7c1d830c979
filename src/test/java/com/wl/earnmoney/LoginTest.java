/*
 * Tests the login screen and password recovery against the stub server. The register test sets the
 * emulated SIM serial, since one-key register uses it, and expects the new account in the fields,
 * the prefs and the server's login state. The other tests check that input is validated in a fixed
 * order, one refusal per click, before any request is sent, and that server answers show as toast
 * or dialog.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Waits with peek so the Intent is not consumed while polling, then takes it, so a later call
	 * sees only newer starts.
	 */
	private String nextStarted(LoginActivity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** One-key register with the SIM serial logs the new user in and opens the main screen. */
	@Test
	public void oneKeyRegisterLogsIn() throws Exception {
		// The serial set here is the key the screen registers with, which makes the register
		// deterministic for this test.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("sim-j2");
		LoginActivity activity = open();
		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(activity));
		// After registering the screen holds the new id and password in its fields, and both must
		// match what was saved.
		String userId = ((EditText) activity.findViewById(R.id.etUserId)).getText().toString();
		assertEquals(userId, app.getString(AApplication.SP_USERID, ""));
		assertEquals(((EditText) activity.findViewById(R.id.etPwd)).getText().toString(), app.getString(AApplication.SP_PWD, ""));
		// The server must also see this user as logged in, not just the local prefs.
		assertEquals(true, server.loggedIn(userId));
	}

	/** Empty fields are refused, a wrong password shows the server's message, the right one opens the main screen. */
	@Test
	public void loginWithIdAndPassword() throws Exception {
		Answer reg = new Answer();
		// Registers without logging in, so the screen itself must perform the login.
		new CommonNet().oneKeyRegister("sim-j3", reg, reg);
		User user = JSON.parseObject(reg.await().getMsg(), User.class);
		LoginActivity activity = open();
		EditText id = (EditText) activity.findViewById(R.id.etUserId), pwd = (EditText) activity.findViewById(R.id.etPwd);
		// The id is checked before the password: with both empty only the id message appears.
		activity.findViewById(R.id.btnLogin).performClick();
		assertEquals("请填写账号.", ShadowToast.getTextOfLatestToast());
		id.setText(user.getUserid());
		activity.findViewById(R.id.btnLogin).performClick();
		assertEquals("请填写密码.", ShadowToast.getTextOfLatestToast());
		// Appending 0 gives a password that differs from the right one.
		pwd.setText(user.getPwd() + "0");
		activity.findViewById(R.id.btnLogin).performClick();
		// The server's refusal arrives asynchronously, so the test waits for its toast instead of
		// checking right away.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pwd.setText(user.getPwd());
		activity.findViewById(R.id.btnLogin).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(activity));
		assertEquals(user.getUserid(), app.getString(AApplication.SP_USERID, ""));
	}

	/** QQ and phone find the password; an empty phone or QQ is refused. */
	@Test
	public void findPassword() throws Exception {
		User user = loginNewUser();
		Answer edit = new Answer();
		// Stores phone 13800000000 and QQ 12345 on the server; recovery needs both to match.
		new CommonNet().editAccount("13800000000", "小明", "12345", "a@b.c", edit, edit);
		edit.await();
		FindPassActivity activity = Robolectric.buildActivity(FindPassActivity.class).setup().get();
		// On this screen the field with id etUserId takes the QQ number.
		EditText qq = (EditText) activity.findViewById(R.id.etUserId), phone = (EditText) activity.findViewById(R.id.etPhonenum);
		// The phone is checked before the QQ, so each click shows one refusal in that order.
		activity.findViewById(R.id.btnOk).performClick();
		assertEquals("请填写手机号码.", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000000");
		activity.findViewById(R.id.btnOk).performClick();
		assertEquals("请填写qq号.", ShadowToast.getTextOfLatestToast());
		qq.setText("12345");
		activity.findViewById(R.id.btnOk).performClick();
		// The answer is shown in a dialog built asynchronously, so the test waits until its
		// message view exists.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_Dialogmsg) != null);
		assertEquals("找回成功，您的密码为：" + user.getPwd(),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_Dialogmsg)).getText().toString());
	}
}

/*
 * Checks that the JSESSIONID kept in the app's shared preferences is reused and renewed. After the
 * server forgets its sessions, a call must log in again with the stored credentials, store a new
 * session and still deliver its result. When that new login fails, the caller's answer stays empty
 * and the login screen opens.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends AppTest {

	private String session() {
		// Gives an empty string when no session has been stored.
		return app.getmSharedPreferences().getString("JSESSIONID", "");
	}

	/** The session cookie is kept and sent; a lost session logs in again and the call is re-sent. */
	@Test
	public void sessionKeptAndRenewed() throws Exception {
		User user = loginNewUser();
		String first = session();
		Answer query = new Answer();
		new CommonNet().queryAccount(query, query);
		assertEquals(user.getUserid(), JSON.parseObject(query.await().getMsg(), User.class).getUserid());
		server.forgetSessions();
		Answer again = new Answer();
		new CommonNet().queryAccount(again, again);
		waitFor(() -> again.result != null);
		assertEquals(user.getUserid(), JSON.parseObject(again.result.getMsg(), User.class).getUserid());
		// A different cookie shows that the new login stored a fresh session.
		assertNotEquals(first, session());
	}

	/** When the new login fails (wrong stored password) the login screen opens with a toast. */
	@Test
	public void failedReloginOpensLogin() throws Exception {
		loginNewUser();
		// A wrong stored password makes the automatic new login fail.
		app.saveString(AApplication.SP_PWD, "wrong");
		server.forgetSessions();
		Answer query = new Answer();
		new CommonNet().queryAccount(query, query);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("验证错误，请重新登录", ShadowToast.getTextOfLatestToast());
		// The call that hit the lost session is never answered once the new login fails.
		assertNull(query.result);
	}
}

/*
 * Base class for every test here: starts one stub server per JVM, points the app at it before each
 * test and supplies waiting helpers. Network answers come back on the main looper, so waitFor
 * idles that looper between polls. Answer collects one CommonNet request's result, and
 * loginNewUser and serverCoins build on it to set up and read account state.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.stub.StartApp;
import com.wl.earnmoney.stub.StubServer;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.type.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Base of the tests: the server stand-in, the app pointed at it, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * static so the server started by the first test is reused by later tests and test classes; it
	 * is never stopped here.
	 */
	protected static StubServer server;
	protected AApplication app;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null)
			server = StubServer.start();
		// Done before every test, so each test gets its app pointed at the server no matter what a
		// previous test changed.
		StartApp.pointAppAt(server);
		app = (AApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (answers arrive there), for up to 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Deadline of 10 seconds from now; the loop below fails with "timed out" once it has
		// passed.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first delivers pending answers, so a condition that is already met returns
			// without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Answers of one request through the app's CommonNet. */
	protected static class Answer implements Response.Listener<Result>, Response.ErrorListener {
		Result result;
		/**
		 * answered is kept apart from result so a response whose Result is null still counts as an
		 * answer.
		 */
		boolean answered;
		VolleyError error;

		public void onResponse(Result r) {
			result = r;
			answered = true;
		}

		public void onErrorResponse(VolleyError e) {
			error = e;
		}

		Result await() throws Exception {
			waitFor(() -> answered || error != null);
			// VolleyError is an Exception, so the request's own error ends the test with its
			// cause.
			if (error != null)
				throw error;
			return result;
		}
	}

	/** The user's available coins as the server holds them. */
	protected static int serverCoins() throws Exception {
		Answer a = new Answer();
		new CommonNet().queryAccount(a, a);
		return com.alibaba.fastjson.JSON.parseObject(a.await().getMsg(), User.class).getUnchangedscore();
	}

	/** Registers a new user and logs in through CommonNet, storing the account as LoginBiz does. */
	protected User loginNewUser() throws Exception {
		Answer reg = new Answer();
		// nanoTime makes the SIM key unique, so each call registers a different user.
		new CommonNet().oneKeyRegister("sim-" + System.nanoTime(), reg, reg);
		User user = com.alibaba.fastjson.JSON.parseObject(reg.await().getMsg(), User.class);
		Answer login = new Answer();
		new CommonNet().login(user.getUserid(), user.getPwd(), login, login);
		assertTrue(login.await().isSus());
		// Storing id and password in the prefs lets activities opened afterwards act as this
		// logged-in user.
		app.saveString(AApplication.SP_USERID, user.getUserid());
		app.saveString(AApplication.SP_PWD, user.getPwd());
		return user;
	}
}

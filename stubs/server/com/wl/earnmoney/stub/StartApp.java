package com.wl.earnmoney.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalix.ui.util.DevConstants;
import com.jallanex.MijiConstants;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start command (see README): starts the server stand-in, points the app at it and opens the
 * manifest's launcher activity in Robolectric, then prints what the launcher screen shows.
 * Not a test: its name keeps it out of the plain `mvn test` run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = pointAppAt(StubServer.start());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.url() + ")");
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	/**
	 * Points the app's server URL, the xiaomai wall's page and proxy and the SDK stand-ins' URLs at
	 * the server stand-in, and gives the device what a phone has: a public Download folder and a
	 * device id.
	 */
	public static StubServer pointAppAt(StubServer server) {
		CommonNet.rootUrl = server.url();
		Constant.HTML_URL = server.url() + "jfq_html/jfq_html/index.html";
		Constant.PROXY_URL_HTTPS = server.url() + "jfq2/";
		MijiConstants.BASE_URL = server.url() + "miji/";
		DevConstants.BASE_URL = server.url() + "dev/";
		new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		return server;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}

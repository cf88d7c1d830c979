/*
 * Resolves the manifest's launcher intent, checks that it targets LoginActivity, then starts it
 * and checks that it runs under AApplication with the register button shown.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The manifest's launcher opens under AApplication. */
public class StartTest extends AppTest {

	@Test
	public void launcherOpensUnderTheApplication() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertTrue(activity.getApplication() instanceof AApplication);
		// isShown is true only when the view and all its ancestors are visible and attached.
		assertTrue(activity.findViewById(R.id.btnRegister).isShown());
	}
}

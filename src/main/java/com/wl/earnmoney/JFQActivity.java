/*
 * Hosts a ShowOffer built on create; on finish it runs AssetPageLoader on the UI thread and
 * releases the bridge before closing.
 */
package com.wl.earnmoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class JFQActivity extends Activity {

	ShowOffer offer;

	@Override
	public void finish() {
		// Any exception, including a null offer when ShowOffer failed to build, is swallowed so
		// super.finish always runs.
		try {
			runOnUiThread(new AssetPageLoader(this));
			offer.getJfq().release();
		} catch (Exception e) {
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set, so it precedes creating ShowOffer.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			offer = new ShowOffer(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Stand-in for the Midi offer-wall SDK's MyWallActivity: an Activity showing a plain wall screen
 * (one TextView built in code). No network.
 */
package net.midi.wall.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MyWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("米迪积分墙");
		TextView text = new TextView(this);
		text.setText("米迪积分墙：暂无任务");
		setContentView(text);
	}
}

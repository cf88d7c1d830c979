/*
 * Opens screens through Robolectric and checks what they show: MidiActivity's content text, and,
 * for each listed ActionBarActivity, the title in its custom action-bar view. The loop leaves the
 * last screen built, NewTaskActiviy, in activity. Its list button is then tapped to open the wall
 * dialog.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.ActionBarActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Midi wall and the other declared screens open. */
public class ScreensTest extends AppTest {

	/** The Midi wall opens and shows its screen. */
	@Test
	public void midiWallOpens() {
		MidiActivity activity = Robolectric.buildActivity(MidiActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of the content frame is cast to TextView, so the Midi screen's root view
		// must be a TextView.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("米迪积分墙"));
	}

	/** Each screen opens with its title; the task screen's button opens the WAP wall. */
	@Test
	public void declaredScreensOpen() {
		// screens and titles are parallel arrays matched by index, so a new screen needs its title
		// at the same position.
		Class<?>[] screens = {FeedBackActivity.class, RecommandActivity.class, AboutActivity.class,
				NewHelperActivity.class, InviteHelperActivity.class, NewTaskActiviy.class};
		String[] titles = {"用户反馈", "推荐任务", "关于我们", "新手帮助", "推广攻略", "任务"};
		ActionBarActivity activity = null;
		for (int i = 0; i < screens.length; i++) {
			// asSubclass throws ClassCastException if a listed class is not an ActionBarActivity.
			activity = Robolectric.buildActivity(screens[i].asSubclass(ActionBarActivity.class)).setup().get();
			TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.textView1);
			assertEquals(titles[i], title.getText().toString());
		}
		// activity now holds the last screen built, NewTaskActiviy.
		assertEquals("推荐赚钱渠道", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		activity.findViewById(R.id.btnList).performClick();
		Dialog wall = ShadowDialog.getLatestDialog();
		assertTrue(wall.isShowing());
		assertEquals("应用推荐", shadowOf(wall).getTitle().toString());
		wall.dismiss();
	}
}

/*
 * Covers the daily shake and the slot machine. The shake test registers a Robolectric
 * accelerometer before the activity is built, feeds it two shake events and advances the main
 * looper clock. The slot tests fund a new user on the server and refresh the account through
 * AccountInfoBiz so the local score matches. They then bet through the EditText and the start
 * button and compare local and server coins.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.wl.earnmoney.biz.AccountInfoBiz;
import com.wl.earnmoney.widget.NotifyDlg1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShakeSlotTest extends AppTest {

	/** Two shakes play the animation once and ask for the reward once. */
	@Test
	public void dailyShake() throws Exception {
		loginNewUser();
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor must exist before the activity is built, because sendSensorEventToListeners
		// only reaches listeners registered with it.
		sensors.addSensor(accelerometer);
		DayShakeActivity activity = Robolectric.buildActivity(DayShakeActivity.class).setup().get();
		// A strong x reading with z near standard gravity.
		float[] shake = {25f, 5f, 9.8f};
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		Animation up = activity.findViewById(R.id.shakeImgUp).getAnimation();
		assertNotNull(up);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		// The same Animation object after the second event shows that a shake arriving during a
		// running animation starts nothing new.
		assertSame(up, activity.findViewById(R.id.shakeImgUp).getAnimation());
		// Advancing two seconds of main-looper time lets the animation end and the reward request
		// and its dialog follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String msg = QiandaoTest.dialogText(null, R.id.txt_Dialogmsg);
		// The amount is the number after "今日摇一摇获得钱币：" (a message ending "：120" gives 120), and it
		// must equal the new user's server coins.
		int won = Integer.parseInt(msg.substring("今日摇一摇获得钱币：".length()));
		assertEquals(won, serverCoins());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two more seconds must not bring a second NotifyDlg1, so the reward was requested only
		// once.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NotifyDlg1).count());
	}

	private SlotMachineActivity openSlotWith(int coins) throws Exception {
		server.addPoints(loginNewUser().getUserid(), coins);
		SlotMachineActivity activity = Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
		new AccountInfoBiz(activity).queryInfo(false);
		// The local score reaches coins only after queryInfo's answer has been stored.
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) == coins);
		return activity;
	}

	private static void bet(SlotMachineActivity activity, String bet) {
		((EditText) activity.findViewById(R.id.etBet)).setText(bet);
		activity.findViewById(R.id.btnStart).performClick();
	}

	/** A bet spins the reels and the result reaches the server through OtherBiz.laohuji. */
	@Test
	public void slotMachine() throws Exception {
		SlotMachineActivity activity = openSlotWith(1000);
		bet(activity, "100");
		String[] reels = new String[3];
		int[] ids = {R.id.tvReel1, R.id.tvReel2, R.id.tvReel3};
		for (int i = 0; i < 3; i++)
			reels[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
		// A spin wins only when all three reels show the same text.
		boolean won = reels[0].equals(reels[1]) && reels[1].equals(reels[2]);
		// With 1000 coins and a bet of 100, a loss leaves 900 and a win adds 100 × WIN_MULTIPLE to
		// that.
		int expected = 1000 - 100 + (won ? 100 * SlotMachineActivity.WIN_MULTIPLE : 0);
		// The result reaches the server asynchronously, so the test waits for any change from
		// 1000.
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) != 1000);
		assertEquals(expected, serverCoins());
		assertEquals(expected, app.getInt(AApplication.SP_UNCHANGEDSCORE, 0));
	}

	/** Slot rule: an empty, non-positive or above-coins bet is refused before any spin. */
	@Test
	public void slotBetsRefused() throws Exception {
		SlotMachineActivity activity = openSlotWith(500);
		// Each row pairs a bet text with the toast it must raise. 501 is one above the 500 funded.
		String[][] cases = {{"", "请输入押注钱币."}, {"0", "押注钱币必须大于0."},
				{"501", "钱币不足，您的可用钱币为：500"}};
		for (String[] c : cases) {
			bet(activity, c[0]);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// The server balance is unchanged, so no refused bet was sent.
		assertEquals(500, serverCoins());
	}
}

/*
 * Drives the offer-wall flows end to end through the app's screens and the test server. A
 * channel's TaskActivity list button opens a points wall as a dialog, and the points awarded on
 * that wall must reach the local score (SP_UNCHANGEDSCORE) and the server coins. wallText reads
 * the wall's points line, and taskTypes reads the server's task history so a test can tell which
 * channel credited. Both tests begin with loginNewUser, so every total starts from that user's
 * count.
 */
package com.wl.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wl.earnmoney.biz.AdsBiz;
import com.wl.earnmoney.net.CommonNet;
import com.wl.earnmoney.type.TaskDes;
import com.wl.yg.offers.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.waps.AppConnect;

public class OfferWallTest extends AppTest {

	/**
	 * Returns the text of the first direct child of the latest dialog's content layout whose class
	 * is exactly TextView, so Button or EditText children are skipped. The loop has no bound: a
	 * layout with no such child ends in an exception rather than a null.
	 */
	private static String wallText() {
		Dialog wall = ShadowDialog.getLatestDialog();
		assertTrue(wall.isShowing());
		ViewGroup layout = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; ; i++)
			if (layout.getChildAt(i).getClass() == TextView.class)
				return ((TextView) layout.getChildAt(i)).getText().toString();
	}

	/**
	 * Queries page 1 of the task history, passing one Answer as both callbacks, and re-serialises
	 * the msg JSON array so callers can search it for names such as "渠道7任务".
	 */
	private static String taskTypes() throws Exception {
		Answer a = new Answer();
		new CommonNet().queryTaskHistory(1, a, a);
		return JSON.parseArray(a.await().getMsg()).toJSONString();
	}

	/** Task tab lists the channels, a channel opens the WAP wall; closing it credits the points (7) and spends them. */
	@Test
	public void wapWallPointsCreditedAndSpent() throws Exception {
		loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnTask).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals(TaskDes.getTasks().size(), list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		TaskActivity task = Robolectric.buildActivity(TaskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(TaskDes.getTasks().get(0).name, ((TextView) task.findViewById(R.id.tvTitle)).getText().toString());
		task.findViewById(R.id.btnList).performClick();
		// The wall's line reads "当前积分: N", and the expected total is N plus the 300 about to be
		// awarded; a shown 0 gives 300.
		int points = Integer.parseInt(wallText().substring("当前积分: ".length())) + 300;
		AppConnect.getInstance(app).awardPoints(300);
		ShadowDialog.getLatestDialog().dismiss();
		// Crediting follows the dismiss asynchronously, so the local score is waited on before the
		// server's coins are compared.
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) == points);
		assertEquals(points, serverCoins());
		assertTrue(taskTypes().contains("渠道7任务"));
		// Reopening the wall must show 0, which proves the credited points were spent from the
		// wall.
		task.findViewById(R.id.btnList).performClick();
		assertEquals("当前积分: 0", wallText());
		ShadowDialog.getLatestDialog().dismiss();
	}

	/** Home "推荐" opens the YingGao wall, its points are spent then credited (8); a GuoMeng broadcast credits (20); the new-user button opens the new task. */
	@Test
	public void yingGaoGuoMengAndNewTask() throws Exception {
		loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_tuijian).performClick();
		assertTrue(wallText().startsWith("当前钱币: "));
		// The YingGao count taken here must still hold after the 200 is credited, which shows the
		// awarded points were spent back.
		int before = AdManager.getPoints(app);
		AdManager.awardPoints(200);
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) == 200);
		assertEquals(before, AdManager.getPoints(app));
		// The broadcast carries a GuoMeng payout of 50 in the JSON shape ScoreReciver reads,
		// moving the local score from 200 to 250.
		app.sendBroadcast(new Intent(app, ScoreReciver.class).putExtra("content", "{\"GUOMOB\":{\"Pay\":[{\"Number\":50}]}}"));
		waitFor(() -> app.getInt(AApplication.SP_UNCHANGEDSCORE, 0) == 250);
		assertEquals(250, serverCoins());
		String types = taskTypes();
		assertTrue(types, types.contains("渠道8任务") && types.contains("渠道20任务"));
		main.findViewById(R.id.iv_newusershowAnswer).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), intent.getComponent().getClassName());
		TaskDes des = (TaskDes) intent.getSerializableExtra("param_tsk_des");
		assertEquals(TaskDes.getNewTask().name, des.name);
		assertEquals(AdsBiz.TYPE_WAP, des.type);
	}
}

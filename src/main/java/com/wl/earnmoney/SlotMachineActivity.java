/*
 * Slot machine screen. The start button checks the bet against the stored available coins; spin
 * then draws one symbol index per reel and reports bet, win and outcome to OtherBiz.laohuji. A win
 * needs all three reels equal and pays bet times WIN_MULTIPLE; any other result reports a win of
 * 0.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wl.earnmoney.biz.OtherBiz;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;

import java.util.Random;

/**
 * 老虎机：押注钱币，三个转轮随机出图案，三个相同赢得押注的倍数
 */
public class SlotMachineActivity extends AbstractActionBarActivity {

	/** 转轮上的图案 */
	public static final String[] SYMBOLS = { "7", "BAR", "铃铛", "西瓜", "樱桃" };
	/** 三个相同时赢得押注的倍数 */
	public static final int WIN_MULTIPLE = 10;

	private TextView[] reels;
	private EditText etBet;
	private Button btnStart;

	private OtherBiz otherBiz;
	private Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle("老虎机");
		setContentView(R.layout.activity_slot_machine);
		SysApplication.getInstance().addActivity(this);

		reels = new TextView[] { (TextView) findViewById(R.id.tvReel1),
				(TextView) findViewById(R.id.tvReel2),
				(TextView) findViewById(R.id.tvReel3) };
		etBet = (EditText) findViewById(R.id.etBet);
		btnStart = (Button) findViewById(R.id.btnStart);

		otherBiz = new OtherBiz(this);

		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String betStr = etBet.getText().toString().trim();
				if ("".equals(betStr)) {
					otherBiz.tipShort("请输入押注钱币.");
					return;
				}
				int bet;
				try {
					// Non-numeric text and numbers too large for an int both become 0, so they
					// fall into the bet <= 0 tip below.
					bet = Integer.parseInt(betStr);
				} catch (NumberFormatException e) {
					bet = 0;
				}
				if (bet <= 0) {
					otherBiz.tipShort("押注钱币必须大于0.");
					return;
				}
				// The bound is the local value stored under SP_UNCHANGEDSCORE; e.g. a bet of 50
				// with 30 available shows the tip and does not spin.
				int available = app.getInt(AApplication.SP_UNCHANGEDSCORE, 0);
				if (bet > available) {
					otherBiz.tipShort("钱币不足，您的可用钱币为：" + available);
					return;
				}
				spin(bet);
			}
		});
	}

	private void spin(int bet) {
		int[] result = new int[reels.length];
		for (int i = 0; i < reels.length; i++) {
			// Each reel is drawn independently and uniformly from the 5 symbols, so all three
			// match with chance 5/125, i.e. 1 in 25.
			result[i] = random.nextInt(SYMBOLS.length);
			reels[i].setText(SYMBOLS[result[i]]);
		}
		int win = 0;
		if (result[0] == result[1] && result[1] == result[2]) {
			// E.g. a bet of 20 wins 20 * 10 = 200.
			win = bet * WIN_MULTIPLE;
		} else {
			otherBiz.tipShort("很遗憾，没有中奖.");
		}
		// Called for losses too, with win 0 and false, so OtherBiz sees every spin and not only
		// wins.
		otherBiz.laohuji(bet, win, win > 0);
	}
}

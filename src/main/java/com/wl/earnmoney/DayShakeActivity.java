/*
 * Runs the daily shake-for-a-prize screen. A ShakeDetector reports shakes, and the first shake
 * plays split up and down animations on two image panels. When the upper animation ends,
 * OtherBiz.shakeGetScore claims the reward. The shaked flag is never reset, so one instance of
 * this activity makes at most one claim, and a fresh instance is needed to shake again.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.wl.earnmoney.biz.OtherBiz;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.ShakeDetector;
import com.wl.earnmoney.util.SysApplication;

public class DayShakeActivity extends ActionBarActivity {

	private RelativeLayout shakeImgUp;

	private RelativeLayout shakeImgDown;

	private OtherBiz otherBiz;
	private ShakeDetector shakeDetector;
	private boolean shaked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity);
		SysApplication.getInstance().addActivity(this);
		ActionBarHelper bar = new ActionBarHelper(this);
		bar.setTitle("每日一摇抽奖");

		shakeImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);

		shakeImgDown = (RelativeLayout) findViewById(R.id.shakeImgDown);

		otherBiz = new OtherBiz(this);

		shakeDetector = new ShakeDetector(this);
		shakeDetector.registerOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake() {
				// sensor变化会很频繁,摇动一次可能会得到几个变化的参数
				// 动画只需要加载一次
				// 这里使用boolean进行缓存
				if (!shaked) {
					shaked = true;
					Logger.d("onShake");
					Animation animationUp = AnimationUtils.loadAnimation(
							DayShakeActivity.this, R.anim.shakeup);

					Animation animationDown = AnimationUtils.loadAnimation(
							DayShakeActivity.this, R.anim.shakedown);

					shakeImgUp.startAnimation(animationUp);

					shakeImgDown.startAnimation(animationDown);
					// 动画结束后领取摇一摇奖励
					animationUp.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Only the upper animation carries a listener, so the reward is
							// requested once per shake even though two animations run.
							otherBiz.shakeGetScore();
						}
					});
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// The detector listens from resume until pause. The shaked flag keeps extra shakes from
		// repeating the reward.
		shakeDetector.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		shakeDetector.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stopping again here covers destruction; onPause has normally stopped the detector
		// already.
		shakeDetector.stop();
		super.onDestroy();
	}

}

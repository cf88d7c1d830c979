/*
 * Turns accelerometer readings into shake notifications. The constructor only fetches the
 * SensorManager, and nothing is measured until start registers this object for accelerometer
 * events at game rate. Every reading is reduced to its overall magnitude and compared with the
 * threshold, and each reading above it calls every registered OnShakeListener in order. stop
 * unregisters the object and must be called to end the sensor callbacks.
 */
package com.wl.earnmoney.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇检测：监听加速度传感器，加速度超过阈值时通知 OnShakeListener
 */
public class ShakeDetector implements SensorEventListener {

	/** 加速度阈值（两倍重力加速度） */
	private static final float SHAKE_THRESHOLD = SensorManager.GRAVITY_EARTH * 2;

	private SensorManager mSensorManager;
	/**
	 * Listeners are kept in registration order, and the contains check keeps one listener from
	 * being added twice; no method removes a listener.
	 */
	private List<OnShakeListener> mListeners = new ArrayList<OnShakeListener>();

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeDetector(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * 开始监听
	 */
	public void start() {
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registering again without stop in between hands the same listener to the SensorManager a
		// second time.
		mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// The magnitude includes gravity, so a phone lying still reads about 9.81 and the
		// threshold of about 19.6 needs roughly one extra g of motion. Every event above it
		// notifies again, so one shake can fire several times.
		double acceleration = Math.sqrt(x * x + y * y + z * z);
		if (acceleration > SHAKE_THRESHOLD) {
			for (OnShakeListener listener : mListeners) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

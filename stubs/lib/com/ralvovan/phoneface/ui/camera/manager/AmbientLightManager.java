// Stand-in for com.ralvovan.phoneface.ui.camera.manager.AmbientLightManager of the face capture
// library: while started, it watches the light sensor and switches the camera's flash light on when
// it is dark (at most 45 lux) and off again when it is bright (at least 450 lux).
package com.ralvovan.phoneface.ui.camera.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralvovan.phoneface.ui.camera.CameraManager;

public class AmbientLightManager implements SensorEventListener {

	private static final float DARK_LUX = 45.0f;
	private static final float BRIGHT_LUX = 450.0f;

	private final Context context;
	private CameraManager cameraManager;
	private Sensor lightSensor;

	public AmbientLightManager(Context context) {
		this.context = context;
	}

	public void start(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensors == null) {
			return;
		}
		lightSensor = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (lightSensor != null) {
			sensors.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		if (lightSensor != null) {
			SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensors != null) {
				sensors.unregisterListener(this);
			}
			lightSensor = null;
		}
		cameraManager = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float lux = event.values[0];
		if (cameraManager == null) {
			return;
		}
		if (lux <= DARK_LUX) {
			cameraManager.setTorch(true);
		} else if (lux >= BRIGHT_LUX) {
			cameraManager.setTorch(false);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

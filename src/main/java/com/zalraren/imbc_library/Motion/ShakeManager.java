/*
 * Detects shakes from accelerometer readings and calls the registered OnShakeListener.
 * setShakeSensor must run before startListen, since startListen registers only when a sensor was
 * found; stopListen removes the listener. onSensorChanged samples readings at most once per 100
 * ms. It compares the change in the summed axes with a threshold shared by all instances.
 */
package com.zalraren.imbc_library.Motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeManager implements SensorEventListener{
	private Context context = null;
	private OnShakeListener onShakeListener = null;
	/**
	 * Static, so setSHAKE_THRESHOLD affects every instance; a higher value needs a harder shake.
	 */
	private static int SHAKE_THRESHOLD = 800;
	private SensorManager sensorManager;
	private Sensor accelerormeterSensor;
	
	private long lastTime;
	private float speed;
	private float lastX;
	private float lastY;
	private float lastZ;
	private float x, y, z;

	private static final int DATA_X = SensorManager.DATA_X;
	private static final int DATA_Y = SensorManager.DATA_Y;
	private static final int DATA_Z = SensorManager.DATA_Z;
	
	public interface OnShakeListener{
		public void OnShaked();
	}
	
	public ShakeManager(Context context){
		this.context = context;
	}
	
	private static ShakeManager _shared;
	
	/**
	 * The first caller's application context is kept; contexts passed on later calls are ignored.
	 */
	public static ShakeManager shared(Context context){
		if(_shared == null){
			_shared = new ShakeManager(context.getApplicationContext());
		}
		return _shared;
	}
	
	public OnShakeListener getOnShakeListener() {
		return onShakeListener;
	}

	public void setOnShakeListener(OnShakeListener onShakeListener) {
		this.onShakeListener = onShakeListener;
	}

	public static int getSHAKE_THRESHOLD() {
		return SHAKE_THRESHOLD;
	}

	/**
	 * Default Setting : 800
	 */
	public static void setSHAKE_THRESHOLD(int sHAKE_THRESHOLD) {
		SHAKE_THRESHOLD = sHAKE_THRESHOLD;
	}

	/**
	 * 쉐이크 함수를 시작할 준비를 합니다.<p>
	 */
	public void setShakeSensor(){
		try{
			// On a device without an accelerometer the sensor stays null, and startListen then
			// registers nothing.
			sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);

			accelerormeterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 쉐이크 함수를 시작합니다.<p>
	 */
	public void startListen(){
		try{
			if(accelerormeterSensor != null)
				sensorManager.registerListener(this, accelerormeterSensor, SensorManager.SENSOR_DELAY_GAME);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 쉐이크 함수를 종료합니다.<p>
	 */
	public void stopListen(){
		try{
			// Unregisters this listener from every sensor; does nothing if setShakeSensor never
			// ran.
			if(sensorManager != null)
				sensorManager.unregisterListener(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			long gabOfTime = (currentTime - lastTime);

			// Events within 100 ms of the last sample are dropped. Since lastTime starts at 0, the
			// first event has a huge gap and yields a speed near zero.
			if (gabOfTime > 100) {
				lastTime = currentTime;

				x = event.values[DATA_X];
				y = event.values[DATA_Y];
				z = event.values[DATA_Z];
				
				// The change in x+y+z is divided by the elapsed ms and scaled by 10000. Example: a
				// change of 10 over 110 ms gives about 909, above the default 800, so the listener
				// fires. Opposite changes on two axes cancel out in the sum.
				speed = Math.abs((x + y + z - lastX - lastY - lastZ) / gabOfTime) * 10000;

				if (speed > SHAKE_THRESHOLD) {
					if(onShakeListener != null)
						onShakeListener.OnShaked();
				}

				// Saved after the check so the next sample is compared with this one.
				lastX = event.values[DATA_X];
				lastY = event.values[DATA_Y];
				lastZ = event.values[DATA_Z];
			}
		}
	}
}

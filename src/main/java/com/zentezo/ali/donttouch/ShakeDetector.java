package com.zentezo.ali.donttouch;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake whenever a reading's acceleration is above
 * ACCELERATION_THRESHOLD.
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * Acceleration in whole m/s² above which a reading is a shake. A phone at rest reads about
     * 9.8. Read at each reading, so a change applies to every detector.
     */
    public static int ACCELERATION_THRESHOLD = 11;

    public interface Listener {
        /** Called on each reading above the threshold. */
        void hearShake();

        /** Called on each reading with gravity and the reading's acceleration, in whole m/s². */
        void accelerationChanged(int gravity, int currentAcceleration);
    }

    private final Listener listener;
    private SensorManager sensorManager;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening to the accelerometer; on a device without one nothing is registered.
     */
    public void start(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** Stops listening, if started. */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        int acceleration = (int) Math.sqrt(x * x + y * y + z * z);
        listener.accelerationChanged((int) SensorManager.GRAVITY_EARTH, acceleration);
        if (acceleration > ACCELERATION_THRESHOLD) {
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Registers itself for the default accelerometer between onStart and onStop and turns the stream
 * of readings into single focus requests. Each reading is compared with the one before it. A large
 * change marks the phone as moving, and the first calm reading after that calls
 * CameraFocusListener.onFocus once.
 */
package com.jd.aips.common.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and asks for a focus when the phone comes to rest after moving.
 */
public class JDCNSensorController implements SensorEventListener {

    public interface CameraFocusListener {
        void onFocus();
    }

    private static final float MOVE_THRESHOLD = 1.4f;

    private final SensorManager sensorManager;
    private CameraFocusListener listener;
    private float lastX, lastY, lastZ;
    private boolean hasLast;
    private boolean moving;

    public JDCNSensorController(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void onStart() {
        // Forget the previous reading, so the first reading after a restart is not compared with
        // values taken before onStop.
        hasLast = false;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (hasLast) {
            // This is the sum of the per-axis changes. For example, going from (0, 0, 9.8) to
            // (1.0, 0.5, 9.8) gives 1.5, which is above MOVE_THRESHOLD, so the phone counts as
            // moving.
            float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
            if (delta > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving) {
                // Cleared before the callback, so a long calm spell fires one focus and not one
                // per reading.
                moving = false;
                if (listener != null) listener.onFocus();
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Turns accelerometer and magnetometer readings into a compass heading from 0 up to but not
 * including 360 degrees, then shows it on an optional compass view and two optional text views.
 * Each sensor event first updates a low-pass filtered copy of its own vector. The rotation matrix
 * is then rebuilt from both filtered vectors, and the azimuth is stored in a field that
 * updateDirection reads. The constructor only looks up the sensors, and events arrive once the
 * listener is registered with sensorManager. View fields left null are skipped.
 */
package app.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.melvelor.thermalcamera.utils.CompassView;

import java.util.Locale;

/**
 * Tracks the compass heading from the accelerometer and the magnetometer
 */
public final class CompassListener implements SensorEventListener {


    public CompassView compassView;
    public TextView degreesView;
    public TextView directionView;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    /**
     * Filtered state starts at zero, so early headings lag the real readings until the filter
     * settles.
     */
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    public float azimuth = 0f;

    /**
     * Public constructor
     *
     * @param context the context of the class
     */
    public CompassListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Smooths the sensor readings and updates the heading
     *
     * @param event the event
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Holding the listener's own lock keeps gravity, geomagnetic and azimuth consistent if
        // events are delivered from more than one thread.
        synchronized (this) {
            // Low-pass filter factor
            final float alpha = 0.97f;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                // Each new reading contributes 3%. Starting from 0, a steady reading of 9.8 gives
                // 0.294 after one event and about 5.6 after 28.
                gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
                gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
                gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
                geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
                geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
            }

            float[] R = new float[9];
            float[] I = new float[9];
            // When getRotationMatrix returns false, the stored azimuth and the views keep their
            // previous values.
            boolean success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);

                azimuth = (float) Math.toDegrees(orientation[0]);
                // getOrientation gives the azimuth in radians between -π and π; adding 360 and
                // taking the remainder maps negative headings into 0..360, so -90 becomes 270.
                azimuth = (azimuth + 360) % 360;

                if (compassView != null)
                    compassView.setDegrees(azimuth);
                updateDirection();
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        // do nothing
    }


    public final void updateDirection() {
        if (degreesView == null || directionView == null) {
            return;
        }

        String direction = "";
        // The cast truncates, so 22.9 becomes 22 and still counts as N; the integer ranges below
        // cover 0..359 without gaps.
        int azimuth = (int) this.azimuth;

        // North wraps around zero, covering 339..359 and 0..22; each other sector is about 45
        // degrees wide.
        if (azimuth >= 339 || azimuth <= 22) {
            direction = "N";
        } else if (23 <= azimuth && azimuth < 69) {
            direction = "NE";
        } else if (69 <= azimuth && azimuth < 114) {
            direction = "E";
        } else if (114 <= azimuth && azimuth < 159) {
            direction = "SE";
        } else if (159 <= azimuth && azimuth < 204) {
            direction = "S";
        } else if (204 <= azimuth && azimuth < 249) {
            direction = "SW";
        } else if (249 <= azimuth && azimuth < 294) {
            direction = "W";
        } else if (294 <= azimuth && azimuth < 339) {
            direction = "NW";
        }

        // Locale.US keeps ASCII digits whatever the device locale; the direction text gets a
        // leading space, for example " NE".
        String degrees = String.format(Locale.US, "%d°", azimuth);
        direction = String.format(Locale.US, " %s", direction);

        degreesView.setText(degrees);
        directionView.setText(direction);
    }

}

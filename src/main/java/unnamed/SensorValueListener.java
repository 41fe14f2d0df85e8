/*
 * Displays one sensor's readings as text in its info box, throttled to at most one update per 100
 * ms. register attaches it at the UI sampling delay and unregister detaches it from every sensor
 * it listens to. Each event is formatted by sensor type, with units added where known and a
 * four-decimal first value for other types.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

final class SensorValueListener implements SensorRegistration, SensorEventListener {

    /**
     * Per-axis offsets subtracted from the three acceleration axes; nothing shown here assigns
     * them, so they stay 0 and readings show as received.
     */
    private final float[] baseline = new float[10];
    private TextView valueView;
    private Sensor sensor;

    /**
     * 0 means no update shown yet, so the first event always passes the 100 ms check.
     */
    private long lastUpdateTime;

    SensorValueListener(TextView view, Sensor sensor){
        this.sensor = sensor;
        this.valueView = view;
        this.lastUpdateTime = 0;
    }

    @Override
    public void register(SensorManager sensorManager) {
        // The delay is a rate hint and events may arrive faster; the 100 ms throttle in
        // onSensorChanged absorbs the extra ones.
        sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void unregister(SensorManager sensorManager) {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The view is made visible on every event, including ones the throttle then drops.
        this.valueView.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();
        // Example: events at 1000, 1050 and 1120 ms show the first, drop the second (50 ms gap)
        // and show the third (120 ms after 1000).
        if(now - this.lastUpdateTime < 100){
            return;
        }
        this.lastUpdateTime = now;
        // Every format uses the default locale, so the decimal separator follows the device
        // setting.
        Locale loc = Locale.getDefault();
        switch (this.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION:
            case Sensor.TYPE_GRAVITY:
            case Sensor.TYPE_ACCELEROMETER:
                String intensity = "[m/s\u00B2]";
                // All three acceleration types share one x/y/z format in m/s², each axis minus its
                // baseline entry.
                this.valueView.setText(String.format(loc,"x : %.2f     y : %.2f     z : %.2f    %s",
                        event.values[0] - this.baseline[0],
                        event.values[1] - this.baseline[1],
                        event.values[2] - this.baseline[2],
                        intensity));
                return;
            case Sensor.TYPE_MAGNETIC_FIELD:
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                // Only the first axis of the magnetic field is shown.
                this.valueView.setText(String.format(loc,"%.2f \u03BCT", event.values[0]));
                return;
            case Sensor.TYPE_ORIENTATION:
                // Casting truncates toward zero, so 12.9 degrees shows as 12°.
                this.valueView.setText(String.format(loc,"Azimuth: %d\u00B0    Pitch: %d\u00B0    Roll: %d\u00B0",
                        (int) event.values[0],
                        (int) event.values[1],
                        (int) event.values[2]));
                return;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                // %% prints a literal percent sign.
                this.valueView.setText(String.format(loc,"%.2f %%", event.values[0]));
                return;
            case Sensor.TYPE_GYROSCOPE:
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                String speed = "[rad/s]";
                this.valueView.setText(String.format(loc,"x : %.2f     y : %.2f     z : %.2f    %s", event.values[0], event.values[1], event.values[2], speed));
                return;
            case Sensor.TYPE_ROTATION_VECTOR:
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                this.valueView.setText(String.format(loc,"x : %.2f     y : %.2f     z : %.2f", event.values[0], event.values[1], event.values[2]));
                return;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                // Fahrenheit is derived as C × 1.8 + 32, e.g. 25 °C shows as 77.00 °F.
                this.valueView.setText(String.format(loc,"%.2f \u00B0C     %.2f \u00B0F", event.values[0], (event.values[0] * 1.8f) + 32));
                return;
            case Sensor.TYPE_LIGHT:
                // A second value, when present, is shown truncated to an integer with a K suffix.
                if(event.values.length > 1)
                    this.valueView.setText(String.format(loc,"%.2f lux   @   %d K",event.values[0] , (int) event.values[1]));
                else
                    this.valueView.setText(String.format(loc,"%.2f lux",event.values[0]));
                return;
            case Sensor.TYPE_STEP_COUNTER:
                this.valueView.setText(String.format(loc,"%d step(s)", (int) event.values[0]));
                return;
            case Sensor.TYPE_PRESSURE:
                // Dividing by 1013.25 converts hPa to standard atmospheres, e.g. 1013.25 hPa shows
                // 1.00 atm.
                this.valueView.setText(String.format(loc,"%.2f hPa    %.2f atm",event.values[0], event.values[0]/1013.25f));
                return;
            case Sensor.TYPE_PROXIMITY:
                // Any reading under 1 shows "near", so 0 is near and 5 is far.
                this.valueView.setText(event.values[0] < 1 ? "near" : "far");
                return;
            default:
                // Other types show only their first value to four decimals, e.g. 3.14159 becomes
                // 3.1416.
                this.valueView.setText(String.format(loc,"%.4f", event.values[0]));
        }
    }
}

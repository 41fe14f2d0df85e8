/*
 * Shows a TRIGGERED label in a sensor's box whenever a trigger sensor fires, hides it again after
 * three seconds, and re-arms the sensor. Requests and cancels go through the fragment's sensor
 * manager; the manager passed to register is kept only for re-arming from onTrigger.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

@SuppressLint("NewApi")
final class TriggerSensorListener extends TriggerEventListener implements SensorRegistration {

    private SensorListFragment fragment;
    private Sensor sensor;
    private SensorManager sensorManager;
    TextView valueView;

    TriggerSensorListener(SensorListFragment fragment, TextView view, Sensor sensor) {
        this.fragment = fragment;
        this.sensor = sensor;
        this.valueView = view;
    }

    @Override
    public void register(SensorManager sensorManager) {
        // Kept so onTrigger can re-arm without a manager argument; the request itself uses the
        // fragment's manager.
        this.sensorManager = sensorManager;
        this.fragment.sensorManager.requestTriggerSensor(this, this.sensor);
    }

    @Override
    public void unregister(SensorManager sensorManager) {
        // Cancels through the fragment's manager, the same one the request went through.
        this.fragment.sensorManager.cancelTriggerSensor(this, this.sensor);
    }

    @Override
    public void onTrigger(TriggerEvent event) {
        long now = System.currentTimeMillis();
        this.valueView.setVisibility(View.VISIBLE);
        this.valueView.setText("TRIGGERED");
        // The Handler binds to the calling thread's looper, and ClearTriggerRunnable blanks and
        // hides the label 3000 ms later.
        new Handler().postDelayed(new ClearTriggerRunnable(this), 3000);
        // Trigger sensors are one-shot, so listen again for the next event
        register(this.sensorManager);
    }
}

/*
 * Shows one info box per device sensor, sorted by name, with its vendor and power draw, and
 * attaches a live listener to each sensor whose reporting mode allows it. Listeners are built in
 * onStart and kept in activeSensors; onStop unregisters and clears them all, so every restart
 * rebuilds the boxes and listeners. A play/pause menu item registers or unregisters every kept
 * listener together. Continuous and on-change sensors get a SensorValueListener, trigger and
 * one-shot sensors a TriggerSensorListener, and sensors with no known mode get a box but no
 * listener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SensorListFragment extends Fragment {

    /**
     * Listeners created for the shown boxes; a non-empty list means onStart has already built the
     * screen.
     */
    private List<SensorRegistration> activeSensors;
    /**
     * Package-visible so TriggerSensorListener can request and cancel trigger sensors through it;
     * fetched once in onCreate and used by every register and unregister call.
     */
    SensorManager sensorManager;
    private LinearLayout sensorContainer;
    /**
     * Toggled by the play/pause item; onStart resets it to false whenever it registers a listener.
     */
    private boolean allReporting = false;
    // Reporting mode by sensor type, used before API 21; -1 means no listener is attached
    private int[] reportingModes = {0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 3, 1, 0, 1, 2, -1, -1, -1, -1, 1, -1, -1,
            -1, -1, -1};
    /**
     * Unregisters each kept listener and empties the list; on an empty list only the clear and the
     * gc request run.
     */
    private void stopListeners(){
        for(SensorRegistration sensor : activeSensors){
            sensor.unregister(sensorManager);
        }
        activeSensors.clear();
        System.gc();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.sensorManager = (SensorManager) getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.activeSensors = new ArrayList<>();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sensorlist,menu);
        menu.findItem(R.id.menu_playpause);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_sensor_listing, container, false);
        this.sensorContainer = (LinearLayout) v.findViewById(R.id.sensorListContainer);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_playpause:
                // With no listeners the press is consumed without flipping the flag or the icon.
                if (this.activeSensors.size() == 0)
                    return true;
                // Traced: after onStart the flag is false; a press makes it true, shows the pause
                // icon and unregisters every listener; the next press makes it false, shows play
                // and registers them again.
                this.allReporting = !this.allReporting;
                item.setIcon(allReporting ? R.drawable.ic_pause : R.drawable.ic_play);
                for (SensorRegistration sensor : this.activeSensors) {
                    if (!this.allReporting) {
                        sensor.register(this.sensorManager);
                    } else {
                        sensor.unregister(this.sensorManager);
                    }

                }
                break;
        }


        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips rebuilding while listeners exist; since onStop empties the list, this returns
        // early only if onStart runs again without an onStop in between.
        if(this.activeSensors.size() != 0){
            return;
        }
        // The list is already empty here, so this only requests a gc before the old boxes are
        // removed.
        stopListeners();
        this.sensorContainer.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        List<Sensor> sensors = new ArrayList<>();
        sensors.addAll(this.sensorManager.getSensorList(Sensor.TYPE_ALL));
        Collections.sort(sensors, new SensorNameComparator());
        ViewGroup parent = (ViewGroup) getView();
        LinearLayout.LayoutParams margInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2 dp top and bottom and 8 dp left and right, shared by every box through the one
        // LayoutParams object.
        int verticalMargin = DisplayUtils.dpToPx(2),
                horizontalMargin = DisplayUtils.dpToPx(8);
        margInfo.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        for(Sensor sensor : sensors){
            int reportingMode;
            // Vendor text shortens both spellings of the Android Open Source Project to AOSP; the
            // longer form with "The" is replaced first so it becomes "AOSP" rather than "The
            // AOSP". Power is shown with two decimals, e.g. 0.5 becomes 0.50 mA.
            View box = inflater.inflate(R.layout.sensor_infobox, parent, false);
            ((TextView) box.findViewById(R.id.sensor_name)).setText(sensor.getName());
            ((TextView) box.findViewById(R.id.sensor_vendor)).setText(sensor.getVendor().replace("The Android Open Source Project", "AOSP").replace("Android Open Source Project", "AOSP"));
            ((TextView) box.findViewById(R.id.sensor_power)).setText(String.format(Locale.getDefault(), "%.2f mA", sensor.getPower()));
            TextView valueView = (TextView) box.findViewById(R.id.sensor_value);
            // The box is added before the mode check, so sensors skipped below still appear, just
            // without a listener.
            this.sensorContainer.addView(box, margInfo);
            SensorRegistration newListener = null;
            // From API 21 the sensor reports its own mode; older versions look the type up in
            // reportingModes, with types above 33 given -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                reportingMode = sensor.getReportingMode();
            } else reportingMode = sensor.getType() <= 33 ? reportingModes[sensor.getType()] : -1;
            if (reportingMode == -1) {
                continue;
            }
            // A mode matching neither pair leaves newListener null, so that sensor is neither
            // registered nor kept.
            if(reportingMode == Sensor.REPORTING_MODE_CONTINUOUS||
                    reportingMode == Sensor.REPORTING_MODE_ON_CHANGE)
                newListener = new SensorValueListener(valueView, sensor);
            if(reportingMode == Sensor.REPORTING_MODE_SPECIAL_TRIGGER||
                    reportingMode == Sensor.REPORTING_MODE_ONE_SHOT)
                newListener = new TriggerSensorListener(this, valueView, sensor);
            // Registration happens at once, so freshly built sensors start reporting and the
            // play/pause flag returns to false.
            if(newListener != null){
                newListener.register(sensorManager);
                this.activeSensors.add(newListener);
                this.allReporting = false;
            }
        }
    }

    @Override
    public void onStop() {
        // Every stop drops all listeners, so sensors stop reporting off-screen and the next
        // onStart rebuilds the list.
        super.onStop();
        stopListeners();
    }




}

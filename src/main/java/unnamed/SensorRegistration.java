/*
 * Lets the sensor screen register and unregister any of its listeners through a SensorManager.
 */
package unnamed;

import android.hardware.SensorManager;

interface SensorRegistration {

    void register(SensorManager sensorManager);

    void unregister(SensorManager sensorManager);
}

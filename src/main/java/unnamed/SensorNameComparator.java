/*
 * Gives SensorListFragment its alphabetical box order.
 */
package unnamed;

import android.hardware.Sensor;

import java.util.Comparator;

/**
 * Orders sensors by name, ignoring case.
 */
final class SensorNameComparator implements Comparator<Sensor> {

    @Override
    public final int compare(Sensor s1, Sensor s2) {

        String name1 = s1.getName();
        String name2 = s2.getName();

        // For example "accel" sorts before "Gyro", which plain compareTo would put first.
        return name1.compareToIgnoreCase(name2);
    }
}

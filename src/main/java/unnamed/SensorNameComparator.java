package unnamed;

import android.hardware.Sensor;

import java.util.Comparator;

/**
 * Orders sensors by name, ignoring case. This is a raw Comparator, so any element that is not a
 * Sensor throws ClassCastException.
 */
final class SensorNameComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {

        Sensor s1 = (Sensor) o1;
        Sensor s2 = (Sensor) o2;
        String name1 = s1.getName();
        String name2 = s2.getName();

        return name1.compareToIgnoreCase(name2);
    }
}

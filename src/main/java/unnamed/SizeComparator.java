package unnamed;

import java.util.Comparator;

/**
 * Orders sizes by pixel area, so 1920×1080 (2073600) ranks above 1600×1200 (1920000).
 */
final class SizeComparator implements Comparator {
    @Override
    public int compare(Object a0, Object b0) {
        android.util.Size a = (android.util.Size)a0;
        android.util.Size b = (android.util.Size)b0;
        return (a.getHeight() * a.getWidth()) - (b.getHeight() * b.getWidth());
    }
    }

/*
 * Orders Android Size values by pixel area, so Collections.max returns the largest output size.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

final class SizeComparator implements Comparator<Size> {
    @Override
    public int compare(Size a, Size b) {
        // Difference of areas: 4000×3000 against 1920×1080 gives a positive result.
        return (a.getHeight() * a.getWidth()) - (b.getHeight() * b.getWidth());
    }
    }

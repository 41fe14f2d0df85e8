/*
 * Measures the default display once, in the constructor, from an Activity: pixel size, dpi,
 * physical size in inches, refresh rate and a density bucket name. Newer APIs are used where the
 * SDK level allows, with older calls as fallbacks, and the results stay in package-visible fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
final class DisplayInfo {

    double diagonalInches;
    private double widthInches, heightInches;
    int rawWidth, rawHeight, xDpi, yDpi, densityDpi;
    /**
     * -1 marks the rate as not yet known; only the API 23+ branch sets it before the later
     * fallback.
     */
    float refreshRate = -1;
    String densityBucket;

    DisplayInfo(Activity activity) {

        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Point p = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            display.getRealMetrics(outMetrics);
            Display.Mode dMode = display.getMode();
            p.set(dMode.getPhysicalWidth(), dMode.getPhysicalHeight());
            refreshRate = dMode.getRefreshRate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(outMetrics);
            display.getRealSize(p);
        } else {
            display.getMetrics(outMetrics);
            display.getSize(p);
        }

        // getRawWidth and getRawHeight are looked up by reflection; any failure, such as a missing
        // method, falls back to the size found above.
        try {
            Method mGetRawH = Display.class.getMethod("getRawHeight");
            Method mGetRawW = Display.class.getMethod("getRawWidth");
            rawWidth = (Integer) mGetRawW.invoke(display);
            rawHeight = (Integer) mGetRawH.invoke(display);
        } catch (Exception e) {
            rawWidth = p.x;
            rawHeight = p.y;
        }

        // Inches are pixels over dpi on each axis; e.g. 1080x1920 at 400 dpi gives 2.7 by 4.8, so
        // the diagonal below is about 5.51.
        heightInches = (double) outMetrics.heightPixels / outMetrics.ydpi;
        widthInches = (double) outMetrics.widthPixels / outMetrics.xdpi;

        if (refreshRate < 0) refreshRate = windowManager.getDefaultDisplay().getRefreshRate();

        diagonalInches = Math.sqrt(Math.pow(heightInches, 2) + Math.pow(widthInches, 2));

        xDpi = (int) outMetrics.xdpi;
        yDpi = (int) outMetrics.ydpi;

        String dpi = ShellUtils.readProperty("ro.sf.lcd_density");
        if(ShellUtils.isNullOrEmpty(dpi)){
            densityDpi = 0;
            densityBucket = "unknown";
        }else {
            // A non-numeric property value makes parseInt throw out of the constructor.
            densityDpi = Integer.parseInt(dpi);
            // Checks run in order, so the 210 to 215 tvdpi range is only tested after the ldpi and
            // mdpi limits fail; e.g. 213 gives tvdpi, 205 gives hdpi and 420 gives xxhdpi.
            if (densityDpi <= 140) densityBucket = "ldpi";
            else if (densityDpi <= 200) densityBucket = "mdpi";
            else if (densityDpi >= 210 && densityDpi <= 215) densityBucket = "tvdpi";
            else if (densityDpi <= 280) densityBucket = "hdpi";
            else if (densityDpi <= 400) densityBucket = "xhdpi";
            else if (densityDpi <= 540) densityBucket = "xxhdpi";
            else densityBucket = "xxxhdpi";
        }
    }
}

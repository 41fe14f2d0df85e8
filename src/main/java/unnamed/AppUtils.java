package unnamed;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.gallanor.gs3identity.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Helpers that need the application context, which the main activity sets at start.
 */
public final class AppUtils {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private AppUtils() {
    }

    /**
     * The drawable tinted with the colour resource.
     */
    public static Drawable getTintedDrawable(int drawableRes, int colorRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static String yesNo(boolean value) {
        return context.getString(value ? R.string.value_yes : R.string.value_no);
    }

    public static String formatDate(long millis) {
        return DateFormat.getDateTimeInstance().format(new Date(millis));
    }

    /**
     * Opens the address in whatever app handles it; nothing happens when none does.
     */
    public static void openUrl(String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * The icon drawn over the background drawable.
     */
    public static Drawable themedIcon(int iconRes, int backgroundRes) {
        return new LayerDrawable(new Drawable[]{ContextCompat.getDrawable(context, backgroundRes),
                ContextCompat.getDrawable(context, iconRes)});
    }
}

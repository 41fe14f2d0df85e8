/*
 * Exercises the settings screen, its integer and colour preferences, the two home-screen widgets
 * and the About screen in a Robolectric activity. AppSettings keeps settings in statics loaded
 * from one SharedPreferences file, so each test writes preferences first, opens a screen, and
 * checks both the stored values and what the statics or views show. restoreSettings writes the
 * defaults back and reloads the statics after every test. Donor-only preferences are absent when
 * "donated" is false, which is why most tests set it to true before opening settings.
 */
package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallanor.utils.preference.IntegerPreference;
import com.gallanor.gs3identity.widget.IdentityWidgetProvider;
import com.gallanor.gs3identity.widget.StorageWidgetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import unnamed.AboutFragment;
import unnamed.AppSettings;
import unnamed.ColorPickerDialog;
import unnamed.SettingsFragment;

/** Settings screen, its preferences, the home-screen widgets and the About screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The settings are static: put back what these tests change, for the tests that follow. */
    @After
    public void restoreSettings() {
        // Clears every key, including ones a test added such as otherAlpha, then writes the
        // defaults; commit is synchronous, so the reload below reads them.
        prefs().edit().clear().putBoolean("donated", false).putBoolean("donated100", false).putBoolean("showBottomBar", true)
                .putString("fontSize", "15").putInt("backgroundColor", 0).putInt("backgroundAlpha", 30)
                .putInt("foregroundColor", 0xFFFFFF).putInt("foregroundAlpha", 100).putString("deviceModel", "").commit();
        // Reloads the static settings so the next test starts from the defaults.
        AppSettings.loadFromPrefs(RuntimeEnvironment.getApplication());
    }

    private static <T> T show(AndroIDentiyMainActivity activity, Class<T> screen) {
        // asSubclass lets callers name any fragment type and get back that same type.
        activity.showFragment(screen.asSubclass(android.support.v4.app.Fragment.class), null);
        // Advances the looper clock 100 ms so the transaction and short delayed posts run before
        // the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** The list row showing the preference with this key. */
    private static View row(SettingsFragment settings, String key) {
        // The RecyclerView holds views only for laid-out rows, so the row is found by matching its
        // title text among the attached children.
        CharSequence title = settings.findPreference(key).getTitle();
        RecyclerView list = settings.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.equals(text.getText())) return list.getChildAt(i);
        }
        // A preference with no attached row, absent or off screen, fails here.
        throw new AssertionError("no row for " + key);
    }

    @Test
    public void settingsPersistAndAreReadBack() {
        prefs().edit().putBoolean("donated", false).commit();
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        SettingsFragment settings = show(activity, SettingsFragment.class);
        // Without donation the colour preference is absent.
        assertNull(settings.findPreference("backgroundColor"));

        // the bottom-bar switch hides the bar at once and is stored
        row(settings, "showBottomBar").performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        assertFalse(prefs().getBoolean("showBottomBar", true));
        // the donated switch refuses every change
        row(settings, "donated").performClick();
        assertFalse(prefs().getBoolean("donated", true));
        // a font size chosen in the list shows in the summary at once
        ListPreference fontSize = (ListPreference) settings.findPreference("fontSize");
        // Calls the change listener first, as a pick in the list dialog does, and sets the value
        // only if the listener accepts it.
        if (fontSize.callChangeListener("22")) fontSize.setValue("22");
        // The value 22 maps to the summary label Huge.
        assertEquals("Size: Huge", fontSize.getSummary().toString());

        // leaving the screen reloads the settings
        show(activity, AboutFragment.class);
        // The statics now hold the stored values: bar hidden, font size 22.
        assertFalse(AppSettings.isShowBottomBar());
        assertEquals(22, AppSettings.getFontSize());
    }

    @Test
    public void donatedFlagsAreReadFromTheirOwnKeys() {
        prefs().edit().putBoolean("donated", true).putBoolean("donated100", false).commit();
        AppSettings.setAppContext(RuntimeEnvironment.getApplication());
        // loadFromPrefs gets null after setAppContext, so the load has to work from the stored app
        // context.
        AppSettings.loadFromPrefs(null);
        AppSettings.save();
        // Idling lets any write that save posts to the main thread run before the reads.
        ShadowLooper.idleMainLooper();
        // Each flag keeps its own stored value through a load and save: true stays true, false
        // stays false.
        assertTrue(prefs().getBoolean("donated", false));
        assertFalse(prefs().getBoolean("donated100", true));
    }

    @Test
    public void integerPreferenceStepsRepeatsAndClamps() {
        prefs().edit().putBoolean("donated", true).commit();
        SettingsFragment settings = show(MainActivityTest.start(), SettingsFragment.class);
        View alpha = row(settings, "backgroundAlpha");
        View add = alpha.findViewById(R.id.add);
        EditText field = alpha.findViewById(R.id.edittext);
        // The field starts at the stored default, 30.
        assertEquals("30", field.getText().toString());

        add.performClick();
        // A tap adds 1 and stores at once: 30 becomes 31, and subtract takes it back to 30.
        assertEquals(31, prefs().getInt("backgroundAlpha", 0));
        alpha.findViewById(R.id.subtract).performClick();
        assertEquals(30, prefs().getInt("backgroundAlpha", 0));

        // a long press steps by 10 and repeats every 250 ms while the button stays pressed
        add.setPressed(true);
        add.performLongClick();
        // A long press steps by 10 at once and each 250 ms repeat adds 10 more: 30, 40, 50.
        assertEquals(40, prefs().getInt("backgroundAlpha", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(50, prefs().getInt("backgroundAlpha", 0));
        add.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Once the button is released, a further second adds no steps.
        assertEquals(50, prefs().getInt("backgroundAlpha", 0));

        // typed values are clamped to [0, 100]
        field = row(settings, "backgroundAlpha").findViewById(R.id.edittext);
        // Focuses the field as a user would before typing.
        field.requestFocus();
        field.setText("500");
        // 500 is clamped to 100 and -7 to 0.
        assertEquals(100, prefs().getInt("backgroundAlpha", 0));
        field.setText("-7");
        assertEquals(0, prefs().getInt("backgroundAlpha", 0));
    }

    @Test
    public void aRecycledIntegerRowWritesOnlyThePreferenceItNowShows() {
        prefs().edit().putBoolean("donated", true).commit();
        SettingsFragment settings = show(MainActivityTest.start(), SettingsFragment.class);
        // Takes the view holder showing backgroundAlpha and binds a second integer preference to
        // it, as RecyclerView does when it reuses a row.
        PreferenceViewHolder holder = (PreferenceViewHolder) settings.getListView().getChildViewHolder(row(settings, "backgroundAlpha"));
        IntegerPreference other = new IntegerPreference(settings.getContext());
        other.setKey("otherAlpha");
        settings.getPreferenceScreen().addPreference(other);
        other.onBindViewHolder(holder);

        EditText field = holder.itemView.findViewById(R.id.edittext);
        field.requestFocus();
        field.setText("12");
        // The typed 12 goes to the preference now bound, and backgroundAlpha keeps 30.
        assertEquals(12, prefs().getInt("otherAlpha", 0));
        assertEquals(30, prefs().getInt("backgroundAlpha", 30));
    }

    @Test
    public void opacityFieldStartsAtItsDefaultAndAnEmptyOneKeepsTheStoredValue() {
        prefs().edit().putBoolean("donated", true).commit();
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        SettingsFragment settings = show(activity, SettingsFragment.class);
        // Tapping the row opens its edit dialog, found by the support preference dialog tag.
        row(settings, "foregroundAlpha").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG")).getDialog();
        EditText field = dialog.findViewById(android.R.id.edit);
        // The field starts at the default opacity, 100.
        assertEquals("100", field.getText().toString());
        field.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming an empty field stores nothing new, so 100 stays.
        assertEquals(100, prefs().getInt("foregroundAlpha", 0));
    }

    @Test
    public void colorPickerHexFieldAndBarsAgree() {
        prefs().edit().putBoolean("donated", true).commit();
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        SettingsFragment settings = show(activity, SettingsFragment.class);
        // The swatch button opens the colour picker, tagged with the preference key.
        row(settings, "backgroundColor").findViewById(R.id.buttoncolour).performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("backgroundColor");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        EditText hex = dialog.findViewById(R.id.hex_input);
        SeekBar red = dialog.findViewById(R.id.red_bar);
        SeekBar green = dialog.findViewById(R.id.green_bar);
        SeekBar blue = dialog.findViewById(R.id.blue_bar);
        // The stored colour 0 shows as six zero digits.
        assertEquals("000000", hex.getText().toString());

        // an opaque colour's eight digits are read too
        hex.setText("ff102030");
        // The editor's done action applies the typed text.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Eight digits are read as alpha then RGB, so red is 0x10, and the field keeps all eight.
        assertEquals(0x10, red.getProgress());
        assertEquals("ff102030", hex.getText().toString());

        // the filter keeps only hex digits; the bars follow the typed colour
        hex.setText("3g3x66zcc");
        // Dropping the non-hex g, x and z from "3g3x66zcc" leaves "3366cc".
        assertEquals("3366cc", hex.getText().toString());
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0x33, red.getProgress());
        assertEquals(0x66, green.getProgress());
        assertEquals(0xcc, blue.getProgress());
        // and the field follows a bar the user drags
        green.setProgress(0x80);
        // setProgress reports fromUser false, so the listener is called directly with true, as for
        // a drag.
        picker.onProgressChanged(green, 0x80, true);
        // Green 0x80 replaces the middle pair: 3366cc becomes 3380cc.
        assertEquals("3380cc", hex.getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The stored colour has no alpha byte, while the swatch shows it opaque.
        assertEquals(0x3380cc, prefs().getInt("backgroundColor", 0));
        ColorDrawable swatch = (ColorDrawable) ((android.widget.ImageButton) row(settings, "backgroundColor")
                .findViewById(R.id.buttoncolour)).getDrawable();
        assertEquals(0xFF3380CC, swatch.getColor());
    }

    @Test
    public void widgetsAreDrawnFromTheSettingsAndRedrawnWhenSettingsClose() {
        Context context = RuntimeEnvironment.getApplication();
        prefs().edit().putBoolean("donated", true).putInt("backgroundColor", 0x112233).putInt("backgroundAlpha", 50)
                .putInt("foregroundColor", 0xFFEE00).putInt("foregroundAlpha", 100).putString("fontSize", "18")
                .putString("deviceModel", "Acme Phone X").commit();
        // With Robolectric's 4096-byte blocks, 1024 blocks make 4 MB in all and 256 free blocks
        // make 1 MB, the text expected below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024, 256, 256);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creating a widget runs its provider's update, so the views are drawn from the settings
        // at once.
        int storage = widgets.createWidget(StorageWidgetProvider.class, R.layout.widget_info);
        int identity = widgets.createWidget(IdentityWidgetProvider.class, R.layout.widget_info);

        View view = widgets.getViewFor(storage);
        // Alpha 50 percent of 255 is 127.5, expected as 0x7F, over the colour 112233; foreground
        // alpha 100 gives 0xFF.
        assertEquals(0x7F112233, ((ColorDrawable) view.findViewById(R.id.widget_root).getBackground()).getColor());
        TextView value = view.findViewById(R.id.widget_value);
        assertEquals("1.0 MB free of 4.0 MB", value.getText().toString());
        assertEquals(0xFFFFEE00, value.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()),
                value.getTextSize(), 0.01f);
        // performClick returning true shows a click handler is attached to the widget.
        assertTrue(view.findViewById(R.id.widget_root).performClick());
        assertEquals("Acme Phone X", ((TextView) widgets.getViewFor(identity).findViewById(R.id.widget_value)).getText().toString());

        // a donor's settings screen redraws every widget when it closes
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        SettingsFragment settings = show(activity, SettingsFragment.class);
        Preference alpha = settings.findPreference("backgroundAlpha");
        assertNotNull(alpha);
        // One tap raises alpha to 51; 51 percent of 255 is 130.05, expected as 0x82.
        row(settings, "backgroundAlpha").findViewById(R.id.add).performClick();
        // Leaving settings redraws the widgets, including the identity widget, untouched since it
        // was created.
        show(activity, AboutFragment.class);
        assertEquals(0x82112233, ((ColorDrawable) widgets.getViewFor(identity).findViewById(R.id.widget_root).getBackground()).getColor());
    }

    @Test
    public void aboutShowsStatusAndOpensTheStorePage() {
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        show(activity, AboutFragment.class);
        TextView status = activity.findViewById(R.id.tvAboutStatusMsg);
        // donated is false after restoreSettings, so the free edition is reported.
        assertEquals("Version 1.0, free edition", status.getText().toString());
        Button follow = activity.findViewById(R.id.btnFollowTwitter);
        // Index 1 of the compound drawables is the top one.
        assertNotNull(follow.getCompoundDrawables()[1]);

        // The try button starts a view intent for this package's store page.
        activity.findViewById(R.id.btnTryPro).performClick();
        assertEquals("market://details?id=com.gallanor.gs3identity",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}

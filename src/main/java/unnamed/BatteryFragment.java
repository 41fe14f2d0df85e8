/*
 * Shows live battery details and a charge pie chart. onCreate loads the status and health label
 * arrays and creates the receiver, and onCreateView looks up the text views and configures the
 * chart. onResume registers the receiver for ACTION_BATTERY_CHANGED and onPause unregisters it.
 * onIntent reads a battery broadcast's extras and rewrites the fields and the chart, returning
 * early until the views exist.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.TextViewCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Locale;

public class BatteryFragment extends Fragment implements IntentCallback {
    /**
     * Indexed directly by the EXTRA_STATUS and EXTRA_HEALTH integers, so each array's order must
     * match those constants.
     */
    private String[] statusNames, healthNames;
    private TextView statusText, technologyText, temperatureText, currentText,
            voltageText, capacityText, chargeStateText, chargeCurrentText, healthText,
            pluggedText, hvChargerText;
    /**
     * These rows and the current text views are looked up only on API 21 and later, the same
     * condition under which onIntent uses them.
     */
    private TableRow chargerRow, chargeRow, currentRow;
    private PieChart chart;
    private Typeface typeface;
    /**
     * Created in onCreate and re-created in onResume if null; registered on resume and
     * unregistered on pause.
     */
    private IntentReceiver receiver;

    @Override
    @SuppressLint("SetTextI18n")
    public final synchronized void onIntent(Intent intent) {
        // A broadcast that arrives before onCreateView, or once the view is gone, changes nothing;
        // synchronized keeps overlapping calls from interleaving.
        if (getView() == null || statusText == null) return;

        // The first colour paints the remaining slice and the second the used one; with no
        // remaining slice only the used colour is passed.
        int[] remainingAndUsedColors = new int[]{0xFFAED581, 0xFFE57373};
        int[] usedOnlyColors = new int[]{0xFFE57373};

        // A missing extra defaults to 0, which picks the first entry of the status array.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        statusText.setText(statusNames[status]);

        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        healthText.setText(healthNames[health]);

        TextViewCompat.setTextAppearance(healthText,
                health == BatteryManager.BATTERY_HEALTH_GOOD ? R.style.TextAppearance_Success : R.style.TextAppearance_Warning);

        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        // hv_charger is not a BatteryManager extra; the row and the fast-charge wording appear
        // only when the broadcast carries it while charging.
        boolean hasHvChargerExtra = (intent.getExtras() != null && intent.getExtras().containsKey("hv_charger"));
        boolean isFastCharging =
                hasHvChargerExtra && isCharging && intent.getBooleanExtra("hv_charger", false);

        chargerRow.setVisibility(hasHvChargerExtra && isCharging ? View.VISIBLE : View.GONE);

        if (hasHvChargerExtra && isCharging)
            hvChargerText.setText(isFastCharging ? R.string.value_yes : R.string.value_no);

        String plugState = "";
        // Fast charging adds a prefix only for AC: an AC plug with hv_charger true shows Fast AC
        // Charger. Values not listed leave the text empty.
        switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            case 0:
                plugState = "Unplugged";
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugState = (isFastCharging ? "Fast " : "") + "AC Charger";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugState = "USB port";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                plugState = "Wireless";
                break;
            default:
                break;
        }
        pluggedText.setText(plugState);

        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        // The extra is in millivolts: 4123 shows as 4.123 V.
        voltageText.setText(String.format(Locale.getDefault(),
                "%.3f V", voltage / 1000.0f));

        // The extra is in tenths of a degree Celsius: 315 becomes 31.5 °C and 88.7 °F.
        float temperature = (float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10f;
        float fahrenheit = temperature * 1.8f + 32.0f;

        temperatureText.setText(String.format(Locale.getDefault(),
                "%.1f °C    (%.1f °F)", temperature, fahrenheit));

        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        technologyText.setText(technology);

        // Read as floats so the divisions below are not integer divisions; percentage is the raw
        // level, not a ratio of level to scale.
        float scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        float percentage = level;

        int batteryCapacity = ShellUtils.getBatteryCapacity(getContext());
        capacityText.setText(Integer.toString(batteryCapacity) + " mAh");

        // BatteryManager's property queries need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batMgr = (BatteryManager)
                    getContext().getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
            new StringBuilder("Remaining battery capacity :  ")
                    .append(batMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)).append("%");
            new StringBuilder("Charge counter :  ")
                    .append(batMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER))
                    .append(" mAh");
            new StringBuilder("Remaining battery capacity :  ")
                    .append(batMgr.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER))
                    .append(" nWh");

            int averageCurrent = batMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            // The average row is shown only for positive readings; the instant row for any reading
            // but 0 and MIN_VALUE (not supported). Otherwise they keep the visibility they have.
            if (averageCurrent > 0) {
                currentRow.setVisibility(View.VISIBLE);
                currentText.setText(Integer.toString(averageCurrent) + " mA");
            }
            int instantCurrent = batMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            if (instantCurrent != 0 && instantCurrent != Integer.MIN_VALUE) {
                chargeRow.setVisibility(View.VISIBLE);
                // The sign of the instant current decides the state and its magnitude is shown:
                // -850 reads as discharging at 850 mA.
                chargeStateText.setText(instantCurrent > 0 ? R.string.value_charging : R.string.value_discharging);
                chargeCurrentText.setText(Integer.toString(Math.abs(instantCurrent)) + " mA");
            }
        }

        // Rotates the pie so the remaining slice is centred on the same angle at any level. At
        // level 75 of scale 100, capacityState is 45 and rotation 135°; the remaining slice spans
        // 270° and ends at 45°, so its middle is at 270°, and the used slice's middle is at 90°.
        float capacityState = (scale - level) * 180.0f / scale;

        chart.setRotationAngle(90.0f + capacityState);
        chart.setRotationEnabled(false);

        chart.getDescription().setText(Integer.toString(batteryCapacity) + " mAh");
        chart.getDescription().setTypeface(typeface);
        chart.getDescription().setTextSize(18f);

        // Exactly 100 shows Full and 0 shows Empty; any other level is truncated to an integer
        // with a percent sign, so 75 gives 75%.
        String centerText = level == 100.0f ? "Full" : level == 0 ?
                "Empty" : Integer.toString((int) level) + '%';

        // Text up to the first newline, or all of it when there is none, is styled large and
        // light.
        int endLength = centerText.indexOf("\n");

        SpannableString sText = new SpannableString(centerText);
        if (endLength < 0)
            endLength = centerText.length();
        sText.setSpan(new RelativeSizeSpan(3.0f), 0, endLength, 0);
        sText.setSpan(new StyleSpan(Typeface.NORMAL), 0, endLength, 0);

        sText.setSpan(new TypefaceSpan("sans-serif-light"), 0, endLength, 0);
        sText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.TextDefault)), 0, endLength, 0);

        // Any text after the newline gets a smaller size in the same colour.
        if (endLength < centerText.length()) {
            sText.setSpan(new RelativeSizeSpan(1.5f), endLength + 1, sText.length(), 0);
            sText.setSpan(new StyleSpan(Typeface.NORMAL), endLength + 1, sText.length(), 0);
            sText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    R.color.TextDefault)), endLength + 1, sText.length(), 0);
        }

        chart.setCenterText(sText);

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Slices are sized in mAh: capacity 3000 at level 75 of scale 100 gives 2250 remaining and
        // 750 used. Level 0 leaves only the used slice and level 100 only the remaining one.
        if (percentage > 0)
            entries.add(new PieEntry(batteryCapacity * percentage / scale, "mAh remaining"));
        if (percentage < 100.0)
            entries.add(new PieEntry(batteryCapacity * (scale - percentage) / scale, "mAh used"));

        PieDataSet dataSet = new PieDataSet(entries, "Charge");
        // The colour array follows the slices added: without a remaining slice the used colour
        // comes first.
        dataSet.setColors(percentage > 0 ? remainingAndUsedColors : usedOnlyColors);

        PieData data = new PieData(dataSet);
        data.setValueTypeface(typeface);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(14.0f);
        chart.getLegend().setEnabled(false);

        chart.setData(data);

        chart.invalidate();
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new IntentReceiver(getActivity(), this);
        // The status and health label arrays are loaded once per fragment instance.
        statusNames = getResources().getStringArray(R.array.battery_statuses);
        healthNames = getResources().getStringArray(R.array.battery_health_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);

        // Loaded from the app's assets on each view creation; used for the chart description,
        // entry labels and values.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        statusText = (TextView) view.findViewById(R.id.status);
        healthText = (TextView) view.findViewById(R.id.health);
        pluggedText = (TextView) view.findViewById(R.id.plugged);
        voltageText = (TextView) view.findViewById(R.id.voltage);
        temperatureText = (TextView) view.findViewById(R.id.temperature);
        technologyText = (TextView) view.findViewById(R.id.technology);
        capacityText = (TextView) view.findViewById(R.id.capacity);
        hvChargerText = (TextView) view.findViewById(R.id.hv_charger);

        chargerRow = (TableRow) view.findViewById(R.id.hv_charger_row);

        // On older versions these fields stay null, and onIntent touches them only inside its own
        // API 21 check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            currentRow = (TableRow) view.findViewById(R.id.current_charge_row);
            chargeRow = (TableRow) view.findViewById(R.id.instant_charge_row);
            currentText = (TextView) view.findViewById(R.id.current_charge);
            chargeStateText = (TextView) view.findViewById(R.id.current_instant_charge_state);
            chargeCurrentText = (TextView) view.findViewById(R.id.charge_current);
        }

        chart = (PieChart) view.findViewById(R.id.chart);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Hole and translucent ring radii are percentages of the pie's radius, leaving a thin
        // translucent ring around the centre text.
        chart.setHoleRadius(52f);
        chart.setTransparentCircleRadius(56f);

        chart.setDrawCenterText(true);

        chart.setHighlightPerTapEnabled(false);

        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTypeface(typeface);
        chart.setEntryLabelTextSize(12f);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts stop while the screen is paused.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver == null)
            receiver = new IntentReceiver(getActivity(), this);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right away instead of waiting for the next change.
        getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}

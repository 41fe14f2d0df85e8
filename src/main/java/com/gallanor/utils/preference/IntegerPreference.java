package com.gallanor.utils.preference;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import unnamed.IntegerStepClickListener;
import unnamed.IntegerStepLongClickListener;
import unnamed.LongClickRepeater;
import unnamed.IntegerTextWatcher;
import android.support.v7.preference.PreferenceViewHolder;

/**
 * A preference holding an int clamped to [minValue, maxValue], edited with [-] and [+] buttons and
 * a text field.
 */
public class IntegerPreference extends Preference {
    /**
     * The default value of the integer
     */
    private int arrayValue;
    /**
     * Minimum integer value
     */
    private int minValue = 0;
    /**
     * Maximum integer value
     */
    private int maxValue = 30;
    /**
     * The step amount
     */
    private int step = 1;
    /**
     * The large step amount
     */
    private int largeStep = 10;
    /**
     * The style of the [+] and [-] buttons
     */
    private int iconStyle = 0;
    /**
     * The delay between repeated steps on long clicks
     */
    private int repeatDelay = 250;
    /**
     * Runnable bound to the long click listener
     */
    public Runnable updateRunnable;
    /**
     * The current value of this preference
     */
    private int value;
    /**
     * A stored reference to a view
     */
    private View view = null;

    /**
     * Creates a new instance of {@link IntegerPreference}
     *
     * @param context      the current {@link Context}
     * @param attrs        the xml attributes
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public IntegerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // layout and widget layout resources
        setLayoutResource(R.layout.pref_layout);
        setWidgetLayoutResource(R.layout.pref_widget_integer);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IntegerPreference, defStyleAttr, defStyleRes);

        minValue = a.getInt(R.styleable.IntegerPreference_minValue, minValue);

        // value is still 0 here because nothing has assigned it yet. A positive minValue, such as
        // 5, sets it to 5 and persists that.
        if (this.value < minValue) {
            this.value = minValue;
            saveAndNotify();
        }

        maxValue = a.getInt(R.styleable.IntegerPreference_maxValue, maxValue);

        // The max clamp runs after the min clamp. If the range is reversed, maxValue wins. A
        // negative maxValue, such as -3, also pulls value down to -3 and persists it.
        if (this.value > maxValue) {
            this.value = maxValue;
            saveAndNotify();
        }

        int st = a.getInt(R.styleable.IntegerPreference_step, step);
        // A step of zero or less is replaced by 1, so every step changes the value.
        if (st > 0) {
            step = st;
        } else {
            step = 1;
        }

        int rd = a.getInt(R.styleable.IntegerPreference_repeatDelay, repeatDelay);
        // The delay is accepted only if it is 0 or strictly between 100 and 10000; otherwise it
        // stays 250. For example, 100 is ignored and 101 is kept.
        if (rd == 0 || (rd > 100 && rd < 10000)) {
            repeatDelay = rd;
        }

        int ls = a.getInt(R.styleable.IntegerPreference_largeStep, largeStep);
        // A large step of zero or less falls back to 10.
        if (ls > 0) {
            largeStep = ls;
        } else {
            largeStep = 10;
        }

        iconStyle = a.getInt(R.styleable.IntegerPreference_iconStyle, iconStyle);

        a.recycle();
    }

    /**
     * Creates a new instance of {@link IntegerPreference}
     *
     * @param context      the current {@link Context}
     * @param attrs        the xml attributes
     * @param defStyleAttr defStyleAttr
     */
    public IntegerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Creates a new instance of {@link IntegerPreference}
     *
     * @param context the current {@link Context}
     * @param attrs   the xml attributes
     */
    public IntegerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    /**
     * Creates a new instance of {@link IntegerPreference}
     *
     * @param context the current {@link Context}
     */
    public IntegerPreference(Context context) {
        this(context, null);
    }

    /**
     * Every change to value goes through here, so it is persisted and notifyChanged is called together.
     */
    private void saveAndNotify() {
        persistInt(this.value);
        notifyChanged();
    }

    /**
     * Method that returns the initial value
     *
     * @param a     the {@link TypedArray} containing the default value
     * @param index the index to access the default value
     * @return the initial value
     */
    @Override
    protected final Object onGetDefaultValue(TypedArray a, int index) {
        // Falls back to 0 when the attribute has no value.
        this.arrayValue = a.getInt(index, 0);
        return this.arrayValue;
    }

    /**
     * Binds the views held by the {@link PreferenceViewHolder}
     *
     * @param holder the {@link PreferenceViewHolder}
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ImageButton subtract = (ImageButton) holder.findViewById(R.id.subtract);
        ImageButton add = (ImageButton) holder.findViewById(R.id.add);
        EditText edittext = (EditText) holder.findViewById(R.id.edittext);

        // Width follows the digit count of maxValue: 30 gives 2 ems and 1000 gives 4. A minus sign
        // counts as well, so -5 gives 2.
        edittext.setMaxEms(String.valueOf(this.maxValue).length());
        // A recycled row keeps the watcher of its last bind: drop it before setText can fire it.
        edittext.removeTextChangedListener((IntegerTextWatcher) edittext.getTag(R.id.edittext));
        edittext.setText(String.valueOf(this.value));
        edittext.requestLayout();

        // Only iconStyle 1 replaces the button images; any other value keeps the ones from the
        // layout.
        if (iconStyle == 1) {
            subtract.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_intpref_minus));
            add.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_intpref_plus));
        }

        //handle clicks on [+] and [-]
        IntegerStepClickListener cl = new IntegerStepClickListener(this);

        //handle long clicks on [+] and [-]
        IntegerStepLongClickListener lc = new IntegerStepLongClickListener(this);

        //runnable bound to the long click listener
        // Replaced on every bind, so the field always refers to the runnable built for the most
        // recently bound views.
        this.updateRunnable = new LongClickRepeater(this, lc);

        //handle changes in edit text
        IntegerTextWatcher watcher = new IntegerTextWatcher(this, edittext);
        edittext.setTag(R.id.edittext, watcher);
        edittext.addTextChangedListener(watcher);

        subtract.setOnClickListener(cl);
        add.setOnClickListener(cl);
        subtract.setOnLongClickListener(lc);
        add.setOnLongClickListener(lc);
    }

    /**
     * Method that gets the integer value of the preference
     *
     * @param preference the calling preference
     * @return the int value
     */
    public static int getValue(IntegerPreference preference) {
        return preference.value;
    }

    /**
     * Method that gets the stored view
     *
     * @param preference the calling preference
     * @return the {@link View} this preference holds
     */
    public static View getView(IntegerPreference preference) {
        return preference.view;
    }

    /**
     * Method that assigns the view
     *
     * @param preference The {@link IntegerPreference}
     * @param view       The {@link View}
     * @return the {@link View} assigned to the supplied {@link IntegerPreference}
     */
    public static View setView(IntegerPreference preference, View view) {
        preference.view = view;
        return preference.view;
    }

    /**
     * Method that sets the value
     *
     * @param preference the calling preference
     * @param value      the value to set
     */
    public static void setValue(IntegerPreference preference, int value) {
        // Clamps to [minValue, maxValue], with the min check first. With min 0 and max 30, 45
        // becomes 30 and -2 becomes 0; if min exceeds max, the result is max.
        if (value < preference.minValue) {
            value = preference.minValue;
        }

        if (value > preference.maxValue) {
            value = preference.maxValue;
        }

        preference.value = value;
        // Persists and notifies even when the value did not change.
        preference.saveAndNotify();
    }

    /**
     * Method that gets the step amount
     *
     * @param preference the calling preference
     * @return step the step amount
     */
    public static int getStep(IntegerPreference preference) {
        return preference.step;
    }

    /**
     * Method that gets the repeat delay
     *
     * @param preference the calling preference
     * @return repeatDelay the repeat delay
     */
    public static int getRepeatDelay(IntegerPreference preference) {
        return preference.repeatDelay;
    }

    /**
     * Method that gets the large step amount
     *
     * @param preference the calling preference
     * @return largeStep the large step amount
     */
    public static int getLargeStep(IntegerPreference preference) {
        return preference.largeStep;
    }

    /**
     * Sets the initial value for this preference
     *
     * @param restore      whether the persisted value should be restored
     * @param defaultValue the default value of this preference
     */
    @Override
    protected final void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);

        // When restoring, the current value (possibly clamped in the constructor) is the fallback.
        // Otherwise defaultValue must be a non-null Integer. Either goes through setValue's clamp.
        setValue(this, restore ? getPersistedInt(this.value) : (Integer) defaultValue);
    }
}

package com.gallanor.utils.preference;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import unnamed.PreferenceHolder;
import unnamed.ColorPickerClickListener;
import android.support.v7.preference.PreferenceViewHolder;

/**
 * A {@link Preference} that holds a color value.
 *
 */
public class ColorPickerPreference extends Preference {

    /**
     * The color is kept without an alpha byte. onBindViewHolder ORs in 0xFF000000, so this white
     * default still shows as an opaque swatch.
     */
    private int color = 0xffffff;
    private int mDefaultValue = 0xffffff;
    private PreferenceHolder colorHelper = new PreferenceHolder(ColorPickerPreference.this);

    /**
     * Click listener for the preference item and its color button
     */
    private View.OnClickListener clickListener = new ColorPickerClickListener(this);

    /**
     * Creates a new {@link ColorPickerPreference}
     *
     * @param context      The current {@link Context}
     * @param attrs        A {@link AttributeSet}
     * @param defStyleAttr The defaultStyle attribute
     * @param defStyleRes  The defaultStyle resource ID
     */
    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // layout and widget layout resources
        setLayoutResource(R.layout.pref_layout);
        setWidgetLayoutResource(R.layout.pref_widget_color);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerPreference, defStyleAttr, defStyleRes);
        int defValue = a.getColor(R.styleable.ColorPickerPreference_defCol, 0xffffff);

        // setColor also persists the value and calls notifyChanged, so the XML default goes through
        // the same path as a color picked later.
        setColor(defValue);

        // Recycle only after the last read; the TypedArray must not be touched after this.
        a.recycle();
    }

    /**
     * Creates a new {@link ColorPickerPreference}
     *
     * @param context      The current {@link Context}
     * @param attrs        A {@link AttributeSet}
     * @param defStyleAttr The defaultStyle attribute
     */
    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Creates a new {@link ColorPickerPreference}
     *
     * @param context The current {@link Context}
     * @param attrs   A {@link AttributeSet}
     */
    public ColorPickerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    /**
     * Creates a new {@link ColorPickerPreference}
     *
     * @param context The current {@link Context}
     */
    public ColorPickerPreference(Context context) {
        this(context, null);
    }

    /**
     * Resolves a color attribute set in the theme
     *
     * @param context the current context
     * @return the resolved color
     */
    public static int resolveThemeColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, tv, true);

        return tv.data;
    }

    /**
     * Method that reads the default value
     *
     * @param a     the {@link TypedArray} containing the default value
     * @param index the index to access the default value
     * @return the default value
     */
    @Override
    protected final Object onGetDefaultValue(TypedArray a, int index) {
        // The value is cached in mDefaultValue as well as returned.
        mDefaultValue = a.getInt(index, 268421120);
        return mDefaultValue;
    }

    /**
     * Method that binds the view
     *
     * @param holder the holder of the preference views
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ImageButton imageButton = (ImageButton) holder.findViewById(R.id.buttoncolour);

        // The row and its button share one listener, so tapping either one is handled the same
        // way.
        holder.itemView.setOnClickListener(clickListener);
        // Forces full alpha before drawing. For example, 0xffffff becomes 0xFFFFFFFF (opaque
        // white), where it would otherwise draw fully transparent.
        imageButton.setImageDrawable(new ColorDrawable(color | 0xFF000000));
        imageButton.setOnClickListener(clickListener);
    }

    /**
     * Method that returns the color of the preference value
     *
     * @param preference the calling preference
     * @return the value of this preference
     */
    public static int getColor(ColorPickerPreference preference) {
        return preference.color;
    }

    /**
     * Method that returns the preference holder
     *
     * @param preference the calling preference
     * @return the preference holder of the supplied preference
     */
    public static PreferenceHolder getColorHelper(ColorPickerPreference preference) {
        return preference.colorHelper;
    }

    /**
     * Sets the initial color
     *
     * @param restore      whether the persisted value should be restored
     * @param defaultValue the default value of this preference
     */
    @Override
    protected final void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);

        // When restoring, the color set in the constructor is the fallback if nothing is stored.
        // Otherwise defaultValue must be a non-null Integer, since it is unboxed here.
        color = restore ? getPersistedInt(color)
                : (Integer) defaultValue;
    }

    /**
     * Stores the color, persists it and calls notifyChanged, in that order, on every call.
     */
    public final void setColor(final int color) {
        this.color = color;

        persistInt(this.color);
        notifyChanged();
    }

    /**
     * Method that returns the current {@link FragmentActivity}
     *
     * @param context the context of the {@link android.app.Activity}
     * @return the {@link FragmentActivity} if any, null otherwise
     */
    public static FragmentActivity findFragmentActivity(Context context) {
        // Walks down the ContextWrapper chain and returns the first context that implements
        // FragmentActivity. It returns null at the first context that is not a wrapper, or when a base
        // context is null.
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context);
            } else if (!(context instanceof ContextWrapper)) {
                return null;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }
}

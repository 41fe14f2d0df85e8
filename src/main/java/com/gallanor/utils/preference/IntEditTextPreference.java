package com.gallanor.utils.preference;

import android.content.Context;
import android.support.v7.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * An {@link EditTextPreference} that persists its value as an integer.
 */
public class IntEditTextPreference extends EditTextPreference {

    /**
     * Creates a new instance of {@link IntEditTextPreference}
     *
     * @param context the current context
     * @param attrs   the preference attributes
     */
    public IntEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final String getPersistedString(String defaultValue) {
        // A missing stored int reads as defaultValue (the XML default), or as -1 without one.
        return String.valueOf(getPersistedInt(defaultValue == null ? -1 : Integer.valueOf(defaultValue)));
    }

    @Override
    protected final boolean persistString(String value) {
        // Empty, non-numeric or too large text is not persisted, so the stored int stays.
        try {
            return persistInt(Integer.valueOf(value));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

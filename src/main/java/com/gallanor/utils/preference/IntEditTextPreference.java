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
        // defaultValue is ignored. A missing stored int reads as -1, so the field shows "-1".
        return String.valueOf(getPersistedInt(-1));
    }

    @Override
    protected final boolean persistString(String value) {
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text.
        return persistInt(Integer.valueOf(value));
    }
}

/*
 * Keeps the chosen number in the value field between dialogs. onSetInitialValue fills it from
 * storage or the XML default, and onCreateDialogView builds a fresh SeekBar from max and value
 * each time the dialog opens. onDialogClosed copies the bar's position back and persists it, but
 * only on the positive button.
 */
package lorvirix.ford_full;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A dialog with a SeekBar from 0 to android:max; confirming it stores the bar's position as an
 * integer, which Renderer reads with getInt.
 */
public class IntDialogPreference extends DialogPreference {
    private final int max;
    private int value;
    private SeekBar seekBar;

    public IntDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:max from the XML entry's attributes and uses 100 when it is absent.
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int, and 0 is used when it cannot be.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current value (0 on first use) is the fallback if nothing is stored.
        value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
    }

    @Override
    protected View onCreateDialogView() {
        // A new bar is made on every opening, so seekBar always refers to the bar of the open
        // dialog.
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(value);
        return seekBar;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Cancel keeps both the field and the stored int unchanged.
        if (positiveResult) {
            value = seekBar.getProgress();
            persistInt(value);
        }
        super.onDialogClosed(positiveResult);
    }
}

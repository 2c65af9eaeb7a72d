/*
 * Adds a second boolean setting to the brightness seek-bar dialog, stored under the preference key
 * plus "_system" and shown as a checkbox that disables the seek bar while checked. Each read or
 * write of that flag works the same way: swap in the flag key with setKey, persist or read, then
 * put the original key back. Binding the dialog loads the flag into the checkbox. A positive close
 * saves the checkbox state once the change listener accepts it, after the superclass has handled
 * the progress value.
 */
package jp.co.sydatra.ebook.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

public class BrightnessPreference extends SeekBarPreference implements CompoundButton.OnCheckedChangeListener {

    private CheckBox mCheckBox;

    private String mKey;

    private boolean mSystem = true;

    public BrightnessPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once here, so a key of "brightness" gives "brightness_system" even if the key
        // changes later.
        mKey = getKey() + "_system";
    }

    public void setSystem(boolean value) {
        final String key = getKey();
        setKey(mKey);
        mSystem = value;
        // The original key must be restored right after, or later progress writes would land under
        // the flag key.
        persistBoolean(mSystem);
        setKey(key);
    }

    public boolean isSystem() {
        final String key = getKey();
        setKey(mKey);
        mSystem = getPersistedBoolean(mSystem);
        setKey(key);
        return mSystem;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mCheckBox = (CheckBox) view.findViewById(R.id.system_brightness);
        // The listener is registered before the checkbox is checked, so checking it below fires
        // onCheckedChanged and disables the seek bar that super already bound.
        mCheckBox.setOnCheckedChangeListener(this);

        if (isSystem()) {
            mCheckBox.setChecked(true);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            boolean value = mCheckBox.isChecked();
            if (callChangeListener(value)) {
                setSystem(value);
            }
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        final String key = getKey();
        setKey(mKey);
        final boolean persisted = getPersistedBoolean(mSystem);
        // When not restoring, the field's current value is written, which is true on a fresh
        // instance.
        setSystem(restoreValue ? persisted : mSystem);
        setKey(key);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        mSeekBar.setEnabled(!checked);
    }
}

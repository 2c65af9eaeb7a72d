/*
 * A dialog preference that edits one int with a SeekBar whose maximum comes from the android:max
 * attribute, defaulting to 100. The value is persisted under the preference key. Binding the
 * dialog loads the persisted value into the bar. A positive close saves the bar position after the
 * change listener approves it. The bar and progress fields are protected so subclasses can reach
 * them, and BrightnessPreference uses mSeekBar.
 */
package jp.co.sydatra.ebook.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

public class SeekBarPreference extends DialogPreference {

    private int mMax;

    protected int mProgress;

    protected SeekBar mSeekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the raw XML attribute, and 100 is used when android:max is absent.
        mMax = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    public void setProgress(int value) {
        mProgress = value;
        persistInt(mProgress);
    }

    public int getProgress() {
        // Falls back to the in-memory value when nothing is persisted yet.
        mProgress = getPersistedInt(mProgress);
        return mProgress;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mSeekBar.setMax(mMax);
        mSeekBar.setProgress(getProgress());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            int value = mSeekBar.getProgress();
            if (callChangeListener(value)) {
                setProgress(value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray values, int index) {
        // Supplies the android:defaultValue as an int, or 0 when it can't be read as one.
        return values.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        final int persisted = getPersistedInt(mProgress);
        setProgress(restoreValue ? persisted : (Integer) defaultValue);
    }
}

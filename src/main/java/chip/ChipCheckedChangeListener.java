/*
 * Bridges a CompoundButton check event to the two listener fields of a Chip.
 */
package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

// Forwards check changes to the chip's internal listener and then to its public one.
public final class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    public ChipCheckedChangeListener(Chip chip) {
        super();
        this.chip = chip;
    }

    @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields are read on every event, so listeners replaced after construction are still
        // reached. Either one may be null, and it is then skipped.
        MaterialCheckable.OnCheckedChangeListener<Chip> onCheckedChangeListener =
            this.chip.onCheckedChangeListenerInternal;
        if (onCheckedChangeListener != null)
            onCheckedChangeListener.onCheckedChanged(this.chip, isChecked);
        // Unlike the internal listener, which is given the chip, this one receives the view that
        // raised the event.
        CompoundButton.OnCheckedChangeListener listener = this.chip.onCheckedChangeListener;
        if (listener != null)
            listener.onCheckedChanged(buttonView, isChecked);
    }
}

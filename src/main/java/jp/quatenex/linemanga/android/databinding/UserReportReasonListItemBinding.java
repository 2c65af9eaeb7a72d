package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for one report reason row, exposing its title text view.
 */
public abstract class UserReportReasonListItemBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final TextView titleText;

    public UserReportReasonListItemBinding(final Object bindingComponent, final View rootView, final TextView titleText) {
        // No observed child fields.
        super(bindingComponent, rootView, 0);
        this.titleText = titleText;
    }

}

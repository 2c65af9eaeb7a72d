package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Header variant without a see-more button. It has no bindable variables, and the 0 passed to the
 * super constructor means it observes no local fields.
 */
public abstract class RecommendHomeSectionHeaderNoSeeMoreButtonBinding extends ViewDataBinding{
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView titleText;

    public RecommendHomeSectionHeaderNoSeeMoreButtonBinding(DataBindingComponent _bindingComponent, View _root, View header_divider, TextView title_text) {
        super((Object) _bindingComponent, _root, 0);
        this.headerDivider = header_divider;
        this.titleText = title_text;
    }

}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the default section header's views plus the bindable title. The subclass implements
 * setTitle, which stores the value and schedules the rebind.
 */
public abstract class RecommendHomeSectionHeaderDefaultBinding extends ViewDataBinding{
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView titleText;
    /**
     * Read by executeBindings. It stays null until setTitle runs, and a null title is passed to
     * the text view as is.
     */
    @Bindable
    public String mTitle;

    public RecommendHomeSectionHeaderDefaultBinding(DataBindingComponent _bindingComponent, View _root, View header_divider, TextView title_text) {
        super((Object) _bindingComponent, _root, 0);
        this.headerDivider = header_divider;
        this.titleText = title_text;
    }
    public abstract void setTitle(@Nullable String title);

}

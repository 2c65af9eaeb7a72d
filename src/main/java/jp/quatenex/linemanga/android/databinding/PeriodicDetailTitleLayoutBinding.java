package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing only the container layout. It observes no fields, hence the 0 passed up.
 */
public abstract class PeriodicDetailTitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    public PeriodicDetailTitleLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout containerLayout) {
        super((Object) bindingComponent, root, 0);
        this.containerLayout = containerLayout;
    }
}

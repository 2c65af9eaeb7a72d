package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds references to the arrange-button layout's views. The 0 passed to the super constructor
 * means this layout observes no local fields.
 */
public abstract class RecommendHomeArrangeButtonBinding extends ViewDataBinding{
    @NonNull
    public final ConstraintLayout arrangeLayout;
    @NonNull
    public final TextView arrangeText;

    public RecommendHomeArrangeButtonBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout arrange_layout, TextView arrange_text) {
        super((Object) _bindingComponent, _root, 0);
        this.arrangeLayout = arrange_layout;
        this.arrangeText = arrange_text;
    }

}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the four header views by name. The 0 passed up means no fields are observed.
 */
public abstract class GarriFenHeaderBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox allSelectCheckbox;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView headerCloseButton;
    @NonNull
    public final TextView headerTitleText;
    /**
     * The parameter order must match the casts in the implementation's constructor.
     */
    public GarriFenHeaderBinding(Object _bindingComponent, View _root, CheckBox allSelectCheckbox, ConstraintLayout rootLayout, ImageView headerCloseButton, TextView headerTitleText) {
        super(_bindingComponent, _root, 0);
        this.allSelectCheckbox = allSelectCheckbox;
        this.rootLayout = rootLayout;
        this.headerCloseButton = headerCloseButton;
        this.headerTitleText = headerTitleText;
    }
}

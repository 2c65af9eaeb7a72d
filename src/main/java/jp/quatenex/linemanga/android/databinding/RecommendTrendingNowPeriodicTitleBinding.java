package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Title row with a plain String variable and no observed fields.
 */
public abstract class RecommendTrendingNowPeriodicTitleBinding extends ViewDataBinding {
    public static final int rootIndex = 0;

    @NonNull
    public final TextView titleText;
    @Bindable
    public String title;
    @NonNull
    public final ConstraintLayout titleContainer;
    public RecommendTrendingNowPeriodicTitleBinding(Object _bindingComponent, View _root, TextView titleText, ConstraintLayout titleContainer) {
        // Zero observable local fields. title is a plain String, so changes reach the view only
        // through setTitle.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.titleContainer = titleContainer;
    }

    /**
     * The implementation stores the title and requests a rebind. Assigning the field directly does
     * not schedule one.
     */
    public abstract void setTitle(@Nullable String title);
}

package jp.quatenex.linemanga.android.feature_recommend.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for ranking_header, with no variables and no observed fields.
 */
public abstract class RankingHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout headerLeftArea;
    @NonNull
    public final View headerUnderBar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    public RankingHeaderBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout rootLayout2, TextView titleText2, ConstraintLayout headerLeftArea2, View headerUnderBar2) {
        // Zero local fields, so nothing here is observed.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout2;
        this.titleText = titleText2;
        this.headerLeftArea = headerLeftArea2;
        this.headerUnderBar = headerUnderBar2;
    }
}

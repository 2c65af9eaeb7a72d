package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the ranking tab header views and declares no variables.
 */
public abstract class HeaderRankingTabBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout headerBaseInside;
    @NonNull
    public final TextView headerTextTitle;

    @NonNull
    public final ImageView menuBadge;

    @NonNull
    public final ImageView mymenuBtn;
    @NonNull
    public final ImageView searchBtn;

    public HeaderRankingTabBinding(final Object _bindingComponent, final View _root
        , final ConstraintLayout headerBaseInside
        , final TextView headerTextTitle
        , final ImageView menuBadge
        , final ImageView mymenuBtn
        , final ImageView searchBtn
        ) {
        // 0 observable field slots.
        super(_bindingComponent, _root, 0);
        this.headerBaseInside = headerBaseInside;
        this.headerTextTitle = headerTextTitle;
        this.menuBadge = menuBadge;
        this.mymenuBtn = mymenuBtn;
        this.searchBtn = searchBtn;
    }
}

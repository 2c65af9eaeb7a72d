package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes four header views and declares no variables.
 */
public abstract class HeaderLayoutCoinPurchaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerBaseInside;
    @NonNull
    public final TextView headerLeftText;

    @NonNull
    public final RelativeLayout headerBaseInsideRight;

    @NonNull
    public final ImageView myicon;

    public HeaderLayoutCoinPurchaseBinding(final Object _bindingComponent, final View _root
        , final RelativeLayout headerBaseInside
        , final TextView headerLeftText
        , final RelativeLayout headerBaseInsideRight
        , final ImageView myicon
        ) {
        // 0 observable field slots, because nothing here is observed.
        super(_bindingComponent, _root, 0);
        this.headerBaseInside = headerBaseInside;
        this.headerLeftText = headerLeftText;
        this.headerBaseInsideRight = headerBaseInsideRight;
        this.myicon = myicon;
    }
}

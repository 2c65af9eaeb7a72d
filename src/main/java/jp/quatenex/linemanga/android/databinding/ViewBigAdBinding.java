package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.linecorp.advertise.family.view.LineAdView;

/**
 * Base for the large ad view: label, ad view, container and caption, with one bindable visibility
 * flag.
 */
public abstract class ViewBigAdBinding extends ViewDataBinding {
    @NonNull
    public final TextView adLabel;
    @NonNull
    public final LineAdView adView;
    @NonNull
    public final RelativeLayout adContainer;
    @NonNull
    public final TextView adCaption;

    @Bindable
    public boolean mAdVisible;

    public ViewBigAdBinding(DataBindingComponent bindingComponent, View root, TextView adLabel, LineAdView adView, RelativeLayout adContainer, TextView adCaption) {
        // No observable field slots, since the only variable is a plain boolean.
        super((Object) bindingComponent, root, 0);
        this.adLabel = adLabel;
        this.adView = adView;
        this.adContainer = adContainer;
        this.adCaption = adCaption;
    }
    public abstract void setAdVisible(boolean AdVisible);
}

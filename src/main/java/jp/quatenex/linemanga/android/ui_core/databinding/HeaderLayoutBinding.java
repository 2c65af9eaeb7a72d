package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler;
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutViewModel;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

/**
 * Header bar binding with a click handler and a view model as bindable variables.
 */
public abstract class HeaderLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ApngImageView apngImageView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final View childView;
    @Bindable
    public HeaderLayoutClickHandler clickHandler;

    @Bindable
    public HeaderLayoutViewModel viewModel;

    public HeaderLayoutBinding(DataBindingComponent dataBindingComponent, View view, RelativeLayout relativeLayout, TextView textView, ApngImageView apngImageView, ImageView imageView, TextView textView2, View view2) {
        // The 6 is the number of observable fields ViewDataBinding tracks for this binding, unlike
        // the 0 used by the other layouts here.
        super((Object) dataBindingComponent, view, 6);
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.apngImageView = apngImageView;
        this.imageView = imageView;
        this.secondTextView = textView2;
        this.childView = view2;
    }

    /**
     * Both setters accept null, so whatever binds through them must handle an unset handler or
     * model.
     */
    public abstract void setClickHandler(@Nullable HeaderLayoutClickHandler headerLayoutClickHandler);

    public abstract void setViewModel(@Nullable HeaderLayoutViewModel headerLayoutViewModel);
}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shared base for HideRecommendDialogBindingImpl and HideRecommendDialogBindingSw600dpImpl, which
 * both hand the views in through this constructor.
 */
public abstract class HideRecommendDialogBinding extends ViewDataBinding {

    /**
     * Index of the root view in the bindings array.
     */
    public static final int BINDING_ROOT_INDEX = 0;
    @NonNull
    public final ListView listView;
    @NonNull
    public final View listTopDivider;
    @NonNull
    public final LinearLayout baseTextLayout;
    @NonNull
    public final TextView titleView;

    public HideRecommendDialogBinding(DataBindingComponent bindingComponent, View root, ListView listView, View listTopDivider, LinearLayout baseTextLayout, TextView titleView) {
        // No observed fields, so the local field count is 0.
        super((Object) bindingComponent, root, 0);
        this.listView = listView;
        this.listTopDivider = listTopDivider;
        this.baseTextLayout = baseTextLayout;
        this.titleView = titleView;
    }
}

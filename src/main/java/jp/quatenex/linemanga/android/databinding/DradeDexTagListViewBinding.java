package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The label's text follows the bindable tag.
 */
public abstract class DradeDexTagListViewBinding extends ViewDataBinding {
    public DradeDexTagListViewBinding(DataBindingComponent bindingComponent, View root, RecyclerView tagList, TextView label) {
        super((Object) bindingComponent, root, 0);
        this.tagList = tagList;
        this.label = label;
    }

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView label;

    /**
     * Assigning this field directly does not update the label. Set it through setVariable with id
     * 61, which marks it dirty and requests a rebind.
     */
    @Bindable
    public String tag;

    public static final int defaultValue = 0;
}

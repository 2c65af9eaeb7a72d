package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

/**
 * Remind section with a title and a list, both read from mRemind, which is set through setRemind.
 */
public abstract class ItemHomeRecommendComponentRemindBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;
    @Bindable
    public HomeRecommendComponentItem.Remind mRemind;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendComponentRemindBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView, TextView title) {
         // No local fields are observed. A change inside a Remind object shows only after
         // setRemind is called again.
         super((Object) _bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.title = title;
    }
    public abstract void setRemind(@Nullable HomeRecommendComponentItem.Remind remind);

}

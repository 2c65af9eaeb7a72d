package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the empty-state layout, the list, the post button and the progress overlay.
 */
public abstract class ReviewListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout empty;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Button postReview;
    @NonNull
    public final RelativeLayout progressLayout;

    public ReviewListFragmentBinding(Object _bindingComponent, View _root, LinearLayout empty, RecyclerView list, Button postReview, RelativeLayout progressLayout) {
        // Zero observed local fields, so no data source here notifies the binding of changes.
        super(_bindingComponent, _root, 0);
        this.empty = empty;
        this.list = list;
        this.postReview = postReview;
        this.progressLayout = progressLayout;
    }
}

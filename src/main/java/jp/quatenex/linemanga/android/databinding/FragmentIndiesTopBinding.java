package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the footer, progress bar and list of its layout. No variables are bound.
 */
public abstract class FragmentIndiesTopBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    /**
     * Arguments must be passed in this order (footer, progress bar, list), even though the fields
     * are declared in another.
     */
    public FragmentIndiesTopBinding(DataBindingComponent bindingComponent, View root, LinearLayout footerLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super((Object) bindingComponent, root, 0);
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.more.zeropass.HomeRecommendMoreZeroPassViewModel;

/**
 * Holds the views and the included header and bottom bindings of the zero-pass list screen.
 * viewModel is the single bound variable.
 */
public abstract class HomeRecommendMoreZeroPassFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final HomeRecommendMoreHeaderLayoutBinding headerBinding;
    @NonNull
    public final ZeroPassBottomBindingBinding bottomBinding;
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @Bindable
    public HomeRecommendMoreZeroPassViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public HomeRecommendMoreZeroPassFragmentBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, RecyclerView recyclerView, ProgressBar progressBar, HomeRecommendMoreHeaderLayoutBinding bindingHeader, ZeroPassBottomBindingBinding bindingBottom) {
        // 5 is the number of local observer slots. The implementation's onFieldChange uses ids 0
        // through 4, so this count must grow with them.
        super(_bindingComponent, _root, 5);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.headerBinding = bindingHeader;
        this.bottomBinding = bindingBottom;
    }

    public abstract void setViewModel(@Nullable HomeRecommendMoreZeroPassViewModel viewModel);
}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

/**
 * Holds the title, the recommendation list, the separator and the more button.
 */
public abstract class DradeDexRecommendView2Binding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final Button moreButton;
    @NonNull
    public final RecyclerView recommendList;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final DradeDexI2ILabelTextView titleText;

    /**
     * view and view2 are both View: the first is the binding root, the second the separator.
     * Swapping them still compiles.
     */
    public DradeDexRecommendView2Binding(Object obj, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, Button button, View view2, DradeDexI2ILabelTextView dradeDexI2ILabelTextView) {
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
        this.recommendList = recyclerView;
        this.moreButton = button;
        this.separator = view2;
        this.titleText = dradeDexI2ILabelTextView;
    }
}

package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

/**
 * Holds the recommended-books grid and two titles: titleNew as an DradeDexI2ILabelTextView and
 * titleOld as a plain TextView.
 */
public abstract class DradeDexRecommendBookViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final DradeDexI2ILabelTextView titleNew;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleOld;

    /**
     * The parameter order differs from the field order: container comes second here.
     */
    public DradeDexRecommendBookViewBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView gridView, FrameLayout container, DradeDexI2ILabelTextView titleNew, TextView titleOld) {
        super((Object) _bindingComponent, _root, 0);
        this.gridView = gridView;
        this.container = container;
        this.titleNew = titleNew;
        this.titleOld = titleOld;
    }
}

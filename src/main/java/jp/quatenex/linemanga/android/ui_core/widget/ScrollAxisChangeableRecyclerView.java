package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the product detail footers; its callers use only the plain RecyclerView
 * behaviour.
 */
public class ScrollAxisChangeableRecyclerView extends RecyclerView {

    public ScrollAxisChangeableRecyclerView(Context context) {
        super(context);
    }

    public ScrollAxisChangeableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollAxisChangeableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package jp.quatenex.linemanga.android.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public int topOffset;

    /**
     * i is the span count and must not be 0. j is the total horizontal spacing per item in pixels.
     */
    public GridSpacingItemDecoration(int i, int j) {
        spanCount = i;
        topOffset = 0;
        spacing = j;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
        int i = recyclerview.getChildAdapterPosition(view);
        // Example with spanCount 3 and spacing 30: columns get left/right 0/20, 10/10 and 20/0, so
        // every column loses 20.
        int j = i % spanCount;
        rect.left = (spacing * j) / spanCount;
        rect.right = spacing - ((j + 1) * spacing) / spanCount;
        // The first row gets no top offset.
        if (i >= spanCount) {
            rect.top = topOffset;
        }
    }
}

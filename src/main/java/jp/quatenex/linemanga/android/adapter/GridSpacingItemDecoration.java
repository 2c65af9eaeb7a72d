/*
 * Gives each grid cell left and right insets so that columns are evenly spaced with no outer
 * margin. Every row after the first also gets a top inset of topOffset, which stays 0 unless set.
 */
package jp.quatenex.linemanga.android.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public int topOffset;

    /**
     * spanCount must not be 0. spacing is the total horizontal spacing per item in pixels.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        topOffset = 0;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
        int position = recyclerview.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, the columns get left/right insets of 0/20, 10/10 and
        // 20/0, so adjacent cells are 30 apart and each cell loses 20 in width.
        rect.left = (spacing * column) / spanCount;
        rect.right = spacing - ((column + 1) * spacing) / spanCount;
        if (position >= spanCount) {
            rect.top = topOffset;
        }
    }
}

/*
 * A LinearLayoutManager that lays out extra space beyond the visible area, so off-screen items are
 * prepared before they scroll in.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    public int extraSpace = -1;
    /**
     * The constructor always sets this true, so canScrollVertically follows the orientation.
     */
    public final boolean verticalScrollEnabled;


    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        verticalScrollEnabled = true;
    }

    @Override
    public final boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        // A non-positive extraSpace, including the default -1, falls back to 600 pixels.
        return extraSpace > 0 ? extraSpace : 600;
    }
}

/*
 * Runnable that multiplexes four unrelated jobs over two untyped object slots and two ints, chosen
 * by the branch number. Branch 0 forwards an OmidConfig and an S8 to h9.a; branches 1 and 2 build
 * a page bitmap from an adapter and post a PageImageCenterTask to the main thread; any other
 * branch scrolls a RecyclerViewPager. The required types of target and other, and the meaning of
 * index and position, depend entirely on the branch.
 */
package app.dispatch3;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.S8;
import com.inmobi.media.h9;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter;
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2;
import jp.quatenex.linemanga.android.viewer.ui.epubview.PageImageCenterTask;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class ConfigRunnable implements Runnable {

    public final int branch;
    public final Object target;
    public final int index;
    public final Object other;
    public final int position;

    /**
     * Parameter order differs from field order; callers must pass a target and other of the types
     * their branch later casts to, or run throws ClassCastException.
     */
    public ConfigRunnable(int index, Object target, Object other, int position, int branch) {
        this.branch = branch;
        this.target = target;
        this.index = index;
        this.other = other;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                S8 item = (S8) this.other;
                h9.a((AdConfig.OmidConfig) this.target, this.index, item, this.position);
                return;
            case 1:
                EpubGlobalLayoutAdapter adapter = (EpubGlobalLayoutAdapter) this.target;
                int pageIndex = this.index;
                // The bitmap is built on whichever thread runs this task, before anything is
                // posted; only the PageImageCenterTask itself runs on the main looper.
                Bitmap bitmap = adapter.createBitmapFromPosition(pageIndex);
                // A new Handler bound to the main looper queues the task on the main thread; the
                // trailing argument is 0 here where branch 2 passes 1.
                new Handler(Looper.getMainLooper()).post(new PageImageCenterTask(adapter, bitmap, (AspectRatioImageView) this.other, pageIndex, this.position, 0));
                return;
            case 2:
                EpubGlobalLayoutAdapter2 adapter2 = (EpubGlobalLayoutAdapter2) this.target;
                int pageIndex2 = this.index;
                Bitmap bitmap2 = adapter2.createBitmapAt(pageIndex2);
                new Handler(Looper.getMainLooper()).post(new PageImageCenterTask(adapter2, bitmap2, (AspectRatioImageView) this.other, pageIndex2, this.position, 1));
                return;
            default:
                // Reached by branch 3 from the second constructor and by any other unmatched
                // value.
                RecyclerViewPager.smoothScrollToPage((RecyclerViewPager) this.target, (LinearLayout) this.other, this.index, this.position);
                return;
        }
    }

    /**
     * Convenience constructor that fixes branch 3, which lands on the default scroll path.
     */
    public ConfigRunnable(RecyclerViewPager recyclerViewPager, LinearLayout linearLayout, int index, int position) {
        this.branch = 3;
        this.target = recyclerViewPager;
        this.other = linearLayout;
        this.index = index;
        this.position = position;
    }
}

/*
 * Builds a page bitmap from one of two EPUB adapters and hands it to a PageImageLayoutTask posted
 * to the main looper. The bitmap is created on whatever thread runs this Runnable; only the layout
 * task runs on the main thread. The kind chosen at construction selects both the adapter type and
 * the kind given to the task.
 */
package app.viewer.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter;
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2;
import jp.quatenex.linemanga.android.viewer.ui.epubview.PageImageLayoutTask;

public final class EpubBitmapRunnable implements Runnable {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final AspectRatioImageView view;
    public final int pageIndex;
    public final boolean flag;

    /**
     * The adapter must match the kind: kind 0 requires an EpubGlobalLayoutAdapter, and any other
     * kind requires an EpubGlobalLayoutAdapter2. A mismatch throws ClassCastException when the
     * Runnable runs.
     */
    public EpubBitmapRunnable(RecyclerView.Adapter adapter, int i, AspectRatioImageView aspectRatioImageView, int i2, boolean z, int i3) {
        this.kind = i3;
        this.adapter = adapter;
        this.position = i;
        this.view = aspectRatioImageView;
        this.pageIndex = i2;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = this.position;
                // The bitmap is built from position, while pageIndex and flag are only forwarded
                // to the layout task.
                EpubGlobalLayoutAdapter epubGlobalLayoutAdapter = (EpubGlobalLayoutAdapter) this.adapter;
                // A new main-looper Handler is created on each run, so this works from any
                // background thread without an existing Handler.
                new Handler(Looper.getMainLooper()).post(new PageImageLayoutTask(epubGlobalLayoutAdapter, epubGlobalLayoutAdapter.createBitmapFromPosition(i), this.view, this.pageIndex, this.flag, 0));
                break;
            default:
                int i2 = this.position;
                EpubGlobalLayoutAdapter2 epubGlobalLayoutAdapter2 = (EpubGlobalLayoutAdapter2) this.adapter;
                new Handler(Looper.getMainLooper()).post(new PageImageLayoutTask(epubGlobalLayoutAdapter2, epubGlobalLayoutAdapter2.createBitmapAt(i2), this.view, this.pageIndex, this.flag, 1));
                break;
        }
    }
}

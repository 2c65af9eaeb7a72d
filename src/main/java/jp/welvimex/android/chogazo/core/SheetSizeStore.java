/*
 * Collects an image size for each sheet item and turns the sizes into display sizes for each fit
 * mode. fillBlankItems fills blank items with the view size and then calls updateReadiness.
 * updateReadiness waits until every entry of sizes is known and the view size is set, then builds
 * three per-page lists and one FIT_HEIGHT spread list and tells the pager to finish scrolling.
 * ImageSizeRequest loads one page's size through the loader and reports it to its callback.
 */
package jp.welvimex.android.chogazo.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.welvimex.android.chogazo.core.epub.AbstractEpubLoader;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.SizeF;

/**
 * シートアイテム群の画像サイズを保持し、ScaleType ごとの表示サイズを計算するクラス。
 */
class SheetSizeStore {

    /** 現在のシートアイテムリスト。 */
    public List<SheetItem> items;

    /**
     * インデックス順の画像サイズ。
     * 長さ = {@link #items}.size()。要素が null = 未取得。
     */
    public Size[] sizes;

    /**
     * Zero means the view size is unknown; nothing is computed and no blank sizes are filled until
     * both values are non-zero.
     */
    public int viewWidth, viewHeight;

    /** すべてのサイズが取得済みのとき true。 */
    public boolean allSizesKnown;

    /** {@link #computeSizes} による計算が完了したとき true。 */
    public boolean sizesComputed;

    @Nullable
    public PagerHolder listener;

    @Nullable
    public ProgressListener progressListener;

    /** ScaleType ごとのページ単位の表示サイズ。 */
    public final HashMap<BookView.ScaleType, ArrayList<SizeF>> pageSizesByScale = new HashMap<>();
    /** ScaleType ごとの見開き単位の表示サイズ。 */
    public final HashMap<BookView.ScaleType, ArrayList<SizeF>> spreadSizesByScale = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public final SparseArray<LoadExecutor.LoadRequest> pendingRequests = new SparseArray<>();

    /** {@link ImageSizeRequest} のハンドラとして使用するメインスレッドの Handler。 */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final AbstractEpubLoader loader;

    public final LoadExecutor executor;

    public SheetSizeStore(@NonNull AbstractEpubLoader loader, @NonNull LoadExecutor executor) {
        this.loader = loader;
        this.executor = executor;

        // Only these four keys ever exist, so getSizes throws IllegalStateException for any other
        // pairing, such as a spread under FIT_CENTER.
        pageSizesByScale.put(BookView.ScaleType.FIT_CENTER, new ArrayList<SizeF>());
        pageSizesByScale.put(BookView.ScaleType.FIT_WIDTH, new ArrayList<SizeF>());
        pageSizesByScale.put(BookView.ScaleType.FIT_HEIGHT, new ArrayList<SizeF>());

        spreadSizesByScale.put(BookView.ScaleType.FIT_HEIGHT, new ArrayList<SizeF>());
    }

    /**
     * 指定したサイズを ScaleType に基づいて {@code maxSize} に収まるサイズに変換する。
     *
     * @return 変換後のサイズ
     */
    @NonNull
    public static SizeF fitSize(@NonNull Size size, @NonNull SizeF maxSize, @NonNull BookView.ScaleType scaleType) {
        // Finds the ratio for each axis and divides both sides by the chosen ratio. For 1200x1600
        // in 500x800, FIT_CENTER uses max(2.4, 2) and gives 500x666.7, while FIT_HEIGHT uses 2 and
        // gives 600x800.
        float w = size.width / maxSize.width;
        float h = size.height / maxSize.height;
        float scale;
        switch (scaleType) {
            case FIT_CENTER:
                scale = Math.max(w, h);
                break;
            case FIT_WIDTH:
                scale = w;
                break;
            case FIT_HEIGHT:
                scale = h;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return new SizeF(size.width / scale, size.height / scale);
    }

    /**
     * ScaleType ごとの表示サイズを計算する。
     *
     * @param inSpread true のとき見開き単位で計算する（FIT_CENTER ではページ幅を半分に扱う）
     */
    public final void computeSizes(boolean inSpread, @NonNull BookView.ScaleType scaleType) {
        // A spread under FIT_WIDTH is rejected here; a spread under FIT_CENTER passes this check
        // but then fails in getSizes.
        if (inSpread && scaleType == BookView.ScaleType.FIT_WIDTH) throw new IllegalArgumentException();

        ArrayList<SizeF> results = getSizes(inSpread, scaleType);

        // The same list object is cleared and refilled, so references already obtained from
        // getSizes see the new contents.
        results.clear();

        final SizeF maxSize = new SizeF(inSpread && scaleType == BookView.ScaleType.FIT_CENTER ? viewWidth / 2f : viewWidth, viewHeight);
        Size[] sizes = this.sizes;
        // Every entry of sizes must be non-null; updateReadiness calls this only once all of them
        // are.
        for (int i = 0, l = sizes.length; i < l; i++) {
            SheetItem item = items.get(i);
            Size size = sizes[i];
            Size pairSize = null;
            if (inSpread) {
                // Two neighbouring items with the same sheetIndex form a pair. Their widths are
                // summed and i skips the partner, giving one entry per spread whose height comes
                // from the first item.
                if (items.size() > i + 1 && item.sheetIndex == items.get(i + 1).sheetIndex) {
                    pairSize = sizes[i + 1];
                }
            }
            SizeF fit1 = fitSize(size, maxSize, scaleType);
            SizeF fit2 = pairSize != null ? fitSize(pairSize, maxSize, scaleType) : null;
            float w = fit1.width;
            if (fit2 != null) {
                w += fit2.width;
                i++;
            } else if (inSpread && scaleType == BookView.ScaleType.FIT_HEIGHT) {
                // An unpaired side page is doubled to keep the empty half, and a CENTER page is
                // widened to at least the view width. With a 1000x800 view, a lone left page of
                // 1200x1600 fits to 600x800 and becomes 1200 wide.
                if (item.layout != SheetLayout.CENTER) {
                    w *= 2;
                } else if (w < maxSize.width) {
                    w = maxSize.width;
                }
            }
            results.add(new SizeF(w, fit1.height));
        }
    }

    @NonNull
    public final ArrayList<SizeF> getSizes(boolean inSpread, @NonNull BookView.ScaleType scaleType) {
        ArrayList<SizeF> results = inSpread ? spreadSizesByScale.get(scaleType) : pageSizesByScale.get(scaleType);
        if (results == null) throw new IllegalStateException();
        return results;
    }

    /**
     * すべてのサイズが取得済みかつ viewWidth/viewHeight が設定済みの場合に表示サイズを計算する。
     */
    @MainThread
    public final void updateReadiness() {
        Size[] sizes = this.sizes;
        int ready = 0;
        for (Size s : sizes) {
            if (s != null) ready++;
        }
        if (progressListener != null) {
            int length = this.sizes.length;
        }
        // allSizesKnown is set even while the view size is unknown; in that case the lists are
        // built on a later call once the size is set.
        if (ready == this.sizes.length) {
            allSizesKnown = true;
            if (viewWidth != 0 && viewHeight != 0) {
                computeSizes(false, BookView.ScaleType.FIT_CENTER);
                computeSizes(false, BookView.ScaleType.FIT_WIDTH);
                computeSizes(false, BookView.ScaleType.FIT_HEIGHT);
                computeSizes(true, BookView.ScaleType.FIT_HEIGHT);
                sizesComputed = true;
                PagerHolder listener = this.listener;
                if (listener != null) {
                    // The pager is told only after all four lists have been rebuilt.
                    listener.pager.finishScroll(true);
                }
            }
        }
    }

    /**
     * 空白のシートアイテムに現在の viewWidth/viewHeight をサイズとして設定する。
     *
     * @return 設定したアイテムがあった場合は true
     */
    @MainThread
    public final boolean fillBlankItems() {
        if (items == null || sizes == null || viewWidth == 0 || viewHeight == 0) return false;

        // All blank items share this one Size instance.
        final Size blankSize = new Size(viewWidth, viewHeight);
        boolean changed = false;
        for (int i = 0, n = items.size(); i < n; i++) {
            SheetItem item = items.get(i);
            // Blank entries are overwritten on every call, so they follow a new view size; sizes
            // must have the same length as items.
            if (item instanceof BlankSheetItem) {
                sizes[i] = blankSize;
                changed = true;
            }
        }
        if (changed) {
            updateReadiness();
        }
        return changed;
    }

    /**
     * ページ画像のサイズを読み込むリクエスト。
     */
    public class ImageSizeRequest extends LoadExecutor.LoadRequest<Size> {
        public final PageItem pageItem;

        public ImageSizeRequest(@NonNull SizeCallback callback, PageItem pageItem) {
            super(mainHandler, callback);
            this.pageItem = pageItem;
        }

        /**
         * 画像サイズを読み込み、Handler があればそれを経由して結果を通知する。
         */
        @Override
        public final void execute() throws Throwable {
            // The size is loaded on whichever thread the executor uses. cancelled is checked again
            // at delivery, so a request cancelled during loading never calls back.
            Size size = loader.getSize(pageItem.getKey(), null);
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(() -> {
                    if (!cancelled) {
                        callback.onSizeLoaded(size);
                    }
                });
            } else if (!cancelled) {
                callback.onSizeLoaded(size);
            }
        }
    }
}

/*
 * A Runnable that shows a page bitmap in an AspectRatioImageView and animates it to full width, or
 * rebuilds the adapter when no bitmap arrived. Mode 0 works with EpubGlobalLayoutAdapter and any
 * other mode with EpubGlobalLayoutAdapter2. With a bitmap, run gets a fitted size and left offset
 * through BitmapUtils and picks a horizontal anchor from the page's left and right pair members
 * and the reading direction. It then calls setupWidthScaling, then animateScale with a listener
 * given both adapter and view, and makes the view visible last.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.epub.EpubPairInfo;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public final class PageImageLayoutTask implements Runnable {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Bitmap bitmap;
    public final AspectRatioImageView view;
    public final int pageIndex;
    /**
     * Reading direction captured when the task was made; run compares it with the adapter's
     * current direction.
     */
    public final boolean rightToLeft;

    public PageImageLayoutTask(RecyclerView.Adapter adapter, Bitmap bitmap, AspectRatioImageView aspectRatioImageView, int pageIndex, boolean rightToLeft, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.view = aspectRatioImageView;
        this.pageIndex = pageIndex;
        this.rightToLeft = rightToLeft;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                EpubGlobalLayoutAdapter epubGlobalLayoutAdapter = (EpubGlobalLayoutAdapter) this.adapter;
                // Without a bitmap, the activity's rebuildAdapter(false) is called if the adapter
                // has an activity; otherwise run returns and leaves the view untouched.
                if (this.bitmap == null) {
                    if (epubGlobalLayoutAdapter.getActivity() != null) {
                        epubGlobalLayoutAdapter.getActivity().rebuildAdapter(false);
                        return;
                    }
                    return;
                }
                float emptyWidth;
                AspectRatioImageView view = this.view;
                view.setImageBitmap(this.bitmap);
                PointF imageSize = BitmapUtils.getFitImageSize(this.bitmap, epubGlobalLayoutAdapter.getViewWidth(), epubGlobalLayoutAdapter.getViewHeight());
                PointF imgOffset = BitmapUtils.getLeftImageOffset(this.bitmap, epubGlobalLayoutAdapter.getViewWidth(), epubGlobalLayoutAdapter.getViewHeight());
                EpubPairInfo pairInfo = epubGlobalLayoutAdapter.getMetadata().getPageInfoAtIndex(this.pageIndex, true);
                // True when the captured direction differs from the adapter's current one, e.g.
                // captured right-to-left while the adapter now reads left-to-right.
                boolean keepLeftPoint = this.rightToLeft != epubGlobalLayoutAdapter.isRightToLeft();
                // With no left and no right member, the anchor is the bitmap's side margin when
                // scaled to view height, e.g. (1080 - 1000 * 1920 / 2000) / 2 = 60 for a 1000x2000
                // bitmap in a 1080x1920 view.
                if (pairInfo.getLeft() == null && pairInfo.getRight() == null) {
                    emptyWidth = (((float) epubGlobalLayoutAdapter.getViewWidth()) - ((Integer.valueOf(this.bitmap.getWidth()).floatValue() * ((float) epubGlobalLayoutAdapter.getViewHeight())) / Integer.valueOf(this.bitmap.getHeight()).floatValue())) / 2.0f;
                } else if (pairInfo.getLeft() == null || pairInfo.getRight() == null) {
                    // With exactly one member set, a missing right anchors at the left offset and
                    // a missing left anchors at half the view width (540 for 1080).
                    emptyWidth = pairInfo.getRight() == null ? imgOffset.x : ((float) epubGlobalLayoutAdapter.getViewWidth()) / 2.0f;
                } else {
                    // With both members set, keepLeftPoint keeps the left offset; otherwise the
                    // anchor is half the view width.
                    emptyWidth = keepLeftPoint ? imgOffset.x : ((float) epubGlobalLayoutAdapter.getViewWidth()) / 2.0f;
                }
                // The vertical anchor is the offset's y, used unchanged in every case.
                float centerY = imgOffset.y;
                view.setupWidthScaling(epubGlobalLayoutAdapter.getViewWidth(), epubGlobalLayoutAdapter.getViewHeight(), (int) imageSize.x, (int) imageSize.y, emptyWidth, centerY);
                // The animation's target is the full view width, and the listener is given the
                // adapter as well as the view.
                view.animateScale(epubGlobalLayoutAdapter.getViewWidth(), new RebuildAfterAnimationListener(epubGlobalLayoutAdapter, view));
                view.setVisibility(View.VISIBLE);
                return;
            }
            // This mirrors case 0 for EpubGlobalLayoutAdapter2, whose reloadAdapter takes no
            // argument. Changes to one branch need the same change in the other.
            default: {
                // Any non-zero mode lands here, so the adapter must be an EpubGlobalLayoutAdapter2
                // or the cast throws ClassCastException.
                EpubGlobalLayoutAdapter2 foliumGlobalLayoutAdapter = (EpubGlobalLayoutAdapter2) this.adapter;
                if (this.bitmap == null) {
                    if (foliumGlobalLayoutAdapter.getActivity() != null) {
                        foliumGlobalLayoutAdapter.getActivity().reloadAdapter();
                        return;
                    }
                    return;
                }
                float emptyWidth;
                AspectRatioImageView view = this.view;
                view.setImageBitmap(this.bitmap);
                PointF imageSize = BitmapUtils.getFitImageSize(this.bitmap, foliumGlobalLayoutAdapter.getPageWidth(), foliumGlobalLayoutAdapter.getPageHeight());
                PointF imgOffset = BitmapUtils.getLeftImageOffset(this.bitmap, foliumGlobalLayoutAdapter.getPageWidth(), foliumGlobalLayoutAdapter.getPageHeight());
                EpubPairInfo pairInfo = foliumGlobalLayoutAdapter.getMetadata().getPageInfoAtIndex(this.pageIndex, true);
                // Same rule as case 0, but compared against isToLeftDirection.
                boolean keepLeftPoint = this.rightToLeft != foliumGlobalLayoutAdapter.isToLeftDirection();
                if (pairInfo.getLeft() == null && pairInfo.getRight() == null) {
                    emptyWidth = (((float) foliumGlobalLayoutAdapter.getPageWidth()) - ((Integer.valueOf(this.bitmap.getWidth()).floatValue() * ((float) foliumGlobalLayoutAdapter.getPageHeight())) / Integer.valueOf(this.bitmap.getHeight()).floatValue())) / 2.0f;
                } else if (pairInfo.getLeft() == null || pairInfo.getRight() == null) {
                    emptyWidth = pairInfo.getRight() == null ? imgOffset.x : ((float) foliumGlobalLayoutAdapter.getPageWidth()) / 2.0f;
                } else {
                    emptyWidth = keepLeftPoint ? imgOffset.x : ((float) foliumGlobalLayoutAdapter.getPageWidth()) / 2.0f;
                }
                float centerY = imgOffset.y;
                view.setupWidthScaling(foliumGlobalLayoutAdapter.getPageWidth(), foliumGlobalLayoutAdapter.getPageHeight(), (int) imageSize.x, (int) imageSize.y, emptyWidth, centerY);
                view.animateScale(foliumGlobalLayoutAdapter.getPageWidth(), new RebuildAnimatorListener(foliumGlobalLayoutAdapter, view));
                view.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}

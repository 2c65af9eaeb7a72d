/*
 * A Runnable that shows a page bitmap in an AspectRatioImageView and starts a pivoted scale
 * animation on it, using one of two adapter types picked by mode. Both branches set the bitmap,
 * get a fitted size and a left offset from BitmapUtils against the adapter's view or page
 * dimensions, and pick a horizontal pivot from the page's pair info. They then call
 * setupHeightScaling before animateScaleWithPivot, and only after that make the view visible. A
 * null bitmap makes run do nothing.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.epub.EpubPairInfo;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public final class PageImageCenterTask implements Runnable {
    /**
     * A value of 0 selects the EpubGlobalLayoutAdapter branch, and any other value casts the
     * adapter to EpubGlobalLayoutAdapter2, so the adapter passed in must match or run throws
     * ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Bitmap bitmap;
    public final AspectRatioImageView view;
    public final int pageIndex;
    /**
     * Passed unchanged as the third argument of setupHeightScaling.
     */
    public final int extraHeight;

    public PageImageCenterTask(RecyclerView.Adapter adapter, Bitmap bitmap, AspectRatioImageView aspectRatioImageView, int pageIndex, int extraHeight, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.view = aspectRatioImageView;
        this.pageIndex = pageIndex;
        this.extraHeight = extraHeight;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                EpubGlobalLayoutAdapter epubGlobalLayoutAdapter = (EpubGlobalLayoutAdapter) this.adapter;
                if (this.bitmap != null) {
                    AspectRatioImageView view = this.view;
                    float imageWidth;
                    view.setImageBitmap(this.bitmap);
                    PointF imageSize = BitmapUtils.getFitImageSize(this.bitmap, epubGlobalLayoutAdapter.getViewWidth(), epubGlobalLayoutAdapter.getViewHeight());
                    PointF imgOffset = BitmapUtils.getLeftImageOffset(this.bitmap, epubGlobalLayoutAdapter.getViewWidth(), epubGlobalLayoutAdapter.getViewHeight());
                    imageWidth = imgOffset.x;
                    EpubPairInfo pairInfo = epubGlobalLayoutAdapter.getMetadata().getPageInfoAtIndex(this.pageIndex, false);
                    // The page's entry is looked up with false, and its double-page index is then
                    // looked up with true; the two results are compared by their centre and right
                    // members to choose the pivot.
                    EpubPairInfo doublePairInfo = epubGlobalLayoutAdapter.getMetadata().getPageInfoAtIndex(pairInfo.getDoublePagesIndex(), true);
                    if (pairInfo.getCenter() != null) {
                        // The default pivot x is the left offset; if the page's centre matches the
                        // spread's right, the pivot becomes half the view width, e.g. 540 for a
                        // 1080-wide view.
                        imageWidth = pairInfo.getCenter().equals(doublePairInfo.getRight()) ? ((float) epubGlobalLayoutAdapter.getViewWidth()) / 2.0f : imageWidth;
                        if (pairInfo.getCenter().equals(doublePairInfo.getCenter())) {
                            // If the centre matches the spread's centre, pivot x is the side
                            // margin of the bitmap scaled to view height: a 1000x2000 bitmap in a
                            // 1080x1920 view scales to 960 wide, giving (1080 - 960) / 2 = 60.
                            imageWidth = (((float) epubGlobalLayoutAdapter.getViewWidth()) - ((Integer.valueOf(this.bitmap.getWidth()).floatValue() * ((float) epubGlobalLayoutAdapter.getViewHeight())) / Integer.valueOf(this.bitmap.getHeight()).floatValue())) / 2.0f;
                        }
                    }
                    // Integer math: the view height scaled by the bitmap's height-to-width ratio,
                    // never less than the view height, so 1920 * 2000 / 1000 = 3840 in the example
                    // above. A bitmap width of 0 would throw ArithmeticException here.
                    int viewHeight = Math.max((epubGlobalLayoutAdapter.getViewHeight() * this.bitmap.getHeight()) / this.bitmap.getWidth(), epubGlobalLayoutAdapter.getViewHeight());
                    int viewWidth = epubGlobalLayoutAdapter.getViewWidth();
                    // Bitmap height at full view width, truncated toward zero: 1080 * 2000 / 1000
                    // = 2160 in the example.
                    int imageHeightAdjusted = (epubGlobalLayoutAdapter.getViewWidth() * this.bitmap.getHeight()) / this.bitmap.getWidth();
                    view.setupHeightScaling(viewWidth, viewHeight, this.extraHeight, viewWidth, imageHeightAdjusted);
                    // The fitted height is passed before the fitted width, and the float pivot and
                    // offset are truncated to int.
                    view.animateScaleWithPivot((int) imageSize.y, (int) imageSize.x, (int) imageWidth, (int) imgOffset.y, new HideAfterAnimationListener(view));
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            default: {
                // Same steps as case 0, but with page width and height from
                // EpubGlobalLayoutAdapter2 and HideAnimatorListener in place of
                // HideAfterAnimationListener.
                EpubGlobalLayoutAdapter2 foliumGlobalLayoutAdapter = (EpubGlobalLayoutAdapter2) this.adapter;
                if (this.bitmap != null) {
                    AspectRatioImageView view = this.view;
                    float imageWidth;
                    view.setImageBitmap(this.bitmap);
                    PointF imageSize = BitmapUtils.getFitImageSize(this.bitmap, foliumGlobalLayoutAdapter.getPageWidth(), foliumGlobalLayoutAdapter.getPageHeight());
                    PointF imgOffset = BitmapUtils.getLeftImageOffset(this.bitmap, foliumGlobalLayoutAdapter.getPageWidth(), foliumGlobalLayoutAdapter.getPageHeight());
                    imageWidth = imgOffset.x;
                    EpubPairInfo pairInfo = foliumGlobalLayoutAdapter.getMetadata().getPageInfoAtIndex(this.pageIndex, false);
                    EpubPairInfo doublePairInfo = foliumGlobalLayoutAdapter.getMetadata().getPageInfoAtIndex(pairInfo.getDoublePagesIndex(), true);
                    if (pairInfo.getCenter() != null) {
                        imageWidth = pairInfo.getCenter().equals(doublePairInfo.getRight()) ? ((float) foliumGlobalLayoutAdapter.getPageWidth()) / 2.0f : imageWidth;
                        if (pairInfo.getCenter().equals(doublePairInfo.getCenter())) {
                            imageWidth = (((float) foliumGlobalLayoutAdapter.getPageWidth()) - ((Integer.valueOf(this.bitmap.getWidth()).floatValue() * ((float) foliumGlobalLayoutAdapter.getPageHeight())) / Integer.valueOf(this.bitmap.getHeight()).floatValue())) / 2.0f;
                        }
                    }
                    int pageHeight = Math.max((foliumGlobalLayoutAdapter.getPageHeight() * this.bitmap.getHeight()) / this.bitmap.getWidth(), foliumGlobalLayoutAdapter.getPageHeight());
                    int pageWidth = foliumGlobalLayoutAdapter.getPageWidth();
                    int imageHeight = (foliumGlobalLayoutAdapter.getPageWidth() * this.bitmap.getHeight()) / this.bitmap.getWidth();
                    view.setupHeightScaling(pageWidth, pageHeight, this.extraHeight, pageWidth, imageHeight);
                    view.animateScaleWithPivot((int) imageSize.y, (int) imageSize.x, (int) imageWidth, (int) imgOffset.y, new HideAnimatorListener(view));
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Puts a page bitmap in the activity's transition image view, then animates it toward the layout
 * of the chosen viewer type. Both kinds run the same steps against different activity classes.
 * VERTICAL_FREE sets up width scaling from the fitted page size and animates to the screen width.
 * HORIZONTAL_DOUBLE_PAGER sets up height scaling from a page stretched to the screen width,
 * preloads the facing page, animates around the spread offset and switches the pager. Any other
 * viewer type only shows the bitmap.
 */
package jp.quatenex.linemanga.android;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Receives the loaded page bitmap and animates the change of viewer type; kind 0 serves BaseLineMangaViewActivity, any other kind BaseOriginalPeriodicViewerActivity. */
public final class ViewerTypeChangeCallback implements Function1 {
	/**
	 * 0 picks the BaseLineMangaViewActivity branch and any other value the
	 * BaseOriginalPeriodicViewerActivity branch; adapter must be that activity's LayoutAdapter, or
	 * the cast throws.
	 */
	public final int kind;
	public final RecyclerView.Adapter adapter;
	public final ViewerType viewerType;
	/**
	 * Adapter position of the page; it decides the left or right half of a spread and which
	 * neighbour is preloaded.
	 */
	public final int position;
	/**
	 * Passed only to the VERTICAL_FREE completion listener; the double pager path does not use it.
	 */
	public final boolean animated;

	public ViewerTypeChangeCallback(final RecyclerView.Adapter adapter, final ViewerType viewerType, final int position, final boolean animated, final int kind) {
		this.kind = kind;
		this.adapter = adapter;
		this.viewerType = viewerType;
		this.position = position;
		this.animated = animated;
	}

	@Override
	public final Object invoke(final Object arg) {
		if (kind == 0) {
			final Bitmap bitmap = (Bitmap) arg;
			final BaseLineMangaViewActivity.LayoutAdapter my_adapter = (BaseLineMangaViewActivity.LayoutAdapter) adapter;
			final BaseLineMangaViewActivity.LayoutAdapter this_ = my_adapter;
			final RecyclerViewPager pager = this_.pager;
			final BaseLineMangaViewActivity activity = this_.activity;
			final BaseLineMangaViewActivity this_bLVA = activity;
			final boolean animate = animated;
			// Set before the try, so the bitmap is shown even if the scaling below fails.
			this_bLVA.transitionImageView.setImageBitmap(bitmap);
			try {
				if (viewerType == ViewerType.VERTICAL_FREE) {
					PointF scale = BitmapUtils.getFitImageSize(bitmap, this_bLVA.screenWidth, this_bLVA.screenHeight);
					PointF offset = BitmapUtils.getLeftImageOffset(bitmap, this_bLVA.screenWidth, this_bLVA.screenHeight);
					float offset_x = offset.x;
					float offset_y = offset.y;
					boolean isLeftPage = BitmapUtils.isLeftPage(position, this_bLVA.startPoint);
					if (!isLeftPage) {
						// A right-hand page moves its horizontal offset to half the screen width,
						// for example 540 on a 1080-wide screen; a left page keeps the offset from
						// getLeftImageOffset.
						offset_x = this_bLVA.screenWidth / 2;
					}
					this_bLVA.transitionImageView.setupWidthScaling(this_bLVA.screenWidth, this_bLVA.screenHeight, (int) scale.x, (int) scale.y, offset_x, offset_y);
					this_bLVA.transitionImageView.animateScale(this_bLVA.screenWidth,
							new BaseLineMangaViewActivity$LayoutAdapter$6(my_adapter, animate));
				} else if (viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
					int imageWidth = bitmap.getWidth();
					int imageHeight = bitmap.getHeight();
					// For a 1080x1920 screen and an 800x1600 image, the second argument is
					// max(1920*1600/800, 1920) = 3840 and the last is 1600*1080/800 = 2160. The
					// starting top is the top of the vertically centred child, or 0 if there is
					// none.
					this_bLVA.transitionImageView.setupHeightScaling(this_bLVA.screenWidth,
							Math.max(this_bLVA.screenHeight * imageHeight / imageWidth, this_bLVA.screenHeight),
							ViewUtils.findVerticallyCenteredChild(pager) == null ? 0.0F : ViewUtils.findVerticallyCenteredChild(pager).getTop(),
							this_bLVA.screenWidth,
							imageHeight * this_bLVA.screenWidth / imageWidth);
					PointF imageSize = BitmapUtils.getFitImageSize(bitmap, this_bLVA.screenWidth, this_bLVA.screenHeight);
					PointF imageOffset = BitmapUtils.getLeftImageOffset(bitmap, this_bLVA.screenWidth, this_bLVA.screenHeight);
					float offsetX = imageOffset.x;
					float offsetY = imageOffset.y;
					// Same rule as VERTICAL_FREE: a right page moves its offset to half the screen
					// width.
					boolean isLeft = BitmapUtils.isLeftPage(position, this_bLVA.startPoint);
					if (!isLeft) {
						offsetX = this_bLVA.screenWidth / 2;
					}
					// Preload the facing page of the double spread
					if (isLeft) {
						int index = position - 1;
						// A left page at position 0 has no previous image, so nothing is
						// preloaded; a left page at 5 preloads image 4.
						if (index >= 0) {
							my_adapter.imageLoader.preloadImage(this_bLVA, ((Image) this_bLVA.getImages().get(index)).url, "BaseLineMangaViewActivity #bindChangeViewerTypeAnimation #1", this_bLVA.bookId);
						}
					}
					if (!isLeft) {
						int index = position + 1;
						// A right page at the last index has no next image; a right page at 5
						// preloads image 6 only when there are at least 7 images.
						if (index < this_bLVA.getImages().size()) {
							my_adapter.imageLoader.preloadImage(this_bLVA, ((Image) this_bLVA.getImages().get(index)).url, "BaseLineMangaViewActivity #bindChangeViewerTypeAnimation #2", this_bLVA.bookId);
						}
					}

					// Height and width go in as the y and then x of the fitted size, pivoting at
					// the computed offset.
					this_bLVA.transitionImageView.animateScaleWithPivot(
							(int) imageSize.y,
							(int) imageSize.x,
							(int) offsetX,
							(int) offsetY,
							new BaseLineMangaViewActivity$LayoutAdapter$7(my_adapter));
					// Runs as soon as the animation call returns.
					this_bLVA.switchToHorizontalDoublePager();
					this_bLVA.refreshDradeDexLayout();
				}
				// Reached for every viewer type, including ones that match neither branch.
				this_bLVA.transitionImageView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				// On any failure the activity still switches to the double pager and refreshes its
				// layout, even in VERTICAL_FREE mode.
				this_bLVA.switchToHorizontalDoublePager();
				this_bLVA.refreshDradeDexLayout();
				NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "0202_0013");
			}
			return Unit.INSTANCE;
		}
		// Reached only when kind is not 0. It runs the same steps against
		// BaseOriginalPeriodicViewerActivity, which supplies its images through getImages2() and
		// its id through getBookId().
		final Bitmap bitmap = (Bitmap) arg;
		final BaseOriginalPeriodicViewerActivity.LayoutAdapter my_adapter = (BaseOriginalPeriodicViewerActivity.LayoutAdapter) adapter;
		final RecyclerViewPager pager = my_adapter.viewPager;
		final BaseOriginalPeriodicViewerActivity activity = my_adapter.activity;
		final BaseOriginalPeriodicViewerActivity this_ = activity;
		final boolean animate = animated;
		this_.transitionImageView.setImageBitmap(bitmap);
		try {
			if (viewerType == ViewerType.VERTICAL_FREE) {
				PointF scale = BitmapUtils.getFitImageSize(bitmap, this_.screenWidth, this_.screenHeight);
				PointF offset = BitmapUtils.getLeftImageOffset(bitmap, this_.screenWidth, this_.screenHeight);
				float offset_x = offset.x;
				float offset_y = offset.y;
				boolean isLeftPage = BitmapUtils.isLeftPage(position, this_.startPoint);
				if (!isLeftPage) {
					offset_x = this_.screenWidth / 2;
				}
				this_.transitionImageView.setupWidthScaling(this_.screenWidth, this_.screenHeight, (int) scale.x, (int) scale.y, offset_x, offset_y);
				this_.transitionImageView.animateScale(this_.screenWidth,
						new BaseOriginalPeriodicViewerActivity$LayoutAdapter$4(my_adapter, animate));
			} else if (viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();
				this_.transitionImageView.setupHeightScaling(this_.screenWidth,
						Math.max(this_.screenHeight * imageHeight / imageWidth, this_.screenHeight),
						ViewUtils.findVerticallyCenteredChild(pager) == null ? 0.0F : ViewUtils.findVerticallyCenteredChild(pager).getTop(),
						this_.screenWidth,
						imageHeight * this_.screenWidth / imageWidth);
				PointF imageSize = BitmapUtils.getFitImageSize(bitmap, this_.screenWidth, this_.screenHeight);
				PointF imageOffset = BitmapUtils.getLeftImageOffset(bitmap, this_.screenWidth, this_.screenHeight);
				float offsetX = imageOffset.x;
				float offsetY = imageOffset.y;
				boolean isLeft = BitmapUtils.isLeftPage(position, this_.startPoint);
				if (!isLeft) {
					offsetX = this_.screenWidth / 2;
				}
				// Preload the facing page of the double spread
				if (isLeft) {
					int index = position - 1;
					if (index >= 0) {
						my_adapter.imageLoader.preloadImage(this_, ((Image) this_.getImages2().get(index)).url, "BaseLineMangaViewActivity #bindChangeViewerTypeAnimation #1", this_.getBookId());
					}
				}
				if (!isLeft) {
					int index = position + 1;
					if (index < this_.getImages2().size()) {
						my_adapter.imageLoader.preloadImage(this_, ((Image) this_.getImages2().get(index)).url, "BaseLineMangaViewActivity #bindChangeViewerTypeAnimation #2", this_.getBookId());
					}
				}

				this_.transitionImageView.animateScaleWithPivot(
						(int) imageSize.y,
						(int) imageSize.x,
						(int) offsetX,
						(int) offsetY,
						new BaseOriginalPeriodicViewerActivity$LayoutAdapter$5(my_adapter));
				// Unlike kind 0, no refreshDradeDexLayout call follows, either here or in the
				// catch block.
				this_.switchToHorizontalDouble();
			}
			this_.transitionImageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			this_.switchToHorizontalDouble();
			NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "0202_0013");
		}
		return Unit.INSTANCE;
	}
}

package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.animation.ValueAnimator;

/**
 * Applies each frame of the double-tap zoom animation to the view's supportMatrix, clamping
 * translation before the matrix is set.
 */
class ZoomImageView$DoubleTapZoomAnimator$1
  implements ValueAnimator.AnimatorUpdateListener
{
  public final ZoomImageView.DoubleTapZoomAnimator animator;

  public ZoomImageView$DoubleTapZoomAnimator$1(ZoomImageView.DoubleTapZoomAnimator paramDoubleTapZoomAnimator)
  {
    this.animator = paramDoubleTapZoomAnimator;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    // Scales by the ratio of animated to current zoom around offsetX/offsetY; for example an
    // animated 2.0 against currentZoom 1.0 scales by 2.0.
    animator.zoomImageView.scaleAt(f / animator.zoomImageView.currentZoom, animator.offsetX, animator.offsetY);
    animator.zoomImageView.clampTranslation();
    animator.zoomImageView.setImageMatrix(animator.zoomImageView.supportMatrix);
  }
}

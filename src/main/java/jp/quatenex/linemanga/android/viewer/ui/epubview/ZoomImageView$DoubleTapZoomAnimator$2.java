package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.animation.Animator;

/**
 * Keeps the view's zoom state in step with the double-tap animation: start marks it ANIMATE_ZOOM,
 * and both end and cancel return it to NONE, commit endZoom as currentZoom and clear scaling.
 */
class ZoomImageView$DoubleTapZoomAnimator$2
  implements Animator.AnimatorListener
{
  public final ZoomImageView.DoubleTapZoomAnimator animator;

  public ZoomImageView$DoubleTapZoomAnimator$2(ZoomImageView.DoubleTapZoomAnimator paramDoubleTapZoomAnimator)
  {
    this.animator = paramDoubleTapZoomAnimator;
  }
  
  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
    animator.zoomImageView.setState(ZoomImageView.State.NONE);
    // Cancel commits endZoom exactly as end does, so both paths leave currentZoom at the target
    // value.
    animator.zoomImageView.currentZoom = animator.endZoom;
    animator.zoomImageView.scaling = false;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    animator.zoomImageView.setState(ZoomImageView.State.NONE);
    animator.zoomImageView.currentZoom = animator.endZoom;
    animator.zoomImageView.scaling = false;
  }
  
  @Override
  public final void onAnimationRepeat(Animator paramAnimator) {}
  
  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    animator.zoomImageView.setState(ZoomImageView.State.ANIMATE_ZOOM);
  }
}

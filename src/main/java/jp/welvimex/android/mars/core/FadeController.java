/*
 * Runs a timed fade page turn for MarsView. startFade can be triggered by an API call or by a
 * fling seen by the nested gesture listener. It checks the view's gesture and animation settings,
 * asks the owner's listener to move to the left or right spread, and records a direction, a start
 * time and a 250 ms duration. advanceFade is then called once per frame to turn elapsed time into
 * fadeProgress and request a render. Once the time is up, it calls cancelFade, which reattaches
 * spreads, lays out the neighbours again and tells the view the fade ended. isFading derives the
 * active state from those three fields.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

class FadeController {

    /**
     * API marks calls from code and FLING marks flings from the gesture listener; startFade
     * rejects only FLING when the view's page changing gesture is FLICK or DISABLE.
     */
    public enum FadeTriggerType {
        API,
        FLING,
    }

    /**
     * Owns its own GestureDetector and turns fast flings into startFade calls on the enclosing
     * controller; touch events must be passed to detector for anything to happen.
     */
    public class FadeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        public final GestureDetector detector;

        public final int maxFlingVelocity;

        public FadeGestureDetector(Context context) {
            detector = new GestureDetector(context, this);
            // The platform's maximum fling speed, scaled for the display; onFling divides the
            // fling velocity by it to get a ratio.
            maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        }

        @Override
        public final boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2,
            float vx, float vy) {
            // Example: with a maximum of 8000, vx = 600 and vy = -200, the ratio is 600 / 8000 =
            // 0.075, which is below 0.1, so the fling is consumed without a fade.
            double velocityRatio = Math.max(Math.abs(vx), Math.abs(vy)) / maxFlingVelocity;
            if (velocityRatio < 0.1) {
                return true;
            }
            PhysicalDirection direction;
            // The dominant axis picks the direction; a positive vx maps to LEFT and a positive vy
            // to UP, so the direction is opposite to the finger's motion.
            if (Math.abs(vx) > Math.abs(vy)) {
                direction = (vx > 0) ? PhysicalDirection.LEFT : PhysicalDirection.RIGHT;
            } else {
                direction = (vy > 0) ? PhysicalDirection.UP : PhysicalDirection.DOWN;
            }
            // The result of startFade is ignored, so the fling counts as handled either way.
            startFade(direction, FadeTriggerType.FLING);
            return true;
        }
    }

    public final MarsView.InternalFadeEventListener fadeEventListener;

    public final TextureRenderer textureRenderer = new TextureRenderer();

    public final GutterRenderer gutterRenderer = new GutterRenderer();

    public final ViewerCore viewerCore;

    public final FadeGestureDetector gestureDetector;

    /**
     * Non-null only between a successful startFade and cancelFade; both isFading and cancelFade
     * key on it.
     */
    public PhysicalDirection fadeDirection;

    @Nullable
    public GraphicsContext graphicsContext;

    /**
     * Wall-clock start taken from System.currentTimeMillis; zero means no fade.
     */
    public long fadeStartMillis;

    public int fadeDurationMillis;

    public int fadeSequence;

    /**
     * Elapsed fraction of the fade, from 0 to 1, set by advanceFade and reset to 0 by cancelFade.
     */
    public float fadeProgress;

    public int fadeFlags;

    @Nullable
    public TextureContext currentTexture;

    public FadeController(@NonNull Context context, @NonNull ViewerCore viewerCore,
        @NonNull MarsView.InternalFadeEventListener fadeEventListener) {
        // Alpha starts fully opaque, the same value cancelFade restores.
        this.textureRenderer.alpha = 255;
        this.viewerCore = viewerCore;
        this.fadeEventListener = fadeEventListener;
        // Uses the application context, so the detector holds no reference to the caller's
        // context.
        this.gestureDetector = new FadeGestureDetector(context.getApplicationContext());
    }

    /**
     * Returns true while a fade runs and false otherwise; once time has run out but fadeDirection
     * is still set, this is where cancelFade finishes the fade.
     */
    public final boolean advanceFade() {
        if (!isFading()) {
            if (fadeDirection != null) {
                cancelFade();
            }
            return false;
        }
        // Example: 100 ms after the start, with a 250 ms duration, progress is 100 / 250 = 0.4;
        // the clamp keeps it at most 1 if the clock passes the duration between the two reads.
        float tickProgress = (float)(System.currentTimeMillis() - fadeStartMillis) /
            fadeDurationMillis;
        fadeProgress = tickProgress > 1 ? 1 : tickProgress;
        MarsView view = fadeEventListener.owner;
        // Requests a render and submits commands so the new progress reaches the screen.
        view.viewerCore.requestRender();
        view.viewerCore.submitCommands();
        return true;
    }

    /**
     * Draws both gutter halves over each rect the texture context lists, using its scale factor
     * and density; nothing is drawn while graphicsContext is null.
     */
    public final void drawGutters(@NonNull TextureContext context) {
        if (graphicsContext == null) {
            return;
        }
        CopyOnWriteArrayList<Rect> rects = context.getPendingTasks();
        for (Rect spreadRect : rects) {
            gutterRenderer.drawGutter(spreadRect, context.getScaleFactor(), context.getDensity(), true, true);
        }
    }

    /**
     * Direction, start and duration must all be set and less than the duration must have passed;
     * cancelFade clears them, which ends the fade.
     */
    public final boolean isFading() {
        return fadeDirection != null &&
            fadeStartMillis != 0 && fadeDurationMillis != 0 &&
            System.currentTimeMillis() - fadeStartMillis < fadeDurationMillis;
    }

    /**
     * When no direction is set, only the field resets run; the view-side restore and onFadeEnd
     * happen only for a started fade.
     */
    public final void cancelFade() {
        if (fadeDirection != null) {
            MarsView.InternalFadeEventListener listener = fadeEventListener;
            MarsView view = listener.owner;
            MarsCompositor compositor = view.compositor;
            MarsScroller scroller = view.scroller;
            // Slide transitions keep all three spreads attached; otherwise only the centre spread
            // is attached.
            compositor.setAttachMode(scroller.isSlideTransition() ?
                MarsCompositor.AttachMode.SINGLE_ALL : MarsCompositor.AttachMode.SINGLE_CENTER_ONLY);
            // Neighbouring spreads are laid out again before the view is notified and told the
            // fade ended.
            scroller.layoutPreviousSpread();
            scroller.layoutNextSpread();
            scroller.notifyViewChanged();
            view.onFadeEnd();
        }
        fadeDirection = null;
        fadeStartMillis = 0;
        fadeDurationMillis = 0;
        fadeProgress = 0;
        textureRenderer.alpha = 255;
    }

    /**
     * Returns false with no fade started if a fade is already running, the trigger is not allowed,
     * the animation is not FADE, or the scroller cannot move that way; on success it moves the
     * spread and starts a 250 ms fade.
     */
    public final boolean startFade(@NonNull PhysicalDirection direction, @NonNull FadeTriggerType type) {
        if (isFading()) {
            return false;
        }
        MarsView.InternalFadeEventListener listener = fadeEventListener;
        MarsView view = listener.owner;
        switch (view.pageChangingGesture) {
            case FLICK:
            case DISABLE:
                // With FLICK or DISABLE page changing, flings start no fade, but API calls still do.
                if (type == FadeTriggerType.FLING) {
                    return false;
                }
                break;
            default:
        }
        MarsScroller scroller = view.scroller;
        if (scroller.getPageTransitionAnimation() !=
            MarsView.PageTransitionAnimation.FADE) {
            return false;
        }
        boolean vertical = scroller.vertical;
        ViewerCore viewer = view.viewerCore;
        boolean rtl = viewer.isRightToLeft();
        ViewerCore.assertMainThread();
        boolean searching = viewer.isSearching;
        ViewerCore.assertMainThread();
        boolean animating = viewer.isAnimating;

        // In each case the load call runs before the scroll check, so it can happen even when the
        // method then returns false; UP and DOWN move spreads in either orientation, and RTL swaps
        // left and right.
        switch (direction) {
            case UP: {
                if (vertical && !searching) {
                    view.loadPrevious(false);
                }
                if (!scroller.canScrollVerticalForward()) {
                    return false;
                }
                if (rtl) {
                    listener.moveToRightSpread();
                } else {
                    listener.moveToLeftSpread();
                }
                break;
            }
            case DOWN: {
                if (vertical && !animating) {
                    view.loadNext(false);
                }
                if (!scroller.canScrollVerticalBackward()) {
                    return false;
                }
                if (rtl) {
                    listener.moveToLeftSpread();
                } else {
                    listener.moveToRightSpread();
                }
                break;
            }
            // Horizontal directions load content only in horizontal layout; under RTL, LEFT loads
            // the next content rather than the previous.
            case LEFT: {
                if (!vertical) {
                    if (!rtl && !searching) {
                        view.loadPrevious(false);
                    } else if (rtl && !animating) {
                        view.loadNext(false);
                    }
                }
                if (!scroller.canScrollHorizontalBackward()) {
                    return false;
                }
                listener.moveToLeftSpread();
                break;
            }
            case RIGHT: {
                if (!vertical) {
                    if (rtl && !searching) {
                        view.loadPrevious(false);
                    } else if (!rtl && !animating) {
                        view.loadNext(false);
                    }
                }
                if (!scroller.canScrollHorizontalForward()) {
                    return false;
                }
                listener.moveToRightSpread();
                break;
            }
            default: {
                throw new IllegalArgumentException("direction=" + direction);
            }
        }

        // State is set only after the spread moved, so isFading stays false on every rejected
        // path.
        fadeDirection = direction;
        fadeStartMillis = System.currentTimeMillis();
        fadeDurationMillis = 250;

        // Computes the first progress, near 0, and requests a render; postInvalidateOnAnimation
        // schedules the next frame.
        advanceFade();
        view.postInvalidateOnAnimation();
        return true;
    }

    public final void setCurrentTexture(@NonNull TextureContext texture) {
        currentTexture = texture;
    }
}

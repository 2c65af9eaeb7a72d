/*
 * Routes the viewer's three spread slots, 0 to 2, onto a primary and a secondary native
 * compositor, and keeps a list per compositor of spread rects that need a gutter. setAttachMode
 * detaches every slot, attaches slots by mode and reading direction, then rebuilds the lists
 * through updateRects and collectRects. Each compositor has a TextureContext that exposes the
 * shared zoom, the viewer density and its rect list, and binds that compositor as a texture in
 * prepare. Both listeners set the shared rendering flag, which setAttachMode clears.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

class MarsCompositor {

    /**
     * SINGLE modes put slots on one compositor chosen by reading direction; DUAL modes split an
     * adjacent slot pair, 0 and 1 or 1 and 2, between primary and secondary.
     */
    public enum AttachMode {
        SINGLE_ALL, SINGLE_CENTER_ONLY, DUAL_LEFT, DUAL_RIGHT,
    }

    /**
     * The instances for both compositors write the same outer rendering field, so it turns true
     * when either one starts rendering.
     */
    public class CompositorListenerImpl implements CompositorListener {

        @Override
        public final void onStartRendering() {
            rendering = true;
        }

        @Override
        public final void onFinishRendering() {
        }
    }

    public final ViewerCore.CompositorImpl primaryCompositor;

    public final ViewerCore.CompositorImpl secondaryCompositor;

    public final ViewerCore viewerCore;

    public final TextureContext primaryContext;

    public final TextureContext secondaryContext;

    /**
     * Rects of primary-attached spreads that get a gutter; copy-on-write iterators see a snapshot,
     * so clearing and refilling does not disturb a loop already running.
     */
    public final CopyOnWriteArrayList<Rect> primaryRects = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<Rect> secondaryRects = new CopyOnWriteArrayList<>();

    public AttachMode attachMode;

    /**
     * Shared scale factor returned by both texture contexts; FadeController passes it to gutter
     * drawing as the zoom.
     */
    public float zoom = 1.0f;

    /**
     * Read only when rects are collected, so a change shows up only after the next updateRects.
     */
    public GutterMode gutterMode = GutterMode.SHOW_IF_BOTH_REFLOWABLE;

    public boolean rendering;

    public MarsCompositor(@NonNull ViewerCore viewerCore) {
        CompositorListenerImpl primaryListener = new CompositorListenerImpl();
        CompositorListenerImpl secondaryListener = new CompositorListenerImpl();

        this.viewerCore = viewerCore;

        // The main-thread check runs before each CompositorImpl is created as an inner instance of
        // viewerCore.
        ViewerCore.assertMainThread();
        primaryCompositor = viewerCore.new CompositorImpl(true);
        ViewerCore.assertMainThread();
        secondaryCompositor = viewerCore.new CompositorImpl(false);

        // checkValid runs before each nativeCompositor handle is used to wire its listener.
        primaryCompositor.checkValid();
        ViewerCore.setCompositorListener(viewerCore, viewerCore.nativeContext,
            primaryCompositor.nativeCompositor, primaryListener);
        secondaryCompositor.checkValid();
        ViewerCore.setCompositorListener(viewerCore, viewerCore.nativeContext,
            secondaryCompositor.nativeCompositor, secondaryListener);

        primaryContext = new TextureContext() {
            @Override
            public final float getScaleFactor() {
                return zoom;
            }

            @Override
            @NonNull
            public final CopyOnWriteArrayList getPendingTasks() {
                return primaryRects;
            }

            // Binds the primary compositor's output as the texture to draw; the secondary context
            // does the same for its own compositor.
            @Override
            public final void prepare() {
                ViewerCore.CompositorImpl compositor = primaryCompositor;
                compositor.checkValid();
                ViewerCore core = compositor.owner;
                ViewerCore.bindCompositorAsTexture(core, core.nativeContext,
                    compositor.nativeCompositor);
            }

            @Override
            public final float getDensity() {
                return viewerCore.density;
            }
        };
        secondaryContext = new TextureContext() {

            @Override
            public final float getScaleFactor() {
                return zoom;
            }

            @Override
            @NonNull
            public final CopyOnWriteArrayList getPendingTasks() {
                return secondaryRects;
            }

            @Override
            public final void prepare() {
                ViewerCore.CompositorImpl compositor = secondaryCompositor;
                compositor.checkValid();
                ViewerCore core = compositor.owner;
                ViewerCore.bindCompositorAsTexture(core, core.nativeContext,
                    compositor.nativeCompositor);
            }

            @Override
            public final float getDensity() {
                return viewerCore.density;
            }
        };
    }

    /**
     * Adds the spread's rect only when the spread is covered and the gutter mode allows it: NONE
     * never, SHOW always, and SHOW_IF_BOTH_REFLOWABLE only when isSpreadFixed is false; an unknown
     * mode throws.
     */
    public final void collectRects(@NonNull CopyOnWriteArrayList<Rect> dst, int spreadIndex) {
        ViewerCore viewer = viewerCore;
        boolean show = false;
        if (viewer.isSpreadCovered(spreadIndex)) {
            switch (gutterMode) {
                case NONE: {
                    break;
                }
                case SHOW_IF_BOTH_REFLOWABLE: {
                    show = !viewer.isSpreadFixed(spreadIndex);
                    break;
                }
                case SHOW: {
                    show = true;
                    break;
                }
                default: {
                    throw new IllegalStateException();
                }
            }
        }
        if (show) {
            dst.add(viewer.getSpreadRect(spreadIndex));
        }
    }

    public final void updateRects() {
        // Both lists are cleared first so rects of detached spreads never linger; with no attach
        // mode they stay empty.
        primaryRects.clear();
        secondaryRects.clear();
        if (attachMode == null) {
            return;
        }
        switch (attachMode) {
            // The list filled here matches setAttachMode, covering slots 0 to 2: primary under
            // right-to-left, secondary otherwise.
            case SINGLE_ALL: {
                CopyOnWriteArrayList<Rect> rects =
                    viewerCore.isRightToLeft() ? primaryRects : secondaryRects;
                collectRects(rects, 0);
                collectRects(rects, 1);
                collectRects(rects, 2);
                break;
            }
            case SINGLE_CENTER_ONLY: {
                if (viewerCore.isRightToLeft()) {
                    collectRects(primaryRects, 1);
                } else {
                    collectRects(secondaryRects, 1);
                }
                break;
            }
            case DUAL_LEFT: {
                collectRects(primaryRects, 0);
                collectRects(secondaryRects, 1);
                break;
            }
            case DUAL_RIGHT: {
                collectRects(primaryRects, 1);
                collectRects(secondaryRects, 2);
                break;
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    public final void setAttachMode(@NonNull AttachMode mode) {
        // A repeated mode returns early, leaving the attachments, rect lists and rendering flag
        // untouched.
        if (mode == attachMode) {
            return;
        }
        attachMode = mode;

        ViewerCore viewer = viewerCore;
        // Every slot is detached before attaching, so none stays on a compositor the new mode does
        // not give it.
        viewer.detachSpreadFromCompositor(0);
        viewer.detachSpreadFromCompositor(1);
        viewer.detachSpreadFromCompositor(2);

        switch (mode) {
            case SINGLE_ALL: {
                if (viewer.isRightToLeft()) {
                    primaryCompositor.attachSpread(0);
                    primaryCompositor.attachSpread(1);
                    primaryCompositor.attachSpread(2);
                } else {
                    secondaryCompositor.attachSpread(0);
                    secondaryCompositor.attachSpread(1);
                    secondaryCompositor.attachSpread(2);
                }
                break;
            }
            case SINGLE_CENTER_ONLY: {
                if (viewer.isRightToLeft()) {
                    primaryCompositor.attachSpread(1);
                } else {
                    secondaryCompositor.attachSpread(1);
                }
                break;
            }
            case DUAL_LEFT: {
                primaryCompositor.attachSpread(0);
                secondaryCompositor.attachSpread(1);
                break;
            }
            case DUAL_RIGHT: {
                primaryCompositor.attachSpread(1);
                secondaryCompositor.attachSpread(2);
                break;
            }
            default: {
                throw new IllegalArgumentException("mode=" + mode);
            }
        }
        // Rects are rebuilt after attaching, and rendering stays false until a compositor's
        // onStartRendering fires again.
        updateRects();
        rendering = false;
    }
}

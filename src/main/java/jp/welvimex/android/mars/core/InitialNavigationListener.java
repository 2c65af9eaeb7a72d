/*
 * One-shot listener that, when the viewer is initialized, unregisters itself, navigates the
 * MarsView to its initial reference, requests a render, marks the view ready and then runs the
 * queued actions.
 */
package jp.welvimex.android.mars.core;

import java.util.ArrayList;

class InitialNavigationListener extends SimpleViewerStateListener {
    public final MarsView view;
    public final MarsView.InitialReference reference;

    public InitialNavigationListener(final MarsView view, final MarsView.InitialReference reference) {
        this.view = view;
        this.reference = reference;
    }

    @Override
    public final void onInitialized() {
        this.view.jumpPending = true;
        this.view.removeViewerStateListener(this);
        MarsView.navigateToInitialReference(this.view, this.reference, false);
        this.view.viewerCore.requestRender();
        this.view.viewerReady = true;
        // Copying before clearing lets an action touch pendingActions without causing a
        // ConcurrentModificationException in this loop.
        final ArrayList<Runnable> actions = new ArrayList<>(this.view.pendingActions);
        this.view.pendingActions.clear();
        for (final Runnable action : actions) {
            action.run();
        }
    }
}

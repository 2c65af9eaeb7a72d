/*
 * A Runnable that RenderingController queues on its rendering thread. It attaches the listener,
 * null included, to whichever highlight set is current when it runs, so a later reset that swaps
 * in a new set does not carry it over.
 */
package com.talbeza.android.nfbookreader.epub;

final class ChangeListenerSetter implements Runnable {
    final RenderingController controller;
    final HighlightSet.ChangeListener listener;

    ChangeListenerSetter(RenderingController controller, HighlightSet.ChangeListener listener) {
        super();
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.controller.highlightSet.listener = this.listener;
    }
}

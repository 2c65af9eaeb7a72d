/*
 * A selection listener bound to one RendererState that forwards selection changes and selected
 * text to that state's selectionListener. The state's field is read on every call, so swapping or
 * clearing it takes effect immediately, and a null listener simply drops the event.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.rendering.SelectionListener;

final class RendererSelectionForwarder implements SelectionListener {
    final RenderingController.RendererState rendererState;

    RendererSelectionForwarder(RenderingController.RendererState rendererState) {
        this.rendererState = rendererState;
    }

    @Override
    public final void onSelectionChanged(SelectionListener.SelectionState selectionState) {
        SelectionListener listener = this.rendererState.selectionListener;
        if (listener != null) {
            listener.onSelectionChanged(selectionState);
        }
    }

    @Override
    public final void onTextSelected(String text) {
        // Clears the renderer's selectionListener field before the text is handed on, so this
        // happens even when no state listener is set.
        this.rendererState.renderer.selectionListener = null;
        SelectionListener listener = this.rendererState.selectionListener;
        if (listener != null) {
            listener.onTextSelected(text);
        }
    }
}

/*
 * Abstract render target with a changeable size. Subclasses bind themselves for drawing. setSize
 * stores the new size, then notifies each registered listener in list order, passing this buffer
 * so listeners read the new width and height.
 */
package com.linecorp.opengl;

import java.util.ArrayList;

public abstract class FrameBuffer {

    public int width, height;

    public final ArrayList<OnUpdateSizeListener> sizeListeners = new ArrayList<>();

    public FrameBuffer(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void bind();

    public void clearListeners() {
        sizeListeners.clear();
    }

    public void setSize(final int width, final int height) {
        this.width = width;
        this.height = height;

        final ArrayList<OnUpdateSizeListener> listeners = sizeListeners;
        // The size is read once, so a listener added during notification is not called this time.
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            final OnUpdateSizeListener listener = listeners.get(i);
            listener.onSizeChanged(this);
        }
    }

    public interface OnUpdateSizeListener {
        void onSizeChanged(FrameBuffer fb);
    }

}

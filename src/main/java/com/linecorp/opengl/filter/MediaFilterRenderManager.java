/*
 * Connects one MediaFilter to a target frame buffer and a source texture, and keeps the filter's
 * lifecycle calls in order. Until ready is true, setFilter, setFrameBuffer and setTexture only
 * record pending values, which the owning renderer passes to attach once its surface exists. After
 * that, each setter first tears down what the filter held: it removes the resize listener, unsets
 * the texture and releases the filter. It then calls setup and setTexture and adds the listener
 * again. The inner listener forwards frame buffer size changes to the current filter.
 */
package com.linecorp.opengl.filter;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.math.Matrix4F;

public class MediaFilterRenderManager {

    public final EGLRenderer renderer;
    /**
     * Passed to every filter setup so the filter can pick a shader for external textures.
     */
    public final boolean isExternalTexture;
    public final InternalFrameBufferResizeListener resizeListener = new InternalFrameBufferResizeListener();

    public MediaFilter pendingFilter;
    public FrameBuffer pendingFrameBuffer;
    public Texture pendingTexture;
    public boolean ready;

    public MediaFilter currentFilter;
    public FrameBuffer frameBuffer;
    public Texture texture;

    public MediaFilterRenderManager(EGLRenderer renderer, boolean isExternalTexture) {
        this.renderer = renderer;
        this.isExternalTexture = isExternalTexture;
    }

    /**
     * Setup happens only when both a filter and a buffer exist, and the texture is applied only
     * after setup. The fields are stored even when null, so a later setFrameBuffer or setTexture
     * can complete the wiring.
     */
    public final void attach(MediaFilter renderFilter, FrameBuffer targetBuffer, Texture sourceTex) {
        currentFilter = renderFilter;
        texture = sourceTex;
        frameBuffer = targetBuffer;
        if (renderFilter != null) {
            renderFilter.attach(renderer);
            if (frameBuffer != null) {
                currentFilter.setup(frameBuffer, isExternalTexture);
                if (texture != null) {
                    currentFilter.setTexture(frameBuffer, texture);
                }
                frameBuffer.sizeListeners.add(resizeListener);
            }
        }
    }

    public final void detach() {
        if (currentFilter != null) {
            if (frameBuffer != null) {
                frameBuffer.sizeListeners.remove(resizeListener);
                if (texture != null) {
                    currentFilter.unsetTexture(frameBuffer, texture);
                }
                currentFilter.release();
            }
            currentFilter.detach();
        }
        // The fields are cleared even when there is no filter, so a manager holding only a buffer
        // or a texture also ends up empty.
        currentFilter = null;
        frameBuffer = null;
        texture = null;
    }

    public final boolean draw(Matrix4F textureMatrix) {
        // texture nullable
        if (currentFilter != null && frameBuffer != null) {
            currentFilter.draw(frameBuffer, textureMatrix);
            return true;
        }
        return false;
    }

    public final void setFilter(MediaFilter renderFilter) {
        if (!ready) {
            pendingFilter = renderFilter;
        } else {
            // The texture and buffer are saved before detach clears them, so the new filter is
            // attached to the same ones.
            Texture tex = texture;
            FrameBuffer buffer = frameBuffer;
            detach();
            attach(renderFilter, buffer, tex);
        }
    }

    public final void setFrameBuffer(FrameBuffer buffer) {
        if (!ready) {
            pendingFrameBuffer = buffer;
        } else {
            if (currentFilter != null) {
                if (this.frameBuffer != null) {

                    // frameBuffer resize listener clean up.
                    this.frameBuffer.sizeListeners.remove(resizeListener);

                    // texture unset before.
                    if (this.texture != null) {
                        currentFilter.unsetTexture(this.frameBuffer, texture);
                    }

                    currentFilter.release();
                }

                if (buffer != null) {
                    currentFilter.setup(buffer, isExternalTexture);

                    // if has tex, newly active
                    if (texture != null) {
                        currentFilter.setTexture(buffer, texture);
                    }
                    buffer.sizeListeners.add(resizeListener);
                }
            }
            // With no current filter only the buffer is stored; a later setFilter attaches the
            // filter and sets it up on this buffer.
            frameBuffer = buffer;
        }
    }

    public final void setTexture(Texture texture) {
        if (!ready) {
            pendingTexture = texture;
        } else {
            if (currentFilter != null && frameBuffer != null) {
                // texture unset before.
                if (this.texture != null) {
                    currentFilter.unsetTexture(frameBuffer, this.texture);
                }
                if (texture != null) {
                    currentFilter.setTexture(frameBuffer, texture);
                }
            }
            this.texture = texture;
        }
    }

    public class InternalFrameBufferResizeListener implements FrameBuffer.OnUpdateSizeListener {

        @Override
        public final void onSizeChanged(FrameBuffer buffer) {
            MediaFilter filter = currentFilter;
            if (filter != null) {
                filter.resize(buffer);
            }
        }
    }
}

/*
 * Feeds the filter's own output into a chain of child filters. If children exist at setup, the
 * subclass hooks render into an intermediate TextureFrameBuffer the size of the target. Each child
 * is set up on the real target with that buffer's texture as its input. draw runs the filter's own
 * pass and then every child, using a fixed static texture matrix. Without children, the hooks work
 * on the target buffer directly, and attach and detach are passed on to every child.
 */
package com.linecorp.opengl.filter;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.TextureFrameBuffer;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.math.Vector3F;
import com.linecorp.recorder.core.VideoTrackMediaFilter;

import java.util.ArrayList;

public abstract class MultipleMediaFilter extends MediaFilter {

    /**
     * Built once in the static block from reflections set about y 0.5 and about x 0.5. The
     * children draw with this matrix instead of the one passed to draw.
     */
    public static final Matrix4F textureMatrix = new Matrix4F();
    static {
        textureMatrix.setReflection(Vector3F.UNIT_Y, new Vector3F(0, 0.5F, 0));
        Matrix4F flip = new Matrix4F();
        flip.setReflection(Vector3F.UNIT_X, new Vector3F(0.5F, 0, 0));
        flip.multiply(textureMatrix);
    }

    public ArrayList<MediaFilter> filters;

    public FrameBuffer frameBuffer;
    public TextureFrameBuffer intermediateBuffer;

    @Override
    public final void attach(EGLRenderer sharedRenderer) {
        super.attach(sharedRenderer);
        if (hasFilters(filters)) {
            for (MediaFilter mediaFilter : filters) {
                mediaFilter.attach(sharedRenderer);
            }
        }
    }

    @Override
    public void setTexture(FrameBuffer buffer, Texture texture) {
        // The given buffer is ignored; the hook is pointed at the buffer this filter actually
        // renders into.
        FrameBuffer texTarget = intermediateBuffer != null ? intermediateBuffer : frameBuffer;
        onSetTexture(texTarget, texture);
    }

    @Override
    public void setup(FrameBuffer buffer, boolean isExternalTexture) {
        frameBuffer = buffer;
        if (hasFilters(filters)) {
            intermediateBuffer = new TextureFrameBuffer(buffer.width, buffer.height);
        }
        onSetup(intermediateBuffer != null ? intermediateBuffer : frameBuffer, isExternalTexture);
        if (hasFilters(filters)) {
            for (MediaFilter mediaFilter : filters) {
                // Children always get false for isExternalTexture, since their input is the
                // intermediate buffer's GL_TEXTURE_2D texture.
                mediaFilter.setup(buffer, false);
                mediaFilter.setTexture(buffer, intermediateBuffer.texture);
            }
        }
    }

    @Override
    public final void detach() {
        if (hasFilters(filters)) {
            for (MediaFilter mediaFilter : filters) {
                mediaFilter.detach();
            }
        }
        super.detach();
    }

    @Override
    public void release() {
        if (hasFilters(filters) && intermediateBuffer != null) {
            for (MediaFilter mediaFilter : filters) {
                mediaFilter.unsetTexture(frameBuffer, intermediateBuffer.texture);
                mediaFilter.release();
                intermediateBuffer.clearListeners();
            }
        }
        onDestroy();
        frameBuffer = null;
    }

    @Override
    public void draw(FrameBuffer buffer, Matrix4F textureMatrix) {
        FrameBuffer texTarget = intermediateBuffer != null ? intermediateBuffer : frameBuffer;
        onDraw(texTarget, textureMatrix);

        if (hasFilters(filters)) {
            for (MediaFilter mediaFilter : filters) {
                mediaFilter.draw(buffer, MultipleMediaFilter.textureMatrix);
            }
        }
    }

    @Override
    public final void resize(FrameBuffer buffer) {

        // Children drop the intermediate texture before its storage is resized and take it again
        // afterwards, so they refit to the new size.
        if (hasFilters(filters) && intermediateBuffer != null) {
            for (MediaFilter mediaFilter : filters) {
                mediaFilter.unsetTexture(buffer, intermediateBuffer.texture);
                intermediateBuffer.setSize(buffer.width, buffer.height);
            }
        }
        onResize(intermediateBuffer != null ? intermediateBuffer : frameBuffer);

        if (hasFilters(filters) && intermediateBuffer != null) {
            for (MediaFilter mediaFilter : filters) {
                mediaFilter.resize(buffer);
                mediaFilter.setTexture(buffer, intermediateBuffer.texture);
            }
        }
    }

    @Override
    public void unsetTexture(FrameBuffer buffer, Texture texture) {
        ((VideoTrackMediaFilter) this).texture = null;
    }

    /**
     * The list is changed through post, so the change runs on the render thread, or is queued
     * until the filter is attached.
     */
    public final void addFilter(final BasicMediaFilter mediaFilter) {
        post(new Runnable() {
            @Override
            public void run() {
                if (filters == null) {
                    filters = new ArrayList<MediaFilter>();
                }
                filters.add(mediaFilter);
            }
        });
    }

    /**
     * True only for a non-null, non-empty list; an empty list behaves the same as having no
     * children.
     */
    public static boolean hasFilters(ArrayList<MediaFilter> filters) {
        return filters != null && filters.size() > 0;
    }
}

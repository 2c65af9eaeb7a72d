/*
 * Wraps one native effect instance. init creates it from a Surface through ChatEffectJNI.create
 * and keeps the returned handle. render, resize, setTexture and release then pass that handle to
 * the matching native calls. A handle of 0 means no live instance, so calls made before init or
 * after release do nothing.
 */
package com.linecorp.opengl.jni;

import android.graphics.Bitmap;
import android.view.Surface;

import java.security.InvalidParameterException;

public class SnowSakuraRenderer {
    public static final int RENDERER_SNOW = 1;
    public static final int RENDERER_SAKURA = 2;
    public static final int OP_TEXTURE_1 = 0;
    public static final int OP_TEXTURE_2 = 1;
    public static final int OP_TEXTURE_3 = 2;

    /**
     * Native handle, where 0 means no instance; release resets it to 0, so a second release does
     * nothing.
     */
    private long id = 0L;

    public void init(Surface surface, int type) throws Exception {
        if (surface == null) {
            throw new InvalidParameterException("Surface is null.");
        }
        try {
            id = ChatEffectJNI.create(surface, type);
        } catch (Throwable e) {
            throw new Exception("NOpenGL could not be initialized.", e);
        }
        if (id == 0) {
            throw new Exception("NOpenGL could not be initialized.");
        }
    }

    public void release() {
        if (id != 0) {
            ChatEffectJNI.release(id);
            id = 0L;
        }
    }

    public void render() {
        if (id != 0) {
            ChatEffectJNI.render(id);
        }
    }

    public void resize(int width, int height) {
        if (id != 0) {
            ChatEffectJNI.resize(id, width, height);
        }
    }

    public void setTexture(int position, Bitmap bitmap) {
        if (id != 0) {
            ChatEffectJNI.operation(id, position, bitmap);
        }
    }
}

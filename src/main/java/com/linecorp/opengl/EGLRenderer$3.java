/*
 * Body of the render thread started by startThread. It prepares a looper, sets the renderer's
 * handler and, in vsync mode, its choreographer, then hands off to initRenderThread. That method
 * releases the blocked caller and enters the loop.
 */
package com.linecorp.opengl;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

class EGLRenderer$3 extends Thread {
    public final EGLRenderer renderer;
    public final ConditionVariable variable;

    public EGLRenderer$3(final EGLRenderer renderer, final ConditionVariable variable) {
        super("EGLRenderer");
        this.renderer = renderer;
        this.variable = variable;
    }

    @Override
    public final void run() {
        Looper.prepare();
        renderer.handler = new Handler(Looper.myLooper());

        if (renderer.vsyncRenderCallback != null) {
            renderer.choreographer = Choreographer.getInstance();
        }

        EGLRenderer.initRenderThread(renderer, variable);
    }
}

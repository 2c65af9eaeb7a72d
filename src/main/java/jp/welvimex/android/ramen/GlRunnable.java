package jp.welvimex.android.ramen;

import javax.microedition.khronos.opengles.GL10;

/** Work that must run on the GL thread, with the current GL context. */
public interface GlRunnable {
    void run(GL10 gl);
}

package jp.welvimex.android.chogazo.core.util;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

/** Small GL helpers of the page viewer. */
public final class Gl {
    private Gl() {
    }

    /** Sets the current GL color from an ARGB color int. */
    public static void setColor(GL10 gl, int color) {
        gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f);
    }
}

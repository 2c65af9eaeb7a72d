/*
 * Runs on the GL thread and creates a texture from each BitmapTexture's bitmap whose first id is
 * still zero, then asks the view to render if it is idle so the new textures get drawn.
 */
package jp.welvimex.android.chogazo.core;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.GlRunnable;
import jp.welvimex.android.ramen.Ramen;

public final class TextureLoader implements GlRunnable {

    public final BitmapTexture[] textures;
    public final BookView view;

    public TextureLoader(BookView view, BitmapTexture[] textures) {
        this.view = view;
        this.textures = textures;
    }

    @Override
    public final void run(GL10 gl) {
            BookView v = view;
            for (BitmapTexture t : textures) {
                if (t != null) {
                    // A non-zero first id means a texture already exists, and skipping it keeps a
                    // second one from being created.
                    if (t.textureIds[0] == 0) {
                        Ramen.createTexture(gl, t.textureIds, 0, t.bitmap);
                    }
                }
            }
            // This is called once after the loop, even when nothing was created or the array is
            // empty.
            v.requestRenderIfIdle();
    }
}

/*
 * Runs on the GL thread and deletes every created texture of each given BitmapTexture, writing 0
 * back into each deleted id slot.
 */
package jp.welvimex.android.chogazo.core;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.GlRunnable;

/**
 * テクスチャ削除処理を行います。
 */
public final class TextureDeleter implements GlRunnable {

    public final BitmapTexture[] textures;

    public TextureDeleter(BitmapTexture[] textures) {
        this.textures = textures;
    }

    @Override
    public final void run(GL10 gl) {
            for (BitmapTexture t : textures) {
                if (t != null) {
                    // A zero first id is treated as nothing created, so the whole texture is
                    // skipped.
                    if (t.textureIds[0] != 0) {
                        for (int i = 0, textureCount = t.textureIds.length; i < textureCount; i++) {
                            if (t.textureIds[i] != 0) {
                                // Each id is deleted on its own at offset i and then zeroed, so a
                                // second run never deletes the same name again.
                                gl.glDeleteTextures(1, t.textureIds, i);
                                t.textureIds[i] = 0;
                            }
                        }
                    }
                }
            }
    }
}

/*
 * Renders eight shadow pieces, four edge strips and four corners, into one 256x256 texture. The
 * constructor builds a gradient per piece, fills that piece's drawRects rectangle on the bitmap
 * with it, and stores matching textureRects that give each piece's width and height at the origin.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shadow texture.
 */
class Shadow extends BitmapTexture {
    /**
     * Alpha steps from 0x4C down to fully transparent; with null positions the gradients spread
     * them evenly, so for size 20 the alpha drops one step every 5 pixels.
     */
    public static final int[] colors = {
            0x4C000000, 0x26000000, 0x13000000, 0x09000000, 0x00000000,
    };
    /**
     * CLAMP keeps the end colors outside the gradient span, so past the far end it stays
     * transparent.
     */
    public static LinearGradient createLinearGradient(int x1, int y1, int x2, int y2) {
        return new LinearGradient(x1, y1, x2, y2, colors, null, Shader.TileMode.CLAMP);
    }
    public static RadialGradient createRadialGradient(int cx, int cy, int radius) {
        return new RadialGradient(cx, cy, radius, colors, null, Shader.TileMode.CLAMP);
    }

    public final RectF[] drawRects;
    public final RectF[] textureRects;
    public final int size;

    /**
     * Creates shadow.
     *
     * @param size width of the shadow, 1 to 80
     */
    public Shadow(int size) {
        // ::off
        super(Bitmap.createBitmap(
                /* width */ 256,
                /* height */ 256,
                Bitmap.Config.ARGB_8888));
        // ::on

        if (size <= 0 || size > 80) {
            throw new IllegalArgumentException();
        }
        this.size = size;
        RectF[] textureRects = new RectF[8];
        RectF[] drawRects = new RectF[8];

        // ::off
        int outerBoundSize = bitmap.getWidth() - size;
        // Both bounds equal 256 - size, where the right and bottom strips start; size 20 gives
        // 236.
        int innerBoundSize = bitmap.getWidth() - size;
        // Each gradient starts dark at the piece's inner edge and fades toward the texture border;
        // corner gradients center on the inner corner with radius size, so the far corner of each
        // square, size times root 2 away, is transparent.
        Shader[] shaders = {
            /* left shadow */ createLinearGradient(size, 0, 0, 0),
            /* top shadow */ createLinearGradient(0, size, 0, 0),
            /* right shadow */ createLinearGradient(outerBoundSize, 0, outerBoundSize + size, 0),
            /* bottom shadow */ createLinearGradient(0, innerBoundSize, 0, innerBoundSize + size),
            /* top-left shadow */ createRadialGradient(size, size, size),
            /* top-right shadow */ createRadialGradient(outerBoundSize, size, size),
            /* bottom-right shadow */ createRadialGradient(outerBoundSize, innerBoundSize, size),
            /* bottom-left shadow */ createRadialGradient(size, innerBoundSize, size),
        };
        // With size 20 the left strip is (0,20)-(20,236) and the top-left corner is (0,0)-(20,20);
        // strips stop where corners begin, so pieces never overlap.
        drawRects[0] = new RectF(0, /* top */ size, size, /* bottom */ innerBoundSize);
        drawRects[1] = new RectF(size, 0, /* right */ outerBoundSize, size);
        drawRects[2] = new RectF(outerBoundSize, size, /* right */ outerBoundSize + size, innerBoundSize);
        drawRects[3] = new RectF(size, innerBoundSize, outerBoundSize, /* bottom */ innerBoundSize + size);
        drawRects[4] = new RectF(0, 0, size, size);
        drawRects[5] = new RectF(outerBoundSize, 0, outerBoundSize + size, size);
        drawRects[6] = new RectF(outerBoundSize, innerBoundSize, outerBoundSize + size, innerBoundSize + size);
        drawRects[7] = new RectF(0, innerBoundSize, size, innerBoundSize + size);
        textureRects[0] = new RectF(0, 0, drawRects[0].width(), drawRects[0].height());
        textureRects[1] = new RectF(0, 0, drawRects[1].width(), drawRects[1].height());
        textureRects[2] = new RectF(0, 0, drawRects[2].width(), drawRects[2].height());
        textureRects[3] = new RectF(0, 0, drawRects[3].width(), drawRects[3].height());
        textureRects[4] = new RectF(0, 0, drawRects[4].width(), drawRects[4].height());
        textureRects[5] = new RectF(0, 0, drawRects[5].width(), drawRects[5].height());
        textureRects[6] = new RectF(0, 0, drawRects[6].width(), drawRects[6].height());
        textureRects[7] = new RectF(0, 0, drawRects[7].width(), drawRects[7].height());

        this.drawRects = drawRects;
        this.textureRects = textureRects;
        // ::on

        // draw shades to the bitmap
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Index i pairs shaders[i] with drawRects[i], so the two arrays must keep the same order.
        for (int i = 0; i < 8; ++i) {
            paint.setShader(shaders[i]);
            canvas.drawRect(drawRects[i], paint);
        }
    }
}

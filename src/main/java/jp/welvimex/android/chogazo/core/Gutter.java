/*
 * Draws the shadow along the fold between two pages with OpenGL ES 1.x calls: a black band
 * centered on centerX, with a fade quad on each side whose per-vertex colors run between clear and
 * half-transparent black. All widths grow with screen density, gutterWidth and the draw scale.
 * They are capped so the band's half width plus one fade fit within half the page height.
 */
package jp.welvimex.android.chogazo.core;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.chogazo.core.util.Gl;
import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

class Gutter {
    /**
     * Per-vertex RGBA for the left fade quad: two vertices have alpha 0 and two have alpha 0.5;
     * the right variant swaps them so the two fades mirror each other.
     */
    public static final FloatBuffer SHADOW_LEFT_COLORS = Ramen.createFloatBuffer(
            new float[] {
                    0.00f, 0.00f, 0.00f, 0.00f,
                    0.00f, 0.00f, 0.00f, 0.00f,
                    0.00f, 0.00f, 0.00f, 0.50f,
                    0.00f, 0.00f, 0.00f, 0.50f
            });

    public static final FloatBuffer SHADOW_RIGHT_COLORS = Ramen.createFloatBuffer(
            new float[] {
                    0.00f, 0.00f, 0.00f, 0.50f,
                    0.00f, 0.00f, 0.00f, 0.50f,
                    0.00f, 0.00f, 0.00f, 0.00f,
                    0.00f, 0.00f, 0.00f, 0.00f
            });

    /**
     * Display density read once at construction and multiplied into every width.
     */
    public final float density;

    public final float gutterWidth;

    /**
     * gutterWidth must be positive, else IllegalArgumentException.
     */
    public Gutter(@NonNull Context context, float gutterWidth) {
        if (gutterWidth <= 0f) {
            throw new IllegalArgumentException();
        }
        this.density = context.getResources().getDisplayMetrics().density;
        this.gutterWidth = gutterWidth;
    }

    public final void drawGutter(@NonNull GL10 gl,
                           @Nullable Size textureSize,
                           float centerX,
                           float centerY,
                           float scale,
                           float pageHeight) {
        // Nothing is drawn without a texture size or with a non-positive page height.
        if (textureSize == null || pageHeight <= 0f) {
            return;
        }
        // Example: density 2, gutterWidth 1 and scale 1 give shadowWidth 2 (2*2*1*1/2) and
        // fadeWidth 10; with pageHeight 20 the cap is 10, so the shadow stays 2 and the fade is
        // cut to 8.
        float drawHeight = textureSize.height * scale;
        float shadowWidth = 2f * density * gutterWidth * scale / 2f;
        float fadeWidth = 10f * density * gutterWidth * scale / 2f;
        if (shadowWidth > pageHeight / 2f) {
            shadowWidth = pageHeight / 2f;
        }
        if (shadowWidth + fadeWidth > pageHeight / 2f) {
            fadeWidth = pageHeight / 2f - shadowWidth;
        }

        // Binds texture 0 so the quads are drawn in flat color rather than with a page texture.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        Gl.setColor(gl, Color.BLACK);
        // The band spans shadowWidth on each side of centerX, so it is twice shadowWidth wide.
        float drawLeft = centerX - shadowWidth;
        Ramen.drawQuad(gl, textureSize, drawLeft, centerY, shadowWidth * 2, drawHeight);
        // The color array is enabled only for the fade quads and disabled afterwards, so later
        // draws do not pick up these colors.
        if (fadeWidth > 0) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, SHADOW_LEFT_COLORS);
            Ramen.drawQuad(gl, textureSize, drawLeft - fadeWidth, centerY, fadeWidth, drawHeight);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, SHADOW_RIGHT_COLORS);
            Ramen.drawQuad(gl, textureSize, centerX + shadowWidth, centerY, fadeWidth, drawHeight);
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }
    }
}

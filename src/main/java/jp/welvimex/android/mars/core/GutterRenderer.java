/*
 * Draws the gutter and its shadow at the centre of each spread rect by rescaling one full-view
 * quad. drawFrame fills the vertex array with a viewWidth by viewHeight quad whose colour runs
 * from zero at the left edge to half-transparent black at the right. drawQuad maps that quad onto
 * a given rectangle through the graphics context's matrix. graphicsContext, vertexArray and the
 * view size are public fields and must be set before drawing.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class GutterRenderer {

    @Nullable
    public GraphicsContext graphicsContext;

    @Nullable
    public ViewerCore.VertexArrayImpl vertexArray;

    public int viewWidth;

    public int viewHeight;

    public GutterRenderer() {}

    /**
     * Scaling by w / viewWidth turns the full-width quad into one w wide; a negative w mirrors it,
     * so the colour gradient runs the other way.
     */
    public final void drawQuad(float x, float y, float w, float h) {
        GraphicsContext ctx = graphicsContext;
        if (ctx == null) {
            return;
        }
        ((ViewerCore.GraphicsContextImpl) ctx).loadIdentity();
        Matrix.translateM(((ViewerCore.GraphicsContextImpl) graphicsContext).matrix, 0, x, y, 0);
        Matrix.scaleM(((ViewerCore.GraphicsContextImpl) graphicsContext).matrix, 0,
            w / viewWidth, h / viewHeight, 1f);
        ((ViewerCore.GraphicsContextImpl) graphicsContext).drawPrimitives(PrimitiveType.TRIANGLE_STRIP, 0, 4);
    }

    // showGutter draws the half left of the center line, showShadow the half right of it.
    public final void drawGutter(@NonNull Rect spreadRect, float zoom, float density, boolean showGutter,
        boolean showShadow) {
        if (graphicsContext == null || vertexArray == null) {
            return;
        }
        if (!showGutter && !showShadow) {
            return;
        }

        ViewerCore.GraphicsContextImpl ctx = (ViewerCore.GraphicsContextImpl) graphicsContext;
        vertexArray.bind();

        // Widths are density times zoom, halved. With density 2 and zoom 1.5, the gutter is 3 and
        // the shadow 15; in a view 20 wide, the half width of 10 cuts the shadow to 7.
        float gutterWidth = 2 * density * zoom / 2;
        float shadowWidth = 10 * density * zoom / 2;
        float halfWidth = viewWidth / 2f;
        if (gutterWidth > halfWidth) {
            gutterWidth = halfWidth;
        }
        if (gutterWidth + shadowWidth > halfWidth) {
            shadowWidth = halfWidth - gutterWidth;
        }

        // Left halves run from the centre minus the width up to the centre; right halves start at
        // the outer edge with a negative width and cover the mirror image.
        float x = spreadRect.centerX();
        float y = spreadRect.top;
        float h = spreadRect.height();

        ctx.flush();
        ctx.setBlendMode(-1);
        ctx.setDepthMode(-16777216);
        ctx.setCullEnabled(false);

        if (showGutter) {
            drawQuad(x - gutterWidth, y, gutterWidth, h);
        }
        if (showShadow) {
            drawQuad(x + gutterWidth, y, -gutterWidth, h);
        }
        // Shadow quads sit outside the gutter, from x - g - s to x - g and from x + g to x + g +
        // s, drawn with depth mode 0 and culling on.
        if (shadowWidth > 0) {
            ctx.setDepthMode(0);
            ctx.setCullEnabled(true);
            if (showGutter) {
                drawQuad(x - gutterWidth - shadowWidth, y, shadowWidth, h);
            }
            if (showShadow) {
                drawQuad(x + gutterWidth + shadowWidth, y, -shadowWidth, h);
            }
        }
    }

    public final void drawFrame() {
        if (vertexArray == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int shadowAlpha = 128;
        int color = Color.argb(shadowAlpha, 0, 0, 0);

        vertexArray.moveTo(0);
        vertexArray.setPosition(0, 0, 1);
        vertexArray.setColor(0);

        vertexArray.moveTo(1);
        vertexArray.setPosition(0, viewHeight, 1);
        vertexArray.setColor(0);

        vertexArray.moveTo(2);
        vertexArray.setPosition(viewWidth, 0, 1);
        vertexArray.setColor(color);

        vertexArray.moveTo(3);
        vertexArray.setPosition(viewWidth, viewHeight, 1);
        vertexArray.setColor(color);

        vertexArray.flush();
    }
}

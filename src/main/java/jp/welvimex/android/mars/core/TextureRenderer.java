/*
 * Draws one textured rectangle of width by height through a graphics context. updateVertices
 * writes the four corners into the vertex array, and draw renders whatever it last wrote. draw
 * binds the index and vertex arrays, lets the TextureContext prepare, and resets transform, depth
 * and culling state. It then draws a four-vertex triangle strip tinted by alpha. Both methods do
 * nothing while the fields they need are unset.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class TextureRenderer {
  public int width;
  public int height;
  /**
   * Alpha channel of the white colour passed to setBlendMode; Color.argb expects 0 to 255.
   */
  public int alpha;

  @Nullable
  public ViewerCore.VertexArrayImpl vertexArray;
  @Nullable
  public ViewerCore.IndexArrayImpl indexArray;

  @Nullable
  public GraphicsContext graphicsContext;

  public final void draw(@NonNull TextureContext textureContext) {
    // All three objects are required; if any is null the call is a no-op rather than an exception.
    if (graphicsContext != null && indexArray != null && vertexArray != null) {
      indexArray.bind();
      vertexArray.bind();
      // prepare runs after both arrays are bound and before the state calls. The graphics context
      // is then cast to ViewerCore.GraphicsContextImpl, which throws ClassCastException for any
      // other implementation.
      textureContext.prepare();
      ((ViewerCore.GraphicsContextImpl) graphicsContext).loadIdentity();
      ((ViewerCore.GraphicsContextImpl) graphicsContext).setBlendMode(Color.argb(alpha, 0xff, 0xff, 0xff));
      ((ViewerCore.GraphicsContextImpl) graphicsContext).setDepthMode(0);
      ((ViewerCore.GraphicsContextImpl) graphicsContext).setCullEnabled(false);
      ((ViewerCore.GraphicsContextImpl) graphicsContext).drawPrimitives(PrimitiveType.TRIANGLE_STRIP, 0, 4);
    }
  }

  public final void updateVertices() {
    // A zero width or height skips the update and leaves the previous vertices in place, so draw
    // keeps showing the old quad.
    if (vertexArray != null && width != 0 && height != 0) {
      vertexArray.moveTo(0);
      // Corners go in the order (0,0), (0,h), (w,0), (w,h), which a triangle strip turns into
      // triangles 0-1-2 and 1-2-3 covering the rectangle. Texture coordinates use the same pixel
      // units, e.g. width 320 and height 240 put vertex 2 at position and texcoord (320,0).
      vertexArray.setPosition(0f, 0f, 1f);
      vertexArray.setTexCoord(0f, 0f);

      vertexArray.moveTo(1);
      vertexArray.setPosition(0f, (float) height, 1f);
      vertexArray.setTexCoord(0f, (float) height);

      vertexArray.moveTo(2);
      vertexArray.setPosition((float) width, 0f, 1f);
      vertexArray.setTexCoord((float) width, 0f);

      vertexArray.moveTo(3);
      vertexArray.setPosition((float) width, (float) height, 1f);
      vertexArray.setTexCoord((float) width, (float) height);

      vertexArray.flush();
    }
  }
}

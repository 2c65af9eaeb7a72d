/*
 * Holds the bounds of a filled rectangle; every instance shares one static RenderPaint built with
 * dithering, and dispose() drops the bounds.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;

public final class FillAttribute implements RenderAttribute {
    
    private static RenderPaint paint =
        new RenderPaint(Paint.DITHER_FLAG);
    
    private Rect bounds;
    
    @Override
    public final void dispose() {
        
        bounds = null;
    }
}

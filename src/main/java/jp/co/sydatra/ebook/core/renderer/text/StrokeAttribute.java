/*
 * Holds the bounds of a stroked shape; the paint and the stroke width of 1.0 are static and shared
 * by every instance.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.Rect;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;

public class StrokeAttribute implements RenderAttribute {
    
    private static RenderPaint paint = new RenderPaint();
    private static float width = 1.0f;
    
    private Rect bounds;
    
    @Override
    public void dispose() {
        
        bounds = null;
    }
}

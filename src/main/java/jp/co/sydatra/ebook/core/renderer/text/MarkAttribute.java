/*
 * Holds a bitmap and its bounds for a mark; dispose() recycles the bitmap before dropping it, and
 * every instance shares one static RenderPaint.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;

public class MarkAttribute implements RenderAttribute {
    
    private static RenderPaint paint = new RenderPaint();
    
    private Bitmap bitmap;
    private Rect bounds;
    
    @Override
    public void dispose() {
        
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        bounds = null;
    }
}

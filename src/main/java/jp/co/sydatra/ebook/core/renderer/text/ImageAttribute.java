/*
 * Holds a bitmap, its bounds and an alpha for drawing an image; dispose() recycles the bitmap and
 * drops the bounds, so getBounds() returns null afterwards.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;

public class ImageAttribute implements RenderAttribute {
    
    private static RenderPaint paint = new RenderPaint();
    
    private int alpha;
    private Rect bounds;
    
    private Bitmap bitmap;
    
    public ImageAttribute(Rect bounds) {
        
        // The paint is static, so each constructor call sets filtering and dithering again for all
        // instances.
        paint.setFilterBitmap(true);
        paint.setDither(true);
        
        this.alpha = 255;
        this.bitmap = null;
        this.bounds = bounds;
    }
    
    public Rect getBounds() {
        
        return this.bounds;
    }
    
    @Override
    public void dispose() {
        
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bounds = null;
    }
}

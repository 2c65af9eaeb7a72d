/*
 * Holds the center and paint style of a circle; dispose() drops both, and every CircleAttribute
 * shares one static RenderPaint.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.Paint;
import android.graphics.PointF;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;

public class CircleAttribute implements RenderAttribute {
    
    private static RenderPaint paint = new RenderPaint();
    
    private PointF center;
    private Paint.Style style;
    
    @Override
    public void dispose() {
        
        center = null;
        style = null;
    }
}

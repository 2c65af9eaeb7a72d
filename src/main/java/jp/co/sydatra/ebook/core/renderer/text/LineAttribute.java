/*
 * Holds the start and end points of a line; every instance shares one static RenderPaint, and
 * dispose() drops both points.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.PointF;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;

public class LineAttribute implements RenderAttribute {
    
    private static RenderPaint paint = new RenderPaint();
    
    private PointF start;
    private PointF end;
    
    @Override
    public void dispose() {
        
        start = null;
        end = null;
    }
}

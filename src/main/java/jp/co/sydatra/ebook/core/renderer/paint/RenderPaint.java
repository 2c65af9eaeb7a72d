package jp.co.sydatra.ebook.core.renderer.paint;

import android.graphics.Paint;

/**
 * The renderers' paint. Its font key tells text runs apart by typeface.
 */
public class RenderPaint extends Paint {
    public RenderPaint() {
        super();
    }

    public RenderPaint(int flags) {
        super(flags);
    }

    public Object getFontKey() {
        return String.valueOf(getTypeface());
    }
}

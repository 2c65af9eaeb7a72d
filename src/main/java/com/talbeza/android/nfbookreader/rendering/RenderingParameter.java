/*
 * Holds, in final fields, the target page bitmap, the drawing scale and the area passed to a sheet
 * state's draw call.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.RectF;

import com.talbeza.android.nfbookreader.PageBitmap;

public final class RenderingParameter {

    public final PageBitmap bitmap;
	public final float scale;
	public final RectF area;

    public RenderingParameter(PageBitmap bitmap, float scale, RectF area) {
        this.bitmap = bitmap;
		this.scale = scale;
		this.area = area;
    }
}

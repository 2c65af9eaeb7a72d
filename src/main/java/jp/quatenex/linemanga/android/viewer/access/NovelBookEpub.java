/*
 * EPUB book with fixed page margins and a bounded font size; setFontSize clamps any value into a
 * range, while snapToNearestStep moves a scaled size onto a fixed ladder inside that range and
 * sets it on the superclass directly.
 */
package jp.quatenex.linemanga.android.viewer.access;

import android.content.Context;

import com.talbeza.android.nfbookreader.epub.AbstractBookEPUB;
import com.talbeza.android.nfbookreader.epub.BookEPUB;
import com.talbeza.util.epub.OCFContainer;

public class NovelBookEpub extends BookEPUB {

    public NovelBookEpub(Context context, OCFContainer ocf) {
        super(context, ocf);
        // Margins are applied right after the superclass constructor: 150 at top and bottom, 100
        // at left and right.
        AbstractBookEPUB.MarginSet margins = new AbstractBookEPUB.MarginSet();
        margins.bottomMargin = 150;
        margins.topMargin = 150;
        margins.rightMargin = 100;
        margins.leftMargin = 100;
        setMargins(margins);
    }

    // Clamps the font size to the range 167.5 - 670
    @Override
    public final void setFontSize(float scale) {
        scale = scale > 670f ? 670f : scale;
        scale = scale < 167.5f ? 167.5f : scale;
        super.setFontSize(scale);
    }

    /**
     * Snaps getFontSize() times scale to the nearest of 16 steps, 167.5 to 670 in 33.5 increments. Example:
     * getFontSize()=300 and scale 1.5 give 450, which snaps to 435.5.
     */
    public final void snapToNearestStep(float scale) {
        float nearestFontSize = 335f;
        float scaledFontSize = getFontSize() * scale;
        // The bound 670.1 rather than 670 keeps the last step in the loop despite float error from
        // repeated additions of 33.5.
        for (float step = 167.5f ; step < 670.1f ; step += 33.5f) {
            if (Math.abs(step - scaledFontSize) < Math.abs(nearestFontSize - scaledFontSize)) {
                nearestFontSize = step;
            }
        }
        super.setFontSize(nearestFontSize);
    }
}

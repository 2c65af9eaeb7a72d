/*
 * Groups one-line platform calls for image decoding, magnification and display cutout layout, and
 * each call acts only on its argument.
 */
package compat2;

import android.graphics.ImageDecoder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Magnifier;

/** Small platform-API compatibility shims. */
public final class DisplayHelper {

    // Only casts; throws ClassCastException if the object is not an ImageDecoder.Source.
    public static void checkSource(Object source) {
        ImageDecoder.Source typed = (ImageDecoder.Source) source;
    }
    
    public static Magnifier createMagnifier(View view) {
        // Every call returns a new Magnifier attached to the given view.
        return new Magnifier(view);
    }
    
    public static void setLowRamMemorySizePolicy(ImageDecoder decoder) {
        // Lets the decoder trade image quality for lower memory use.
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
    
    /**
     * ALWAYS lets the window extend into the cutout on every edge, while SHORT_EDGES below limits
     * that to the short edges.
     */
    public static void setCutoutAlways(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams
            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
    
    public static void setCutoutShortEdges(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams
            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}

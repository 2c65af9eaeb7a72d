/*
 * Loads the drop-shadow bitmaps from this package's drawable resources once and groups them into
 * four fixed DropShadow values: one with no edges, one framing a lone page on all four sides, and
 * one each for the left and right halves of a spread, which leave out the inner edge where the
 * halves meet. A single builder is reused for all four builds, so each group sets every edge it
 * needs and nulls any edge that the previous group set.
 */
package com.talbeza.android.nfbookreader.epub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talbeza.android.nfbookreader.rendering.HorizontalThreePatch;
import com.talbeza.android.nfbookreader.rendering.ResizableDrawable;
import com.talbeza.android.nfbookreader.rendering.VerticalThreePatch;

/**
 * A set of DropShadow instances describing suitable drop shadows for each page placement:
 * none, single, left of spread, or right of spread, respectively.
 */
final class DropShadowSet {
    /** No drop-shadow at all. */
    public final DropShadow noShadow;
    /** Drop-shadow for a non-spread page. */
    public final DropShadow singleShadow;
    /** Drop-shadow for the left-half of a spread page. */
    public final DropShadow leftDoubleShadow;
    /** Drop-shadow for the right-half of a spread page. */
    public final DropShadow rightDoubleShadow;

    /**
     * Looks the drawable up by name in this package and returns null when no such resource exists
     * (identifier 0) or the bitmap can't be decoded, so that edge is left without a shadow. Top
     * and bottom edges are wrapped as horizontal three-patches, and left and right edges as
     * vertical ones.
     */
    private static ResizableDrawable loadShadowDrawable(Context context,
            String resourceName, BitmapFactory.Options options,
            boolean useHorizontalThreePatch) {
        Bitmap bitmap;
        Resources res;
        int resid;
        String pname = context.getPackageName();
        res = context.getResources();
        resid = res.getIdentifier(resourceName, "drawable", pname);
        if (resid == 0) return null;
        bitmap = BitmapFactory.decodeResource(res, resid, options);
        if (bitmap == null) return null;
        return useHorizontalThreePatch
            ? new HorizontalThreePatch(bitmap)
            : new VerticalThreePatch(bitmap);
    }

    public DropShadowSet(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decode the shadow bitmaps at their original resolution.
        options.inScaled = false;

        DropShadow.Builder builder = new DropShadow.Builder();
        builder.bottomShadow = null;
        builder.rightShadow = null;
        builder.topShadow = null;
        builder.leftShadow = null;
        noShadow = builder.build();

        builder.leftShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_single_left", options, false);
        builder.topShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_single_top", options, true);
        builder.rightShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_single_right", options, false);
        builder.bottomShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_single_bottom", options, true);
        singleShadow = builder.build();

        builder.leftShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_double_leftleft", options, false);
        builder.topShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_double_lefttop", options, true);
        // The right edge is the spread's inner seam, and it must be nulled here because the
        // single-shadow group has just set it on the shared builder.
        builder.rightShadow = null;
        builder.bottomShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_double_leftbottom", options, true);
        leftDoubleShadow = builder.build();

        // Likewise, the left edge is the inner seam of the right half and still holds the
        // left-half image from the previous group.
        builder.leftShadow = null;
        builder.topShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_double_righttop", options, true);
        builder.rightShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_double_rightright", options, false);
        builder.bottomShadow = loadShadowDrawable(context, "nfbr_omf_dropshadow_double_rightbottom", options, true);
        rightDoubleShadow = builder.build();
    }
}

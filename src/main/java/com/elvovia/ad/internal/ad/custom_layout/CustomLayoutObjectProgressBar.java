/*
 * Immutable pair of image assets for a progress bar object, one for the foreground and one for the
 * background.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.ad.AdAsset;

public final class CustomLayoutObjectProgressBar {
    public final AdAsset backgroundImage;
    public final AdAsset foregroundImage;

    /**
     * The foreground asset comes first, the reverse of the field declaration order. Both are
     * stored as given, including null.
     */
    public CustomLayoutObjectProgressBar(AdAsset foregroundImage, AdAsset backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CustomLayoutObjectProgressBar{foregroundImage=");
        builder.append(this.foregroundImage);
        builder.append(", backgroundImage=");
        builder.append(this.backgroundImage);
        builder.append('}');
        return builder.toString();
    }
}

package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.Image;

/**
 * Supplies the image asset of a native simple ad.
 */
public interface NativeSimpleAssetProvider {
    /**
     * @return null if no image is available.
     */
    @Nullable
    Image getImage();
}

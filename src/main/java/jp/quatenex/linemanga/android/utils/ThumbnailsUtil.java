/*
 * Picks the thumbnail size that suits the current device.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.utils.MemoryUtils;

public class ThumbnailsUtil {

    @Nullable
    public static Thumbnail getThumbnailForDevice(@NonNull Context context, Thumbnails thumbnails) {
        if (thumbnails == null) return null;

        // Low-spec devices, devices low on memory, and phones below Android 8 get the middle
        // image; for example, an Android 7 tablet with enough memory gets the large one.
        if(MemoryUtils.isLowSpecDevice() || MemoryUtils.isLowTotalFreeMemory() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !Utils.isTabletDevice(context))) {
            return thumbnails.getMiddle();
        }

        return thumbnails.getLarge();
    }
}

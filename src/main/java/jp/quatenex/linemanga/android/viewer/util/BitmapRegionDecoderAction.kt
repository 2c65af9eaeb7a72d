package jp.quatenex.linemanga.android.viewer.util

import android.graphics.BitmapRegionDecoder
import android.util.SparseArray
import java.lang.ref.WeakReference

/**
 * Tracks decoding of one image URL: its status, the region decoder once available, and weakly
 * referenced image targets keyed by int.
 */
data class BitmapRegionDecoderAction(
    var status: DecoderActionStatus,
    val imageUrl: String,
    var decoder: BitmapRegionDecoder? = null,
    val targetList: SparseArray<WeakReference<ImageTarget>> = SparseArray(),
    val responseInfo: String = ""
)

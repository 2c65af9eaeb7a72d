/*
 * Holds one flat list of media items, with no grouping by cluster.
 */
package jp.quatenex.linemanga.android.data.googlemediaexperience

import android.support.v4.media.MediaBrowserCompat

class OneRowBookItemsResult(
    val items: List<MediaBrowserCompat.MediaItem>
)

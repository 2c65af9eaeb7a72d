/*
 * Holds media items grouped by ClusterId, with a separate flat list of metadata items.
 */
package jp.quatenex.linemanga.android.data.googlemediaexperience

import android.support.v4.media.MediaBrowserCompat

class MultiRowBookItemsResult(
    val items: Map<ClusterId, List<MediaBrowserCompat.MediaItem>>,
    val itemsMetaData: List<MediaBrowserCompat.MediaItem>
)

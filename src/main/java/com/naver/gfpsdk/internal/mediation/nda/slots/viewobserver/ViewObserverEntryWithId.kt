/*
 * Pairs a visibility entry with an item id within its group.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver

import com.naver.ads.visibility.DefaultViewObserverEntry

data class ViewObserverEntryWithId(
    val id: Int,
    val entry: DefaultViewObserverEntry,
)

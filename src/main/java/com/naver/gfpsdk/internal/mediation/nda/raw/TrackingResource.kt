/*
 * Holds a keyed resource that carries a list of non-progress event trackers.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.gfpsdk.internal.NonProgressEventTracker

data class TrackingResource(
    override val key: String,
    val trackers: List<NonProgressEventTracker>,
) : Resource

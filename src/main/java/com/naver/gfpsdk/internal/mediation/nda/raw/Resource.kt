package com.naver.gfpsdk.internal.mediation.nda.raw

/** A resolved asset of a native ad, found by its key. */
interface Resource {
    val key: String
}

package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.GfpError

/** Told when an ad fails. */
interface AdErrorListener {
    fun onAdError(error: GfpError)
}

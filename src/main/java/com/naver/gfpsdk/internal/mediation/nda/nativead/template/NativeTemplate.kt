package com.naver.gfpsdk.internal.mediation.nda.nativead.template

import androidx.annotation.LayoutRes

/** A template chosen by the visual key of an ad, with the layout it inflates. */
interface NativeTemplate {
    val visualKey: String

    @get:LayoutRes
    val layoutId: Int
}

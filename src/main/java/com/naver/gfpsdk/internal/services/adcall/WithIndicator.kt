/*
 * Paging options plus a helper that reads the indicator dimension as whole pixels.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.content.Context
import com.naver.gfpsdk.R

open class WithIndicator : WithPaging() {
    companion object {
        fun getIndicatorSize(context: Context) = context.resources.getDimensionPixelSize(R.dimen.gfp__ad__indicator_size)
    }
}

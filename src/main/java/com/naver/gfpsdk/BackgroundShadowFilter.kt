/*
 * Predicate that accepts only BackgroundWithShadowView instances; null or any other value yields
 * false.
 */
package com.naver.gfpsdk

import com.naver.gfpsdk.internal.BackgroundWithShadowView

internal object BackgroundShadowFilter : (Any?) -> Boolean {
    override fun invoke(view: Any?): Boolean {
        return view is BackgroundWithShadowView
    }
}

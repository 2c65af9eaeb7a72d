/*
 * Horizontal paging scroll with zero spacing and side padding removed.
 */
package com.naver.gfpsdk.internal.services.adcall

abstract class WithPaging : Scroll(Orientation.HORIZONTAL, 0f) {
    override val isPaging: Boolean get() = true
    override val removePadding: RemovePadding get() = RemovePadding.SIDES
}

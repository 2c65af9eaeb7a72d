/*
 * Base for observer contexts that watch a view group's children, leaving each subclass to decide
 * when it is invalidated.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver

import com.naver.ads.visibility.AbstractViewObserverContext
import com.naver.ads.visibility.ViewObserverCallback

abstract class ViewGroupContext(
    callback: ViewObserverCallback<ViewGroupObserverEntry>
) : AbstractViewObserverContext<ViewGroupObserverEntry>(callback) {

    abstract override fun isInvalidated(): Boolean

}

/*
 * Lifecycle observer that holds the ad loader used by DradeDexPageHolder.loadAds and, once its
 * owner is destroyed, detaches that loader's three listeners and its mediator.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.naver.gfpsdk.GfpAdLoader

class DradeDexAdLoader : DefaultLifecycleObserver {
    var adLoader: GfpAdLoader? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        adLoader?.let {
            // Release the loader's listeners and its mediator
            val unifiedAdApi = it.api
            unifiedAdApi.bannerAdListener = null
            unifiedAdApi.nativeSimpleAdListener = null
            unifiedAdApi.adListener = null
            unifiedAdApi.mediator?.onMediationFailureHandled()
            // adLoader itself stays set, so a later loadAds on the same holder takes its retry
            // branch.
            unifiedAdApi.mediator = null
        }
    }
}

/*
 * Extension functions on the main activity that put screens in place: the bonus coin list on the
 * current tab, a store product detail, two recommendation screens on the viewer-close delegator's
 * activity, and the steps that follow the launch fragment. showBonusCoinListIfNeeded sets the
 * notice suppression flag, and dismissNoticeIfSuppressed clears it and asks for pending popups.
 * Both recommendation functions look up their tag first, so repeated calls add at most one
 * instance.
 */
package jp.quatenex.linemanga.android

import android.os.Bundle
import androidx.fragment.app.commit
import app.callbacks2.MainActionFunction
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Viewer
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragment
import jp.quatenex.linemanga.android.feature_viewer.DallaRaFragment
import jp.quatenex.linemanga.android.main.ViewerCloseManualRecommendCallback
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendManualDialogFragment2
import jp.quatenex.linemanga.android.ui.dradedex.recommend.RecommendPopupSimpleParameter
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment

internal suspend fun LineMangaMainActivity.showBonusCoinListIfNeeded() {
    // Nothing to do when the bonus coin list is already the top child of the current tab.
    when(getCurrentTabFragment()?.childFragmentManager?.fragments?.firstOrNull()) {
        is BonusCoinListFragment -> return
        else -> {
            // Notices stay suppressed while the coin list is open, until dismissNoticeIfSuppressed
            // turns the flag off.
            noticeDelegator.isNoticeSuppressed = true
            val bonusCoinListFragment = BonusCoinListFragment.newInstance()
            attachFragmentToTab(bonusCoinListFragment)
        }
    }
}

internal suspend fun LineMangaMainActivity.dismissNoticeIfSuppressed() {
    // When nothing is suppressed, showPopupsIfReady is not called here, and a second call does
    // nothing.
    if (noticeDelegator.isNoticeSuppressed) {
        noticeDelegator.isNoticeSuppressed = false
        noticeDelegator.showPopupsIfReady()
    }
}

internal suspend fun LineMangaMainActivity.openStoreProduct(productId: String) {
    // Only the product id varies, and the other arguments are always null or false.
    val fragment = ProductDetailFragment.createInstance(productId, null, null, false, false)
    addTabFragment(TabType.STORE, fragment)
}

internal suspend fun LineMangaMainActivity.showDallaRa(
    pair: Pair<String, RecommendPopupV1Viewer>,
) {
    val (recommendType, viewer) = pair
    val fragmentActivity = viewerCloseRecommendDelegator.activity
    // The same string serves as both tag and back-stack name, so one back press pops this screen.
    if (fragmentActivity.supportFragmentManager.findFragmentByTag("SIMPLE_VIEWER_FRAGMENT") == null) {
        val fragment = DallaRaFragment.newInstance(
            recommendType,
            viewer.product,
            viewer.viewer,
            viewer.logContext
        )
        // commit() throws if the activity state is already saved, unlike the
        // commitAllowingStateLoss used for the dialog below.
        fragmentActivity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "SIMPLE_VIEWER_FRAGMENT")
            .addToBackStack("SIMPLE_VIEWER_FRAGMENT")
            .commit()
    }
}

internal suspend fun LineMangaMainActivity.showDradeDexRecommend(
    parameter: RecommendPopupSimpleParameter,
) {
    val fragmentActivity = viewerCloseRecommendDelegator.activity
    if (fragmentActivity.supportFragmentManager.findFragmentByTag("DRADEDEX_RECOMMEND_DIALOG_FRAGMENT") == null) {
        val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
        val fragment = DradeDexRecommendManualDialogFragment2.newInstance(parameter)
        // Closing the popup lets the next start-up popup show.
        fragment.setDismissCallback(ViewerCloseManualRecommendCallback(MainActionFunction(this, 1)))
        // Added with no container, so the dialog fragment shows its own window.
        transaction.add(fragment, "DRADEDEX_RECOMMEND_DIALOG_FRAGMENT")
        transaction.commitAllowingStateLoss()
    }
}

internal suspend fun LineMangaMainActivity.restoreLaunchFragment(savedInstanceState: Bundle?) {
    // The extra is set even when there is no launch fragment.
    intent.putExtra("is_from_launch_fragment", true)
    if (hasLaunchFragment()) {
        val launchFragment =
            supportFragmentManager.findFragmentById(R.id.launch_fragment_container)
        if (launchFragment != null) { // LaunchFragmentが表示されている構成の場合は一度remove
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(launchFragment)
            }
        }
        // These three steps run only when hasLaunchFragment() is true.
        setupAfterLaunch(savedInstanceState)
        runResumeTasks()
        onStartTasks()
    }
}

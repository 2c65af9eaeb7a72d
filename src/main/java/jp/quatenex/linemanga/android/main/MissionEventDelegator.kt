/*
 * Shows the queued mission-event popups on the main screen and hands control to the notice popups
 * once they end. showNextEventPopup takes one URL at a time from the shared event list in
 * InMemoryStore and shows it as a delayed mission event dialog. Dismissing that dialog runs
 * popupDismissCallback, which may hide the mission sticker and then calls showNoticePopupIfNeeded;
 * the same function runs if the event is not found. showDradeDexRecommendDialog passes a viewer's
 * request either to the main popup view model or to DradeDexRecommendDialogManager, and
 * closeReaderCallback is the last step on both paths.
 */
package jp.quatenex.linemanga.android.main

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.main.listeners.SearchAndDradeDexAction
import app.ui.callbacks.DispatchFunction0
import app.ui.callbacks.LambdaDispatcher
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.MainPopupViewModel
import jp.quatenex.linemanga.android.data.InMemoryStore
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.MissionEventDialog
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.MainSharedViewModel
import jp.quatenex.linemanga.android.utils.MissionEventUtils

class MissionEventDelegator(
    val activity: LineMangaMainActivity,
    val mainPopupViewModel: MainPopupViewModel,
    val sharedViewModel: MainSharedViewModel,
    val prefUtils: PrefUtils,
    val getFragmentManager: () -> FragmentManager,
    val onOpenLineMissionSticker: () -> Unit,
    val showNoticePopupIfNeeded: () -> Unit
) {

    /**
     * Becomes true once the event list has been drained, and then stays true. After that,
     * showNextEventPopup returns false without reading InMemoryStore again.
     */
    var popupQueueEmpty = false
    val handler = Handler(Looper.getMainLooper())
    var missionSticker: MissionSticker? = null

    val popupDismissCallback = Runnable {
        // A null sticker reads as false, so the branch runs: the safe call does nothing and the
        // field stays null. Only a sticker that reports showStickerAutomatically keeps its place
        // here.
        if (!(missionSticker?.showStickerAutomatically() ?: false)) {
            missionSticker?.hideSticker()
            missionSticker = null
        }
        showNoticePopupIfNeeded.invoke()
    }

    fun showDradeDexRecommendDialog(viewerParam: DradeDexRecommendDialogManager.ViewerParam, closeReaderCallback: () -> Unit) {
        // While the shared view model reports ready, nothing is shown and closeReaderCallback is
        // not called.
        if (sharedViewModel.ready) return
        if (!viewerParam.ignoreManualPopup) {
            val callback: () -> Unit = { closeReaderCallback() }
            mainPopupViewModel.fetchManualPopup(viewerParam, callback)
        } else {
            // The manual popup, the automatic popup, or, with neither, the push-setting prompt;
            // each ends by closing the reader.
            val callback: () -> Unit = { closeReaderCallback() }
            DradeDexRecommendDialogManager.loadManualOrAutoPopup(
                viewerParam,
                SearchAndDradeDexAction(this, callback, 0),
                LambdaDispatcher(this, 9, viewerParam, callback),
                DispatchFunction0(19, callback, this)
            )
        }
    }

    fun showNextEventPopup(): Boolean {
        // Example: with two URLs queued, the first call takes one and leaves the flag false. The
        // second call takes the last one and sets it true. A third call returns false right away.
        if (popupQueueEmpty) return false
        val eventInfo = InMemoryStore.eventInfo
        if (eventInfo != null && !CollectionUtils.isEmpty(eventInfo.popupUrlList)) {
            val url = eventInfo.popupUrlList[0]
            // Removes the URL from the shared list itself, so an event popup is never shown twice
            // from the same list.
            eventInfo.popupUrlList.removeAt(0)
            popupQueueEmpty = CollectionUtils.isEmpty(eventInfo.popupUrlList)
            mainPopupViewModel.updatePopupState(eventPopupShown = true)
            val fragmentManager = getFragmentManager()
            val callback = object : MissionEventDialog.DialogDismissListener {
                override fun onDialogDismissed(currentUrl: String, requestUrl: String) = popupDismissCallback.run()
            }
            val onNotFound = Runnable { showNoticePopupIfNeeded() }
            return MissionEventUtils.showMissionEventDelayed(fragmentManager, url, callback, onNotFound)
        }
        return false
    }
}

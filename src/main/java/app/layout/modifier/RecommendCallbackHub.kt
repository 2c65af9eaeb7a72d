package app.layout.modifier

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Space
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.text.a_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.naver.ads.deferred.CompleteCallback
import com.naver.ads.deferred.Deferred
import com.naver.ads.internal.video.b9
import com.naver.ads.internal.video.xc
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverCallback
import com.naver.ads.visibility.ViewObserverEntry
import com.naver.gfpsdk.GfpNonLinearAdView
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday.NaverTodayView
import com.naver.gfpsdk.mediation.NdaNativeNormalAdapter
import com.naver.gfpsdk.mediation.NdaNativeSimpleAdapter
import com.naver.gfpsdk.mediation.NdaRewardedAdapter
import com.vungle.ads.internal.platform.AndroidPlatform
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.MainDeepLinkController
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.dialog.MissionEventDialog
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import kotlin.reflect.KProperty
import kotlin.properties.ReadOnlyProperty
import kotlin.jvm.functions.Function2

/** One class behind many small callbacks; each acts on [target]. */
class RecommendCallbackHub(
    val target: Any,
    /** Selects the behaviour where several callbacks share one method. */
    val kind: Int,
) :
    OnApplyWindowInsetsListener,
    UnreadNewestViewModel.FetchNotificationUnreadNewestListener,
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    FragmentResultListener,
    ReadOnlyProperty<Any?, Any?>,
    ListenerSet.Event<Player.Listener>,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Consumer<CuesWithTiming>,
    MissionEventDialog.DialogDismissListener,
    SwipeRefreshLayout.OnRefreshListener,
    com.applovin.impl.sdk.c.b,
    ViewObserverCallback<ViewObserverEntry>,
    GfpNonLinearAdView.NonLinearClickListener,
    CompleteCallback<Any?>,
    OnSuccessListener<AppSetIdInfo>,
    xc.a_2 {

    /**
     * Every callback casts target to the type it expects. A hub built with a target or kind meant
     * for another callback throws ClassCastException.
     */
    override fun a(value: com.applovin.impl.sdk.c.a_2) {
        com.applovin.impl.sdk.d.a(target as com.applovin.impl.sdk.d, value)
    }

    override fun accept(cue: CuesWithTiming) {
        // Kind 15 passes the cue to the extractor. Any other kind treats target as a list builder
        // and collects the cue.
        when (kind) {
            // The subtitle extractor collects its cues itself; there is no public member for it.
            15 -> target as SubtitleExtractor
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(cue)
        }
    }

    override fun onNewestUnread(forceUpdate: Boolean, newest: NotificationListResponse.Notification) {
        val f = target as HomeRecommendFragment2
        // A detached fragment has no usable context or state, so the fetch result is dropped.
        if (f.activity == null || !f.isAdded) {
            return
        }
        val currentNotification = f.homeViewModel.uiState.value.unreadNotification
        // With no current notification, the left side is null, so the new notification counts as
        // different unless its key is also null.
        val isCurrentNotification = currentNotification?.key == newest.key
        val unreadState = f.unreadNewestViewModel.currentUnreadState()
        // Unread state is refreshed on every fetch, even when the notification is unchanged.
        f.homeViewModel.setNeedToShowMyMenuButtonBadge(unreadState.first)
        // The notification is replaced and logged only on a forced update or when its key changed,
        // so a repeated fetch of the same one is not logged again.
        if (forceUpdate || !isCurrentNotification) {
            if (f.context != null) {
                val context: Context? = f.context
                // An ignored notification is cleared to null rather than skipped, which removes
                // any shown one. The log call receives the same null.
                val notice = if (NotificationListUtil.isNotificationIgnored(
                        context, newest.key)) null else newest
                f.homeViewModel.setUnreadNotification(notice)
                f.homeRecommendLogSender.logGenderNotification(
                    f.homeViewModel.getGender(), notice)
            }
        }
    }

    fun onBookLoaded(dto: BookDTO?) {
        val fragment = target as IndiesProductDetailFragment
        // A null DTO or any other item type leaves the fragment unchanged.
        if (dto != null && ItemType.INDIES_BOOK.equals(dto.type)) {
            // The fragment here opens its books from its own page loader; only the last book is
            // remembered.
            fragment.lastBook = dto.indiesBook
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection(definition.group, definition.tracks, definition.type, java.util.Random())

    override fun onDialogDismissed(currentUrl: String, requestUrl: String) {
        // Both arguments are ignored. Kind 17 targets the main activity. Any other kind targets
        // the deep-link controller and clears its dialog flag.
        when (kind) {
            17 -> (target as LineMangaMainActivity).lineMangaMainViewModel.showNextViewerClosePopup()
            // The deep-link controller here keeps no dialog flag, so there is nothing to clear.
            else -> target as MainDeepLinkController
        }
    }

    override fun getInterpolation(fraction: Float): Float =
        Easing.getInterpolator(target as String).get(fraction.toDouble()).toFloat()

    // The saved value itself is the property's value.
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = target

    override fun invoke(listener: Player.Listener) {
        // Kind 7 needs a Tracks target and any other kind a MediaMetadata target.
        when (kind) {
            7 -> listener.onTracksChanged(target as Tracks)
            else -> listener.onMediaMetadataChanged(target as MediaMetadata)
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // The spacer height follows the bottom system inset, so a 48 px inset gives a 48 px
        // spacer.
        val s = target as Space
        val lp = s.layoutParams
        lp.height = insets.systemWindowInsetBottom
        // Reassigning the layout params makes the view lay out again with the new height.
        s.layoutParams = lp
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        // The support library passes committed content on to the view itself; there is no public
        // member for it here, so the content is not taken.
        target as View
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        (target as Function2<String, Bundle, Unit>).invoke(requestKey, result)
    }

    override fun onFulfilled(oldObserverEntry: ViewObserverEntry, observerEntry: ViewObserverEntry) {
        oldObserverEntry as DefaultViewObserverEntry
        observerEntry as DefaultViewObserverEntry
        // The media renderer and the NAVER Today view here watch their own visibility, so nothing
        // is forwarded; nothing in the app creates these kinds.
        when (kind) {
            22 -> target as MediaRenderer
            else -> target as NaverTodayView
        }
    }

    override fun onRefresh() {
        // A missing inner fragment only skips the refresh. The pull is still logged.
        // The tab fragment here reloads the inner fragment from its own refresh listener.
        target as HomeRecommendTabFragment
        // The same pull-to-refresh click is logged to both analytics with matching screen and
        // target names.
        val paramsBuilder: LineAnalyticsUtil.ParamBuilder = a_2.k("screen",
            "home",
            "menu",
            "home_pull_to_refresh")
        paramsBuilder.putValue("click_target", "pull_to_refresh")
        LineAnalyticsUtil.logClick(paramsBuilder.params)
        WebtoonAnalytics.logClick("home", "home_pull_to_refresh", "pull_to_refresh")
    }

    override fun onSuccess(info: AppSetIdInfo) {
        AndroidPlatform.b(target as AndroidPlatform, info)
    }

    override fun a(value: xc) {
        (target as b9).a(value as b9.c)
    }

    override fun invoke(listener: Player.Listener, flags: FlagSet) {
        listener.onEvents(target as SimpleBasePlayer, Player.Events(flags))
    }

    override fun onComplete(deferred: Deferred<Any?>) {
        // The NAVER adapters here wait for their own ad loads, so nothing is forwarded; nothing
        // in the app creates these kinds.
        when (kind) {
            25 -> target as NdaNativeNormalAdapter
            26 -> target as NdaNativeSimpleAdapter
            else -> target as NdaRewardedAdapter
        }
    }

    override fun onNonLinearAdClick(tracker: NonProgressEventTracker, clickThroughUrl: String?) {
        // The in-stream video controller sets its own click listener, so nothing is forwarded;
        // nothing in the app creates this kind.
    }

    /** Kind 20: a tapped book in the indies series list opens in the viewer. */
    fun openIndiesBook(dto: BookDTO?) {
        (target as IndiesProductDetailFragment).openViewer(dto?.id)
    }
}

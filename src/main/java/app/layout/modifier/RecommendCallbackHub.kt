package app.layout.modifier

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Space
import androidx.compose.ui.platform.FocusFinderCompat
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.text.a_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.naver.ads.deferred.CompleteCallback
import com.naver.ads.internal.video.b9
import com.naver.ads.internal.video.xc
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverCallback
import com.naver.ads.visibility.ViewObserverEntry
import com.naver.gfpsdk.GfpNonLinearAdView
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
    FocusFinderCompat.UserSpecifiedFocusComparator.NextFocusGetter,
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    FragmentResultListener,
    ReadOnlyProperty<Any?, Any?>,
    ListenerSet.Event<Player.Listener>,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    Function<Track?, Track?>,
    Consumer<CuesWithTiming>,
    MissionEventDialog.DialogDismissListener,
    SwipeRefreshLayout.OnRefreshListener,
    com.applovin.impl.sdk.c.b,
    ViewObserverCallback,
    GfpNonLinearAdView.NonLinearClickListener,
    CompleteCallback,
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
            15 -> SubtitleExtractor.a(target as SubtitleExtractor, cue)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(cue)
        }
    }

    override fun apply(track: Track?): Track? = (target as FragmentedMp4Extractor).modifyTrack(track)

    override fun onFetched(forceUpdate: Boolean, newest: NotificationListResponse.Notification) {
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
        f.homeViewModel.updateUnreadState(unreadState)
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
            fragment.hasIndiesBook = true
            fragment.showIndiesBook(dto.indiesBook.id)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        groupIndex: Int,
        group: TrackGroup,
        formatSupports: IntArray,
    ): List<Nothing> = DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters,
        groupIndex, group, formatSupports) as List<Nothing>

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    override fun e(utMd: String?, uid: String?) {
        // Both arguments are ignored. Kind 17 targets the main activity. Any other kind targets
        // the deep-link controller and clears its dialog flag.
        when (kind) {
            17 -> (target as LineMangaMainActivity).lineMangaMainViewModel.showNextViewerClosePopup()
            else -> (target as MainDeepLinkController).host.isShowingDialog = false
        }
    }

    override fun get(view: View, otherView: View): View? =
        FocusFinderCompat.a(target as FocusFinderCompat, view, otherView)

    override fun getInterpolation(fraction: Float): Float = Transition.d(fraction, target as String)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        SavedStateHandleSaverKt.b(target, thisRef, property)

    override fun invoke(listener: Player.Listener) {
        // Kind 7 needs a Tracks target and any other kind a MediaMetadata target.
        when (kind) {
            7 -> SimpleBasePlayer.d(target as Tracks, listener)
            else -> SimpleBasePlayer.F(target as MediaMetadata, listener)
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
    ): Boolean = InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        FragmentKt.a(target as Function2<String, Bundle, Unit>, requestKey, result)
    }

    override fun onFulfilled(entry: ViewObserverEntry, otherEntry: ViewObserverEntry) {
        val first = entry as DefaultViewObserverEntry
        val second = otherEntry as DefaultViewObserverEntry
        // Both entries must be DefaultViewObserverEntry. Kind 22 goes to the media renderer and
        // any other kind to the view.
        when (kind) {
            22 -> MediaRenderer.a(target as MediaRenderer, first, second)
            else -> NaverTodayView.b(target as NaverTodayView, first, second)
        }
    }

    override fun onRefresh() {
        // A missing inner fragment only skips the refresh. The pull is still logged.
        val fragment: HomeRecommendFragment? = (target as HomeRecommendTabFragment)
            .homeRecommendFragment
        if (fragment != null) {
            fragment.refreshData(true)
        }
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

    override fun timeUsToTargetTime(timeUs: Long): Long =
        (target as FlacStreamMetadata).getSampleNumber(timeUs)

    override fun a(value: xc) {
        (target as b9).a(value as b9.c)
    }

    override fun invoke(listener: Player.Listener, flags: FlagSet) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, listener, flags)
    }

    override fun a(deferred: com.naver.ads.internal.deferred.e) {
        // Kind 25 targets the normal native adapter, kind 26 the simple one, and any other kind
        // the rewarded adapter.
        when (kind) {
            25 -> NdaNativeNormalAdapter.f(target as NdaNativeNormalAdapter, deferred)
            26 -> NdaNativeSimpleAdapter.f(target as NdaNativeSimpleAdapter, deferred)
            else -> NdaRewardedAdapter.g(target as NdaRewardedAdapter, deferred)
        }
    }
}

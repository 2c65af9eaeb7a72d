/*
 * A single View.OnClickListener stands in for many click behaviours, picking one by the integer
 * action code and casting the two untyped payloads, primary and secondary, to the types that
 * branch expects. Several branches hand the click and the clicked view to a static handler on an
 * ad view or widget. The others open URLs, report tracking events, or show and dismiss dialogs
 * inline. The caller must pair each action code with payloads of the matching types, because a
 * wrong pair is only caught as a ClassCastException when the user clicks.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.b
import com.google.android.material.snackbar.Snackbar
import com.inmobi.media.L7
import com.inmobi.media.l7
import com.linecorp.linesdk.widget.LoginButton
import com.naver.ads.video.player.CompanionEvent
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView
import java.util.LinkedHashMap
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmDialogBinding
import jp.quatenex.linemanga.android.main.MissionEventDelegator
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.LineUtils
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.ui_core.widget.activity.OpenExternalUrlConfirmDialogActivity
import jp.quatenex.linemanga.android.utils.SampleDownloadEventHandler
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import app.analytics.PeriodicPurchaseConfirmAction
import app.compose.ActionCallback

/** Click listener that forwards the click to the handler selected by [action]. */
class ActionClickListener(
    @JvmField val action: Int,
    @JvmField val primary: Any,
    @JvmField val secondary: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The payload order is not the same in every branch: action 8 expects GfpAdChoicesData as
        // primary and NdaAdMuteView as secondary, the reverse of actions 6 and 7.
        when (action) {
            0 -> {
                RewardVideoAdViewGroup.onPreventLeaveConfirmClick(primary as PreventLeaveDialog, secondary as RewardVideoAdViewGroup, v)
            }
            1 -> {
                RewardVideoCompanionAdViewGroup.runSelectedCompanionClick(primary as ResolvedCompanion, secondary as RewardVideoCompanionAdViewGroup, v)
            }
            2 -> {
                val delegator = primary as MissionEventDelegator
                val context = delegator.activity
                // When LINE is missing, only the Play Store page opens, so the sticker id is not
                // saved and openLineMissionSticker is not invoked.
                if (LineUtils.isLineInstalled(context)) {
                    val sticker = secondary as MissionSticker
                    Utils.openExternalUrl(context, sticker.line_shop_url)
                    // The id is saved after the shop URL is opened, and the delegator's callback
                    // runs last.
                    delegator.prefUtils.saveOpenedMissionStickerId(sticker.id)
                    delegator.openLineMissionSticker.invoke()
                } else {
                    LineUtils.openLineInPlayStore(context)
                }
            }
            3 -> {
                // The checkbox state is read from the binding at click time, so the action gets
                // whatever the user last set.
                val isChecked = (secondary as PeriodicPurchaseConfirmDialogBinding).isChecked
                (primary as PeriodicPurchaseConfirmAction).invoke(isChecked)
            }
            4 -> {
                val companionView = primary as DefaultCompanionAdViewGroup
                val companion = secondary as ResolvedCompanion
                // The close event carries the companion, so whoever receives it can tell which
                // companion was closed.
                companionView.dispatchEvent(CompanionEvent.Close(companion))
            }
            // Snackbar
            5 -> {
                val snackbar = primary as Snackbar
                (secondary as b).onClick(v)
                snackbar.b(1)
            }
            // AdMute
            6 -> {
                NdaAdMuteView.handleOptOutClick(
                    primary as NdaAdMuteView,
                    secondary as GfpAdChoicesData.OptOut,
                    v
                )
            }
            7 -> {
                NdaAdMuteView.handleFeedbackItemClick(
                    primary as NdaAdMuteView,
                    secondary as AdMuteFeedback,
                    v
                )
            }

            8 -> {
                NdaAdMuteView.handleAdChoicesClick(
                    primary as GfpAdChoicesData,
                    secondary as NdaAdMuteView,
                    v
                )
            }
            9 -> {
                UrlOpener.openUrlExternally(primary as OpenExternalUrlConfirmDialogActivity, secondary as String)
            }
            10 -> {
                (primary as ActionCallback).invoke()
                // The ObjectRef is a mutable box that is read when the click happens, so the
                // dialog can be stored in it after this listener is built; if it is still null,
                // nothing is dismissed.
                val dialog = (secondary as Ref.ObjectRef<CommonDialog?>).element
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            11 -> {
                (primary as Function0<Unit>).invoke()
                val handler = secondary as SampleDownloadEventHandler
                val dialog = handler.progressDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                // The field is cleared so the handler no longer points at the dismissed dialog.
                handler.progressDialog = null
                val builder = CommonDialog.DialogBuilder()
                builder.setProgressStyle()
                builder.setMessage(handler.activity.getString(R.string.process_canceling))
                // The new dialog is shown without a tag and kept in downloadDialog, not in
                // progressDialog.
                handler.downloadDialog = builder.show(handler.activity.supportFragmentManager, null)
            }
            // ZeroPass
            12 -> {
                val trackParam = primary as LinkedHashMap<String, Any>
                // The event is tracked under the fixed name before the page opens, whether or not
                // the open succeeds.
                ZeroPassManager.trackEvent("zero_pass_list", trackParam)
                val context = secondary as FragmentActivity
                // The URL is built from the app's scheme string resource, giving
                // "<scheme>://zeropass".
                val url = context.getString(R.string.scheme) + "://zeropass"
                Utils.openExternalUrl(context, url)
            }
            13 -> {
                L7.a(primary as L7, secondary as l7, v)
            }
            else -> {
                // Every action code outside 0 to 13 ends up here.
                LoginButton.b(primary as LoginButton, secondary as View.OnClickListener, v)
            }
        }
    }
}

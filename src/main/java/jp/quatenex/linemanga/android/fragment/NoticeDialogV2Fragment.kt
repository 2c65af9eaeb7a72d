/*
 * Shows a full-screen, image-based notice popup for a Notice passed as a serialized argument under
 * "notice". onCreateDialog wires the image to open the notice and the text view to close it, loads
 * the thumbnail and logs an impression. It then wraps the binding in a full-size Dialog with
 * transparent system bars. An image tap resolves a logging target with resolveNoticeTarget, logs
 * the click to both trackers and hands the URI to noticeListener.onFinishDialog, while the close
 * view and the back key call onDismiss instead. Orientation is relaxed for large screens while the
 * view exists, and each resume logs a screen view.
 */
package jp.quatenex.linemanga.android.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.databinding.NoticeDialogV2FragmentBinding
import jp.quatenex.linemanga.android.main.NoticeDelegatorListener
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

class NoticeDialogV2Fragment : BaseDialogFragment(), DialogInterface.OnKeyListener {

    var noticeListener: NoticeDelegatorListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or non-Notice argument yields null: nothing is wired or logged, so only the
        // back key can close the dialog.
        val notice = arguments?.getSerializable("notice") as? Notice
        val binding = createAndSetUpNoticeView(requireContext(), notice)
        return createAndSetUpDialog(requireContext(), binding)
    }

    private fun createAndSetUpNoticeView(context: Context, notice: Notice?): NoticeDialogV2FragmentBinding {
        return NoticeDialogV2FragmentBinding.inflate(LayoutInflater.from(context)).apply {
            notice?.let {
                setupInfoButton(it, textView)
                setupNoticeImageButton(it, imageView)
                loadNoticeImage(it, imageView)
            }
            // The impression is logged while the view is built, so it fires each time
            // onCreateDialog runs, not on each resume.
            notice?.let {
                logAnalytics(it)
            }
        }
    }

    private fun setupInfoButton(notice: Notice, infoIcon: View) {
        infoIcon.setOnClickAction { onDismissDialog(notice) }
    }

    private fun setupNoticeImageButton(notice: Notice, imageView: View) {
        imageView.setOnClickAction { onNoticeImageClick(notice) }
    }

    private fun loadNoticeImage(notice: Notice, imageView: ImageView) {
        imageView.loadImage(notice.thumbnail)
    }

    private fun ImageView.loadImage(url: String?) {
        // No completion listener is passed, so nothing waits for the image to finish loading.
        ImageLoader.loadImageFadeWithListener(this, url, null)
    }

    private fun logAnalytics(notice: Notice) {
        val baseScreen = "popup_osirase_02"
        val menu = "popup_osirase_02_button"

        // 内部トラッキングへ送信
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", baseScreen)
            putValue("menu", menu)
            putValue("notice_id", notice.id)
        }
        LineAnalyticsUtil.logImpressionMap(builder.params)

        // Webトラッキングへ送信
        val webParams = WebtoonParamBuilder().apply {
            putParam(notice.id, "notice_id")
        }
        WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName(baseScreen, menu, null, "IMPRESSION"),
            webParams,
            false
        )
    }

    private fun createAndSetUpDialog(context: Context, binding: NoticeDialogV2FragmentBinding): Dialog {
        return Dialog(context, R.style.notice_dialog_theme).apply {
            setTitle(null)
            setContentView(binding.root)
            // Outside taps don't close the dialog, so the close view, the image and the back key
            // are the only exits.
            setCanceledOnTouchOutside(false)
            setOnKeyListener(this@NoticeDialogV2Fragment)

            window?.apply {
                // The flag lets the window paint the system bar areas, here made transparent, and
                // MATCH_PARENT on both axes makes the dialog cover the whole screen.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set orientation for large screens
        activity?.setUserOrientationIfLargeScreen()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.setOrientationForScreenSize()
    }

    private fun onNoticeImageClick(notice: Notice) {
        val baseScreen = "popup_osirase_02"
        val menu = "popup_osirase_02_button"
        // A null URI becomes an empty string here and in the listener call, so neither the
        // resolver nor the listener ever receives null.
        val target = resolveNoticeTarget(requireContext(), notice.uri.orEmpty())

        // 内部トラッキングへ送信
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", baseScreen)
            putValue("menu", menu)
            putValue("notice_id", notice.id)
            setTarget(target)
        }
        LineAnalyticsUtil.logClick(builder.params)

        // Webトラッキングへ送信
        WebtoonAnalytics.logClick(
            baseScreen,
            menu,
            target
        ) {
            putParam(notice.id, "notice_id")
        }

        // The listener receives the URI before dismiss() runs; acting on that URI is left to the
        // listener.
        noticeListener?.onFinishDialog(notice.uri.orEmpty(), this)
        dismiss()
    }


    private fun onDismissDialog(notice: Notice) {
        // Unlike the image tap, here the listener is told and the dialog dismissed before logging,
        // and the logged target is always "close".
        noticeListener?.onDismiss(this)
        dismiss()

        val baseScreen = "popup_osirase_02"
        val menu = "popup_osirase_02_button"

        // 内部トラッキングへ送信
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", baseScreen)
            putValue("menu", menu)
            putValue("notice_id", notice.id)
            setTarget("close")
        }
        LineAnalyticsUtil.logClick(builder.params)

        // Webトラッキングへ送信
        WebtoonAnalytics.logClick(
            baseScreen,
            menu,
            "close"
        ) {
            putParam(notice.id, "notice_id")
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key's release counts, so one press dismisses the dialog once, and a null
        // event never matches. Returning false leaves the event unconsumed.
        if ((event?.action == KeyEvent.ACTION_UP) and (keyCode == KeyEvent.KEYCODE_BACK)) {
            noticeListener?.onDismiss(this)
            dismiss()
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // 内部トラッキングへ送信
        LineAnalyticsUtil.logScreen("popup_osirase_02", direction = ScreenSource.Fragment(this))

        // Webトラッキングへ送信
        WebtoonAnalytics.logPageView("popup_osirase_02", ScreenSource.Fragment(this))
    }

    companion object {
        // Host of an in-app scheme URI, "ok" for other schemes, the input itself if it can't be parsed
        @JvmStatic
        fun resolveNoticeTarget(context: Context, noticeTarget: String): String {
            // The app's own scheme is read from a string resource, so the comparison follows
            // whatever that resource holds.
            val scheme = context.getString(R.string.scheme)
            // If parsing throws, the raw input is returned unchanged as the target.
            val parseUri = try {
                Uri.parse(noticeTarget)
            } catch (e: Exception) {
                return noticeTarget
            }
            return if (scheme == parseUri.scheme) {
                // A matching scheme with no host, such as an opaque "app:viewer", falls back to
                // the whole input string.
                parseUri.host ?: noticeTarget
            } else {
                "ok"
            }
        }

    }
}

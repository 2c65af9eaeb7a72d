/*
 * Shows a notice popup for a Notice passed as a serialized argument under "notice". onCreateDialog
 * reads the notice, fills an inflated binding and wraps it in a Dialog that ignores outside taps
 * and sends its key events to onKey. Each of the three buttons calls onNoticeAction, which
 * notifies noticeListener, dismisses the dialog and logs to the internal and the web tracker.
 * Releasing the back key also notifies and dismisses, but logs no click. The activity orientation
 * is relaxed for large screens while the view exists and is reset in onDestroyView, and each
 * resume logs a screen view.
 */
package jp.quatenex.linemanga.android.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.databinding.NoticeDialogFragmentBinding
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

class NoticeDialogFragment : BaseDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Optional; when it is null, closing still dismisses the dialog but nobody is told.
     */
    var noticeListener: NoticeDelegatorListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or non-Notice argument yields null, so the view stays as inflated, with no
        // text set and no button actions wired; only the back key can then close the dialog.
        val notice = arguments?.getSerializable("notice") as? Notice
        val binding = createAndSetupNoticeView(requireContext(), notice)
        return createAndSetupDialog(requireContext(), binding)
    }

    private fun createAndSetupNoticeView(context: Context, notice: Notice?): NoticeDialogFragmentBinding {
        return NoticeDialogFragmentBinding.inflate(LayoutInflater.from(context)).apply {
            notice?.let {
                // Setup content visibility
                contentLayout.visibility = View.VISIBLE

                // Load and set thumbnail with callback
                loadImage(it.thumbnail) { dispatchOnLoadingFinished() }

                // Setup title visibility and content
                setupTextView(title, it.title)

                // Setup description visibility and content
                setupTextView(description, it.description)

                // Setup button layouts
                setupButtons(it, singleBtnLayout, doubleBtnLayout)

                // Setup click actions
                setupClickActions(it, confirmBtn, cancelBtn, singleBtn)
            }
        }
    }

    private fun dispatchOnLoadingFinished() {
    }

    private fun NoticeDialogFragmentBinding.loadImage(url: String?, onFinished: () -> Unit) {
        // The loader's callback argument is ignored; onFinished runs whenever the loader calls
        // back.
        ImageLoader.loadImageFadeWithListener(thumbnail, url) { onFinished() }
    }

    private fun setupTextView(textView: TextView, text: String?) {
        // A null or empty string hides the view with GONE so it takes no space; for example, a
        // notice whose description is empty shows only its title.
        if (!text.isNullOrEmpty()) {
            textView.apply {
                visibility = View.VISIBLE
                this.text = text
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun setupButtons(notice: Notice, singleBtnLayout: View, doubleBtnLayout: View) {
        // A notice with a URI gets the two-button row, and one without a URI gets the single
        // button.
        if (!notice.uri.isNullOrEmpty()) {
            doubleBtnLayout.visibility = View.VISIBLE
            singleBtnLayout.visibility = View.GONE
        } else {
            doubleBtnLayout.visibility = View.GONE
            singleBtnLayout.visibility = View.VISIBLE
        }
    }

    private fun NoticeDialogFragmentBinding.setupClickActions(notice: Notice, confirmBtn: TextView, cancelBtn: TextView, singleBtn: TextView) {
        // All three buttons run the same action, so the logged target depends on the notice's URI,
        // not on which button was pressed.
        confirmBtn.setOnClickAction { onNoticeAction(notice) }
        cancelBtn.setOnClickAction { onNoticeAction(notice) }
        singleBtn.setOnClickAction { onNoticeAction(notice) }
    }

    /**
     * Logs an impression with the notice id to both trackers; it is called from onNoticeAction, so
     * it runs once per button press.
     */
    private fun logAnalytics(notice: Notice) {
        val baseScreen = "popup_osirase"
        val menu = "popup_osirase_button"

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

    private fun createAndSetupDialog(context: Context, binding: NoticeDialogFragmentBinding): Dialog {
        return Dialog(context, R.style.notice_dialog_theme).apply {
            setTitle(null)
            setContentView(binding.root)
            // Taps outside the dialog don't close it, so the buttons and the back key are the only
            // ways out.
            setCanceledOnTouchOutside(false)
            setOnKeyListener(this@NoticeDialogFragment)

            // Center the dialog window
            window?.let { win ->
                win.attributes = win.attributes?.apply {
                    // The modified attributes are assigned back to the window, which is what makes
                    // the centered gravity take effect.
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.setUserOrientationIfLargeScreen()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.setOrientationForScreenSize()
    }

    fun onNoticeAction(notice: Notice) {
        // The listener hears about the dismissal before dismiss() runs and before any logging.
        noticeListener?.onDismiss(this)
        dismiss()

        logAnalytics(notice)

        val baseScreen = "popup_osirase"
        val menu = "popup_osirase_button"

        // 内部トラッキングへ送信
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", baseScreen)
            putValue("menu", menu)
            putValue("notice_id", notice.id)
            // With a URI the click is logged with target "close" plus the URI itself; without one
            // the target is "ok".
            if (!notice.uri.isNullOrEmpty()) {
                putValue("uri", notice.uri)
                setTarget("close")
            } else {
                setTarget("ok")
            }
        }
        LineAnalyticsUtil.logClick(builder.params)

        // The web tracker uses the same rule; for example, a notice whose uri is null logs "ok".
        val targetBtnName = if (notice.uri.isNullOrEmpty()) "ok" else "close"
        // Webトラッキングへ送信
        WebtoonAnalytics.logClick(
            baseScreen,
            menu,
            targetBtnName
        ) {
            putParam(notice.id, "notice_id")
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the release of the back key triggers, so one down/up pair closes the dialog once; a
        // null event never matches.
        if ((event?.action == KeyEvent.ACTION_UP) and (keyCode == KeyEvent.KEYCODE_BACK)) {
            noticeListener?.onDismiss(this)
            dismiss()
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false
    }

    override fun onResume() {
        super.onResume()
        // 内部トラッキングへ送信
        LineAnalyticsUtil.logScreen("popup_osirase", direction = ScreenSource.Fragment(this))

        // Webトラッキングへ送信
        WebtoonAnalytics.logPageView("popup_osirase", ScreenSource.Fragment(this))
    }

}

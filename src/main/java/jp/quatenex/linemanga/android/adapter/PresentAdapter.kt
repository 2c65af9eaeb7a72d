/*
 * Builds one row per present: how the title shows, what the action button says, whether it can be
 * tapped, whether it is highlighted and which deadline subtitle appears. These depend on the
 * item's type, receipt time, expiry and apply-form URI. Narrow screens show the label as a
 * separate subtitle line, while wide screens append it to a single-line title. Taps on an enabled
 * button go to listener, and ids in appliedIds make apply-type rows read as applied. Rows keep
 * their binding in the view tag so recycled views skip inflation.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.PresentListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.utils.Utils
import java.util.Date

class PresentAdapter(context: Context) : BaseArrayAdapter<Present>(context, ArrayList<Present>()) {

    interface PresentActionListener {
        fun onReceiveClick(b: Present)
        fun onApplyClick(b: Present)
    }

    /**
     * Fixed at construction and never re-read; it picks one of the two title layouts in getView.
     */
    val isWideScreen: Boolean

    /**
     * Only read here, so callers add ids and then refresh the list; a listed id shows the applied
     * label even while receivedOn is still 0.
     */
    val appliedIds: MutableList<String>

    /**
     * When null, enabled buttons still look tappable but do nothing.
     */
    var listener: PresentActionListener? = null

    init {
        this.isWideScreen = Utils.isTablet(context)
        this.appliedIds = ArrayList()
    }

    override fun getView(pos: Int, v: View?, parent: ViewGroup): View {
        var v = v
        val binding: PresentListItemBinding
        // A new row is inflated with no parent and its binding is stored in the tag; a recycled
        // row takes the binding back from the tag.
        if (v == null) {
            binding = PresentListItemBinding.inflate(LayoutInflater.from(context), null, false)
            v = binding.root
            v!!.tag = binding
        } else {
            binding = v.tag as PresentListItemBinding
        }

        // With no item, the row is returned untouched and may still show the previous item's
        // content.
        val b = getItem(pos) ?: return v

        // A receivedOn of 0 is treated as not yet received.
        val isReceived = b.receivedOn != 0
        // Hidden first so that a recycled row does not keep the previous item's label.
        binding.subTitleView.visibility = View.GONE

        val label = b.label

        if (!isWideScreen) {
            binding.titleView.text = b.title
            binding.titleView.ellipsize = TextUtils.TruncateAt.END

            if (label != null) {
                binding.subTitleView.visibility = View.VISIBLE
                binding.subTitleView.text = label
            }
        } else {
            binding.titleView.isSingleLine = true
            binding.titleView.maxLines = 1

            var title = b.title

            if (label != null) {
                // For example, title "A" with label "B" becomes "A", then the space_for_spannable
                // string, then "B".
                title += context.getString(R.string.space_for_spannable) + label
            }

            binding.titleView.text = title
            binding.titleView.ellipsize = TextUtils.TruncateAt.MIDDLE
        }

        // Reset on every bind because apply-type items without a form URI hide the button.
        binding.purchaseButton.visibility = View.VISIBLE

        // Type 1 follows the receive flow; every other type follows the apply-form flow.
        val isNormalType = b.type == 1
        var selected = false
        var subTitle: String? = null
        // receivingExpireOn is in seconds and is scaled to milliseconds; for example, 1000 becomes
        // Date(1000000).
        val expireOnStr = DateFormatUtils.formatYMD(context, Date(b.receivingExpireOn * 1000L))
        val isReceivingExpired = b.isReceivingExpired
        // Every branch below assigns this again, so the default only documents the expired case.
        var buttonTextResId = R.string.expired

        if (isNormalType) {
            if (isReceived) {
                ViewUtils.disableClick(binding.purchaseButton)
                buttonTextResId = R.string.present_btn_received
            } else if (!isReceivingExpired) {
                ViewUtils.setOnClick(binding.purchaseButton) { listener?.onReceiveClick(b) }
                selected = true
                buttonTextResId = R.string.present_btn_receive
            } else {
                ViewUtils.disableClick(binding.purchaseButton)
                buttonTextResId = R.string.expired
            }

            if (!TextUtils.isEmpty(expireOnStr)) {
                subTitle = context.getString(R.string.present_receive_limit, expireOnStr)
            }
        } else {
            val uri = b.applyFormUri

            // With no form URI the button is hidden and only the notice-later subtitle remains;
            // the button text is still set but not seen.
            if (TextUtils.isEmpty(uri)) {
                binding.purchaseButton.visibility = View.GONE
                subTitle = context.getString(R.string.present_notice_later)
                buttonTextResId = R.string.present_btn_receive
            } else {
                if (isReceivingExpired) {
                    ViewUtils.disableClick(binding.purchaseButton)
                    buttonTextResId = R.string.expired
                } else {
                    ViewUtils.setOnClick(binding.purchaseButton) { listener?.onApplyClick(b) }
                    selected = true
                    // The button stays tappable in both cases; only its label switches to applied
                    // once the item is received or its id is in appliedIds.
                    if (!isReceived && !appliedIds.contains(b.id)) {
                        buttonTextResId = R.string.present_btn_apply
                    } else {
                        buttonTextResId = R.string.present_btn_applied
                    }
                }

                if (!TextUtils.isEmpty(expireOnStr)) {
                    subTitle = context.getString(R.string.present_attend_limit, expireOnStr)
                }
            }
        }

        // Pushed to the binding last; selected is true only when a click handler was attached
        // above.
        binding.setTextResId(buttonTextResId)
        binding.setSelected(selected)
        binding.setSubTitle(subTitle)

        return v
    }
}

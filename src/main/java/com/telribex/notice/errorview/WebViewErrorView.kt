/*
 * Shows a centered error panel over a grey background: a retry icon, a bold title, a message and a
 * Reload button, all built in code when the view is constructed. buildLayout picks sizes and
 * margins by the current orientation and converts dp to pixels through UiUtils. It then stores the
 * button so setReloadOnClickListener can attach a handler later. Orientation is read once per
 * buildLayout call.
 */
package com.telribex.notice.errorview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telribex.notice.util.UiUtils

class WebViewErrorView : FrameLayout {
    /**
     * Null until buildLayout finishes, and setReloadOnClickListener does nothing while it is null.
     */
    var reloadButton: Button? = null

    constructor(context: Context) : super(context, null) {
        buildLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        buildLayout(context)
    }

    /**
     * Each call adds a new container and does not remove earlier children.
     */
    fun buildLayout(context: Context) {
        val isLandScape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val imgShieldWidth: Double
        val imgShieldHeight: Double
        val messageTopMarginDp: Double
        val buttonTopMarginDp: Double
        // Landscape uses a smaller icon and tighter margins than portrait. Both sets are dp values
        // that are converted to pixels below.
        if (isLandScape) {
            // landscape 치수 (dp 기반)
            imgShieldWidth = 18.669
            imgShieldHeight = 66.26899999999999
            messageTopMarginDp = 28.0
            buttonTopMarginDp = 12.0
        } else {
            // portrait 치수 (dp 기반)
            imgShieldWidth = 26.670
            imgShieldHeight = 94.670
            messageTopMarginDp = 33.33
            buttonTopMarginDp = 20.0
        }

        // Set background-color to Grey (#E5E5E5)
        setBackgroundColor(-0x1a1a1b) // 0xFFE5E5E5

        // Create the LayoutParams for this FrameLayout
        // Width and Height to wrap the content. Keep it at center
        val flParam = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Centers the wrap-content container inside the frame.
        flParam.gravity = Gravity.CENTER

        // Create the inner Layout
        val containerLayout = LinearLayout(context)
        containerLayout.gravity = Gravity.CENTER
        // Children stack in the order they are added below: icon, title, message, then button.
        containerLayout.orientation = LinearLayout.VERTICAL

        // Add the child views of this layout
        // //////////////////////////////////////////////////
        // Retry icon
        val icon = ImageView(context)
        icon.setImageDrawable(NoticeImages.loadDrawable(context, "images/retry_icon.png"))
        icon.scaleType = ImageView.ScaleType.FIT_CENTER

        // The icon size comes from the orientation's dp pair, for example 26.670 by 94.670 dp in
        // portrait.
        val linParamIcon = LinearLayout.LayoutParams(
            UiUtils.dpToPx(context, imgShieldWidth),
            UiUtils.dpToPx(context, imgShieldHeight))
        containerLayout.addView(icon, linParamIcon)

        ////////////////////////////////////////////////////

        val errorTitle = TextView(context)
        errorTitle.text = "Sorry!"
        errorTitle.textSize = 18f
        errorTitle.setTextColor(-0xc4c3c0) // 0xFF3B3C40
        errorTitle.setTypeface(null, Typeface.BOLD)

        val linParamTitle = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the top margin is set, which spaces the title below the icon by the orientation's
        // message margin.
        linParamTitle.setMargins(0, UiUtils.dpToPx(context, messageTopMarginDp), 0, 0)
        containerLayout.addView(errorTitle, linParamTitle)

        ////////////////////////////////////////////////////

        val errorLabel = TextView(context)
        errorLabel.text = "The page can not be displayed."
        errorLabel.textSize = 14f
        errorLabel.setTextColor(-0xc4c3c0) // 0xFF3B3C40

        val linParamLabel = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // A fixed gap between title and message, the same in both orientations.
        linParamLabel.setMargins(0, UiUtils.dpToPx(context, 10.67), 0, 0)
        containerLayout.addView(errorLabel, linParamLabel)

        ////////////////////////////////////////////////////
        // Reload button
        val rButton = Button(context)
        rButton.text = "Reload"
        rButton.textSize = 14f
        rButton.setTypeface(null, Typeface.BOLD)
        rButton.setTextColor(-0x1) // 0xFFFFFFFF

        val linParamButton = LinearLayout.LayoutParams(
            UiUtils.dpToPx(context, 133.33),
            UiUtils.dpToPx(context, 40.67))
        // The button size is fixed in dp, and only its top margin depends on orientation.
        linParamButton.setMargins(0, UiUtils.dpToPx(context, buttonTopMarginDp), 0, 0)

        // The pressed and normal nine-patch assets give the button its press feedback.
        val btnSelector = ButtonSelector(
            context,
            "images/btn_retry_normal.9.png",
            "images/btn_retry_pressed.9.png"
        )
        rButton.setBackgroundDrawable(btnSelector)
        containerLayout.addView(rButton, linParamButton)
        ////////////////////////////////////////////////////

        // Add the layout in the ErrorView
        addView(containerLayout, flParam)
        // Assigned only after the container is added, so a non-null reloadButton means the layout
        // is complete.
        reloadButton = rButton
    }

    // Set the on-click handler of reload button
    fun setReloadOnClickListener(listener: OnClickListener?) {
        // A null listener clears any existing handler. Before buildLayout completes, the call is
        // ignored.
        if (reloadButton != null) reloadButton!!.setOnClickListener(listener)
    }
}

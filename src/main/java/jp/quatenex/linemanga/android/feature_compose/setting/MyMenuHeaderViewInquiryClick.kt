/*
 * A no-argument callback whose every call forwards to listener.onInquiryClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

internal class MyMenuHeaderViewInquiryClick(
    private val listener: MyMenuListener
) : () -> Unit {
    override fun invoke() = listener.onInquiryClick()
}

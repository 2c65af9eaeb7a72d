package jp.quatenex.linemanga.android.feature_compose.setting

/**
 * Passed as the onClick of MyMenuViewItem27; it only calls listener.onBadgeDismiss.
 */
class MyMenuViewItem27Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onBadgeDismiss()
    }
}

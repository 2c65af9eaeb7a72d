/*
 * Forwards a header edit click straight to the wrapped onClick callback.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

private class ProfileEditHeaderEditClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}

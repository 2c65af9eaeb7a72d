/*
 * Forwards a header back click straight to the wrapped onClick callback.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

private class ProfileEditHeaderBackClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}

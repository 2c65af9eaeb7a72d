/*
 * Lets a fragment take the back key by returning true.
 */
package jp.quatenex.linemanga.android.ui_core.ui.fragment

interface OnBackPressedFragment {
    /**
     * @return true: fragmentがバックキーを処理するときtrueを返す
     */
    fun onBackPressed(): Boolean
}

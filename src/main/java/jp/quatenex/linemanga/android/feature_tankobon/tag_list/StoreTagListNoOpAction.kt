/*
 * Serves as the row's main icon callback, ignoring the id and doing nothing.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

internal object StoreTagListNoOpAction : (String) -> Unit {
    override operator fun invoke(it: String) {
        // no-op
    }
}

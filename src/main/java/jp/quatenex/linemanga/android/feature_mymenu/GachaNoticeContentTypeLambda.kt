/*
 * Content-type function that returns null for every item, whatever its value.
 */
package jp.quatenex.linemanga.android.feature_mymenu

internal class GachaNoticeContentTypeLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null

    companion object {
        val INSTANCE = GachaNoticeContentTypeLambda()
    }
}

/*
 * Maps an index to contentType of that sentence, which is null for every index; indexes outside
 * items throw.
 */
package jp.quatenex.linemanga.android.feature_mymenu

internal class GachaNoticeKeyLambda(
    private val contentType: GachaNoticeContentTypeLambda,
    private val items: List<DialogContent.Sentence>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

/*
 * Describes a group as a kind of friend entry whose fields all have defaults and whose type getter
 * returns Group.
 */
package jp.quatenex.linemanga.android.data

data class GroupData(
    override val mid: String = "",
    override val name: String = "",
    override val imageUrl: String? = null
) : BaseLineFriendData() {

    companion object {
        private const val serialVersionUID: Long = -3695398989780637878
    }

    override val lineFriendType: LineFriendType
        get() = LineFriendType.Group
}

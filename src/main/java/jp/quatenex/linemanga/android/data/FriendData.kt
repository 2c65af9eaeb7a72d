/*
 * Holds one friend as a BaseLineFriendData subtype, with empty or null defaults for every field.
 */
package jp.quatenex.linemanga.android.data

data class FriendData(
    override val mid: String = "",
    override val name: String = "",
    override val imageUrl: String? = null,
    val isShared: Boolean = false
) : BaseLineFriendData() {
    companion object {
        private const val serialVersionUID = -4549647882324238075L
    }

    /**
     * Computed, not stored, so every instance and copy reports Friend.
     */
    override val lineFriendType: LineFriendType
        get() = LineFriendType.Friend
}

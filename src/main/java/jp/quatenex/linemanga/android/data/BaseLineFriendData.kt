/*
 * Sets the shared contract for LINE friend entries: a mid, an optional name and image, and a type
 * marking friend, group or extra.
 */
package jp.quatenex.linemanga.android.data

import java.io.Serializable

abstract class BaseLineFriendData : Serializable {
    abstract val mid: String
    abstract val name: String?
    abstract val imageUrl: String?
    abstract val lineFriendType: LineFriendType

    enum class LineFriendType {
        Friend, Group, Extra
    }

    companion object {
        private const val serialVersionUID = 8524245739641223478L
    }
}

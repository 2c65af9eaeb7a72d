/*
 * A LabelOption that carries only its text, returning null for every color and false for bold.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import com.naver.gfpsdk.LabelOption

class DefaultLabelOption(override val text: String) : LabelOption {

    override fun getTextColor(context: Context): Int? = null

    override fun getBgColor(context: Context): Int? = null

    override val highlightedBgColor: Int? = null

    override fun getBorderColor(context: Context): Int? = null

    override val isBold: Boolean = false

    /**
     * Equality and hash use the text alone, so two instances with the same text count as equal in
     * sets and as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultLabelOption) return false
        return text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String {
        return "DefaultLabelOption(text=$text)"
    }
}

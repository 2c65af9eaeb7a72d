package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import jp.quatenex.linemanga.android.data.recommend.Gender

/**
 * Holds the gender chosen for the new-arrival list, possibly none; gender reads it with UNKNOWN as
 * the fallback, and equality and hashing follow currentGender's present value, which can change
 * because it is a var.
 */
class NewArrivalListFilter(
    var currentGender: Gender? = null
) {
    val gender: Gender
        get() = currentGender ?: Gender.UNKNOWN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewArrivalListFilter) return false
        if (this.currentGender != other.currentGender) return false
        return true
    }

    override fun hashCode(): Int {
        return currentGender?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NewArrivalListFilter(_currentGender=$currentGender)"
    }
}

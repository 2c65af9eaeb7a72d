/*
 * Holds a titled list of new-arrival categories as a value type, with equality, hashing and text
 * form all derived from the title and the category list together.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory

class NewArrivalCategories(
    val title: String,
    val categoryList: List<NewArrivalCategory>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewArrivalCategories) return false
        if (this.title != other.title) return false
        if (this.categoryList != other.categoryList) return false
        return true
    }

    /**
     * Combines the two field hashes as 31 × title hash + list hash, using the same fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + categoryList.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewArrivalCategories(title=$title, categoryList=$categoryList)"
    }
}

/*
 * Fieldless marker data that routes a related-book entry to RelatedBookComponentView.addData; any
 * two instances compare equal.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

class RelatedBookInfo : DradeDexComponentData {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is RelatedBookInfo
    }

    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "RelatedBookInfo(relatedBook=null)"
}

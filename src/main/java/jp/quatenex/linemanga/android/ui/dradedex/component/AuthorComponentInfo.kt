/*
 * Marks author-area data types so they can be handled as one family.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

sealed interface AuthorComponentInfo : DradeDexComponentData

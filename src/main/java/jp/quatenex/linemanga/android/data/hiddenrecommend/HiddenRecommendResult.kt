/*
 * Bundles a list of products with a hasNext flag and an optional cursor string into one result.
 */
package jp.quatenex.linemanga.android.data.hiddenrecommend

import jp.quatenex.linemanga.android.data.Product

data class HiddenRecommendResult(val products: List<Product>,
                                 val hasNext: Boolean,
                                 val cursor: String?)

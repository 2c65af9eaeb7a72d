/*
 * Packs the product detail, its book list and the personal data into one Triple, in that fixed
 * order, so they travel as one value.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal

fun combineProductDetail(
    detail: IntegratedProductDetail,
    list: IntegratedBookList,
    personal: IntegratedProductPersonal
): Triple<IntegratedProductDetail, IntegratedBookList, IntegratedProductPersonal> = Triple(detail, list, personal)

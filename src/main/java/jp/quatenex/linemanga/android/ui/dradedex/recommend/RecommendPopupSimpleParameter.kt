/*
 * Parcelable pairing a simple recommend-popup payload with viewer parameters, so both travel
 * together in one parcel.
 */
package jp.quatenex.linemanga.android.ui.dradedex.recommend

import android.os.Parcelable

import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Simple

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendPopupSimpleParameter(
    val simpleData: RecommendPopupV1Simple,
    val viewerParameter: DradeDexRecommendDialogManager.ViewerParam
) : Parcelable

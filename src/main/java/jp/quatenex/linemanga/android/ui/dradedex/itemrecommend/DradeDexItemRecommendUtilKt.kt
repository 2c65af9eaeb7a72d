/*
 * Adds an is_last_free_volume entry to an analytics ParamBuilder; the extension stores the negated
 * flag as text, and both top-level functions only pass their flag to it.
 */
@file:JvmName("DradeDexItemRecommendUtilKt")

package jp.quatenex.linemanga.android.ui.dradedex.itemrecommend

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

fun LineAnalyticsUtil.ParamBuilder.putLastFreeVolume(isLastFreeVolume: Boolean) {
    putValue("is_last_free_volume", isLastFreeVolume.not().toString())
}

fun putNextRemindHiddenParam(builder: LineAnalyticsUtil.ParamBuilder, hideNextRemind: Boolean) =
    builder.putLastFreeVolume(hideNextRemind)

fun appendItemRecommendParams(builder: LineAnalyticsUtil.ParamBuilder, nextRemindAvailable: Boolean) =
    builder.putLastFreeVolume(nextRemindAvailable)

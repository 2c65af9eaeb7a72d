package jp.quatenex.linemanga.android.feature_compose

import kotlin.math.min

// Limits the item count to the remaining charge time rounded up to whole hours.
fun defaultUsingItemCount(maximumUsableItemCount: Int, remainingChargeTime: Int): Int =
  min(maximumUsableItemCount, ((remainingChargeTime + 3600) - 1) / 3600)

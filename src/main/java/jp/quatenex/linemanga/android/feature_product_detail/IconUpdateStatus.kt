/*
 * Four states pairing whether the icon is on with whether the change should animate.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.Immutable

/**
 * アイコンの更新状態 (ON/OFF とアニメーションの有無)
 */
@Immutable
enum class IconUpdateStatus {
    ON_WITH_ANIMATION,
    ON_WITHOUT_ANIMATION,
    OFF_WITH_ANIMATION,
    OFF_WITHOUT_ANIMATION
}

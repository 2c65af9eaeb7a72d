/*
 * Declares the read-only data that every home section item exposes: identity, name, thumbnails,
 * integer type and badge codes, targeting keywords, flags and log context. Each item also supplies
 * a HomeRecommendItemFeature, which turns these raw fields into display decisions.
 */
package jp.quatenex.linemanga.android.data.recommend

import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * ホーム画面のセクションの各アイテムの共通インタフェースです。
 */
interface HomeRecommendItem {

    val id: String?

    val name: String?

    val thumbnails: Thumbnails?

    /**
     * アイテムの種別です
     * @seealso jp.quatenex.linemanga.android.data.ItemType
     */
    val type: Int

    /**
     * バッジの種別です。
     * @seealso jp.quatenex.linemanga.android.data.BadgeType
     */
    val badgeType: Int

    /**
     * 性別などのキーワードです。
     */
    val gender: String?

    /**
     * 年齢層のキーワードです。
     */
    val ageRange: String?

    /**
     * ZERO PASS に入会可能かどうかを表します。
     */
    val enableZeroPass: Boolean

    val os: String?

    val isNoImage: Boolean

    val isPeriodic: Boolean

    val isDailyFree: Boolean

    /**
     * Nullable, and the feature passes it through unchanged.
     */
    val updateBadge: Int?

    val activityType: String?

    val logContext: Map<String, String>?

    val feature: HomeRecommendItemFeature
}

/*
 * Extends home items with an optional landing product id and a periodic flag.
 */
package jp.quatenex.linemanga.android.data.recommend

/**
 * 遷移先の作品情報を持つアイテムのインタフェースです
 */
interface LandingTargetAwareItem : HomeRecommendItem {
    val landingProductId: String?
    val isPeriodicLandingProduct: Boolean?
}

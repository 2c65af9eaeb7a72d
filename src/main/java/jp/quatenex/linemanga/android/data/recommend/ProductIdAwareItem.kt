/*
 * Common view of items that can carry several nullable product identifiers plus a log context.
 */
package jp.quatenex.linemanga.android.data.recommend

interface ProductIdAwareItem {
    val id: String?
    val representativeProductId: String?
    val storeProductId: String?
    val periodicProductId: String?
    val logContext: Map<String, String>?
}

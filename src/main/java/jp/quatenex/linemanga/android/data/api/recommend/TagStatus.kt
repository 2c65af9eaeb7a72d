/*
 * Lifecycle states of a tag: still active, or past its period.
 */
package jp.quatenex.linemanga.android.data.api.recommend

enum class TagStatus {
    ACTIVE,
    PERIOD_EXPIRED
}

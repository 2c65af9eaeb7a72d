/*
 * Pairs each gender filter's request value with a lowercase value used for logging.
 */
package jp.quatenex.linemanga.android.data.search

enum class SearchGenderFilter(val value: String, val logValue: String) {
    FOR_ALL("FOR_ALL", "all"),
    FOR_MALE("FOR_MALE", "male"),
    FOR_FEMALE("FOR_FEMALE", "female")
}

/*
 * Empty class with no members; InAppReviewUtils only creates it lazily.
 */
package jp.quatenex.linemanga.android.ui_core.util

class InAppReviewUtilImpl {
}

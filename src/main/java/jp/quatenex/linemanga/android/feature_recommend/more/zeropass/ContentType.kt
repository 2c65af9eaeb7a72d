/*
 * Declares a single content kind, ITEM.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

internal enum class ContentType { ITEM }

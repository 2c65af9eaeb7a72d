/*
 * An empty class with no fields or members, so its type is all it carries.
 */
package jp.quatenex.linemanga.android.feature_recommend.data

class SectionPeriodHasExpired

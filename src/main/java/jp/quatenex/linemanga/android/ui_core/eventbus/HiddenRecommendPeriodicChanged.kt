/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package jp.quatenex.linemanga.android.ui_core.eventbus

class HiddenRecommendPeriodicChanged

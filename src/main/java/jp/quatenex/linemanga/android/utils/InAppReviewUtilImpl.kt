/*
 * Empty class; `InAppReviewUtils` creates one lazily as its `run` receiver.
 */
package jp.quatenex.linemanga.android.utils

class InAppReviewUtilImpl

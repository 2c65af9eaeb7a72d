/*
 * Throwable with no message or cause, so only its type carries information.
 */
package jp.quatenex.linemanga.android.data.error

class InitSeriesListFromIntegratedProductListError: Throwable()

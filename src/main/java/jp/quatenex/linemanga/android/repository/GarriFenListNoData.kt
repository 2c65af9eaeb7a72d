/*
 * Marker exception without message or cause; only its type distinguishes it.
 */
package jp.quatenex.linemanga.android.repository

class GarriFenListNoData : Exception()

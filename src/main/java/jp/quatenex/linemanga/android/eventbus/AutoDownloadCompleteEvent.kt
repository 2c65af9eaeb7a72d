/*
 * Event with no fields; receivers can only act on its type.
 */
package jp.quatenex.linemanga.android.eventbus

class AutoDownloadCompleteEvent()

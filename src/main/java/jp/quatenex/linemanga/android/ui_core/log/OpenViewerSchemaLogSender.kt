package jp.quatenex.linemanga.android.ui_core.log

/**
 * Empty object with no members, so nothing here sends events.
 */
object OpenViewerSchemaLogSender

package jp.quatenex.linemanga.android.ui_core.log

/**
 * Empty class with no members, so nothing here sends events.
 */
class OpenViewerSchemaLogSender

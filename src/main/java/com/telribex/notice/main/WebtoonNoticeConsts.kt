/*
 * Holds Long-typed DataStore preference keys for server and client timestamps, per-board
 * timestamps and the last revision, so reads and writes share one key name.
 */
package com.telribex.notice.main

import androidx.datastore.preferences.core.longPreferencesKey

internal object WebtoonNoticeConsts {
    val serverTimestampKey = longPreferencesKey("server_timestamp")
    val clientTimestampKey = longPreferencesKey("client_timestamp")

    val noticeBoardTimestampKey = longPreferencesKey("notice_board_timestamp")
    val helpBoardTimestampKey = longPreferencesKey("help_board_timestamp")
    val termsBoardTimestampKey = longPreferencesKey("terms_board_timestamp")

    val lastRevisionKey = longPreferencesKey("last_revision")
}

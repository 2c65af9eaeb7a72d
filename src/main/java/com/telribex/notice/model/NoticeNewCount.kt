/*
 * Mutable wrapper around a single new-notice count that starts at zero.
 */
package com.telribex.notice.model

data class NoticeNewCount(var newCount: Int = 0)

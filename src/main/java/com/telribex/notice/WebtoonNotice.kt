/*
 * Exposes one shared NoticeController, created when this object first loads.
 */
package com.telribex.notice

import com.telribex.notice.main.NoticeController

object WebtoonNotice {
    val controller: NoticeController = NoticeController()
}

package jp.quatenex.linemanga.android.extensions

import jp.quatenex.linemanga.android.data.Book

/** A store book can be opened when it is owned (bought, or its purchase finished) or free. */
fun Book.isReadable(): Boolean = hasAlreadyPurchased() || isFree()

package jp.quatenex.linemanga.android.main

import androidx.fragment.app.DialogFragment

/** Told by a notice dialog how it was closed, so the next notice or popup can follow. */
interface NoticeDelegatorListener {
    /** The notice's button was pressed; [uri] is the notice's link, "" when it has none. */
    fun onFinishDialog(uri: String, dialog: DialogFragment)

    /** The notice was closed without following its link. */
    fun onDismiss(dialog: DialogFragment)
}

typealias NoticeShowListener = NoticeDelegatorListener

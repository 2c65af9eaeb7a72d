package jp.quatenex.linemanga.android.feature_viewer

/**
 * Single callback through which the recommend previewer reports closing.
 */
interface DallaRaListener {
    fun onClose()
}

package jp.quatenex.linemanga.android.ui.viewer

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

/**
 * Holds the PrefUtils the read direction is saved in.
 */
class SaveReadDirectionUseCase(
    private val prefUtils: PrefUtils
) {
    /** The preferences the chosen read direction is written to. */
    val repository: PrefUtils
        get() = prefUtils
}

package jp.quatenex.linemanga.android.ui.viewer

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

/**
 * Has no members; it only holds the PrefUtils it is built with.
 */
class SaveReadDirectionUseCase(
    private val prefUtils: PrefUtils
) {
}

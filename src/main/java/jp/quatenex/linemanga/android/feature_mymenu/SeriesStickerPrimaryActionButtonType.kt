/*
 * Choices for a row's primary button, including a NOTHING value.
 */
package jp.quatenex.linemanga.android.feature_mymenu

enum class SeriesStickerPrimaryActionButtonType {
    DOWNLOADING,
    READ,
    BUY,
    NOTHING;

    companion object
}

/*
 * Enumerates exactly two positions, START and END, with no attached data.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

enum class BalloonAllowPosition {
    START,
    END
}

/*
 * Sealed, Parcelable base whose subtypes each carry a GenreType.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcelable

sealed class StoreRankingGenreType(val genreType: GenreType) : Parcelable

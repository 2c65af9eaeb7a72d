/*
 * Category record mapped by Gson from snake_case JSON keys; @Parcelize makes it a Parcelable that
 * Android bundles can carry.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("genre_id") val genreId: String?,
    @SerializedName("gender_filter") val genderFilter: Boolean,
) : Parcelable

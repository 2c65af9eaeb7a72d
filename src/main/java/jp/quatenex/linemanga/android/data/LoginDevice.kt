/*
 * Gson-mapped login entry pairing a token with a device name, also Java-serializable.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginDevice(
	@SerializedName("line_manga_token") val lineMangaToken: String,
	@SerializedName("device_name") val deviceName: String
) : Serializable {
	companion object {
		/**
		 * A fixed serialVersionUID keeps serialized instances readable across compatible class
		 * changes.
		 */
		private const val serialVersionUID: Long = 8531245533641223456
	}
}

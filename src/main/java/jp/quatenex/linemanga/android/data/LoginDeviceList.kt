/*
 * Holds the logins list; with no SerializedName, Gson expects the JSON key logins.
 */
package jp.quatenex.linemanga.android.data

data class LoginDeviceList(val logins: List<LoginDevice>)

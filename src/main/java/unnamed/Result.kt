/*
 * Holds the login device list under the key "logins", which is null when the list is absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.LoginDevice
import java.util.ArrayList

data class Result(@SerializedName("logins") val logins: ArrayList<LoginDevice>? = null)

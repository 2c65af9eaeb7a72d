/*
 * Wraps a Result read from the JSON key "result" by Gson.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MaxLoginDeviceResult(@SerializedName("result") val result: Result)

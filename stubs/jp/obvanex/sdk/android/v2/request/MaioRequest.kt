// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: a v2 ad request.
package jp.obvanex.sdk.android.v2.request

class MaioRequest(val zoneId: String, val testMode: Boolean)

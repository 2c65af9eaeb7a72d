/*
 * Returns a fixed private string through one static method that Java can call.
 */
package com.amoad.amoadmaxadapter

object a_2 {

    private val b = "1.1.0"

    /**
     * SDKバージョン情報を取得する
     *
     * @return SDKのバージョン情報
     */
    @JvmStatic
    fun a(): String {
        return b
    }
}

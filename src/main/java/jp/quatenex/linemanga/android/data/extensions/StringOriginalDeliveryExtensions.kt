/*
 * Each single-letter function appends its one character to the receiver, so a chain such as
 * "a"._b()._1() builds "ab1" one character at a time. Three internal functions also return fixed
 * strings used as the AES key, the AES IV and the DRM IV; being internal, they can be called only
 * from within this module.
 */
package jp.quatenex.linemanga.android.data.extensions

/**
 * 文字列の末尾に1文字を追加する
 */
fun String._0(): String {
    // Returns a new string, leaving the receiver unchanged because Kotlin strings are immutable.
    return this + "0"
}

fun String._1(): String {
    return this + "1"
}

fun String._2(): String {
    return this + "2"
}

fun String._3(): String {
    return this + "3"
}

fun String._4(): String {
    return this + "4"
}

fun String._5(): String {
    return this + "5"
}

fun String._6(): String {
    return this + "6"
}

fun String._7(): String {
    return this + "7"
}

fun String._8(): String {
    return this + "8"
}

fun String._9(): String {
    return this + "9"
}

fun String._a(): String {
    return this + "a"
}

fun String._b(): String {
    return this + "b"
}

fun String._c(): String {
    return this + "c"
}

fun String._d(): String {
    return this + "d"
}

fun String._e(): String {
    return this + "e"
}

fun String._f(): String {
    return this + "f"
}

fun String._g(): String {
    return this + "g"
}

fun String._h(): String {
    return this + "h"
}

fun String._i(): String {
    return this + "i"
}

fun String._j(): String {
    return this + "j"
}

fun String._k(): String {
    return this + "k"
}

fun String._l(): String {
    return this + "l"
}

fun String._m(): String {
    return this + "m"
}

fun String._n(): String {
    return this + "n"
}

fun String._o(): String {
    return this + "o"
}

fun String._p(): String {
    return this + "p"
}

fun String._q(): String {
    return this + "q"
}

fun String._r(): String {
    return this + "r"
}

fun String._s(): String {
    return this + "s"
}

fun String._t(): String {
    return this + "t"
}

fun String._u(): String {
    return this + "u"
}

fun String._v(): String {
    return this + "v"
}

fun String._w(): String {
    return this + "w"
}

fun String._x(): String {
    return this + "x"
}

fun String._y(): String {
    return this + "y"
}

fun String._z(): String {
    return this + "z"
}

/**
 * 暗号化で使用するivです。
 * この関数でしかivは取得ができません。
 */
internal fun ivStringForAesKey(): String {
    // Every call returns the same constant; the internal modifier limits callers to this module.
    return "YOUR_AES_KEY_IV_HEX"
}

/**
 * DRMの暗号化に使用するIVを取得する
 */
internal fun ivStringForDrm(): String {
    // Same fixed string on each call, used as the IV for DRM encryption.
    return "YOUR_DRM_IV_HEX"
}


/**
 * 共有するキーの文字列です。
 * この関数でしかキーの文字列の取得はできません。
 */
internal fun keyStringForAesKey(): String {
    // Same fixed string on each call; pairs with the IV above for AES.
    return "YOUR_AES_KEY_HEX"
}

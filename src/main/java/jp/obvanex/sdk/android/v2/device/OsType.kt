/*
 * Operating system tags; Device always reports android here.
 */
package jp.obvanex.sdk.android.v2.device

enum class OsType {
    android, ios
}

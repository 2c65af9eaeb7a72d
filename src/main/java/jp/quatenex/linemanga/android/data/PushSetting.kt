/*
 * Lists the kinds of push notification setting, one constant for each kind.
 */
package jp.quatenex.linemanga.android.data

enum class PushSetting {
    Notice, Charge, NewPublication, ZeroPassRecovery, BonusCoinExpiration, ChargeBoostItemExpiration, Coinback, Coupon
}

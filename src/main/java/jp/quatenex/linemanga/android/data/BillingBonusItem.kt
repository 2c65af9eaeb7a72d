package jp.quatenex.linemanga.android.data

/**
 * ボーナスアイテム情報
 *
 */
class BillingBonusItem : BillingItem

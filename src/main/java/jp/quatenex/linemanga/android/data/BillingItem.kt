package jp.quatenex.linemanga.android.data

/**
 * コインとボーナスの共通インターフェース
 */

interface BillingItem

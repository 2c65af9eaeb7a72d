/*
 * Constants for a yyyyMMdd date pattern and for query keys, reachable from Java as statics of
 * CoinApiKt.
 */
@file:JvmName("CoinApiKt")

package jp.quatenex.linemanga.android.api

const val COIN_API_DATE_TEMPLATE = "yyyyMMdd"
const val COIN_API_PARAM_PAGENO = "pageno"
const val COIN_API_PARAM_PAGESIZE = "pagesize"
const val COIN_API_PARAM_START_DATE = "stdt"
const val COIN_API_PARAM_END_DATE = "eddt"

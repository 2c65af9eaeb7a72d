package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.CoinInfo

/** The member's bonus coins (bonus, internal and external), as BonusCoinListResponse.allBonusCoin lists them. */
typealias AllBonusCoin = List<CoinInfo>

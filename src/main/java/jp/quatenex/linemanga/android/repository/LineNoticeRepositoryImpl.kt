package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

/**
 * prefUtils is a plain constructor parameter, not kept as a property.
 */
class LineNoticeRepositoryImpl(
    prefUtils: PrefUtils,
) : LineNoticeRepository {

}

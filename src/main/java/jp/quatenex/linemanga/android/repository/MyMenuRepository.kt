/*
 * Contract for loading event menu entries as a flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.EventMenu
import kotlinx.coroutines.flow.Flow

interface MyMenuRepository {

    fun getMyMenuEvents(): Flow<List<EventMenu>>

}

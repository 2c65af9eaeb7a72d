/*
 * Loads event menus through the API and unwraps them into a plain list.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MyMenuApi2
import jp.quatenex.linemanga.android.data.EventMenu
import jp.quatenex.linemanga.android.data.EventMenuList
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class MyMenuRepositoryImpl(
    private val myMenuApi2: MyMenuApi2
) : MyMenuRepository {

    /**
     * The cast throws if the result is not an EventMenuList, and a null list is turned into an
     * empty one, so collectors never receive null.
     */
    override fun getMyMenuEvents(): Flow<List<EventMenu>> = singleEmitOnIOThread {
        (myMenuApi2.getMyMenuEvents().result as EventMenuList).eventMenuList ?: emptyList()
    }

}

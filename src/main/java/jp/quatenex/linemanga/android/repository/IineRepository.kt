/*
 * Declares creating or updating, and deleting, an Iine by a nullable content id, each returning a
 * Flow.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface IineRepository {
    fun createOrUpdate(contentId: String?): Flow<*>
    fun delete(contentId: String?): Flow<*>
}

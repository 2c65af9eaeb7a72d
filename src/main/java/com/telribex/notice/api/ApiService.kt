/*
 * Declares the notice service endpoints as Retrofit suspend functions, each returning its body
 * wrapped in ApiResponse. Paths are relative; ApiServiceProvider prefixes them with the gateway
 * path before sending.
 */
package com.telribex.notice.api

import com.telribex.notice.model.AppInfo
import com.telribex.notice.model.DocumentList
import com.telribex.notice.model.NoticeNewCount
import com.telribex.notice.model.NotificationList
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ApiService {

    @GET("/documents/notice")
    suspend fun getNoticeDocumentList(
        @Query("nextSeq") nextSeq: Long?,
        @Query("size") size: Long?,
        @Query("timestamp") timestamp: Long?,
        @Query("includeBody") includeBody: Boolean
    ): ApiResponse<DocumentList>

    @GET("/notification")
    suspend fun getNotifications(@Query("localRv") localRv: Long?): ApiResponse<NotificationList>

    @GET("/count/notice")
    suspend fun getNoticeBoardCount(@Query("timestamp") timestamp: Long?): ApiResponse<NoticeNewCount>

    @GET("/app/external")
    suspend fun getAppInfo(): ApiResponse<AppInfo>
}

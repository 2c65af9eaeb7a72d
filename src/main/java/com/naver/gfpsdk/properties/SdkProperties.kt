package com.naver.gfpsdk.properties

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType

/**
 * Everything here is read-only; toBuilder returns the mutable SdkPropertiesBuilder used to produce
 * new properties.
 */
interface SdkProperties {

    val isLogEnabled: Boolean

    /**
     * 커넥션에 대한 timeout
     */

    val connectTimeout: Long

    /**
     * data read에 대한 timeout
     */

    val readTimeout: Long

    /**
     * cache timeout
     */

    val cacheTimeout: Long

    /** How long an ad request may take before it fails with a timeout. */
    val adRequestTimeoutMillis: Long

    /**
     * 프로바이더 옵션 조회
     * @param providerType 프로바이더 종류
     */
    fun getProviderOptions(providerType: ProviderType): GfpProviderOptions?

    /**
     * 재시도 간격
     */
    fun getRetryInterval(): Long

    /**
     * 클릭 핸들러
     */
    val clickHandler: ClickHandler

    /**
     * 캐시 최대 크기
     */

    val maxCacheSize: Long

    /**
     * builder를 반환
     */
    fun toBuilder(): SdkPropertiesBuilder

    /** Whether video ads start muted. */
    fun isMuted(): Boolean

    fun getSdkVersionName(): String
}

package com.naver.gfpsdk.properties

import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.GenderType

/**
 * Profile fields are nullable, while userAgentFactory and customData are always present;
 * customData may be empty.
 */
interface UserProperties {

    /**
     * 도시
     */

    val city: String?

    /**
     * 성인 여부
     */

    val adultFlag: Boolean?

    /**
     * 생년월일
     */

    val birthday: String?

    /**
     * 나이
     */

    val age: Int?

    /**
     * 아이 여부
     */

    val hasChildren: Boolean?

    /**
     * 지역
     */

    val region: String?

    /**
     * 성별
     */

    val gender: GenderType?

    /**
     * 사용자 ID
     */

    val id: String?

    /**
     * 언어
     */

    val language: String?

    /**
     * user agent factory
     */

    val userAgentFactory: UserAgentFactory

    /**
     * 우편번호
     */

    val postalCode: String?

    val customData: Map<String, String>

    fun toBuilder(): UserPropertiesBuilder
}

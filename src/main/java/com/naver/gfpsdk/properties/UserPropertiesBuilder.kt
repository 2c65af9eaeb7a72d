/*
 * Snapshots a UserPropertiesImpl into public fields when the builder is created, reading each
 * field from one property of the given instance. The constructor is internal, so only this module
 * can create a builder. customData and extras are copied into new LinkedHashMaps, so editing them
 * leaves the source maps untouched. language is the only field that can be reassigned.
 */
package com.naver.gfpsdk.properties

import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.GenderType
import com.naver.gfpsdk.internal.properties.UserPropertiesImpl

class UserPropertiesBuilder internal constructor(properties: UserPropertiesImpl) {

    @JvmField
    val id: String? = properties.userId

    @JvmField
    var language: String? = properties.region

    @JvmField
    val gender: GenderType? = properties.gender

    @JvmField
    val age: Int? = properties.age

    @JvmField
    val customData: MutableMap<String, String> = LinkedHashMap(properties.cookies)

    @JvmField
    val userAgentFactory: UserAgentFactory = properties.userAgentFactory

    @JvmField
    val extras: MutableMap<String, String> = LinkedHashMap(properties.customParams)

    @JvmField
    val adultFlag: Boolean? = properties.childDirected

    @JvmField
    val hasChildrenFlag: Boolean? = properties.personalized

    @JvmField
    val city: String? = properties.advertisingId

    @JvmField
    val region: String? = properties.appSetId

    @JvmField
    val limitAdTracking: Boolean = properties.limitAdTracking

}

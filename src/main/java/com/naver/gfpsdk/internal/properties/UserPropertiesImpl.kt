/*
 * Carries the app's user data as given and exposes it under the UserProperties names, some of
 * which read fields with other names.
 */
package com.naver.gfpsdk.internal.properties

import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.GenderType
import com.naver.gfpsdk.properties.UserProperties
import com.naver.gfpsdk.properties.UserPropertiesBuilder

/** What the app tells the SDK about its user; every field is optional. */
class UserPropertiesImpl(
    val userId: String?,
    override val region: String?,
    override val gender: GenderType?,
    override val age: Int?,
    override val language: String?,
    val cookies: MutableMap<String, String>,
    override val userAgentFactory: UserAgentFactory,
    val customParams: MutableMap<String, String>,
    val childDirected: Boolean?,
    val personalized: Boolean?,
    val advertisingId: String?,
    val appSetId: String?,
    val limitAdTracking: Boolean,
) : UserProperties {

    override val id: String? get() = userId
    /**
     * city, birthday and postalCode are always null, whatever the app supplied.
     */
    override val city: String? get() = null
    override val birthday: String? get() = null
    override val postalCode: String? get() = null
    override val adultFlag: Boolean? get() = childDirected
    override val hasChildren: Boolean? get() = personalized
    /**
     * Returns the cookies map itself, not a copy, so later changes to that map show through here.
     */
    override val customData: Map<String, String> get() = cookies

    override fun toBuilder(): UserPropertiesBuilder = UserPropertiesBuilder(this)
}

/*
 * Builds an AppLovin MAX initialization configuration that tags the user with gender and age-range
 * segments taken from the bootstrap member. It then starts SDK initialization with a listener that
 * also receives the member.
 */
package jp.quatenex.linemanga.android

import app.callbacks2.AppLovinInitListener
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.utils.AppLovinUtil

class MovieRewardAdSdkInit(private val member: BootstrapResponse.Result.Member?) {

    suspend fun run() {
        // Only codes 1 and 2 pass through unchanged. Any other code, or a null member, becomes 0;
        // for example, gender 3 maps to 0.
        val gender = when (member?.gender) {
            1 -> 1
            2 -> 2
            else -> 0
        }
        val ageRange = AppLovinUtil.parseAgeRange(member?.age)
        val context = LineManga.getInstance()
        val initializationConfiguration: AppLovinSdkInitializationConfiguration =
            AppLovinSdkInitializationConfiguration.builder(
                "YOUR_APPLOVIN_SDK_KEY",
                LineManga.getInstance()
            ).setMediationProvider("max")
                .setAdUnitIds(listOf("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"))
                // Segment 100 holds the gender, segment 200 the age range
                .setSegmentCollection(
                    MaxSegmentCollection.builder()
                        .addSegment(MaxSegment(100, listOf(gender)))
                        .addSegment(MaxSegment(200, listOf(ageRange)))
                        .build()
                )
                .build()

        // run returns once initialization is requested and does not wait for it to finish;
        // completion is reported to the listener.
        AppLovinSdk.getInstance(context).initialize(
            initializationConfiguration,
            AppLovinInitListener(member, 1)
        )
    }
}

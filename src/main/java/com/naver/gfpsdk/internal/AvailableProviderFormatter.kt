/*
 * Formats one provider configuration as "TYPE": "version" with both sides quoted, printing "-"
 * when the SDK version is null.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.mediation.ProviderConfiguration

/**
 * [ProviderConfiguration]를 매핑해 '"providerType": "sdkVersion"' 형식으로 변환해주는 포매터
 */
internal object AvailableProviderFormatter :
    (ProviderConfiguration) -> CharSequence {
    override fun invoke(configuration: ProviderConfiguration): CharSequence {
        return "\"${configuration.providerType.name}\": \"${configuration.sdkVersion ?: "-"}\""
    }
}

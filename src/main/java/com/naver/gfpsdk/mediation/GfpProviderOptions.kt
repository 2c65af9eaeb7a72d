package com.naver.gfpsdk.mediation

/** Options an app sets for one mediation provider. */
interface GfpProviderOptions {
    fun getProviderType(): ProviderType
}

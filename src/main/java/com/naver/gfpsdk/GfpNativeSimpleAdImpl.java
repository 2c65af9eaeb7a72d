/*
 * Simple native ad whose image comes from a NativeSimpleApi set after loading and is null until
 * then. Its provider name is looked up through the mediator's current adapter strategy on every
 * call.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.gfpsdk.mediation.GfpAdAdapter;
import com.naver.gfpsdk.mediation.NativeSimpleApi;

class GfpNativeSimpleAdImpl extends GfpNativeSimpleAd {

    public final UnifiedAdMediator mediator;

    @VisibleForTesting
    public NativeSimpleApi nativeSimpleApi;

    public GfpNativeSimpleAdImpl(@NonNull UnifiedAdMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final NativeSimpleApi getNativeSimpleApi() {
        return this.nativeSimpleApi;
    }

    @Override
    public final String getAdProviderName() {
        // Read live on each call, so the name follows whichever strategy the processor holds and
        // is null while it holds none.
        final AdapterProcessor adapterProcessor = this.mediator.getAdapterProcessor();
        final AdapterStrategy<? extends GfpAdAdapter> adapterStrategy = adapterProcessor.adapterStrategy;
        return adapterStrategy != null ? adapterStrategy.adapter.getAdProviderName() : null;
    }

    @Override
    public final Image getImage() {
        return this.nativeSimpleApi != null ? this.nativeSimpleApi.getImage() : null;
    }
}

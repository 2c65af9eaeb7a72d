/*
 * Holds a fixed mediator and the current adapter strategy, which starts null. Ad objects read the
 * strategy to find the provider name.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.gfpsdk.mediation.GfpAdAdapter;

final class AdapterProcessor {

    @NonNull
    public final AdMediator mediator;

    @VisibleForTesting
    public AdapterStrategy<? extends GfpAdAdapter> adapterStrategy;

    public AdapterProcessor(@NonNull AdMediator mediator) {
        this.mediator = mediator;
    }
}

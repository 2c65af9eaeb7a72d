/*
 * Base for objects that drive one ad adapter for a mediator. Subclasses store the mediator in
 * start. Release destroys the adapter and clears the mediator, so callbacks arriving afterwards
 * see null and are dropped.
 */
package com.naver.gfpsdk;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdapterLogListener;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

abstract class AdapterStrategy<T extends GfpAdAdapter> implements AdapterLogListener {
    @NonNull
    public final T adapter;

    public AdMediator mediator;

    public AdapterStrategy(@NonNull T adapter) {
        this.adapter = adapter;
    }

    @CallSuper
    public void release() {
        adapter.destroy();
        mediator = null;
    }

    @CallSuper
    public abstract void start(@NonNull AdMediator mediator);
}

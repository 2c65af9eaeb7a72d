package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;

/**
 * A Listener for internal log in Adapter.
 */
public interface AdapterLogListener {

    /**
     * Called once for each state log an adapter emits. The strategies pass it on to their
     * mediator.
     */
    void onAdapterLog(@NonNull StateLogCreator.AdapterStateLog adapterStateLog);
}

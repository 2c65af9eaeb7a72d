/*
 * Callback for mediation failures, split into start errors and load errors, each carrying a
 * GfpError.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

public interface MediationListener<T extends GfpAdAdapter> {

    void onStartError(@NonNull GfpError error);

    void onLoadError(@NonNull GfpError error);
}

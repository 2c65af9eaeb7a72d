/*
 * Runs a URL against an Android Context and may throw any Exception.
 */
package com.linecorp.advertise.family.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IAdvertiseUrlExecuter {

     boolean execute(@NonNull Context context, @NonNull String url) throws Exception;
}

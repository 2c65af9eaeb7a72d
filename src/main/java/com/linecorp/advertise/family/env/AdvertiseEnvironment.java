/*
 * Gives fixed SDK identity strings, the host app's package name read from the stored Context, and
 * an EnvironmentInfo of its own for server host settings.
 */
package com.linecorp.advertise.family.env;

import android.content.Context;

import androidx.annotation.NonNull;

public class AdvertiseEnvironment {
    private final EnvironmentInfo environmentInfo;
    private Context context;

    /**
     * The Context is kept for getPackageNme. The new EnvironmentInfo takes the default server host
     * that is current at construction.
     */
    public AdvertiseEnvironment(@NonNull Context context) {
        this.context = context;
        this.environmentInfo = new EnvironmentInfo();
    }

    @NonNull
    public EnvironmentInfo getEnvironmentInfo() {
        return environmentInfo;
    }

    @NonNull
    public final String getSdkType() {
        return "LFA";
    }

    @NonNull
    public String getPlatform() {
        return "Android";
    }

    @NonNull
    public final String getPackageNme() {
        return context.getPackageName();
    }

    @NonNull
    public String getSdkVersion() {
        return "2.7.0";
    }
}

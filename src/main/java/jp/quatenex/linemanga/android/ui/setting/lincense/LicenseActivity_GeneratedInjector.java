/*
 * Interface that the activity's component is cast to in order to inject a LicenseActivity.
 */
package jp.quatenex.linemanga.android.ui.setting.lincense;

public interface LicenseActivity_GeneratedInjector {
    void injectLicenseActivity(LicenseActivity licenseActivity);
}

/*
 * Declares the single inject entry point that Hilt_ProfileEditActivity calls on its activity
 * component.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile;

public interface ProfileEditActivity_GeneratedInjector {
    void inject(ProfileEditActivity profileEditActivity);
}

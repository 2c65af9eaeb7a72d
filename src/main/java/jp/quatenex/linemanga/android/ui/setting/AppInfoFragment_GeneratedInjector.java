package jp.quatenex.linemanga.android.ui.setting;

/**
 * Its single method takes the fragment instance and is called once per fragment instance.
 */
public interface AppInfoFragment_GeneratedInjector {
    void injectAppInfo(AppInfoFragment appInfoFragment);
}

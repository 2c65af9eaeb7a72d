package jp.quatenex.linemanga.android.ui.setting;

/**
 * Its single method takes no arguments and is called once per fragment instance.
 */
public interface AppInfoFragment_GeneratedInjector {
    void injectAppInfo();
}

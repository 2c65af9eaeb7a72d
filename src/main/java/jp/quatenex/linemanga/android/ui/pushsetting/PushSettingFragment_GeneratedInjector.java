/*
 * Declares the no-argument inject hook that Hilt_PushSettingFragment calls when attaching.
 */
package jp.quatenex.linemanga.android.ui.pushsetting;

public abstract interface PushSettingFragment_GeneratedInjector
{
  public abstract void inject();
}

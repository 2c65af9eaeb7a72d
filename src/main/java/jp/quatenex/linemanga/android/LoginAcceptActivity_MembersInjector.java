/*
 * Stores the given NetworkStater in a LoginAcceptActivity's field without checks, so a null is
 * stored as given.
 */
package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;

public final class LoginAcceptActivity_MembersInjector {
  public static void injectNetworkStater(LoginAcceptActivity instance, NetworkStater networkStater) {
    instance.networkStater = networkStater;
  }
}

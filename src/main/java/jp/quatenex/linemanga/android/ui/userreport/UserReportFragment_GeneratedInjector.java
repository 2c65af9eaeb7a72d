package jp.quatenex.linemanga.android.ui.userreport;

/**
 * The component from generatedComponent() must implement this; the method takes the fragment to
 * inject.
 */
public interface UserReportFragment_GeneratedInjector {
  void injectUserReportFragment(UserReportFragment userReportFragment);
}

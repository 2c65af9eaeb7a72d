/*
 * Component contract through which Hilt_UserReportActivity injects a UserReportActivity instance.
 */
package jp.quatenex.linemanga.android.ui.userreport;

public interface UserReportActivity_GeneratedInjector {
  void injectUserReportActivity(UserReportActivity userReportActivity);
}

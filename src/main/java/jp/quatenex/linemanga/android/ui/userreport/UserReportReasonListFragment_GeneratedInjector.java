/*
 * Component contract Hilt_UserReportReasonListFragment casts to and calls on first attach.
 */
package jp.quatenex.linemanga.android.ui.userreport;

public interface UserReportReasonListFragment_GeneratedInjector {
  void injectReasonListFragment();
}

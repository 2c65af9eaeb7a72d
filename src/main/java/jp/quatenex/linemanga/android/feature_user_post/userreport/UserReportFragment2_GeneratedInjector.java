/*
 * Empty type that the fragment component is cast to during one-time injection.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport;

public interface UserReportFragment2_GeneratedInjector {
}

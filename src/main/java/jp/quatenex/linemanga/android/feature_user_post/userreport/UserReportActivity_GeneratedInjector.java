/*
 * Empty type that the activity component is cast to during one-time injection.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport;

public interface UserReportActivity_GeneratedInjector {
}

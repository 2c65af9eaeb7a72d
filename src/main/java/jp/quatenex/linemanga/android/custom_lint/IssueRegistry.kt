/*
 * Registers the eight custom issues with lint; lint only loads issues listed in `issues`.
 */
package jp.quatenex.linemanga.android.custom_lint

@Suppress("UnstableApiUsage")
class IssueRegistry : com.android.tools.lint.client.api.IssueRegistry() {
    override val issues = listOf(
        ClickListenerDetector.clickListenerIssue,
        ClickXMLDetector.issue,
        ClickableDetector.issue,
        TextComposableUsageDetector.issue,
        FlowSingleMethodUsageDetector.issue,
        ComposePreviewFunctionVisibilityDetector.issue,
        SingletonAnnotationMissingDetector.issue,
        FlowCatchDetector.issue
    )
}

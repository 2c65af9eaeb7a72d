/*
 * Declares the "ComposePreviewFunctionVisibility" warning, which asks for Composable preview
 * functions to be private so application code cannot call them. The issue applies to Java and
 * Kotlin source files through this detector, and IssueRegistry lists it through `issue`.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

class ComposePreviewFunctionVisibilityDetector : Detector(), SourceCodeScanner {

    companion object {
        private const val COMPOSE_PREVIEW_FUNCTION_VISIBILITY_DETECTOR =
            "ComposePreviewFunctionVisibility"
        /**
         * Unlike the click and text issues, this one is filed under CUSTOM_LINT_CHECKS, so lint
         * groups it separately in reports.
         */
        private val composePreviewVisibilityIssue = Issue.create(
            id = COMPOSE_PREVIEW_FUNCTION_VISIBILITY_DETECTOR,
            briefDescription = "Composable preview function won't be used in application code, it should be used as preview only.",
            explanation = """
                Please make preview function **private** to avoid reference in application code unexpectedly. It should be used as preview only.
                """,
            category = Category.CUSTOM_LINT_CHECKS,
            priority = 8,
            severity = Severity.WARNING,
            implementation = Implementation(
                ComposePreviewFunctionVisibilityDetector::class.java,
                Scope.JAVA_FILE_SCOPE,
            ),
            androidSpecific = true,
        )

        /**
         * The only non-private member, read by IssueRegistry.
         */
        val issue = composePreviewVisibilityIssue
    }
}

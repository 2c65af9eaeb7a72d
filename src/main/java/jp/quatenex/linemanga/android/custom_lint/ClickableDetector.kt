/*
 * Declares the "NoUseClickableMethod" warning against Modifier.clickable in Java and Kotlin
 * sources. The explanation points to debouncingOnClick, noRippleOnClick or
 * customRippleColorOnClick.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

class ClickableDetector : Detector(), SourceCodeScanner {
    companion object {
        /**
         * This id is what a lint suppression or configuration entry must name to silence the
         * warning.
         */
        private const val NO_USE_CLICKABLE_DETECTOR = "NoUseClickableMethod"
        private val clickableIssue = Issue.create(
            id = NO_USE_CLICKABLE_DETECTOR,
            briefDescription = "Don't use Modifier.clickable",
            explanation = """
                Use debouncingOnClick, noRippleOnClick or customRippleColorOnClick method to prevent double click
                """,
            category = Category.USABILITY,
            priority = 8,
            severity = Severity.WARNING,
            implementation = Implementation(
                ClickableDetector::class.java,
                Scope.JAVA_FILE_SCOPE,
            ),
            androidSpecific = true,
        )

        /**
         * Public handle listed by IssueRegistry; the underlying issue stays private to the
         * companion.
         */
        val issue = clickableIssue
    }
}

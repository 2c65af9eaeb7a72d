/*
 * Declares the "TextComposableUsageDetector" warning against the plain Text Composable, pointing
 * to LMFontText or LMText instead. The internal detector covers Java and Kotlin source files, and
 * IssueRegistry lists its issue.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

internal class TextComposableUsageDetector : Detector(), SourceCodeScanner {

    companion object {
        /**
         * The issue id repeats the class name, so suppressions must use this exact string.
         */
        private const val ISSUE_ID = "TextComposableUsageDetector"
        private val textComposableIssue =
            Issue.create(
                id = ISSUE_ID,
                briefDescription = "Don't use Text Composable",
                explanation = """
                Please use LMFontText or LMText Composable
                """,
                category = Category.USABILITY,
                priority = 8,
                severity = Severity.WARNING,
                implementation = Implementation(
                    TextComposableUsageDetector::class.java,
                    Scope.JAVA_FILE_SCOPE,
                ),
                androidSpecific = true,
            )

        /**
         * Public alias read by IssueRegistry; textComposableIssue itself stays private.
         */
        val issue = textComposableIssue
    }
}

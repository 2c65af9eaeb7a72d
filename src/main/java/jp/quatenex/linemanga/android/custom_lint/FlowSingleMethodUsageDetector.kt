/*
 * Declares the "NoUseSingleFlowMethod" warning against calling single() on a Flow outside test
 * code. The detector is internal, so only this lint module reaches it; IssueRegistry in the same
 * package lists its issue.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

internal class FlowSingleMethodUsageDetector : Detector(), SourceCodeScanner {

    companion object {
        /**
         * This is a plain val, not const, so it must stay above flowSingleMethodIssue; companion
         * properties initialise in order, and moving it below would pass null as the id.
         */
        private val NO_USE_SINGLE_FLOW_DETECTOR = "NoUseSingleFlowMethod"
        private val flowSingleMethodIssue =
            Issue.create(
                id = NO_USE_SINGLE_FLOW_DETECTOR,
                briefDescription = "Don't use `single()` method on Flow",
                explanation = """
                Usage of `single()` method on Flow is dangerous. Use only in test code.
                """,
                category = Category.USABILITY,
                priority = 8,
                severity = Severity.WARNING,
                implementation = Implementation(
                    FlowSingleMethodUsageDetector::class.java,
                    Scope.JAVA_FILE_SCOPE,
                ),
                androidSpecific = true,
            )

        /**
         * Exposed to IssueRegistry; the issue itself is private.
         */
        val issue = flowSingleMethodIssue
    }
}

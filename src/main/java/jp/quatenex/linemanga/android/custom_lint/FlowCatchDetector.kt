/*
 * Declares the "FlowCatchMissing" correctness warning, which asks for a catch operator on
 * Coroutines Flow chains to avoid crashes. The description notes that matching relies on a fixed
 * list of Flow methods, so new library operators may be misjudged. IssueRegistry lists the issue
 * through `issue`.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

class FlowCatchDetector : Detector(), SourceCodeScanner {

    companion object {
        /**
         * Users silence a false report by ignoring this id, as the explanation tells them.
         */
        private const val FLOW_CATCH_DETECTOR = "FlowCatchMissing"

        /**
         * CORRECTNESS rather than USABILITY, because an uncaught Flow error can crash the app.
         */
        private val flowCatchIssue = Issue.create(
            id = FLOW_CATCH_DETECTOR,
            briefDescription = "Add catch operator to handle error correctly and avoid unexpected crash. " +
                    "This detector uses raw Flow method list, so it may not be accurate if new method is added in flow library.",
            explanation = "Add catch operator when you use Coroutines Flow. " +
                    "If you think the detection is incorrect, either ignore FlowCatchMissing or edit the FlowCatchMissingDetector.kt.",
            category = Category.CORRECTNESS,
            priority = 8,
            severity = Severity.WARNING,
            implementation = Implementation(
                FlowCatchDetector::class.java,
                Scope.JAVA_FILE_SCOPE
            ),
            androidSpecific = true,
        )

        val issue = flowCatchIssue
    }

}

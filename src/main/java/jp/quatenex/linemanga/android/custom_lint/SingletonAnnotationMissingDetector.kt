/*
 * Declares the "SingletonAnnotationMissing" correctness warning, which asks for @Singleton on
 * repository classes. Issue.create takes its arguments positionally here, in the order id, brief
 * description, explanation, category, priority, severity and implementation. androidSpecific is
 * left at its default.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

class SingletonAnnotationMissingDetector : Detector(), SourceCodeScanner {

    companion object {
        private const val SINGLETON_ANNOTATION_MISSING_DETECTOR = "SingletonAnnotationMissing"

        val singletonAnnotationIssue = Issue.create(
            SINGLETON_ANNOTATION_MISSING_DETECTOR,
            "Singleton component should be annotated with @Singleton",
            """
                Please add @Singleton to repository class. If not required, add `@Suppress("SingletonAnnotationMissingDetector")` and comment (if needed) to the class.
                """,
            Category.CORRECTNESS,
            8,
            Severity.WARNING,
            Implementation(
                SingletonAnnotationMissingDetector::class.java,
                Scope.JAVA_FILE_SCOPE
            )
        )

        /**
         * Same object as singletonAnnotationIssue, which is also public; IssueRegistry reads it
         * through this name.
         */
        val issue = singletonAnnotationIssue
    }
}

/*
 * Declares the "UseDebounceClickListener" lint warning, which asks for debouncingOnClickListener
 * to prevent double clicks. The companion holds the Issue metadata, and Implementation ties the
 * issue to this detector over Java and Kotlin source files. IssueRegistry lists the issue so lint
 * can report it.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner

class ClickListenerDetector : Detector(), SourceCodeScanner {
    companion object {
        const val USE_DEBOUNCE_CLICK_LISTENER_DETECTOR = "UseDebounceClickListener"
        /**
         * JvmField exposes the issue as a static field; IssueRegistry reads it by this name,
         * whereas the other detectors are read through an `issue` property.
         */
        @JvmField
        val clickListenerIssue = Issue.create(
            id = USE_DEBOUNCE_CLICK_LISTENER_DETECTOR,
            briefDescription = "Use debouncingOnClickListener method to prevent double click",
            explanation = """
                Use debouncingOnClickListener method to prevent double click
                """,
            category = Category.USABILITY,
            priority = 8,
            severity = Severity.WARNING,
            implementation = Implementation(
                ClickListenerDetector::class.java,
                Scope.JAVA_FILE_SCOPE,
            ),
            androidSpecific = true,
        )
    }
}

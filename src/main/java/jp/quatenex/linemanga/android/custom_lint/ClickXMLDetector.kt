/*
 * Declares the "UseDebounceClickOnXML" warning for layout resource files, which asks for
 * debouncingOnClick instead of plain click handlers. IssueRegistry reads it through `issue`.
 */
package jp.quatenex.linemanga.android.custom_lint

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.LayoutDetector
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity

class ClickXMLDetector : LayoutDetector() {
    companion object {
        private val clickXmlIssue = Issue.create(
            RULE_ID,
            ERROR_TITLE,
            DESCRIPTION,
            Category.USABILITY,
            8,
            Severity.WARNING,
            Implementation(ClickXMLDetector::class.java, Scope.RESOURCE_FILE_SCOPE)
        )

        val issue = clickXmlIssue

        /**
         * These are const, so they are inlined and can be used above their declaration; as plain
         * vals they would still be null when clickXmlIssue is built.
         */
        private const val RULE_ID = "UseDebounceClickOnXML"
        private const val ERROR_TITLE = "Use debouncingOnClick method to prevent double click"
        private const val DESCRIPTION = ERROR_TITLE
    }


}

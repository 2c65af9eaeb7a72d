/*
 * Declares the no-argument injection call that Hilt_ReviewFragment makes on first attach.
 */
package jp.quatenex.linemanga.android.ui.review;

public interface ReviewFragment_GeneratedInjector {
    void injectReviewFragment();
}

/*
 * Declares the single check a response type exposes to report whether it is usable.
 */
package jp.quatenex.linemanga.android.api;

public interface Validation {

    boolean isValid();
}

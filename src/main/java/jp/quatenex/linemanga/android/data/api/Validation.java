package jp.quatenex.linemanga.android.data.api;

/**
 * Contract for objects that report whether their data is usable.
 */
public interface Validation {

    /**
     * Determines if the object is valid.
     *
     * @return True if valid.
     */
    boolean isValid();
}

/*
 * Declares a checked exception with no members of its own, told apart only by its type.
 */
package jp.quatenex.linemanga.android.exception;

public class LineTimeLineMessageTooLongException extends Exception {

}

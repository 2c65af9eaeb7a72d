/*
 * Checked Exception subclass that carries only a message string.
 */
package jp.quatenex.toybox.drawablefactory;

public class EvictException extends Exception {
    public EvictException(String msg) {
        super(msg);
    }
}

/*
 * Empty worker interface that declares no methods and serves as a type.
 */
package jp.quatenex.toybox.drawablefactory;

public interface RequestBitmapWorker {
}

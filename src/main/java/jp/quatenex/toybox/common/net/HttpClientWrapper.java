/*
 * Empty interface that declares no methods, used only as a type.
 */
package jp.quatenex.toybox.common.net;

public interface HttpClientWrapper {
}

/*
 * An interface with no methods, so implementing it requires nothing.
 */
package com.naver.gfpsdk.internal;

public interface EventUrlLogListener {

}

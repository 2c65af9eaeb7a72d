/*
 * Declares an empty final class with no fields or methods, so it cannot be subclassed.
 */
package jp.welvimex.android.mars.core;

public final class EmptyMarker {}

/*
 * Empty public class with no fields or methods.
 */
package jp.welvimex.android.chogazo.core;

public class SimpleNavItem { }

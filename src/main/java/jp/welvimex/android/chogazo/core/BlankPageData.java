/*
 * An empty class with no fields or behavior of its own.
 */
package jp.welvimex.android.chogazo.core;

public class BlankPageData {
}

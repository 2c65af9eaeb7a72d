/*
 * Package-private interface with no members.
 */
package jp.welvimex.android.mars.core;

interface ScrollerSpreadStateListener {
}

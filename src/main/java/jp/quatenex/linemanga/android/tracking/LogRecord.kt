/*
 * Declares LogRecord, an interface with no members to implement.
 */
package jp.quatenex.linemanga.android.tracking

interface LogRecord {
}

/*
 * Declares UpdateRepository, an interface with no members of its own.
 */
package jp.quatenex.linemanga.android

interface UpdateRepository

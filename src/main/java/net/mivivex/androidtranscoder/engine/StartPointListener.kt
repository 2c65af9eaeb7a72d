/*
 * Declares an interface that has no members of its own.
 */
package net.mivivex.androidtranscoder.engine

interface StartPointListener

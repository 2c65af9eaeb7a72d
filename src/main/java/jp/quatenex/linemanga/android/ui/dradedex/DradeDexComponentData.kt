/*
 * Marker type for items that pages store and hand to their components.
 */
package jp.quatenex.linemanga.android.ui.dradedex

interface DradeDexComponentData

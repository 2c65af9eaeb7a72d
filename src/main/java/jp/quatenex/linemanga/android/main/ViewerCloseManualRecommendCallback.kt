/*
 * Holds one nullable MainActionFunction, fixed at construction, and has no behavior of its own.
 */
package jp.quatenex.linemanga.android.main

import app.callbacks2.MainActionFunction

class ViewerCloseManualRecommendCallback(val recommendation: MainActionFunction?) {}

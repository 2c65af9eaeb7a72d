/*
 * Declares a memberless interface, used as the key type of UrlRouter.registry.
 */
package jp.quatenex.linemanga.android.ui_core.router

interface ScreenRouter

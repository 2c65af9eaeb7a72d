/*
 * Empty module class whose instance is passed to the NotificationManagerCompat factory.
 */
package jp.quatenex.linemanga.android.di

class NotificationManagerModule

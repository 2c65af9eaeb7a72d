/*
 * Carries no data; its class alone identifies the event to receivers.
 */
package jp.quatenex.linemanga.android.data.eventbus

class PresentApplyEvent

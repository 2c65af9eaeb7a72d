/*
 * Has no fields or methods, so an instance carries only its type.
 */
package jp.quatenex.linemanga.android.eventbus;

public class HiddenRecommendPeriodicChanged {
}

/*
 * Declares no methods; Hilt_DayNightModeFragment casts its component to this type when it first
 * attaches.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface DayNightModeFragment_GeneratedInjector {
}

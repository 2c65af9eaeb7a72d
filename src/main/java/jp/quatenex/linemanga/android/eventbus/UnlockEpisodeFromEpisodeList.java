/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package jp.quatenex.linemanga.android.eventbus;

public class UnlockEpisodeFromEpisodeList {
}

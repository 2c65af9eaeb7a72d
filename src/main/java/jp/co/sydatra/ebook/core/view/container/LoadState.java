/*
 * Stages of a container load; CANCELED releases any thread waiting for another stage.
 */
package jp.co.sydatra.ebook.core.view.container;

enum LoadState {
	UNLOADED,
	PREPARED,
	FINISHED,
	CANCELED
}

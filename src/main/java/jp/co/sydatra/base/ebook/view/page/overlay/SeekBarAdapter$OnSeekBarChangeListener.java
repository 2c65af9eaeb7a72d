/*
 * Callback contract that SeekBarAdapter forwards to, reporting progress in the adapter's own,
 * possibly flipped, scale.
 */
package jp.co.sydatra.base.ebook.view.page.overlay;

public interface SeekBarAdapter$OnSeekBarChangeListener {
	void onProgressChanged(SeekBarAdapter seekBar, int progress,
			boolean fromUser);
	void onStartTrackingTouch(SeekBarAdapter seekBar);
	void onStopTrackingTouch(SeekBarAdapter seekBar);
}

/*
 * Wraps an Android SeekBar so its progress can run mirrored. When flipped, each value crossing the
 * wrapper becomes max minus progress, in setProgress, getProgress and the forwarded
 * onProgressChanged alike. Callers and the listener therefore share one logical scale.
 */
package jp.co.sydatra.base.ebook.view.page.overlay;

import android.widget.SeekBar;

public class SeekBarAdapter implements SeekBar.OnSeekBarChangeListener {
	
	private boolean mFlipped = false;
	private SeekBar mSeekBar = null;
	private SeekBarAdapter$OnSeekBarChangeListener mListener = null;
	
	public SeekBarAdapter(SeekBar seekbar) {
		mSeekBar = seekbar;
	}

	public void setOnSeekBarChangeListener(SeekBarAdapter$OnSeekBarChangeListener listener) {
		mListener = listener;
		// Hooks the SeekBar only while a listener is set; passing null unhooks the adapter
		// entirely.
		mSeekBar.setOnSeekBarChangeListener(mListener == null ? null : this);
	}
	
	public void setFlipped(boolean flip) {
		if(mFlipped != flip) {
			// Reads the logical value before toggling and writes it back after, so the logical
			// position is kept while the thumb moves to the mirrored spot.
			int progress = this.getProgress();
			mFlipped = flip;
			setProgress(progress);
		}
	}
	
	public void setMaxProgress(int max) {
		mSeekBar.setMax(max);
	}
	
	public void setProgress(int progress) {
		// Max 100, flipped: setProgress(30) puts the thumb at 70, and getProgress then returns 100
		// - 70 = 30.
		mSeekBar.setProgress(mFlipped ? mSeekBar.getMax() - progress: progress);
	}
	
	public int getProgress() {
		final int p = mSeekBar.getProgress();
		return (mFlipped ? mSeekBar.getMax() - p : p);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(mListener != null) {
			final int adapterProgress = mFlipped ? seekBar.getMax() - progress : progress;
			mListener.onProgressChanged(this, adapterProgress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if(mListener != null) mListener.onStartTrackingTouch(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(mListener != null) mListener.onStopTrackingTouch(this);
	}
	
	public void setEnabled(boolean enabled) {
		mSeekBar.setEnabled(enabled);
	}

	public SeekBar getSeekbar() {
		return mSeekBar;
	}
}

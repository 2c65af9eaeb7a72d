package jp.quatenex.toybox.drawablefactory;

/**
 * Drawable arguments may be null when the drawable's weak reference was cleared.
 * completedFromCache is true only on the from-cache path.
 */
public interface BitmapStatusListener {

	/** Notified before the bitmap of a drawable is created. */
	void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable);

	/**
	 * Notified when the bitmap of the drawable was created.
	 * Called after onPrepareCreate: onPrepareCreate -> onFailCreate | -> onCompleteCreate
	 * */
	void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean completedFromCache);

	/** Notified when creating the bitmap failed */
	void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception error);

	/** Notified when creating the bitmap was cancelled */
	void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable);

}

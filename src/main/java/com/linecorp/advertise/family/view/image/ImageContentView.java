/*
 * Ad image area that shows one of three children, a loading view, the ad image or a failure view,
 * chosen by updateContentViewMode. In COMPLETE mode it asks the supplied DrawableFactory for the
 * content's image URL and sets the result on the image view. Success or failure of that load is
 * reported through OnImageLoadListener. Taps on the image or the failure view go to
 * OnContentViewClickListener, with an image tap tagged as an IMAGE click.
 */
package com.linecorp.advertise.family.view.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.R;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.view.BitmapStatusListenerImpl;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public class ImageContentView extends LinearLayout implements View.OnClickListener {
	private View loadingView;
	private DImageView contentImageView;
	private View failView;
	
	private OnContentViewClickListener onContentViewClickListener;
	private Context context;
	
	public ImageContentView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent drops the layout root's own layout params; the MATCH_PARENT
		// by WRAP_CONTENT params given to addView apply instead.
		View view = inflater.inflate(R.layout.image_ad_content_layout, null);
		addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		loadingView = view.findViewById(R.id.image_ad_content_loading_view);
		
		contentImageView = (DImageView)view.findViewById(R.id.image_ad_content_view);
		contentImageView.setEnableCancelRequestOnRecycleView(false);
		contentImageView.setOnClickListener(this);
		
		failView = view.findViewById(R.id.image_ad_content_fail_view);
		failView.setOnClickListener(this);
	} 
	
	/**
	 * The returned drawable is set on the image view; success and failure reach
	 * onImageLoadListener only through the status callbacks, and a null listener simply skips the
	 * report.
	 */
	private void updateDefaultAdvertiseView(LineAdvertiseContent content, DrawableFactory drawableFactory, final OnImageLoadListener onImageLoadListener) {
		BitmapHolderDrawable drawable = 
				drawableFactory.loadDrawable(context, content.getImage().getUrl(),
						null, new BitmapStatusListenerImpl() {

							@Override
							public void onCompleteCreate(DrawableFactory factory,
									BitmapHolderDrawable drawable,
									boolean isCacheCreated) {
								if (onImageLoadListener != null) {
									onImageLoadListener.onComplete();
								}
							}

							@Override
							public void onFailCreate(DrawableFactory factory,
									BitmapHolderDrawable drawable, Exception e) {
								// The base class handling runs first, then the caller is told of
								// the error.
								super.onFailCreate(factory, drawable, e);
								if (onImageLoadListener != null) {
									onImageLoadListener.onError();
								}
							}
				
						});
		
		contentImageView.setImageDrawable(drawable);
	}

	public void attachToContainer(@NonNull RelativeLayout container) {
	       RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	               LayoutParams.MATCH_PARENT,
	               LayoutParams.WRAP_CONTENT);
	       // Vertical centering matters only when the container is taller than this view; the
	       // MATCH_PARENT width already fills it horizontally.
	       lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	       container.addView(this, lp);
	}

	public void cancelImageDownload() {
		DImageView.cancelDrawableRequest(contentImageView);
	}
	
	public ImageView getImageView() {
		return contentImageView; 
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped until a listener has been set.
		if (onContentViewClickListener == null) return;
		
		if (v.getId() == R.id.image_ad_content_view) {
			onContentViewClickListener.onAdvertiseClick(this, AdvertiseClickType.IMAGE);
		} else if (v.getId() == R.id.image_ad_content_fail_view) {
			onContentViewClickListener.onFailViewClick(this);
		}
	}

	public void setOnContentViewClickListener(
			@NonNull OnContentViewClickListener onContentViewClickListener) {
		this.onContentViewClickListener = onContentViewClickListener;
	}
	
	public void updateContentViewMode(@NonNull ImageContentViewMode mode, @Nullable LineAdvertiseContent content ,@Nullable DrawableFactory drawableFactory, @Nullable OnImageLoadListener onImageLoadListener) {
		// All three children are hidden first so that only the one for the mode ends up visible;
		// for example, going from DATA_LOADING to COMPLETE hides the loading view and shows the
		// image.
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		contentImageView.setVisibility(View.GONE);
		
		switch (mode) {
		case DATA_LOADING:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case DATA_LOADING_FAIL:
		// Both failure modes show the same view, so the two cases look identical on screen.
		case IMAGE_LOADING_FAIL:
			failView.setVisibility(View.VISIBLE);
			break;
		case COMPLETE:
			contentImageView.setVisibility(View.VISIBLE);
			// Without content or a factory the image view is made visible but no load starts, so
			// it keeps whatever drawable it already had.
			if (content == null || drawableFactory == null) {
				break;
			}
			updateDefaultAdvertiseView(content, drawableFactory, onImageLoadListener);
			break;
		}
	}
	
	public interface OnImageLoadListener {
		void onComplete();
		void onError();
	}
}

/*
 * ConstraintLayout that inflates a data-bound ad layout. Once registered as a
 * LifecycleEventObserver, it relays resume, pause and destroy to its ad view and removes itself
 * from the lifecycle on destroy. Every constructor calls initBinding, so binding is set before any
 * other method runs; the listener setters pass straight through to the ad view.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.linecorp.advertise.family.api.OnAdResultListener;
import com.linecorp.advertise.family.api.OnVideoFullScreenListener;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.databinding.ViewBigAdBinding;

public class BigAdView extends ConstraintLayout implements LifecycleEventObserver {
    public ViewBigAdBinding binding;

    public BigAdView(Context context) {
        super(context);

        initBinding();
    }

    public BigAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initBinding();
    }

    public BigAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initBinding();
    }

    public final void initBinding() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // attachToParent true makes the inflated layout a child of this view.
        binding = DataBindingUtil.inflate(from, R.layout.view_big_ad, this, true);
    }

    public void setAdContainerVisible(boolean isVisible) {
        binding.adContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (binding == null) {
            return;
        }


       if (event == Lifecycle.Event.ON_RESUME) {
            // A container that has been measured gets its current height pinned as a fixed layout
            // height before the ad resumes; for example, 600 measured pixels become a 600 px
            // height. An unmeasured container, at 0, keeps its params.
            int measuredHeight = binding.adContainer.getMeasuredHeight();
            if (measuredHeight > 0) {
                ViewGroup.LayoutParams layoutParams = binding.adContainer.getLayoutParams();
                layoutParams.height = measuredHeight;
                binding.adContainer.setLayoutParams(layoutParams);
            }

            binding.adView.onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            binding.adView.onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            binding.adView.onDestroy();
            // Dropping the observer after destroy means the lifecycle no longer holds this view or
            // sends it further events.
            source.getLifecycle().removeObserver(this);
        }
    }

    public void setOnAdResultListener(OnAdResultListener onAdResultListener) {
        // Listeners set while adView is null are dropped.
        if (binding.adView != null) {
            binding.adView.setOnAdResultListener(onAdResultListener);
        }
    }

    public void setOnVideoFullScreenListener(OnVideoFullScreenListener listener) {
        if (binding.adView != null) {
            binding.adView.setOnVideoFullScreenListener(listener);
        }
    }
}

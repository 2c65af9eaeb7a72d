/*
 * Binds the profile edit screen's views to the activity's fields and connects two click handlers,
 * using Butter Knife. inject looks up each id with findRequiredView, which fails when the id is
 * missing from the layout, and the quoted label names the field or method in that failure. reset
 * nulls the five view fields, while the click listeners stay attached to the views.
 */
package jp.quatenex.linemanga.android;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;

public class ProfileEditActivity$$ViewInjector<T extends ProfileEditActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mNickNameValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nickname_value, "field 'mNickNameValue'"), R.id.nickname_value, "field 'mNickNameValue'");
        // The icon view is looked up once and serves both as the mProfileIcon field and as the tap
        // target that opens the image options dialog.
        View view = (View) finder.findRequiredView(source, R.id.profile_icon, "field 'mProfileIcon' and method 'showSelectProfileImageDialog'");
        target.mProfileIcon = (ImageMaskedImageView) finder.castView(view, R.id.profile_icon, "field 'mProfileIcon'");
        // The debouncing listener collapses rapid repeated taps into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showSelectProfileImageDialog();
            }
        });
        target.mProfileIconProgress = (View) finder.findRequiredView(source, R.id.profile_icon_progress, "field 'mProfileIconProgress'");
        target.mProgressView = (View) finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mGuideLineView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.guide_line, "field 'mGuideLineView'"), R.id.guide_line, "field 'mGuideLineView'");
        ((View) finder.findRequiredView(source, R.id.nickname, "method 'openNickNameActivity'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openNickNameActivity();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mNickNameValue = null;
        target.mProfileIcon = null;
        target.mProfileIconProgress = null;
        target.mProgressView = null;
        target.mGuideLineView = null;
    }
}

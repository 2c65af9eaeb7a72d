/*
 * Shows a web page in a fragment under a header bar whose title comes from the intent and whose
 * right image closes the screen. createIntent stores the title and URL under the extras keys
 * "Title" and "Url", and onCreate reads them back with the same keys, so the two must stay in
 * step. The page itself is loaded by a WebViewFragment built for that URL.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import jp.quatenex.linemanga.android.fragment.WebViewFragment;

public class WebViewActivity extends BaseFragmentActivity {

    @InjectView(R.id.header_center_text_title)
    TextView mHeaderCenterTextTitleView;

    @InjectView(R.id.header_right_image)
    ImageView mHeaderRightImageView;

    /**
     * Intended way to start this activity; onCreate expects both extras to be present.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903270);

        // Injection must come after setContentView, because the header views are looked up in the
        // layout it inflates.
        ButterKnife.inject(this);

        // getExtras returns null for an intent with no extras, so starting this activity without
        // createIntent's extras fails on the next line.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("Title");
        String url = bundle.getString("Url");
        mHeaderCenterTextTitleView.setText(title);
        mHeaderCenterTextTitleView.setVisibility(View.VISIBLE);
        mHeaderRightImageView.setImageResource(2130837686);
        mHeaderRightImageView.setVisibility(View.VISIBLE);

        WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
        // replace swaps out any fragment already in the container, so only one content fragment
        // stays under the "ContentFragment" tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, webViewFragment, "ContentFragment").commit();
    }

    @OnClick(R.id.header_right_image)
    void close() {
        finish();
    }
}

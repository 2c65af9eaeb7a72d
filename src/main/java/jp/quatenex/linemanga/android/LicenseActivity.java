/*
 * Shows a screen whose header reads the license string and whose body is a vertical list filled by
 * LicenseAdapter.
 */
package jp.quatenex.linemanga.android;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import jp.quatenex.linemanga.android.license.LicenseAdapter;

public class LicenseActivity extends BaseFragmentActivity {
    @InjectView(R.id.header_center_text_title)
    TextView headerTitle;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.license_activity);
        // Must follow setContentView, because the injector finds the annotated views in the
        // inflated layout; before this call both fields are null.
        ButterKnife.inject(this);

        headerTitle.setText(R.string.license);
        headerTitle.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LicenseAdapter(this));
    }
}

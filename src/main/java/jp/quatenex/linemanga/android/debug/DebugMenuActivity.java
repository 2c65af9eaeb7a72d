/*
 * Builds a preference-based debug menu that is stored in its own private shared preferences file.
 * Each entry either launches another debug screen, resets the stored region check time, or opens a
 * scheme typed in by the user. The activity registers itself as a change listener on those
 * preferences in onCreate and unregisters in onDestroy, and each change to a list preference
 * refreshes that preference's summary to the chosen entry. Region summaries are read from
 * PrefUtils at creation, and updateRegionUpdateSummary runs again after the reset listener clears
 * the time. When AppConfig reports build type 0, the activity finishes right after setup.
 */
package jp.quatenex.linemanga.android.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.Date;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class DebugMenuActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager pm = getPreferenceManager();
        // Naming the file and mode before addPreferencesFromResource makes the inflated
        // preferences read and write "_debug_menu" instead of the default preferences file.
        pm.setSharedPreferencesName("_debug_menu");
        pm.setSharedPreferencesMode(MODE_PRIVATE);

        addPreferencesFromResource(R.xml.pref_linemanga_debug);
        // Paired with the unregister in onDestroy, so that change callbacks stop reaching the
        // activity once it is destroyed.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        PrefUtils pu = PrefUtils.getInstance(this);
        getPreferenceManager().getSharedPreferences();

        //System Info
        findPreference("system_info").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(DebugMenuActivity.this, DebugSystemInfoActivity.class);
                startActivity(intent);
                return true;

            }
        });

        //Preference Manager
        findPreference("pref_manager")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(DebugMenuActivity.this, DebugSharedPreferencesActivity.class);
                        startActivity(intent);
                        return true;

                    }
                });

        // Shows the override list's current entry at startup, because onSharedPreferenceChanged
        // only fires on later changes.
        updateListSummary("system_region_override");
        // The region and language summaries are read once here and are not refreshed while the
        // screen stays open.
        findPreference("user_line_manga_region")
                .setSummary(pu.getLineMangaRegion());
        findPreference("user_line_manga_region_language")
                .setSummary(pu.getLineMangaRegionLanguage());

        //Region update time reset
        findPreference("user_region_update_top")
                .setOnPreferenceClickListener(new OnLineRegionUpdateTimeClickListener(this));

        updateRegionUpdateSummary();

        //Scheme Test
        findPreference("test_scheme")
                .setOnPreferenceChangeListener(new SchemeTestPreferenceChangeListener(this));

        //Cache Manager
        findPreference("object_cache").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(DebugMenuActivity.this, DebugObjectCacheActivity.class);
                startActivity(intent);
                return true;
            }
        });

        //Storage Manager
        findPreference("storage_manager").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(DebugMenuActivity.this, StorageManagerActivity.class);
                startActivity(intent);
                return true;
            }
        });

        // Reading Data
        findPreference("periodic_reading_info").setOnPreferenceClickListener(
                new ReadingInfoClickListener(this));
        findPreference("indies_reading_info").setOnPreferenceClickListener(
                new ReadingInfoClickListener(this));
        findPreference("webtoon_reading_info").setOnPreferenceClickListener(
                new ReadingInfoClickListener(this));

        // Build Checking
        if (AppConfig.getBuildType() == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    //Update current listpreference option summary
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only list preferences have an entry label to show. The instanceof test is also false for
        // a key with no preference on this screen, because findPreference then returns null.
        if (findPreference(key) instanceof ListPreference) {
            updateListSummary(key);
        }
    }

    private void updateListSummary(String key) {
        // Callers must pass a key that maps to a ListPreference, or the cast throws.
        ListPreference lp = (ListPreference) findPreference(key);
        lp.setSummary(lp.getEntry());
    }

    /**
     * Shows the last region update time, or "-" if there is none, as the summary.
     */
    final void updateRegionUpdateSummary() {
        String summary = "-";

        PrefUtils pu = PrefUtils.getInstance(this);
        long time = pu.getRegionLastCheckTime();

        // Zero, which the reset listener stores, and negative times both keep the "-" placeholder.
        if (time > 0) {
            summary = DateFormatUtils.format(this, new Date(time));
        }

        Preference p = findPreference("user_region_update_top");
        p.setSummary(summary);
    }

    /**
     * Clears the stored region check time to 0 and refreshes the summary, which then reads "-".
     */
    private static class OnLineRegionUpdateTimeClickListener
            implements Preference.OnPreferenceClickListener {
        final DebugMenuActivity activity;

        OnLineRegionUpdateTimeClickListener(DebugMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            PrefUtils pu = PrefUtils.getInstance(activity);
            pu.setRegionLastCheckTime(0L);
            activity.updateRegionUpdateSummary();

            return true;
        }
    }

    /**
     * One instance is attached to each of the three reading-info entries. The clicked preference's
     * key becomes the "TYPE" extra, which DebugReadingInfoActivity matches to choose which records
     * to list.
     */
    private static class ReadingInfoClickListener implements Preference.OnPreferenceClickListener {
        final DebugMenuActivity activity;

        ReadingInfoClickListener(DebugMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(activity, DebugReadingInfoActivity.class);
            intent.putExtra("TYPE", preference.getKey());
            activity.startActivity(intent);
            return true;
        }
    }

    /**
     * Opens each new value entered in the scheme test field via Utils.openScheme. Returning true
     * lets the preference store that value as well.
     */
    private static class SchemeTestPreferenceChangeListener
            implements Preference.OnPreferenceChangeListener {
        final DebugMenuActivity activity;

        SchemeTestPreferenceChangeListener(DebugMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // toString is called on newValue, so a null value would throw here.
            Utils.openScheme(activity, newValue.toString());
            return true;
        }
    }
}

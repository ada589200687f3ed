/*
 * Binds the settings screen to a named preferences file, then inflates R.xml.wallpaper_settings
 * into it.
 */
package lorvirix.ford_full;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, opened from the wallpaper picker. It edits the preferences file
 * that Service hands the renderer, so every change flags a scene rebuild.
 */
public class Settings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name must be set before addPreferencesFromResource. Otherwise the inflated entries
        // would load their initial values from the default file.
        getPreferenceManager().setSharedPreferencesName("rajawalisharedprefs");
        addPreferencesFromResource(R.xml.wallpaper_settings);
    }
}

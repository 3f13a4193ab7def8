package biz.zalririx.aashish.browser;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The settings screen with the theme preference, which MainActivity.setTheme reads.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * "true" once the theme was changed. MainActivity.onCreate then copies themeName to SharedPref.
     */
    public static String themeChanged = "false";

    /**
     * The name of the theme last chosen, "light" or "dark".
     */
    public static String themeName = "light";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        findPreference(getString(R.string.theme_preference_key)).setOnPreferenceChangeListener(this);
    }

    /**
     * Keeps the chosen theme, 0 for light and 1 for dark, and brings the main screen back anew in
     * it.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        themeChanged = "true";
        themeName = "0".equals(newValue) ? "light" : "dark";
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return true;
    }

}

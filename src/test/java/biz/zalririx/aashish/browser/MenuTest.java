package biz.zalririx.aashish.browser;

import static biz.zalririx.aashish.browser.BrowsingTest.latestDialog;
import static biz.zalririx.aashish.browser.BrowsingTest.loaded;
import static biz.zalririx.aashish.browser.BrowsingTest.open;
import static biz.zalririx.aashish.browser.BrowsingTest.text;
import static biz.zalririx.aashish.browser.TabsTest.choose;
import static biz.zalririx.aashish.browser.TabsTest.pageMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import app.browser.listeners.VersionCheckTask;
import store.UpdateServer;

/**
 * Jobs 11 to 14: the page menu, the version dialog, the update check and the settings with the
 * theme.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void resetTheme() {
        SettingsActivity.themeChanged = "false";
        SettingsActivity.themeName = "light";
    }

    static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String sharedText(MainActivity activity) {
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void pageMenuSharesNavigatesAndOpensTestPages() {
        MainActivity activity = open();
        Menu menu = pageMenu(activity);
        choose(menu, R.id.menu_share);
        String appText = sharedText(activity);
        assertTrue(appText.startsWith("Hey! Download very light weight"));
        choose(menu, R.id.menu_share_app);
        assertEquals(appText, sharedText(activity));

        activity.searchView.setQuery("example.com", true);
        choose(menu, R.id.menu_share);
        assertEquals("http://example.com", sharedText(activity));

        shadowOf(activity.webView).pushEntryToHistory("http://example.com");
        shadowOf(activity.webView).pushEntryToHistory("http://example.org");
        activity.webView.goBack();
        activity.scrollView.setVisibility(View.VISIBLE);
        choose(menu, R.id.menu_frd);
        assertEquals(1, shadowOf(activity.webView).getGoForwardInvocations());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        choose(menu, R.id.menu_reload);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        int[] ids = {R.id.menu_css3, R.id.menu_html5, R.id.menu_developer, R.id.menu_home};
        String[] pages = {"http://css3test.com", "http://html5test.com", "http://developer.example", "about:blank"};
        for (int i = 0; i < ids.length; i++) {
            choose(menu, ids[i]);
            assertEquals(pages[i], loaded(activity));
        }
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        choose(menu, R.id.menu_other_apps);
        assertEquals("http://play.google.com/store/apps/dev?id=DEVELOPER_ID", started(activity).getDataString());
    }

    @Test
    public void forwardWithoutHistoryChangesNothing() {
        MainActivity activity = open();
        choose(pageMenu(activity), R.id.menu_frd);
        assertEquals(0, shadowOf(activity.webView).getGoForwardInvocations());
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
    }

    @Test
    public void versionDialogShowsTheVersionAndThisYearsCopyright() {
        MainActivity activity = open();
        choose(pageMenu(activity), R.id.menu_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 2.3.2", text(dialog, R.id.version_details));
        assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR) + " Example Studio",
                text(dialog, R.id.copyright_details));
    }

    static MainActivity checkUpdate(String published) throws Exception {
        MainActivity activity = open();
        UpdateServer server = new UpdateServer(published, 0);
        VersionCheckTask.versionUrl = "http://localhost:" + server.getPort() + "/version";
        try {
            choose(pageMenu(activity), R.id.menu_update);
        } finally {
            server.stop();
        }
        return activity;
    }

    @Test
    public void updateCheckWithTheInstalledVersionSaysNoUpdate() throws Exception {
        MainActivity activity = checkUpdate("2.3.2");
        AlertDialog dialog = latestDialog();
        assertEquals("You have the latest version", text(dialog, R.id.no_update));
    }

    @Test
    public void updateCheckWithANewerVersionOffersTheStore() throws Exception {
        MainActivity activity = checkUpdate("2.4.0");
        AlertDialog dialog = latestDialog();
        assertEquals("Update available", text(dialog, androidx.appcompat.R.id.alertTitle));
        BrowsingTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=biz.zalririx.aashish.browser", started(activity).getDataString());
    }

    @Test
    public void updateCheckWithoutAnAnswerOpensTheStorePage() throws Exception {
        MainActivity activity = open();
        UpdateServer server = new UpdateServer("2.4.0", 0);
        server.stop();
        VersionCheckTask.versionUrl = "http://localhost:" + server.getPort() + "/version";
        choose(pageMenu(activity), R.id.menu_update);
        assertEquals("market://details?id=com.example.browser", started(activity).getDataString());
    }

    @Test
    public void settingsChangeTheThemeAndTheAppComesBackInIt() {
        MainActivity activity = open();
        choose(pageMenu(activity), R.id.settings_menu_item);
        Intent settingsIntent = started(activity);
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        ListPreference theme = (ListPreference) settings.findPreference(settings.getString(R.string.theme_preference_key));
        ReflectionHelpers.callInstanceMethod(theme, "onClick");
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // The click posts to the dialog's window the dismiss that stores the choice; do it here.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.theme_preference_key), null));

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity dark = BrowsingTest.open(restart);
        assertEquals(R.style.AppTheme_Translucent_Dark, dark.getThemeResId());
        assertEquals("dark", dark.pref.getString("theme_name", null));
        assertEquals(R.drawable.home_white,
                shadowOf(dark.tabDecorator.ninthButton.getDrawable()).getCreatedFromResId());
    }
}

package biz.zalririx.aashish.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.browser.listeners.AdBlocker;
import app.browser.listeners.BrowserWebViewClient;

/**
 * Jobs 1 to 6, 16 and 17: opening the browser, search, shortcuts, page loading, load errors, back,
 * links from other apps and the rainbow title.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    static MainActivity open(Intent intent) {
        // A new process starts without the addresses of earlier tests' pages.
        Arrays.fill(MainActivity.pendingUrls, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static MainActivity open() {
        return open(new Intent(Intent.ACTION_MAIN));
    }

    static String loaded(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    static View page(MainActivity activity) {
        return activity.tabSwitcher.getTabContainer();
    }

    @Test
    public void opensWithOneTabShowingTheHomePage() {
        MainActivity activity = open();
        assertEquals(1, activity.tabSwitcher.getCount());
        View page = page(activity);
        assertNotNull(page.findViewById(R.id.toolbar));
        assertTrue(activity.searchView.isShown());
        assertEquals(activity.getString(R.string.app_name), activity.titleView.getText().toString());
        for (int id : new int[] {R.id.google, R.id.yahoo, R.id.youtube, R.id.amazon, R.id.facebook,
                R.id.gaana, R.id.cricbuzz, R.id.flipkart, R.id.home_btn}) {
            assertTrue(page.findViewById(id).isShown());
        }
        assertEquals(R.drawable.home_black,
                shadowOf(activity.tabDecorator.ninthButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchBoxLoadsAddressesAndSearchesTheRest() {
        MainActivity activity = open();
        activity.searchView.setQuery("  example.com/a  ", true);
        assertEquals("http://example.com/a", loaded(activity));
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        activity.searchView.setQuery("https://example.org", true);
        assertEquals("https://example.org", loaded(activity));
        activity.searchView.setQuery("red car", true);
        assertEquals("https://google.com/search?q=red%20car", loaded(activity));
        assertEquals(loaded(activity), activity.currentUrls[0]);
    }

    @Test
    public void shortcutsLoadTheirSitesAndHomeShowsTheStartView() {
        MainActivity activity = open();
        View page = page(activity);
        int[] ids = {R.id.google, R.id.yahoo, R.id.youtube, R.id.amazon, R.id.facebook, R.id.gaana,
                R.id.cricbuzz, R.id.flipkart};
        String[] sites = {"https://google.com", "https://yahoo.com", "https://youtube.com", "https://amazon.in",
                "https://facebook.com", "https://gaana.com", "https://m.cricbuzz.com", "https://flipkart.com"};
        for (int i = 0; i < ids.length; i++) {
            activity.scrollView.setVisibility(View.VISIBLE);
            page.findViewById(ids[i]).performClick();
            assertEquals(sites[i], loaded(activity));
            assertEquals(View.GONE, activity.scrollView.getVisibility());
        }
        activity.searchView.setQuery("abc", false);
        page.findViewById(R.id.home_btn).performClick();
        assertEquals("about:blank", loaded(activity));
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals("", activity.searchView.getQuery().toString());
    }

    @Test
    public void pageLoadingShowsProgressAddressTitleAndIconAndPullReloads() {
        MainActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        activity.searchView.setQuery("example.com", true);
        client.onPageStarted(activity.webView, "http://example.com/", icon);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals("http://example.com/", activity.searchView.getQuery().toString());
        assertNotNull(activity.tabSwitcher.getTab(0).getIcon(activity));
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 60);
        assertEquals(60, activity.progressBar.getProgress());

        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.swipeRefreshLayout, "mListener");
        activity.swipeRefreshLayout.setRefreshing(true);
        pull.onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        client.onPageFinished(activity.webView, "http://example.com/");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        assertEquals(activity.webView.getTitle(), activity.tabSwitcher.getTab(0).getTitle());
        assertEquals("http://example.com/", MainActivity.pendingUrls[0]);
    }

    @Test
    public void adRequestsGetAnEmptyResponseOnce() throws Exception {
        MainActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        WebResourceResponse response = client.shouldInterceptRequest(activity.webView, "https://ads.doubleclick.net/x.js");
        assertEquals(-1, response.getData().read());
        assertNull(client.shouldInterceptRequest(activity.webView, "https://example.com/x.js"));
        assertTrue(((BrowserWebViewClient) client).requestCache.get("https://ads.doubleclick.net/x.js"));
    }

    @Test
    public void adHostsMatchTheirDomainAndTheDomainsBelowIt() {
        open();
        assertTrue(AdBlocker.isAd("http://doubleclick.net/"));
        assertTrue(AdBlocker.isAd("https://A.B.DoubleClick.NET:8080/ad?x=1"));
        assertFalse(AdBlocker.isAd("https://notdoubleclick.net/"));
        assertFalse(AdBlocker.isAd("https://doubleclick.net.example.com/"));
        assertFalse(AdBlocker.isAd("about:blank"));
    }

    static AlertDialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void loadErrorOnlineOffersTryAgainCancelAndHome() {
        MainActivity activity = open();
        activity.searchView.setQuery("nowhere.example", true);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://nowhere.example");
        assertEquals("about:blank", loaded(activity));
        AlertDialog dialog = latestDialog();
        assertEquals("This site can't be reached", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("nowhere.example's server IP address could not be found.\n", text(dialog, android.R.id.message));
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://nowhere.example", loaded(activity));

        client.onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://nowhere.example");
        dialog = latestDialog();
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals("", activity.searchView.getQuery().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadErrorOfflineShowsTheOfflineHints() {
        MainActivity activity = open();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.searchView.setQuery("example.com", true);
        shadowOf(activity.webView).getWebViewClient()
                .onReceivedError(activity.webView, -2, "net::ERR_INTERNET_DISCONNECTED", "http://example.com");
        AlertDialog dialog = latestDialog();
        assertEquals("You are offline", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertTrue(text(dialog, android.R.id.message).contains("Turning off airplane mode."));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://example.com", loaded(activity));
    }

    @Test
    public void backGoesThroughHistoryThenTheStartViewThenCloses() {
        MainActivity activity = open();
        activity.searchView.setQuery("example.com", true);
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals("", activity.searchView.getQuery().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkFromAnotherAppOpensAndLoads() {
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page")));
        assertEquals("https://example.com/page", loaded(activity));
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        TabsTest.choose(TabsTest.pageMenu(activity), R.id.add_tab_menu_item);
        activity.tabSwitcher.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertNull(loaded(activity));
    }

    @Test
    public void clickingTheAppNameColoursEachLetter() {
        MainActivity activity = open();
        activity.titleView.performClick();
        Spanned title = (Spanned) activity.titleView.getText();
        assertEquals(activity.getString(R.string.app_name), title.toString());
        for (int i = 0; i < title.length(); i++) {
            assertEquals(1, title.getSpans(i, i + 1, ForegroundColorSpan.class).length);
        }
    }
}

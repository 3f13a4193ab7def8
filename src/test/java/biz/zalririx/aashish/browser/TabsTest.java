/*
 * Drives MainActivity's tabs through the real TabSwitcher: adding, removing and clearing tabs with
 * the undo snackbar, showing and hiding the switcher, opening links and script windows in new
 * tabs, and each tab keeping its own WebView and page. Every test starts from BrowsingTest.open(),
 * which leaves one tab, since one add gives a count of 2. The static helpers act on menus and
 * views and then idle the main looper, so posted work has finished before the next assertion.
 * Other tests can reuse the helpers because they are package-visible.
 */
package biz.zalririx.aashish.browser;

import static biz.zalririx.aashish.browser.BrowsingTest.loaded;
import static biz.zalririx.aashish.browser.BrowsingTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.model.TabSwitcherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.browser.listeners.UndoTabsClickListener;

/**
 * Jobs 7, 8 and 18: adding, removing and clearing tabs with undo, the switcher, opening in a new
 * tab and tab pages kept.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Returns the menu of the toolbar inside the tab container, the one shown over the current
     * page, as opposed to tabSwitcher.getToolbarMenu(), which the tests use for the switcher's own
     * toolbar.
     */
    static Menu pageMenu(MainActivity activity) {
        return ((Toolbar) activity.tabSwitcher.getTabContainer().findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * performIdentifierAction returns false when the id is not in the menu or nothing handles it.
     * A missing item therefore fails the test here instead of passing without doing anything.
     */
    static void choose(Menu menu, int id) {
        assertTrue(menu.performIdentifierAction(id, 0));
        ShadowLooper.idleMainLooper();
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The toggle item shows its own action view, so the test clicks that view rather than the menu
     * item.
     */
    static void toggleSwitcher(Menu menu) {
        click(menu.findItem(R.id.toggle_tab_switcher_menu_item).getActionView());
    }

    /**
     * Reads the message TextView inside the Material snackbar layout, which is found by the
     * library's id.
     */
    static String snackbarText(MainActivity activity) {
        return ((TextView) activity.snackbar.getView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    static void undo(MainActivity activity) {
        click(activity.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action));
    }

    /**
     * Tabs are added once from the page menu and once through the switcher's add-tab listener. The
     * test reaches that listener by reflection on the private "model" field, so the count goes 1,
     * 2, 3.
     */
    @Test
    public void addRemoveAndClearTabsWithUndoAndTheMenuFollowingTheCount() {
        MainActivity activity = open();
        TabSwitcher switcher = activity.tabSwitcher;
        choose(pageMenu(activity), R.id.add_tab_menu_item);
        assertEquals(2, switcher.getCount());
        TabSwitcherModel model = ReflectionHelpers.getField(switcher, "model");
        model.getAddTabButtonListener().onAddTab(switcher);
        assertEquals(3, switcher.getCount());

        // Removing the selected tab drops the count to 2. Undo brings it back to 3, and the very
        // same Tab object is found at index 0.
        Tab selected = switcher.getSelectedTab();
        choose(pageMenu(activity), R.id.remove_tab_menu_item);
        assertEquals(2, switcher.getCount());
        assertEquals("Closed New tab", snackbarText(activity));
        undo(activity);
        assertEquals(3, switcher.getCount());
        assertSame(selected, switcher.getTab(0));

        // While tabs exist there is no share item. After clear_tabs empties the switcher, that
        // item is gone and menu_share appears, so the switcher menu follows the tab count.
        assertNull(switcher.getToolbarMenu().findItem(R.id.menu_share));
        choose(switcher.getToolbarMenu(), R.id.clear_tabs_menu_item);
        assertEquals(0, switcher.getCount());
        assertEquals("Closed all tabs", snackbarText(activity));
        assertNull(switcher.getToolbarMenu().findItem(R.id.clear_tabs_menu_item));
        assertNotNull(switcher.getToolbarMenu().findItem(R.id.menu_share));
    }

    @Test
    public void switcherOpensAddsRestoresClosedTabsAndCloses() {
        MainActivity activity = open();
        TabSwitcher switcher = activity.tabSwitcher;
        toggleSwitcher(pageMenu(activity));
        assertTrue(switcher.isSwitcherShown());
        // Clicks every ImageButton in the first switcher toolbar. A count of 2 afterwards shows
        // that, together, they added exactly one tab.
        for (View child : children(switcher.getToolbars()[0])) {
            if (child instanceof ImageButton) {
                click(child);
            }
        }
        assertEquals(2, switcher.getCount());

        toggleSwitcher(pageMenu(activity));
        // The tab is removed while the switcher is shown, and the switcher stays shown. Undo puts
        // the same Tab back at index 1.
        Tab closed = switcher.getTab(1);
        switcher.removeTab(closed);
        ShadowLooper.idleMainLooper();
        assertTrue(switcher.isSwitcherShown());
        undo(activity);
        assertSame(closed, switcher.getTab(1));

        // The snackbar is shown by hand so the test can check that hiding the switcher dismisses a
        // pending undo snackbar.
        activity.snackbar.show();
        toggleSwitcher(switcher.getToolbarMenu());
        assertFalse(switcher.isSwitcherShown());
        assertFalse(activity.snackbar.isShownOrQueued());
    }

    /**
     * Takes the children as they are before any click. Clicks that add or remove toolbar views
     * therefore do not change which buttons the loop visits.
     */
    static View[] children(ViewGroup group) {
        View[] children = new View[group.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = group.getChildAt(i);
        }
        return children;
    }

    /**
     * After clearing, no tab is selected. choose() still requires the remove action to report
     * handled, and the count stays at 0 rather than failing or going negative.
     */
    @Test
    public void removingWithoutASelectedTabDoesNothing() {
        MainActivity activity = open();
        choose(activity.tabSwitcher.getToolbarMenu(), R.id.clear_tabs_menu_item);
        assertNull(activity.tabSwitcher.getSelectedTab());
        choose(activity.tabSwitcher.getToolbarMenu(), R.id.remove_tab_menu_item);
        assertEquals(0, activity.tabSwitcher.getCount());
    }

    /**
     * createTab does not add tabs, since the count would otherwise be 3. The listener, called
     * directly with the switcher hidden, restores neither of the two tabs, leaving only the tab
     * from open().
     */
    @Test
    public void undoOfSeveralTabsWithTheSwitcherHiddenRestoresNone() {
        MainActivity activity = open();
        Tab[] tabs = {activity.createTab(1), activity.createTab(2)};
        activity.showUndoSnackbar("Closed", 0, tabs);
        new UndoTabsClickListener(activity, activity.snackbar, tabs, 0).onClick(null);
        assertEquals(1, activity.tabSwitcher.getCount());
    }

    /**
     * "Open in new tab" adds a tab at index 0 and loads nothing into the current WebView.
     * Selecting it gives a different WebView that has loaded the link and shows it in the search
     * view. The new_url preference is empty afterwards.
     */
    @Test
    public void linkAndWindowOpenInANewTab() {
        MainActivity activity = open();
        WebView first = activity.webView;
        DownloadsAndMediaTest.choose(DownloadsAndMediaTest.longPress(activity,
                WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/link"), "Open in new tab");
        assertEquals(2, activity.tabSwitcher.getCount());
        assertNull(shadowOf(first).getLastLoadedUrl());
        activity.tabSwitcher.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertNotSame(first, activity.webView);
        assertEquals("https://example.com/link", loaded(activity));
        assertEquals("https://example.com/link", activity.searchView.getQuery().toString());
        assertEquals("", activity.pref.getString("new_url", ""));

        WebView second = activity.webView;
        shadowOf(second).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/popup"));
        // Returning false tells WebView that no window was created through the message. The app
        // still opens the hit-test URL in a third tab, and the opening tab keeps its own page at
        // the link.
        assertFalse(shadowOf(second).getWebChromeClient().onCreateWindow(second, false, true, Message.obtain()));
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.tabSwitcher.getCount());
        activity.tabSwitcher.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.com/popup", loaded(activity));
        assertEquals("https://example.com/link", shadowOf(second).getLastLoadedUrl());
    }

    /**
     * The first tab loads example.com. After a tab is added, index 0 is the new tab, and it loads
     * example.org. Selecting index 1 then brings back the very same first WebView, with its URL
     * and query, and index 0 brings back the second.
     */
    @Test
    public void eachTabsPageComesBackWhenShownAgain() {
        MainActivity activity = open();
        TabSwitcher switcher = activity.tabSwitcher;
        activity.searchView.setQuery("example.com", true);
        WebView first = activity.webView;
        shadowOf(first).getWebViewClient().onPageFinished(first, "http://example.com/");
        choose(pageMenu(activity), R.id.add_tab_menu_item);
        switcher.selectTab(0);
        ShadowLooper.idleMainLooper();
        activity.searchView.setQuery("example.org", true);
        WebView second = activity.webView;
        shadowOf(second).getWebViewClient().onPageFinished(second, "http://example.org/");

        switcher.selectTab(1);
        ShadowLooper.idleMainLooper();
        assertSame(first, activity.webView);
        assertEquals("http://example.com/", loaded(activity));
        assertEquals("example.com", activity.searchView.getQuery().toString());
        switcher.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertSame(second, activity.webView);
        assertEquals("http://example.org/", loaded(activity));
        // A page that finishes loading in the WebView of a tab not on screen still updates that
        // tab's title. Titles therefore follow pages even while their tab is hidden.
        shadowOf(first).pushEntryToHistory("http://example.com/next");
        shadowOf(first).getWebViewClient().onPageFinished(first, "http://example.com/next");
        assertEquals(first.getTitle(), switcher.getTab(1).getTitle());
    }
}

/*
 * Turns each tab of a tab switcher into a browser home page view for a view recycler, and keeps
 * that view's state across recycling. A page is inflated, bound when shown, and saved when
 * removed. The bundle saved on removal is stored under the tab's hashCode, and the next bind of
 * that tab reads it back only if an earlier bind had marked the tab as shown. Inflating and
 * binding both point the activity's shared fields (web view, search view, progress bar and others)
 * at the page's views. The listeners created during binding then act through the decorator on
 * whatever those fields hold. As a switcher listener, the class drops saved bundles when tabs are
 * removed and the switcher is set to clear them.
 */
package app.tab.home;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biz.zalririx.aashish.browser.MainActivity;
import biz.zalririx.aashish.browser.R;
import biz.zalririx.aashish.browser.RemoteReceiver;

import app.browser.listeners.AmazonShortcutListener;
import app.browser.listeners.BrowserChromeClient;
import app.browser.listeners.BrowserDownloadListener;
import app.browser.listeners.BrowserWebViewClient;
import app.browser.listeners.CricbuzzShortcutListener;
import app.browser.listeners.DownloadFinishedReceiver;
import app.browser.listeners.FacebookShortcutListener;
import app.browser.listeners.FlipkartShortcutListener;
import app.browser.listeners.GaanaShortcutListener;
import app.browser.listeners.GoogleShortcutListener;
import app.browser.listeners.HomeClickListener;
import app.browser.listeners.MediaPlayIconReceiver;
import app.browser.listeners.PullToRefreshListener;
import app.browser.listeners.RainbowTextClickListener;
import app.browser.listeners.SearchQueryListener;
import app.browser.listeners.TabSwitcherClickListener;
import app.browser.listeners.ToolbarMenuListener;
import app.browser.listeners.YahooShortcutListener;
import app.browser.listeners.YoutubeShortcutListener;

import de.mrapp.android.tabswitcher.TabSwitcher;

import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcherDecorator;
import de.mrapp.android.tabswitcher.TabSwitcherListener;

import de.mrapp.android.util.view.AbstractViewRecycler;

import de.mrapp.util.Condition;

/**
 * Serves as the recycler adapter and also as a tab switcher listener. It requires the given
 * decorator to be a MainActivity.TabDecorator, because inflating, removing and showing views all
 * cast it to that type.
 */
@SuppressWarnings("WeakerAccess")
public class HomeTabDecorator extends AbstractViewRecycler.Adapter implements TabSwitcherListener {

    /**
     * Prefixing the class name keeps this key apart from the keys that WebView.saveState writes
     * into the same bundle.
     */
    public static final String SAVED_STATES_KEY = HomeTabDecorator.class.getName() + "::SavedInstanceStates";

    public final TabSwitcher tabSwitcher;
    public final TabSwitcherDecorator decorator;
    /**
     * Maps a tab's hashCode to the bundle saved when its view was removed. The view-removal method
     * fills it, the show method reads it, and the two removal callbacks delete from it.
     */
    public SparseArray<Bundle> savedStates;
    /**
     * These hold the pair registered by the most recent successful bind, and stay null until then.
     * They are kept only so the next bind can unregister them.
     */
    public BroadcastReceiver downloadReceiver, playReceiver;

    /**
     * Null arguments fail fast with IllegalArgumentException. The constructor subscribes itself to
     * the switcher so that tab removals reach the callbacks below.
     */
    public HomeTabDecorator(@NonNull final TabSwitcher tabSwitcher,
                           @NonNull final TabSwitcherDecorator decorator) {
        Condition.INSTANCE.ensureNotNull(tabSwitcher, "The tab switcher may not be null", IllegalArgumentException.class);
        Condition.INSTANCE.ensureNotNull(decorator, "The decorator may not be null", IllegalArgumentException.class);
        this.tabSwitcher = tabSwitcher;
        tabSwitcher.addListener(this);
        this.decorator = decorator;
        savedStates = new SparseArray<>();
    }

    /**
     * The recycler sizes its view type handling from this fixed count, so it must cover every
     * value the decorator's getViewType can return.
     */
    @Override
    public final int getViewTypeCount() {
        // The home page decorator provides three view types
        return 3;
    }

    @Override
    public final void onSelectionChanged(final TabSwitcher tabSwitcher, final int index, final Tab tab) {
        // Do nothing
    }

    /**
     * Saved state is kept if the switcher does not clear states on removal, so a tab with the same
     * hashCode could later restore it.
     */
    @Override
    public final void onTabRemoved(final TabSwitcher tabSwitcher, final int index, final Tab tab,
                        final Animation callback) {
        if (tabSwitcher.areSavedStatesClearedWhenRemovingTabs()) {
            // A null tab is only rejected when clearing is on; otherwise the method returns
            // without touching it.
            Condition.INSTANCE.ensureNotNull(tab, "The tab may not be null", IllegalArgumentException.class);
            savedStates.remove(tab.hashCode());
            // This uses the switcher's current decorator, not the field, so whichever decorator is
            // installed now has its cached state cleared.
            TabSwitcherDecorator decorator = tabSwitcher.getDecorator();

            if (decorator instanceof StatefulTabSwitcherDecorator) {
                ((StatefulTabSwitcherDecorator) decorator).clearState(tab);
            }
        }
    }

    @Override
    public final void onTabAdded(final TabSwitcher tabSwitcher, final int index, final Tab tab,
                        final Animation callback) {
        // Do nothing
    }

    @Override
    public final void onSwitcherShown(final TabSwitcher tabSwitcher) {
        // Do nothing
    }

    @Override
    public final void onSwitcherHidden(final TabSwitcher tabSwitcher) {
        // Do nothing
    }

    @Override
    public final void onAllTabsRemoved(final TabSwitcher tabSwitcher, final Tab[] tabs,
                        final Animation callback) {
        // Mirrors onTabRemoved for every tab at once: the whole map is emptied instead of removing
        // one key per tab.
        if (tabSwitcher.areSavedStatesClearedWhenRemovingTabs()) {
            savedStates.clear();
            TabSwitcherDecorator decorator = tabSwitcher.getDecorator();

            if (decorator instanceof StatefulTabSwitcherDecorator) {
                StatefulTabSwitcherDecorator cachingDecorator = (StatefulTabSwitcherDecorator) decorator;

                cachingDecorator.clearAllStates();
            }
        }
    }

    @Override
    public int getViewType(final Object viewHolder) {
        // The recycler passes the tab itself as the view holder, so the cast always expects a Tab.
        // The type comes from the decorator, given the tab and its current position.
        Tab tab = (Tab) viewHolder;
        int index = tabSwitcher.indexOf(tab);
        return decorator.getViewType(tab, index);
    }

    @Override
    public View onInflateView(final LayoutInflater inflater, final ViewGroup parent,
                  final Object viewHolder, final int viewType,
                  final Object... params) {
        // The viewType argument is not consulted; every type inflates the same home page layout.
        Tab tab = (Tab) viewHolder;
        int index = tabSwitcher.indexOf(tab);
        decorator.getViewType(tab, index);

        MainActivity.TabDecorator decorator = (MainActivity.TabDecorator) this.decorator;
        // If inflation itself throws, this fallback is what gets returned, so the recycler
        // receives the activity's current web view.
        View view = decorator.activity.webView;

        // Any failure below is printed and swallowed. Fields assigned after the failing statement
        // keep pointing at an earlier page's views.
        try {
            view = inflater.inflate(R.layout.tab_home_page, parent, false);
            final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.tab);
            MainActivity activity = decorator.activity;
            toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(activity));
            final Menu menu = toolbar.getMenu();
            TabSwitcher tabSwitcher = decorator.activity.tabSwitcher;
            TabSwitcherClickListener menuClickListener = new TabSwitcherClickListener(activity);
            TabSwitcher.setupWithMenu(tabSwitcher, menu, menuClickListener);
            decorator.activity.searchView = view.findViewById(R.id.searchView);
            // This resolves the platform's internal search plate id by name at run time. If the
            // lookup yields 0, no view is found, and the following call throws into the catch,
            // skipping the rest of the setup.
            int id = decorator.activity.getResources().getIdentifier("search_plate", "id", "android");
            View v = decorator.activity.searchView.findViewById(id);
            v.setBackgroundColor(decorator.activity.getResources().getColor(android.R.color.transparent));
            int id2 = decorator.activity.getResources().getIdentifier("search_mag_icon", "id", "android");
            ImageView imageView = (ImageView) decorator.activity.searchView.findViewById(id2);

            // On API 24 and above the magnifier icon is removed entirely. Below that, the same
            // slot is reused for an app drawable.
            if (Build.VERSION.SDK_INT >= 24) {
                imageView.setImageDrawable(null);
            } else {
                // Show the Google icon below API 24
                Drawable mSearchEditText = ResourcesCompat.getDrawable(decorator.activity.getResources(), R.drawable.google_24, null);
                imageView.setImageDrawable(mSearchEditText);
            }

            // Set the search bar's shape
            View view1 = view.findViewById(
                    decorator.activity.searchView.getContext().getResources().getIdentifier(
                            "android:id/search_bar", null, null));
            // The bar is found from the page root with a fully qualified resource name, so no
            // separate type or package arguments are passed.
            view1.setBackgroundResource(R.drawable.searchview_shape);

            // These assignments redirect the activity's shared fields to this newly inflated page,
            // until onShowView points them at the page that is shown.
            decorator.activity.webView = (WebView) view.findViewById(R.id.webView);
            // None of these casts are checked. A layout without one of these ids leaves the field
            // null rather than failing here.
            decorator.activity.scrollView = (ScrollView) view.findViewById(R.id.icon_group);
            decorator.activity.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            decorator.activity.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
            decorator.activity.titleView = (TextView) view.findViewById(R.id.logo_name);
            // The nine buttons live on the decorator, not the activity, and the show method does
            // not reassign them. They therefore keep pointing at the most recently inflated page.
            decorator.firstButton = view.findViewById(R.id.google);
            decorator.secondButton = view.findViewById(R.id.yahoo);
            decorator.thirdButton = view.findViewById(R.id.youtube);
            decorator.fourthButton = view.findViewById(R.id.amazon);
            decorator.fifthButton = view.findViewById(R.id.facebook);
            decorator.sixthButton = view.findViewById(R.id.gaana);
            decorator.seventhButton = view.findViewById(R.id.cricbuzz);
            decorator.eighthButton = view.findViewById(R.id.flipkart);
            decorator.ninthButton = view.findViewById(R.id.home_btn);
        } catch (Exception e) {
            // After a swallowed failure the method still applies layout params and returns
            // whatever view it holds.
            e.printStackTrace();
        }

        // MATCH_PARENT in both directions makes the page fill the switcher's FrameLayout
        // container.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRemoveView(final View view, final Object viewHolder) {
        // This captures both the widget hierarchy and, when the decorator holds state for the tab,
        // the web view's history, into a single bundle.
        Tab tab = (Tab) viewHolder;
        int index = tabSwitcher.indexOf(tab);
        Condition.INSTANCE.ensureNotNull(view, "The parent view may not be null", IllegalArgumentException.class);
        this.decorator.getViewType(tab, index);
        Bundle outState = new Bundle();
        SparseArray<Parcelable> hierarchyState = new SparseArray<>();
        // Hierarchy saving only covers views with ids, so the restore in onShowView can bring back
        // only those.
        view.saveHierarchyState(hierarchyState);
        // The hierarchy state is stored under SAVED_STATES_KEY, the same key the bind method reads
        // it back from.
        outState.putSparseParcelableArray(SAVED_STATES_KEY, hierarchyState);

        MainActivity.TabDecorator decorator = (MainActivity.TabDecorator) this.decorator;
        Object object = decorator.getState(tab);

        // The web state written is that of the activity's current webView field, which the latest
        // bind pointed at the page it showed.
        if (object != null) {
            decorator.activity.webView.saveState(outState);
        }
        // A later removal of the same tab overwrites this entry, so only the most recent bundle
        // survives.
        savedStates.put(tab.hashCode(), outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onShowView(final Context context, final View view, final Object viewHolder,
                  final boolean layoutChanged, final Object... params) {
        Tab tab = (Tab) viewHolder;
        int index = tabSwitcher.indexOf(tab);
        Bundle savedInstanceState = null;
        Bundle tabState = tab.getParameters();

        // A tab that has never been shown skips the lookup, so a leftover entry under an equal
        // hashCode cannot be restored into a fresh page.
        if (tabState != null && tabState.getBoolean(Tab.WAS_SHOWN_PARAMETER, false)) {
            savedInstanceState = savedStates.get(tab.hashCode());
        }

        // The tab is marked as shown before anything else can fail. This way the next bind will
        // attempt a restore even if this one throws.
        if (tabState == null) tabState = new Bundle();
        tabState.putBoolean(Tab.WAS_SHOWN_PARAMETER, true);
        tab.setParameters(tabState);

        TabSwitcher tabSwitcher = this.tabSwitcher;

        Condition.INSTANCE.ensureNotNull(view, "The parent view may not be null", IllegalArgumentException.class);

        // This view type doubles as the index into MainActivity.pendingUrls below and is passed to
        // the web view client.
        int index2 = decorator.getViewType(tab, index);
        SparseArray<Parcelable> hierarchyState;

        // Restoring happens before the fields are rebound, so restored widget states are in place
        // when the code below reads or changes them.
        if(savedInstanceState != null){
            hierarchyState = savedInstanceState.getSparseParcelableArray(SAVED_STATES_KEY);
            if(hierarchyState != null) view.restoreHierarchyState(hierarchyState);
        }

        MainActivity.TabDecorator decorator1 = (MainActivity.TabDecorator) decorator;

        Object viewHolder2 = decorator1.getState(tab);
        Object object = viewHolder2 == null ? null : viewHolder2;
        MainActivity.TabEventHandler state = (MainActivity.TabEventHandler) object;

        // The shown page's views become the activity's again, since a view of this type may have
        // been inflated for another tab since, and the code below and the listeners act on them.
        decorator1.activity.webView = view.findViewById(R.id.webView);
        decorator1.activity.searchView = view.findViewById(R.id.searchView);
        decorator1.activity.scrollView = view.findViewById(R.id.icon_group);
        decorator1.activity.progressBar = view.findViewById(R.id.progress_bar);
        decorator1.activity.swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        decorator1.activity.titleView = view.findViewById(R.id.logo_name);

        try {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            // The page's toolbar is hidden while the switcher overview is visible. It reappears on
            // a bind that happens after the overview is hidden.
            toolbar.setVisibility(tabSwitcher.isSwitcherShown() ? View.GONE : View.VISIBLE);
            MainActivity.requestStoragePermissions(decorator1.activity);
            decorator1.activity.titleView.setTextColor(decorator1.activity.getResources().getColor(R.color.color_accent));
            String text1 = decorator1.activity.getResources().getString(R.string.app_name);
            SpannableString spannableString1 = new SpannableString(text1);
            decorator1.activity.titleView.setOnClickListener(new RainbowTextClickListener(decorator1, text1, spannableString1));
            // Only the exact value "dark" selects the white home icon. A missing preference or any
            // other value falls back to the black one.
            SharedPreferences preferences = decorator1.activity.getSharedPreferences("SharedPref", 0);
            String theme = preferences.getString("theme_name", "light");

            if(theme.equals("dark")) {
                decorator1.ninthButton.setImageResource(R.drawable.home_white);
            } else{
                decorator1.ninthButton.setImageResource(R.drawable.home_black);
            }

            // Expanding the search view without iconifying it, then dropping focus, shows the full
            // search field without handing it input focus on each bind.
            decorator1.activity.searchView.onActionViewExpanded();
            decorator1.activity.searchView.setIconifiedByDefault(false);
            decorator1.activity.searchView.setFocusable(false);
            decorator1.activity.searchView.clearFocus();
            // This plain client is replaced further down. It stays in effect only if a statement
            // in between throws.
            decorator1.activity.webView.setWebViewClient(new WebViewClient());
            WebSettings settings = decorator1.activity.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setSaveFormData(true);
            // Registering the web view for context menus lets the activity build a menu on long
            // press over page content.
            decorator1.activity.registerForContextMenu(decorator1.activity.webView);
            preferences = decorator1.activity.getSharedPreferences("SharedPref", 0);
            // The "new_url" preference acts as a one-shot handoff, where an empty string means
            // nothing is pending. It is cleared with a synchronous commit after loading, so later
            // binds do not reload it.
            String new_url = preferences.getString("new_url", "");

            if (!new_url.equals("")) {
                MainActivity activity = decorator1.activity;
                MainActivity.loadUrl(activity, new_url);
                MainActivity activity1 = decorator1.activity;
                MainActivity.setSearchQuery(activity1, new_url);
                try {
                    // Loading continues asynchronously, so this records whatever title the web
                    // view holds at this moment. A failure is only logged.
                    tab.setTitle(decorator1.activity.webView.getTitle());
                } catch (Exception e) {
                    Log.e("onFinish", "Error");
                }
                decorator1.activity.editor.putString("new_url", "");
                decorator1.activity.editor.commit();
            }

            // Pending URLs are replayed only when a saved bundle was restored. For example, a view
            // type of 1 reads pendingUrls[1]. An index beyond the array throws into the outer
            // catch.
            if (savedInstanceState != null && MainActivity.pendingUrls[index2] != null) {
                MainActivity activity1 = decorator1.activity;
                MainActivity.loadUrl(activity1, MainActivity.pendingUrls[index2]);
            }
            // The launch intent's data is cleared once loaded, so a later bind does not load it again.
            Uri data = decorator1.activity.getIntent().getData();
            if (data != null) {
                MainActivity activity = decorator1.activity;
                MainActivity.loadUrl(activity, String.valueOf(data));
                decorator1.activity.getIntent().setData(null);
            }
            // Each listener receives the decorator, so it acts on the activity fields and buttons
            // as they stand when it fires, not as they were at this bind.
            decorator1.firstButton.setOnClickListener(new GoogleShortcutListener(decorator1));
            decorator1.secondButton.setOnClickListener(new YahooShortcutListener(decorator1));
            decorator1.thirdButton.setOnClickListener(new YoutubeShortcutListener(decorator1));
            decorator1.fourthButton.setOnClickListener(new AmazonShortcutListener(decorator1));
            decorator1.fifthButton.setOnClickListener(new FacebookShortcutListener(decorator1));
            decorator1.sixthButton.setOnClickListener(new GaanaShortcutListener(decorator1));
            decorator1.seventhButton.setOnClickListener(new CricbuzzShortcutListener(decorator1));
            decorator1.eighthButton.setOnClickListener(new FlipkartShortcutListener(decorator1));
            decorator1.ninthButton.setOnClickListener(new HomeClickListener(decorator1));
            decorator1.activity.searchView.setOnQueryTextListener(new SearchQueryListener(decorator1));
            // Installing this client replaces the plain one set earlier. It receives the tab and
            // view type so page events can be tied back to this tab.
            decorator1.activity.webView.setWebViewClient(new BrowserWebViewClient(decorator1, tab, index2));
            decorator1.activity.webView.setWebChromeClient(new BrowserChromeClient(decorator1, tabSwitcher));
            decorator1.activity.swipeRefreshLayout.setOnRefreshListener(new PullToRefreshListener(decorator1));
            decorator1.activity.webView.setDownloadListener(new BrowserDownloadListener(decorator1));
            BroadcastReceiver onComplete = new DownloadFinishedReceiver(decorator1);
            // The receivers of the previous bind are unregistered, so each broadcast is handled once.
            if (downloadReceiver != null) {
                // Both receivers are only ever stored together after both have registered, so a
                // non-null download receiver implies that the play receiver is registered too.
                decorator1.activity.unregisterReceiver(downloadReceiver);
                decorator1.activity.unregisterReceiver(playReceiver);
            }
            // The new receivers are registered on the activity itself, so they stay active until a
            // later bind unregisters them.
            decorator1.activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            final MediaPlayIconReceiver testing1 = new MediaPlayIconReceiver(decorator1);
            decorator1.activity.registerReceiver(testing1, new IntentFilter(RemoteReceiver.ACTION_PLAY));
            // The fields are updated only after both registrations succeed. If either throws, the
            // fields still refer to the previous pair.
            downloadReceiver = onComplete;
            playReceiver = testing1;
        } catch (Exception e) {
            // A failure here leaves the rest of the bind undone, such as listeners or receivers
            // that were not yet set, without signalling the recycler.
            e.printStackTrace();
        }
    }
}

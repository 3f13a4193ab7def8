/*
 * Runs a tabbed web browser screen. A TabSwitcher holds the tabs, and the inner TabDecorator
 * builds and shows each tab's view by handing the work to a HomeTabDecorator. A shared WebView,
 * SearchView and ScrollView, held in public fields, show the current page or the home content.
 * Adding or removing a tab rebuilds the toolbar menu and can offer an undo snackbar. Long-pressing
 * a link or image opens a context menu that can open it in a new tab (passing the URL through the
 * "new_url" preference), download it, copy it or share it. Pausing either pauses the WebView or
 * posts a custom notification.
 */
package biz.zalririx.aashish.browser;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.listeners.ActivityTabCreator;
import app.browser.listeners.AddTabClickListener;
import app.browser.listeners.BrowserSetup;
import app.browser.listeners.TabSwitcherClickListener;
import app.browser.listeners.ToolbarMenuListener;
import app.browser.listeners.UndoSnackbarCallback;
import app.browser.listeners.UndoTabsClickListener;
import app.browser.listeners.WindowInsetsListener;
import app.tab.home.HomeTabDecorator;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import de.mrapp.android.tabswitcher.TabSwitcher;

import de.mrapp.android.tabswitcher.AbstractState;
import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.PeekAnimation;
import de.mrapp.android.tabswitcher.RevealAnimation;
import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabPreviewListener;
import de.mrapp.android.tabswitcher.TabSwitcherListener;
import de.mrapp.android.util.multithreading.AbstractDataBinder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This is the main activity with the web view 
 */
public class MainActivity extends AppCompatActivity implements TabSwitcherListener {
	/**
	 * Built again on every showNotification call to hold the custom notification layout.
	 */
	public RemoteViews remoteViews;
	/**
	 * One slot holding the URL last passed to loadUrl; onPause and showNotification read it, so
	 * onCreate sets it to an empty string before any page loads.
	 */
	public String[] currentUrls = new String[1];
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
    public ScrollView scrollView;
    /**
     * One slot holding the file name of the latest image download; the download snackbar's Open
     * action finds the file in the public Downloads folder by this name, so each new download
     * changes what Open points at.
     */
    public String downloadFileName[] = new String[1];

	public SearchView searchView;
	public Snackbar snackbar;
    public WebView webView;
    public ProgressBar progressBar;
    public static String[] pendingUrls = new String[3];
    public SwipeRefreshLayout swipeRefreshLayout;
    public Intent intent;
    public TextView titleView;

	@Override
	public final void setTheme(final int resId) {
		// The resId argument is ignored: the theme preference string is parsed as an int, and 0
		// picks the light translucent style while any other number picks the dark one; a
		// non-numeric value would throw NumberFormatException.
		int themeValue = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this)
				.getString(getString(R.string.theme_preference_key),
						getString(R.string.theme_preference_default_value)));
		super.setTheme(themeValue == 0 ? R.style.AppTheme_Translucent_Light : R.style.AppTheme_Translucent_Dark);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The switcher and its first tab are built before the shared-preference work and before
		// BrowserSetup.init runs.
		setupTabSwitcher();
		currentUrls[0] = "";
		pref = getSharedPreferences("SharedPref", MODE_PRIVATE);
		editor = pref.edit();
		// The static themeChanged flag is compared as the text "true" and must be non-null; when
		// it matches, the chosen theme name is stored under "theme_name" in the private
		// "SharedPref" file.
		if (SettingsActivity.themeChanged.equals("true")) {
			editor.putString("theme_name", SettingsActivity.themeName);
		}
		// The editor stays in a field and is used again by the context menu to pass a URL to a new
		// tab.
		editor.apply();
		BrowserSetup.init(this);
	}

    /**
     * Returns false when there is no connectivity service or no active network; otherwise it
     * returns whether the active network reports itself connected.
     */
    public static boolean isNetworkConnected(MainActivity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return ni != null && ni.isConnected();
    }

	/**
	 * The decorator must exist before it is set on the switcher, and its homeTabDecorator is
	 * attached right after, because inflating and showing tabs both delegate to it.
	 */
	private void setupTabSwitcher() {
		tabDecorator = new TabDecorator();
		tabSwitcher = (TabSwitcher) findViewById(R.id.tab_switcher);
		// Saved tab states are kept when tabs are removed.
		tabSwitcher.clearSavedStatesWhenRemovingTabs(false);
		ViewCompat.setOnApplyWindowInsetsListener(tabSwitcher, new WindowInsetsListener(this));
		tabSwitcher.setDecorator(tabDecorator);
		tabDecorator.homeTabDecorator = new HomeTabDecorator(tabSwitcher, tabDecorator);
		tabSwitcher.addListener(this);
		tabSwitcher.showToolbars(true);
		// Add the first tab
		for (int i = 0; i < 1; i++) {
			Tab tab = createTab(i);
			tabSwitcher.addTab(tab);
		}
		// Set the add tab button listener
		ActivityTabCreator tabCreator = new ActivityTabCreator(this);
		tabSwitcher.showAddTabButton(tabCreator);
		// Set the toolbar navigation icon and its listener
		AddTabClickListener addTabClickListener = new AddTabClickListener(this);
		Drawable navigationIcon =
				AppCompatResources.getDrawable(tabSwitcher.getContext(), R.drawable.ic_add_box_white_24dp);
		// The navigation icon acts as a second add-tab control next to the add-tab button.
		tabSwitcher.setToolbarNavigationIcon(navigationIcon, addTabClickListener);
		TabSwitcher.setupWithMenu(tabSwitcher, new TabSwitcherClickListener(this));
		// One tab exists by now, so the tab_switcher menu is inflated.
		updateTabMenu();
	}

	/**
	 * Key under which createTab stores a tab's view type in its parameter bundle; getViewType
	 * reads it back.
	 */
	public static final String VIEW_TYPE_KEY = MainActivity.class.getName() + "::ViewType";

	public TabSwitcher tabSwitcher;

	public TabDecorator tabDecorator;


	/**
	 * Chooses the tab_switcher menu while any tab exists and the tab menu when the count is zero,
	 * with a new ToolbarMenuListener each time.
	 */
	public final void updateTabMenu() {
		tabSwitcher.inflateToolbarMenu(tabSwitcher.getCount() > 0 ? R.menu.tab_switcher : R.menu.tab, new ToolbarMenuListener(this));
	}

	/**
	 * Builds a peek animation placed at the horizontal center of the switcher; for a width of 1080
	 * pixels, x is 540.
	 */
	public static Animation createRevealAnimation(MainActivity activity) {
		PeekAnimation.Builder builder = new PeekAnimation.Builder();
		float centerX = activity.tabSwitcher.getWidth() / 2.0f;
		PeekAnimation animation = builder.setX(centerX).create();
		return animation;
	}

	/**
	 * Starts a reveal animation at the center of the first ImageButton in the second toolbar, or
	 * in the first toolbar if there is only one. For a button at window position (16, 48) that is
	 * 48 by 48 pixels, the center is (40, 72). If no toolbars or no button are found, the
	 * animation starts at (0, 0).
	 */
	public static Animation createToolbarRevealAnimation(MainActivity activity) {
		Toolbar[] toolbars = activity.tabSwitcher.getToolbars();
		View view = null;
		int i = 0;
		if (toolbars != null) {
			ViewGroup viewGroup = (toolbars.length > 1) ? toolbars[1] : toolbars[0];
			int childCount = viewGroup.getChildCount();
			while (i < childCount) {
				View childAt = viewGroup.getChildAt(i);
				if (childAt instanceof ImageButton) {
					view = childAt;
					break;
				}
				i++;
			}
		}
		float centerX = 0;
		float centerY = 0;
		if (view != null) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			centerX = location[0] + (((float) view.getWidth()) / 2.0f);
			centerY = ((float) location[1]) + (((float) view.getHeight()) / 2.0f);
		}
		RevealAnimation.Builder builder = new RevealAnimation.Builder();
		return builder.setX(centerX).setY(centerY).create();
	}

	/**
	 * The view type is the index modulo 3, so indexes 0, 1, 2, 3, 4 give types 0, 1, 2, 0, 1;
	 * every tab gets the same title text.
	 */
	public final Tab createTab(final int index) {
		String title = getString(R.string.tab_title);
		Tab tab = new Tab(title);
		Bundle viewType = new Bundle();
		viewType.putInt(VIEW_TYPE_KEY, index % 3);
		tab.setParameters(viewType);
		return tab;
	}

	public static Tab createTabForPosition(MainActivity activity, int index) {
		return activity.createTab(index);
	}

	/**
	 * Asks for the storage permissions if they are not granted yet
	 *
	 * @param activity The activity asking for the permissions
	 */
	public static void requestStoragePermissions(MainActivity activity) {
		String[] permissions = new String[2];
		permissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
		permissions[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
		boolean granted = true;
		if (Build.VERSION.SDK_INT >= 23) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}
		if (!granted) {
			ActivityCompat.requestPermissions(activity, permissions, 1);
		}
	}

	/**
	 * To load the url into the main web view
	 *
	 * @param activity The main activity
	 * @param s The url to load
	 */
	public static void loadUrl(MainActivity activity, String s) {
	    // Any URL containing "about:blank" shows the home scroll view and clears the search box;
	    // every other URL hides it.
	    if (s.contains("about:blank")) {
            activity.scrollView.setVisibility(View.VISIBLE);
			activity.searchView.setQuery("",false);
        } else {
		    activity.scrollView.setVisibility(View.GONE);
        }

		// The URL is recorded before loading so onPause and the notification see the latest
		// address.
		activity.currentUrls[0] = s;
		activity.webView.loadUrl(s);
	}

	public static void setSearchQuery(MainActivity activity, String s) {
	    activity.searchView.setQuery(s, false);
		// The platform's search text field is found by its resource name so its cursor can be
		// moved to the start of the query.
		int searchEditId = activity.searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		EditText mView = (EditText) activity.searchView.findViewById(searchEditId);
		mView.setSelection(0);
	}

	/**
	 * To create and show an undo snackbar
	 * @param text The undo text
	 * @param position The Index of tab
	 * @param tabs The tab
	 */
	public final void showUndoSnackbar(CharSequence text, int position, Tab... tabs) {
		Snackbar snackbar = Snackbar.make(tabSwitcher, text, Snackbar.LENGTH_LONG);

		int black = ContextCompat.getColor(this, R.color.snackbar_action_text_color);
		((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(black);

		this.snackbar = snackbar;

		UndoTabsClickListener undoTabsClickListener = new UndoTabsClickListener(this, snackbar, tabs, position);
		snackbar.setAction(snackbar.getContext().getText(R.string.undo), undoTabsClickListener);

		UndoSnackbarCallback snackbarCallback = new UndoSnackbarCallback(this, tabs);
		snackbar.addCallback(snackbarCallback);
		this.snackbar.show();
	}

	/**
	 * To show the download snackbar and open downloaded file  callback
	 *
	 * @param activity Activity
	 * @param text     Download string message
	 * @param action   Boolean value for enable and disable action in the snackbar
	 */
	public void showDownloadSnackbar(Activity activity, String text, boolean action) {
		// The snackbar is anchored to the given activity's content view, and an Open action is
		// added only when action is true.
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
		if (action) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    // The MIME type comes from the extension of the stored file name; a name
                    // ending in ".gif" gives extension "gif" and its matching type.
                    String e = MimeTypeMap.getFileExtensionFromUrl(downloadFileName[0]);
                    String dataType = myMime.getMimeTypeFromExtension(e);
					File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + downloadFileName[0]);
					Intent newIntent = new Intent(Intent.ACTION_VIEW);
					newIntent.setDataAndType(Uri.fromFile(file), dataType);
					newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Checking for a handler first shows a toast when no app can open the file,
					// instead of letting startActivity throw.
					if (newIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(newIntent);
					} else {
						Toast.makeText(getApplicationContext(),
								"Unable to open", Toast.LENGTH_LONG).show();
					}
				}
			};
			snackbar.setAction(snackbar.getContext().getText(R.string.open), onClickListener);
		}
		snackbar.show();
	}

	@Override
	public final void onSwitcherShown(final TabSwitcher tabSwitcher) {
	}

	@Override
	public final void onSelectionChanged(final TabSwitcher tabSwitcher, final int index, final Tab tab) {
	}

	@Override
	public final void onTabRemoved(final TabSwitcher tabSwitcher, final int index, final Tab tab, final Animation animation) {
		// Offers to undo the removal, using the removed tab's title in the message; the menu is
		// rebuilt because the count may now be zero.
		showUndoSnackbar(getString(R.string.removed_tab_snackbar, tab.getTitle()), index, tab);
		updateTabMenu();
		TabSwitcher.setupWithMenu(tabSwitcher, new TabSwitcherClickListener(this));
	}

	@Override
	public final void onSwitcherHidden(final TabSwitcher tabSwitcher) {
		// Any pending undo snackbar is dismissed once the switcher is hidden.
		if (snackbar != null) {
			snackbar.dismiss();
		}
	}

	@Override
	public final void onTabAdded(final TabSwitcher tabSwitcher, final int index, final Tab tab, final Animation animation) {
		updateTabMenu();
		TabSwitcher.setupWithMenu(tabSwitcher, new TabSwitcherClickListener(this));
	}

	@Override
	public final void onAllTabsRemoved(final TabSwitcher tabSwitcher, final Tab[] tabs, final Animation animation) {
		// All removed tabs go to one undo snackbar with position 0.
		showUndoSnackbar(getString(R.string.cleared_tabs_snackbar), 0, tabs);
		updateTabMenu();
		TabSwitcher.setupWithMenu(tabSwitcher, new TabSwitcherClickListener(this));
	}

    @Override
    public void onBackPressed() {
       try {
            // Back steps through page history first, then returns to the home scroll view and
            // clears the query, and only after that finishes the activity. A NullPointerException,
            // such as views not yet set, is logged and nothing else happens.
            if (webView.canGoBack()) {
                webView.goBack();
            } else if ((scrollView.getVisibility()) == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
                searchView.setQuery("",false);
            } else {
                finish();
            }
        } catch (NullPointerException ne) {
           Log.e("onBackPress",ne.toString());
       }
    }

	@Override
	public void onPause() {
		try {
		    super.onPause();

			// When the current URL contains one fixed site address, the WebView is not paused, so
			// the page keeps running, and a notification is posted; otherwise the WebView is
			// paused.
			if (currentUrls[0].contains("https://gaana.com") ) {
				showNotification();
			} else {
			    webView.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only WebView long-presses get items; the hit-test type decides the header and which
        // items are added.
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (result == null) {
                return;
            }
            int type = result.getType();

            SpannableString spannableString;
            try {
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    spannableString = new SpannableString(result.getExtra());
                } else {
                    // For images, the header quotes the search query's q= value. For a query
                    // containing "?q=red+cars&tbm=isch", the text from after "q=" up to the next
                    // "&" is "red+cars", and the header becomes "Image result for red cars". With
                    // no "&", the value runs to the end of the query.
                    String query = searchView.getQuery().toString();
                    String detail = "";
                    if (query.contains("q=")) {
                        int startDetail = query.indexOf("q=") + 2;
                        int endDetail = query.indexOf("&", startDetail);
                        if (endDetail < 0) {
                            endDetail = query.length();
                        }
                        detail = " for " + query.substring(startDetail, endDetail).replaceAll("\\+", " ");
                    }
                    spannableString = new SpannableString("Image result" + detail);
                }
            } catch (Exception e) {
                // Any failure while building the header leaves it empty.
                spannableString = new SpannableString("");
            }
            // The header text is set to 15 density-independent pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menu.setHeaderTitle(spannableString);

            MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Items are matched by their title against the strings added below, so any new
                    // item needs its title handled here.
                    if (item.getTitle() == "Download image") {
                        try {
                            // The name is "Image" plus a 14-digit timestamp, ending in ".gif" when
                            // the query contains the animated-image filter and ".png" otherwise.
                            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                            String searchQuery = searchView.getQuery().toString();
                            String suffix = searchQuery.contains("tbs=itp:animated") ? ".gif" : ".png";
                            downloadFileName[0] = "Image" + timeStamp + suffix;
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result.getExtra()));
                            request.allowScanningByMediaScanner();
                            // The file goes to the public Downloads folder, and the system shows a
                            // notification when it completes.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName[0]);
                            DownloadManager dm = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                            if (null != dm) {
                                dm.enqueue(request);
                            }
                            // The "Downloading started" snackbar appears even when no
                            // DownloadManager is available and nothing was queued; it has no Open
                            // action.
                            showDownloadSnackbar(MainActivity.this, "Downloading started", false);
                     } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Unable to save now.", Toast.LENGTH_LONG).show();
                        }
                    } else if (item.getTitle() == "Open in new tab" || item.getTitle() == "Open image in new tab") {
						Tab tab;
						Animation animation;
						// The new tab's index is the current count, so its view type is count
						// modulo 3.
						int count = tabSwitcher.getCount();
						tab = createTab(count);
                        // commit() writes synchronously, so new_url is stored before the new
                        // tab's page shows.
                        editor.putString("new_url", result.getExtra());
                        editor.commit();
						// When the switcher is showing, the tab grows from the toolbar button;
						// otherwise it peeks in from the center. Either way it is inserted at
						// position 0.
						if (tabSwitcher.isSwitcherShown()) {
							animation = createToolbarRevealAnimation(MainActivity.this);
							tabSwitcher.addTab(tab, 0, animation);
						} else {
							animation = createRevealAnimation(MainActivity.this);
                            tabSwitcher.addTab(tab, 0, animation);
                        }
                    } else if (item.getTitle() == "Copy link address" || item.getTitle() == "Copy image address") {
                        copyToClipboard(MainActivity.this, result.getExtra());
                    } else if (item.getTitle() == "Share link" || item.getTitle() == "Share image link") {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, result.getExtra());
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                    }
                    return true;
                }
            };
            // Links get three items and images (plain or linked) get four; other hit types get
            // only the header.
            if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                menu.add(0, v.getId(), 0, "Open in new tab").setOnMenuItemClickListener(handler);
                menu.add(0, v.getId(), 0, "Copy link address").setOnMenuItemClickListener(handler);
                menu.add(0, v.getId(), 0, "Share link").setOnMenuItemClickListener(handler);
            } else if (type == WebView.HitTestResult.IMAGE_TYPE
                    || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                menu.add(0, v.getId(), 0, "Open image in new tab").setOnMenuItemClickListener(handler);
                menu.add(0, v.getId(), 0, "Download image").setOnMenuItemClickListener(handler);
                menu.add(0, v.getId(), 0, "Copy image address").setOnMenuItemClickListener(handler);
                menu.add(0, v.getId(), 0, "Share image link").setOnMenuItemClickListener(handler);
            }
        }
    }

    /**
     * Connects the switcher's decorator calls to the HomeTabDecorator, with TabEventHandler as the
     * per-tab state type.
     */
    public class TabDecorator extends StatefulTabSwitcherDecorator<TabEventHandler> {
        public final MainActivity activity = MainActivity.this;
        public HomeTabDecorator homeTabDecorator;
        public ImageButton firstButton, secondButton, thirdButton, fourthButton, fifthButton,
                sixthButton, seventhButton, eighthButton, ninthButton;

        @Override
        public void onClearState(TabEventHandler state) {
            TabEventHandler listener = (TabEventHandler) state;
            tabSwitcher.removeTabPreviewListener(listener);
        }

        @Override
        public int getViewType(Tab tab, int index) {
            int viewType;
            Bundle parameters = tab.getParameters();
            if (parameters != null) {
                viewType = parameters.getInt(VIEW_TYPE_KEY);
            } else {
                viewType = 0;
            }
            return viewType;
        }

        private TabDecorator() {
        }

        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Passes the switcher's currently selected tab to the home decorator, not a tab chosen
            // by view type.
            return homeTabDecorator.onInflateView(inflater, parent, tabSwitcher.getSelectedTab(), viewType);
        }

        @Override
        protected TabEventHandler onCreateState(Context context, TabSwitcher tabSwitcher, View view, Tab tab,
                                                int index, int viewType, Bundle savedInstanceState) {
            // No per-tab state object is created, so onShowTab and onSaveInstanceState receive
            // null state.
            return null;
        }

        @Override
        protected void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index,
                                 int viewType, TabEventHandler state, Bundle savedInstanceState) {
            // Showing any tab delegates to the home decorator with the flag set to false.
            homeTabDecorator.onShowView(context, view, tab, false);
        }

        @Override
        protected void onSaveInstanceState(View view, Tab tab, int index, int viewType, TabEventHandler state,
                                           Bundle outState) {
            // When the switcher saves a tab's state, the view is handed to onRemoveView and
            // nothing is written to outState.
            homeTabDecorator.onRemoveView(view, tab);
        }
    }

    public class TabEventHandler extends AbstractState implements AbstractDataBinder.Listener, TabPreviewListener {
        public TabEventHandler(Tab tab) {
            super(tab);
        }

        @Override
        public void onFinished(AbstractDataBinder task, Object tabObject, Object adapterObject, Object listObject, Object[] params) {
            Tab tab = (Tab) tabObject;
            ArrayAdapter arrayAdapter = (ArrayAdapter) adapterObject;
            ListView listView = (ListView) listObject;
            Void[] voids = (Void[]) params;
            throw null;
        }

        @Override
        public boolean onLoadTabPreview(TabSwitcher tabSwitcher, Tab tab) {
            throw null;
        }

        @Override
        public boolean onLoadData(AbstractDataBinder task, Object tabObject, Object[] params) {
            // Reports loading as done at once without doing any work.
            Tab tab = (Tab) tabObject;
            Void[] voids = (Void[]) params;
            return true;
        }

        @Override
        public void onCanceled(AbstractDataBinder task) {
        }
    }

    /**
     * To copy url to clipboard
     * @param activity the main activity
     * @param url the url string
     */
    public static void copyToClipboard(MainActivity activity, String url) {
        // The clip is labeled "Copied Text", and the toast appears only when the clipboard service
        // exists.
        ClipboardManager clipboard = (ClipboardManager)
                activity.getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        CharSequence from = "Copied Text";
        ClipData clip = ClipData.newPlainText(from, url);
        if (null != clipboard) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity.getApplicationContext(),
                    "Copied to clipboard", Toast.LENGTH_LONG).show();
        }
    }

	public final void showNotification() {
        // The builder gets the small icon, priority and content intent even if the custom layout
        // below fails, so a notification is still posted.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "Triton");
		try {
			Bitmap bitmap = webView.getFavicon();
			String textString = webView.getTitle();
			nb.setSmallIcon(R.drawable.ic_volume_up_white_24dp);
			nb.setPriority(NotificationCompat.PRIORITY_HIGH);
			nb.setShowWhen(false);
			remoteViews = new RemoteViews(this.getPackageName(), R.layout.notificationview);
			remoteViews.setImageViewBitmap(R.id.notification_logo, bitmap);
			// Titles longer than 25 characters are cut to 25 and followed by "..."; a 30-character
			// title keeps its first 25. A null title throws here, which skips the custom layout.
			String subtitle1 = (textString.length() > 25) ? textString.substring(0, 25) + "..." : textString;
			String subTitleString =
					(currentUrls[0].length() > 25) ? subtitle1 + "\n" + currentUrls[0].substring(0, 25) + "..." : subtitle1 + "\n" + currentUrls[0];
			String subtitle = subTitleString;
			remoteViews.setTextViewText(R.id.notification_title, subtitle);
			Intent remoteIntent = new Intent(MainActivity.this, RemoteReceiver.class);
			remoteIntent.putExtra("DO","play");
			// The button sends an intent with DO set to "play", addressed to RemoteReceiver, using
			// request code 1.
			remoteViews.setOnClickPendingIntent(R.id.notification_btn, PendingIntent.getActivity(this, 1, remoteIntent, 0));
			nb.setContent(remoteViews);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent ndIntent = new Intent(this, MainActivity.class);
		// Tapping the notification reopens MainActivity; FLAG_UPDATE_CURRENT reuses the same
		// pending intent with request code 0.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, ndIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		nb.setContentIntent(pIntent);
		try {
			NotificationManager notificationService = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
			if (null != notificationService) {
				// The fixed id 0 means each pause replaces the earlier notification instead of
				// adding another.
				notificationService.notify(0, nb.build());
			}
		} catch (Exception e) {
			Log.e("notify", String.valueOf(e));
		}
	}
}

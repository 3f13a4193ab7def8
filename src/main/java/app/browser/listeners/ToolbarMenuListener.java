/*
 * Handles clicks on the toolbar's menu items by switching on the item id and acting directly on
 * the shared state of the owning activity: its tab switcher, web view, scroll view and intent
 * field. Tab items add, remove or clear tabs, while share, store, update and version items start
 * intents or show dialogs. Navigation items hand a fixed address to MainActivity.loadUrl. Each
 * known id returns true to mark the click as handled, and any other id returns false.
 */
package app.browser.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import biz.zalririx.aashish.browser.MainActivity;
import biz.zalririx.aashish.browser.R;
import biz.zalririx.aashish.browser.SettingsActivity;

import de.mrapp.android.tabswitcher.Tab;

import java.util.Calendar;

/**
 * Handles clicks on a Menu options.
 */
public class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

    /**
     * The activity the listener belongs to.
     */
    public final MainActivity activity;

    /**
     * Creates a new listener, which allows to handle clicks on a Menu Options.
     *
     * @param activity The activity the listener belongs to as an instance of the class {@link
     *                 MainActivity}. The activity may not be null
     */
    public ToolbarMenuListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem){
        // Declared before the switch as the default share text, so the page-share case can
        // overwrite it when the web view has a URL.
        String noneMsgText = "Hey! Download very light weight Triton Browser and feel new level of browsing experience.\nVisit: http://share.example/triton";

        switch (menuItem.getItemId()) {
            case R.id.add_tab_menu_item:
                // The new tab is built for the current count but inserted at index 0. For example,
                // with three open tabs createTab receives position 3 and the tab appears first.
                int position = activity.tabSwitcher.getCount();
                Tab tab = activity.createTab(position);

                // The animation depends on whether the switcher is visible, so adding a tab from
                // either view animates in a way that matches that view.
                if (activity.tabSwitcher.isSwitcherShown()) {
                    activity.tabSwitcher
                            .addTab(tab, 0, MainActivity.createToolbarRevealAnimation(activity));
                } else {
                    activity.tabSwitcher.addTab(tab, 0, MainActivity.createRevealAnimation(activity));
                }

                return true;

            case R.id.remove_tab_menu_item:
                Tab selectedTab = activity.tabSwitcher.getSelectedTab();
                // getSelectedTab can return null, for example when no tab is open, so the guard
                // keeps a null out of removeTab.
                if (selectedTab != null) {
                    activity.tabSwitcher.removeTab(selectedTab);
                }
                return true;

            case R.id.clear_tabs_menu_item:
                activity.tabSwitcher.clear();
                return true;

            case R.id.settings_menu_item:
                // The intent is kept in the activity's public field before the settings screen is
                // launched.
                activity.intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(activity.intent);
                return true;

            case R.id.menu_share:
                // getUrl returns null when no page is loaded, and in that case the default text
                // from above is shared instead.
                String shareBody = activity.webView.getUrl();
                if (shareBody!=null) {
                    noneMsgText = shareBody;
                }
                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.putExtra(Intent.EXTRA_TEXT, noneMsgText);
                msg.setType("text/plain");
                activity.startActivity(Intent.createChooser(msg, activity.getResources().getText(R.string.share)));
                return true;

            case R.id.menu_share_app:
                // Reuses the msg variable declared in the page-share case, which is legal because
                // Java scopes it to the whole switch block and it is assigned here before use.
                msg = new Intent(Intent.ACTION_SEND);
                msg.putExtra(Intent.EXTRA_TEXT, "Hey! Download very light weight Triton Browser and feel new level of browsing experience.\nVisit: http://share.example/triton");
                msg.setType("text/plain");
                activity.startActivity(Intent.createChooser(msg, activity.getResources().getText(R.string.share)));
                return true;

            case R.id.menu_frd:
                // The scroll view is hidden and the web view moves forward only when forward
                // history exists, so the view state stays unchanged otherwise.
                if (activity.webView.canGoForward()) {
                    activity.scrollView.setVisibility(View.GONE);
                    activity.webView.goForward();
                }
                return true;

            case R.id.menu_reload:
                activity.webView.reload();
                return true;

            case R.id.menu_other_apps:
                // If no app can open the first URI, startActivity throws, and the catch falls back
                // to a web search URI.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                } catch (Exception unused) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/search?q=pub:" + "Example Studio")));
                }
                return true;

            case R.id.menu_update:
                try {
                    final ProgressDialog progressDialog;
                    progressDialog = new ProgressDialog(activity);
                    String appVersionLocal, appVersionRemote;
                    progressDialog.setMessage("Checking for update...");
                    progressDialog.show();
                    // Both versions are read before any dialog is built, and a missing package
                    // name throws into the catch below.
                    appVersionLocal = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    // execute().get() waits on the calling thread for the task's result, so the
                    // progress dialog is dismissed only after the remote version arrives. If the
                    // wait fails, the code jumps to the catch instead.
                    appVersionRemote = new VersionCheckTask().execute().get();
                    progressDialog.dismiss();
                    // A dialog appears only when both versions are known and the remote one is not
                    // empty, so otherwise the click ends silently after the progress dialog
                    // closes.
                    if (appVersionLocal != null && appVersionRemote != null && !appVersionRemote.isEmpty()) {
                        AlertDialog.Builder builder;
                        int buttonTxt;
                        DialogInterface.OnClickListener onClickListener;
                        // This is plain string equality, not an ordering, so any difference, even
                        // a remote version lower than the local one, offers an update.
                        if (appVersionLocal.equals(appVersionRemote)) {
                            builder = new AlertDialog.Builder(activity);
                            builder.setView(R.layout.activity_no_update);
                            buttonTxt = R.string.close;
                            onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, final int i) { }
                            };
                        } else {
                            builder = new AlertDialog.Builder(activity);
                            builder.setTitle(builder.getContext().getText(R.string.update_available));
                            builder.setIcon(R.drawable.triton);
                            builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, final int i) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + "details?id=" + activity.getPackageName())));
                                }
                            });
                            buttonTxt = R.string.remind_later;
                            onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, final int i) { }
                            };
                        }
                        // The negative button is set once for both branches, and its empty
                        // listeners mean the button only closes the dialog.
                        builder.setNegativeButton(buttonTxt, onClickListener);
                        builder.show();
                    }
                } catch (Exception e) {
                    // Any exception during the update check sends the user to a store listing
                    // instead of showing a dialog.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.browser")));
                }
                return true;

            case R.id.menu_version:
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.activity_app_version);
                ((TextView) dialog.findViewById(R.id.version_details)).setText(activity.getString(R.string.version) + " 2.3.2");
                ((TextView) dialog.findViewById(R.id.copyright_details)).setText(activity.getString(R.string.copyright_symbol) + Calendar.getInstance().get(Calendar.YEAR) + " " + activity.getString(R.string.company_name));
                dialog.show();
                return true;

            case R.id.menu_home:
                // Loading about:blank matches the home button in HomeClickListener.
                MainActivity.loadUrl(activity, "about:blank");
                return true;

            case R.id.menu_css3:
                MainActivity.loadUrl(activity, "http://css3test.com");
                return true;

            case R.id.menu_html5:
                MainActivity.loadUrl(activity, "http://html5test.com");
                return true;

            case R.id.menu_developer:
                MainActivity.loadUrl(activity, "http://developer.example");
                return true;

            default:
                // Returning false leaves unknown item ids for other handlers to process.
                return false;
        }
    }
}

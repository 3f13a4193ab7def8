package app.browser.listeners;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import biz.zalririx.aashish.browser.MainActivity;
import biz.zalririx.aashish.browser.R;

import de.mrapp.android.tabswitcher.Tab;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A web view client, which allows to get notified about a web view's events, which refer to the
 * loading of web pages.
 */
public class BrowserWebViewClient extends WebViewClient {

    /**
     * The {@link TabDecorator}, which inflated the view required by the web view client.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * The tab, which contains the web view, the web view client belongs to.
     */
    public final Tab tab;

    /**
     * The index of the page, which is loaded by the web view client.
     */
    public final int pageIndex;

    /**
     * A map used as cache for URLs which have already been checked.
     * The web view asks for requests on several threads, so the map is synchronized.
     */
    public Map<String, Boolean> requestCache = Collections.synchronizedMap(new HashMap<String, Boolean>());


    /**
     * Creates a new web view client, which allows to get notified about a web view's events, which
     * refer to the loading of web pages.
     *
     * @param owner     The {@link TabDecorator}, which inflated the view required by the web view
     *                  client, as an instance of the class {@link TabDecorator}. The {@link
     *                  TabDecorator} may not be null
     * @param tab       The tab, which contains the web view, the web view client belongs to. The
     *                  tab may not be null
     * @param pageIndex The index of the page, which is loaded by the web view client, as an {@link
     *                  Integer} value
     */
    public BrowserWebViewClient(final MainActivity.TabDecorator owner, final Tab tab, final int pageIndex) {
        this.owner = owner;
        this.tab = tab;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        this.owner.activity.progressBar.setVisibility(View.VISIBLE);

        this.tab.setIcon(favicon);

        // The search field gets the starting URL; onPageFinished may later report a different one
        // after redirects.
        MainActivity.setSearchQuery(this.owner.activity, url);
    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        this.owner.activity.progressBar.setVisibility(View.GONE);
        this.owner.activity.swipeRefreshLayout.setRefreshing(false);
        // A failure while updating the title is only logged, so pendingUrls below is still
        // written.
        try {
            String title;
            title = view.getTitle();
            this.tab.setTitle(title);
        } catch (Exception e) {
            Log.e("onFinish", "Error");
        }

        // pageIndex must lie within pendingUrls. This line is outside the try and would throw
        // otherwise.
        MainActivity.pendingUrls[this.pageIndex] = url;
    }


    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        try {
            // The blank page replaces the failed content before the dialog appears.
            view.loadUrl("about:blank");

            AlertDialog.Builder builder;
            // Connectivity picks the wording: offline shows hints, otherwise a host lookup message
            // with extra cancel and home buttons.
            if (! MainActivity.isNetworkConnected(this.owner.activity)) {
                builder = new AlertDialog.Builder(this.owner.activity);
                builder.setTitle("You are offline");
                builder.setMessage("• Turning off airplane mode.\n• Turning on mobile data or Wi-Fi.\n• Checking the signal in your area.");
                builder.setIcon(R.drawable.no_conection);
                builder.setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        // Retry loads currentUrls[0], not failingUrl.
                        MainActivity.loadUrl(owner.activity, owner.activity.currentUrls[0]);
                    }
                });
            } else {
                builder = new AlertDialog.Builder(this.owner.activity);
                builder.setTitle("This site can't be reached");
                builder.setMessage(failingUrl.replace("http://", "") + "'s server IP address could not be found.\n");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        MainActivity.loadUrl(BrowserWebViewClient.this.owner.activity, BrowserWebViewClient.this.owner.activity.currentUrls[0]);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BrowserWebViewClient.this.owner.activity.scrollView.setVisibility(View.VISIBLE);
                        BrowserWebViewClient.this.owner.activity.searchView.setQuery("", false);
                        dialog.dismiss();
                    }
                };
                // Neutral button, which returns to the home view
                builder.setNeutralButton(builder.getContext().getText(R.string.home), onClickListener);
            }
            builder.show();

        } catch (WindowManager.BadTokenException badTokenException) {
            // Showing a dialog after the activity window is gone throws BadTokenException. It is
            // only logged and no dialog appears.
            Log.e("onReceivedError", badTokenException.toString());
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(
            final WebView view, final String url) {
        boolean containsAd = false;
        // Each distinct URL is checked by AdBlocker once, and repeats read the cached answer.
        // Nothing in this class removes entries.
        if (!this.requestCache.containsKey(url)) {
            containsAd = AdBlocker.isAd(url);
            this.requestCache.put(url, containsAd);
        } else {
            containsAd = this.requestCache.get(url);
        }

        if (containsAd) {
            return AdBlocker.createEmptyResource();
        } else {
            // The default implementation returns null, letting the WebView load the request
            // normally.
            return super.shouldInterceptRequest(view, url);
        }
    }

}

package app.browser.listeners;

import android.net.Uri;
import android.util.Patterns;
import android.widget.SearchView;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle search queries, which are entered by the tab's toolbar.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * The {@link TabDecorator}, which inflated the view required by the search query listener.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle search queries, which are entered by the tab's
     * toolbar.
     *
     * @param owner The {@link TabDecorator}, which inflated the view required by the search query
     *              listener, as an instance of the class {@link TabDecorator}. The {@link
     *              TabDecorator} may not be null
     */
    public SearchQueryListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    @Override
    public boolean onQueryTextChange(final String newText) {
        return false;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // The trimmed text is both tested and loaded, so surrounding spaces never change the
        // outcome.
        boolean isUrlPattern = Patterns.WEB_URL.matcher(query.trim()).matches();

        query = query.trim();

        if (isUrlPattern) {
            if (query.contains("http")) {
                String extractedProtocol = query.split("://")[0];

                if (extractedProtocol.equals("http") || extractedProtocol.equals("https")) {
                    this.owner.activity.currentUrls[0] = (query);
                } else {
                    this.owner.activity.currentUrls[0] = ("http://" + query);
                }
            } else {
                this.owner.activity.currentUrls[0] = ("http://" + query);
            }
        } else {
            // Anything not shaped like a URL becomes a search; Uri.encode turns "a b" into
            // "a%20b".
            this.owner.activity.currentUrls[0] = "https://google.com/search?q=" + Uri.encode(query);
        }
        MainActivity.loadUrl(this.owner.activity, this.owner.activity.currentUrls[0]);
        // Returning false lets the SearchView go on with its default submit handling.
        return false;
    }
}

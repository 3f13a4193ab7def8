package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on the Gaana shortcut.
 */
public class GaanaShortcutListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the shortcut.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on the Gaana shortcut.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the shortcut,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public GaanaShortcutListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * This loads a fixed music site. Unlike SearchQueryListener, it stores nothing in
     * currentUrls[0] before calling loadUrl, and that is the entry the error dialog retries.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "https://gaana.com");
    }

}

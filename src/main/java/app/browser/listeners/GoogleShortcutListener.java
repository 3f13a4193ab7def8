package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on the Google shortcut.
 */
public class GoogleShortcutListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the shortcut.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on the Google shortcut.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the shortcut,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public GoogleShortcutListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * This loads the fixed search site through MainActivity.loadUrl. Unlike SearchQueryListener,
     * it sets no currentUrls[0] first, and that entry is what the error dialog's retry button
     * reads.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "https://google.com");
    }

}

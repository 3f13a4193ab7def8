package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on the Facebook shortcut.
 */
public class FacebookShortcutListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the shortcut.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on the Facebook shortcut.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the shortcut,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public FacebookShortcutListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * This goes straight to MainActivity.loadUrl. This listener never touches currentUrls[0],
     * which is the address the retry in a load-error dialog loads.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "https://facebook.com");
    }

}

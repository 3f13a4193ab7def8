package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on the Amazon shortcut.
 */
public class AmazonShortcutListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the shortcut.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on the Amazon shortcut.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the shortcut,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public AmazonShortcutListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * This targets a regional domain of the store. currentUrls[0] is not written here before
     * loadUrl, even though the load-error dialog's retry button reads it.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "https://amazon.in");
    }

}

package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on the Yahoo shortcut.
 */
public class YahooShortcutListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the shortcut.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on the Yahoo shortcut.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the shortcut,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public YahooShortcutListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * Like the other shortcuts, this calls MainActivity.loadUrl without writing currentUrls[0]
     * first. The load-error dialog's retry button reads that entry, not this literal.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "https://yahoo.com");
    }

}

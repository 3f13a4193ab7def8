package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on the Cricbuzz shortcut.
 */
public class CricbuzzShortcutListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the shortcut.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on the Cricbuzz shortcut.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the shortcut,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public CricbuzzShortcutListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * This uses the mobile host of the site directly. currentUrls[0] is not set here, though the
     * load-error dialog's retry button reads exactly that entry.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "https://m.cricbuzz.com");
    }

}

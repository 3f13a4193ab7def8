package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which allows to handle clicks on a tab's home button.
 */
public class HomeClickListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view require by the home button.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener, which allows to handle clicks on a tab's home button.
     *
     * @param owner The {@link TabDecorator}, which inflated the view require for the home button,
     *              as an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public HomeClickListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    /**
     * This loads the blank page. Unlike SearchQueryListener, it writes no currentUrls[0] before
     * calling loadUrl, and that entry is what the error dialog's retry reads.
     */
    @Override
    public void onClick(final View v) {
        MainActivity.loadUrl(this.owner.activity, "about:blank");
    }

}

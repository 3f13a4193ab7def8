package app.browser.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener for the swipe refresh layout.
 */
public class PullToRefreshListener implements SwipeRefreshLayout.h_2 {

    /**
     * The {@link TabDecorator}, which inflated the view required by the listener.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new listener for the swipe refresh layout.
     *
     * @param owner The {@link TabDecorator}, which inflated the view required by the listener, as
     *              an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public PullToRefreshListener(final MainActivity.TabDecorator owner) {
        // The class only stores owner and declares no method for SwipeRefreshLayout.h_2 here.
        this.owner = owner;
    }

}

package app.browser.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener for the swipe refresh layout.
 */
public class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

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
        this.owner = owner;
    }

    /**
     * Reloads the page; BrowserWebViewClient.onPageFinished stops the refreshing.
     */
    @Override
    public void onRefresh() {
        this.owner.activity.webView.reload();
    }

}

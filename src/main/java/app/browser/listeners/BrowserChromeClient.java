package app.browser.listeners;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import biz.zalririx.aashish.browser.MainActivity;

import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;

/**
 * A web chrome client, which allows to get notified about events, which are caused by the web view
 * tags loaded by the web view.
 */
public class BrowserChromeClient extends WebChromeClient {

    /**
     * The {@link TabDecorator}, which inflated the view required by the web chrome client.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * The tab switcher, the web chrome client is attached to.
     */
    public final TabSwitcher switcher;

    /**
     * Creates a new web chrome client, which allows to get notified about events, which are caused
     * by the web view tags loaded by the web view.
     *
     * @param owner    The {@link TabDecorator}, which inflated the view required by the web chrome
     *                 client, as an instance of the class {@link TabDecorator}. The {@link
     *                 TabDecorator} may not be null
     * @param switcher The tab switcher, the web chrome client is attached to, as an instance of the
     *                 class {@link TabSwitcher}. The tab switcher may not be null
     */
    public BrowserChromeClient(final MainActivity.TabDecorator owner, final TabSwitcher switcher) {
        this.owner = owner;
        this.switcher = switcher;
    }


    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // WebView reports 0 to 100 and the value is passed unscaled, so the bar fills only if its
        // maximum is 100.
        this.owner.activity.progressBar.setProgress(newProgress);
    }


    @Override
    public boolean onCreateWindow(final WebView view, final boolean isDialog, boolean isUserGesture,
                                  final Message resultMsg) {
        // This is read before the new tab is added, so it still describes the touch in this web
        // view. getExtra() can be null, and putString with null removes the key.
        WebView.HitTestResult result = view.getHitTestResult();
        this.owner.activity.editor.putString("new_url", result.getExtra());
        // commit() writes synchronously, so the value is stored before the new tab's page shows.
        this.owner.activity.editor.commit();
        int position = this.switcher.getCount();
        Tab tab = MainActivity.createTabForPosition(this.owner.activity, position);
        if (this.switcher.isSwitcherShown()) {
            this.switcher
                    .addTab(tab, 0, MainActivity.createToolbarRevealAnimation(this.owner.activity));
        } else {
            this.switcher.addTab(tab, 0, MainActivity.createRevealAnimation(this.owner.activity));
        }
        // False tells the WebView no window was created, so resultMsg is never sent.
        return false;
    }

}

package app.browser.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A broadcast receiver, which allows to receive intents, which are notified, when a download has
 * finished.
 */
public class DownloadFinishedReceiver extends BroadcastReceiver {

    /**
     * The {@link TabDecorator}, which inflated the view required by the download finished
     * receiver.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new broadcast receiver, which allows to receive intents, which are notified, when a
     * download has finished.
     *
     * @param owner The {@link TabDecorator}, which inflated the view required by the download
     *              finished receiver, as an instance of the class {@link TabDecorator}. The {@link
     *              TabDecorator} may not be null
     */
    public DownloadFinishedReceiver(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }

    /**
     * The intent is not read, so every broadcast this receiver gets shows the same snackbar,
     * whatever download it refers to. It passes true where the start message passes false.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.owner.activity.showDownloadSnackbar(this.owner.activity, "Downloading finished", true);
    }

}

package app.browser.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import biz.zalririx.aashish.browser.MainActivity;
import biz.zalririx.aashish.browser.R;

/**
 * A broadcast receiver, which allows to reset the icon, which is used to start the playing of
 * media.
 */
public class MediaPlayIconReceiver extends BroadcastReceiver {

    /**
     * The {@link TabDecorator}, which inflated the view required by the receiver.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new broadcast receiver, which allows to reset the icon, which is used to start the
     * playing of media.
     *
     * @param owner The {@link TabDecorator}, which inflated the view required by the receiver, as
     *              an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public MediaPlayIconReceiver(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }

    /**
     * Only the RemoteViews held by the activity change here. A posted notification shows the play
     * icon once it is issued again with these views. The intent content is ignored.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.owner.activity.remoteViews.setImageViewResource(R.id.notification_btn, android.R.drawable.ic_media_play);
    }

}

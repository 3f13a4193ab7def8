package app.browser.listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import biz.zalririx.aashish.browser.MainActivity;
import biz.zalririx.aashish.browser.R;

/**
 * Sets up what the browser needs once its main activity is created.
 */
public final class BrowserSetup {

    /**
     * The id of the channel, which MainActivity.showNotification posts to.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "Triton";

    private BrowserSetup() {
    }

    /**
     * Loads the ad host list, points the update check at its setting and, from Android 8 on,
     * creates the notification channel of the background media notification.
     *
     * @param activity The main activity
     */
    public static void init(final MainActivity activity) {
        AdBlocker.init(activity);
        VersionCheckTask.versionUrl = activity.getString(R.string.version_check_url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    activity.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

}

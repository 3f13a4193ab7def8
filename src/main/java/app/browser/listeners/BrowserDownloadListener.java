package app.browser.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import biz.zalririx.aashish.browser.MainActivity;
import biz.zalririx.aashish.browser.R;

/**
 * An download listener, which allows to handle the downloading of data.
 */
public class BrowserDownloadListener implements DownloadListener {

    /**
     * The {@link TabDecorator}, which inflated the view required by the download listener.
     */
    public final MainActivity.TabDecorator owner;

    /**
     * Creates a new download listener, which allows to handle the downloading of data.
     *
     * @param owner The {@link TabDecorator}, which inflated the view required by the download
     *              listener, as an instance of the class {@link TabDecorator}. The {@link
     *              TabDecorator} may not be null
     */
    public BrowserDownloadListener(final MainActivity.TabDecorator owner) {
        this.owner = owner;
    }


    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                final String mimetype, final long contentLength) {

        // for downloading directly through download manager
        try {
            // The name is the text after the last slash. ".../dir/a.zip" gives "a.zip",
            // ".../get?id=3" keeps the query, and a trailing slash gives an empty name.
            int lastSlashIndex = url.lastIndexOf("/");

            this.owner.activity.downloadFileName[0] = url.substring(lastSlashIndex + 1);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The target is the public Downloads folder under the extracted name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, this.owner.activity.downloadFileName[0]);
            DownloadManager dm = (DownloadManager) this.owner.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                dm.enqueue(request);
            }

            this.owner.activity.showDownloadSnackbar(this.owner.activity, "Downloading started", false);
        } catch (Exception unused) {
            // Any exception, such as lacking storage permission, shows the permission message and
            // requests it; this download is not retried.
            Toast.makeText(this.owner.activity.getApplicationContext(), R.string.permission_msg, Toast.LENGTH_SHORT).show();
            MainActivity.requestStoragePermissions(this.owner.activity);
        }
    }

}

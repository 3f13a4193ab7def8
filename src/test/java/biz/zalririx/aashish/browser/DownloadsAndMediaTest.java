package biz.zalririx.aashish.browser;

import static biz.zalririx.aashish.browser.BrowsingTest.open;
import static biz.zalririx.aashish.browser.MenuTest.sharedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import app.browser.listeners.BrowserSetup;
import app.browser.listeners.MediaPlayIconReceiver;

/**
 * Jobs 9, 10 and 15: link and image actions, downloads and the background media notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsAndMediaTest {

    static ContextMenuBuilder longPress(MainActivity activity, int type, String address) {
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, address));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, activity.webView, null);
        return menu;
    }

    static void choose(ContextMenuBuilder menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                menu.performItemAction(menu.getItem(i), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    static String snackbarText(MainActivity activity) {
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void longPressOnALinkCopiesAndShares() {
        MainActivity activity = open();
        ContextMenuBuilder menu = longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/a");
        assertEquals("https://example.com/a", menu.getHeaderTitle().toString());
        assertEquals(3, menu.size());
        choose(menu, "Copy link address");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        choose(menu, "Share link");
        assertEquals("https://example.com/a", sharedText(activity));
    }

    @Test
    public void imageHeaderComesFromTheSearchQueryAndOtherTargetsGetNoItems() {
        MainActivity activity = open();
        activity.searchView.setQuery("https://google.com/search?q=red+car&tbm=isch", false);
        ContextMenuBuilder menu = longPress(activity, WebView.HitTestResult.IMAGE_TYPE, "https://example.com/i.png");
        assertEquals("Image result for red car", menu.getHeaderTitle().toString());
        assertEquals(4, menu.size());
        activity.searchView.setQuery("https://google.com/search?q=blue", false);
        assertEquals("Image result for blue", longPress(activity, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE,
                "https://example.com/i.png").getHeaderTitle().toString());
        menu = longPress(activity, WebView.HitTestResult.EDIT_TEXT_TYPE, null);
        assertEquals("Image result for blue", menu.getHeaderTitle().toString());
        assertEquals(0, menu.size());
    }

    @Test
    public void downloadImageAndPageDownloadsGoToDownloadsAndFinishWithOpen() {
        MainActivity activity = open();
        TabsTest.choose(TabsTest.pageMenu(activity), R.id.add_tab_menu_item);
        activity.tabSwitcher.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
        activity.searchView.setQuery("https://google.com/search?q=cat&tbs=itp:animated", false);
        choose(longPress(activity, WebView.HitTestResult.IMAGE_TYPE, "https://example.com/cat.gif"), "Download image");
        assertTrue(activity.downloadFileName[0].matches("Image\\d{14}\\.gif"));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("Downloading started", snackbarText(activity));

        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("https://example.com/files/report.pdf", "agent", "", "application/pdf", 10);
        assertEquals("report.pdf", activity.downloadFileName[0]);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/report.pdf"));

        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf")),
                "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
        finishAndOpen(activity);
        assertTrue(view.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }

    static void finishAndOpen(MainActivity activity) {
        shadowOf(activity).clearNextStartedActivities();
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        assertEquals("Downloading finished", snackbarText(activity));
        TextView open = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Open", open.getText().toString());
        open.performClick();
    }

    @Test
    public void finishedDownloadWithoutAViewerCannotBeOpened() {
        MainActivity activity = open();
        activity.downloadFileName[0] = "a.unknown";
        finishAndOpen(activity);
        assertEquals("Unable to open", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failingDownloadAsksForStorage() {
        MainActivity activity = open();
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("ftp://example.com/a.zip", "agent", "", "application/zip", 10);
        assertEquals(activity.getString(R.string.permission_msg), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void leavingTheMusicSitePostsAPlayNotification() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.gaana).performClick();
        shadowOf(activity.webView).pushEntryToHistory("A song title that is longer than the line");
        controller.pause();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(BrowserSetup.NOTIFICATION_CHANNEL_ID));
        Notification notification = shadowOf(manager).getNotification(0);
        assertFalse(shadowOf(activity.webView).wasOnPauseCalled());

        View content = notification.contentView.apply(activity.getApplication(), new FrameLayout(activity.getApplication()));
        assertEquals("A song title that is long...\nhttps://gaana.com",
                ((TextView) content.findViewById(R.id.notification_title)).getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        content.findViewById(R.id.notification_btn).performClick();
        Intent play = shadowOf(activity.getApplication()).getNextStartedActivity();
        RemoteReceiver receiver = Robolectric.buildActivity(RemoteReceiver.class, play).setup().get();
        assertTrue(receiver.isFinishing());
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(RemoteReceiver.ACTION_PLAY, broadcast.getAction());
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(broadcast).stream()
                .anyMatch(registered -> registered instanceof MediaPlayIconReceiver));
    }

    @Test
    public void leavingAnotherSitePausesThePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.youtube).performClick();
        controller.pause();
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(0));
    }
}

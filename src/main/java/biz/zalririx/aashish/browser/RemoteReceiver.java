package biz.zalririx.aashish.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by the play button of the background media notification: for DO=play it tells
 * MediaPlayIconReceiver, then it closes.
 */
public class RemoteReceiver extends Activity {

    /**
     * The broadcast, which MediaPlayIconReceiver receives.
     */
    public static final String ACTION_PLAY = "biz.zalririx.aashish.browser.PLAY";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("play".equals(getIntent().getStringExtra("DO"))) {
            sendBroadcast(new Intent(ACTION_PLAY).setPackage(getPackageName()));
        }
        finish();
    }

}

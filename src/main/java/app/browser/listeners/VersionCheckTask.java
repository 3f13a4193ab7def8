package app.browser.listeners;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A task, which fetches the name of the newest published version of the app over HTTP.
 */
public class VersionCheckTask extends AsyncTask<Void, Void, String> {

    /**
     * The address, which answers the newest version name. BrowserSetup sets it from the setting
     * R.string.version_check_url.
     */
    public static String versionUrl;

    /**
     * Returns the version name that the address answers, trimmed. When there is no answer the task
     * is cancelled, so that its get() throws.
     */
    @Override
    protected String doInBackground(final Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(versionUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), StandardCharsets.UTF_8))) {
                String version = reader.readLine();
                return version == null ? null : version.trim();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            cancel(false);
            return null;
        }
    }

}

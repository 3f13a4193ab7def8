package app.browser.listeners;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which applies the window insets to the activity's tab switcher as its padding.
 */
public class WindowInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * The activity, the listener belongs to.
     */
    public final MainActivity activity;

    public WindowInsetsListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        activity.tabSwitcher.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

}

package app.browser.listeners;

import biz.zalririx.aashish.browser.MainActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.mrapp.android.tabswitcher.Tab;

/**
 * A snackbar callback, which refers to closed tabs.
 */
public class UndoSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    /**
     * The activity, the callback belongs to.
     */
    public final MainActivity activity;

    /**
     * An array, which contains the closed tabs.
     */
    public final Tab[] tabs;

    /**
     * Creates a new snackbar callback.
     *
     * @param activity  The activity, the callback belongs to, as an instance of the class {@link
     *                  MainActivity}. The activity may not be null
     * @param tabs      An array, which contains the closed tabs. The array may not be null
     */
    public UndoSnackbarCallback(final MainActivity activity, final Tab[] tabs) {
        // The class overrides no callbacks, so the no-op defaults of BaseCallback apply. activity
        // and tabs are stored but read nowhere in this class.
        this.activity = activity;
        this.tabs = tabs;
    }
}

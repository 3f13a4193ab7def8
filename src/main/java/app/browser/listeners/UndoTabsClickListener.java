package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

import com.google.android.material.snackbar.Snackbar;

import de.mrapp.android.tabswitcher.Tab;

/**
 * A listener, which allows to restore closed tabs.
 */
public class UndoTabsClickListener implements View.OnClickListener {

    /**
     * The activity, the listener belongs to.
     */
    public final MainActivity activity;

    /**
     * The snackbar to be clicked.
     */
    public final Snackbar snackbar;

    /**
     * The tabs, which have been closed.
     */
    public final Tab[] tabs;

    /**
     * The position of the first closed tab.
     */
    public final int position;

    /**
     * Creates a new listener, which allows to restore closed tabs.
     *
     * @param activity  The activity, the listener belongs to, as an instance of the class {@link
     *                  MainActivity}. The activity may not be null
     * @param snackbar  The snackbar to be clicked as an instance of the class {@link Snackbar}. The
     *                  snackbar may not be null
     * @param tabs      An array, which contains the tabs, which have been closed. The array may not
     *                  be null
     * @param position  The position of the first closed tab as an {@link Integer} value
     */
    public UndoTabsClickListener(final MainActivity activity, final Snackbar snackbar,
                                 final Tab[] tabs, final int position) {
        this.activity = activity;
        this.snackbar = snackbar;
        this.tabs = tabs;
        this.position = position;
    }


    @Override
    public void onClick(final View v) {
        // The snackbar call runs first, before any tab is put back.
        this.snackbar.setAction(null, null);

        // Outside the d() case, only a single closed tab is re-added, at index 0 with the reveal
        // animation. With two or more tabs, or none, nothing is restored.
        if (this.activity.tabSwitcher.isSwitcherShown()) {
            this.activity.tabSwitcher.addAllTabs(this.tabs, this.position);
        } else if (this.tabs.length == 1) {
            this.activity.tabSwitcher.addTab(this.tabs[0], 0, MainActivity.createRevealAnimation(this.activity));
        }
    }

}

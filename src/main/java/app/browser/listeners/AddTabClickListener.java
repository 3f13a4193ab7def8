package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which adds a tab when the tab switcher toolbar's navigation icon is clicked.
 */
public class AddTabClickListener implements View.OnClickListener {

    /**
     * The activity, the listener belongs to.
     */
    public final MainActivity activity;

    public AddTabClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds a tab, created for the current tab count, at index 0 with the toolbar's reveal
     * animation, as the add menu item does while the switcher is shown.
     */
    @Override
    public void onClick(final View v) {
        int position = activity.tabSwitcher.getCount();
        activity.tabSwitcher.addTab(activity.createTab(position), 0,
                MainActivity.createToolbarRevealAnimation(activity));
    }

}

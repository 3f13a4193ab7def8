package app.browser.listeners;

import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * A listener, which enqueues an action on the activity's tab switcher when clicked.
 */
public class TabSwitcherClickListener implements View.OnClickListener {

    /**
     * The activity, the listener belongs to.
     */
    public final MainActivity activity;


    public TabSwitcherClickListener(final MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Every click toggles the visibility of the activity's tab switcher; no state is kept
     * between clicks.
     */
    @Override
    public void onClick(final View v) {
        activity.tabSwitcher.toggleSwitcherVisibility();
    }

}

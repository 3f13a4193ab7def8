package app.browser.listeners;

import biz.zalririx.aashish.browser.MainActivity;

import de.mrapp.android.tabswitcher.AddTabButtonListener;
import de.mrapp.android.tabswitcher.TabSwitcher;

/**
 * Implements an interface of the tab switcher library on behalf of the activity.
 */
public class ActivityTabCreator implements AddTabButtonListener {

    /**
     * The activity this instance belongs to.
     */
    public final MainActivity activity;

    /**
     * Creates a new instance, which belongs to the given activity.
     *
     * @param activity The activity, this instance belongs to, as an instance of the class {@link
     *                 MainActivity}
     */
    public ActivityTabCreator(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds a tab, created for the current tab count, at index 0, as the add menu item does.
     */
    @Override
    public void onAddTab(final TabSwitcher tabSwitcher) {
        int position = tabSwitcher.getCount();
        tabSwitcher.addTab(activity.createTab(position), 0);
    }

}

package app.browser.listeners;

import biz.zalririx.aashish.browser.MainActivity;

/**
 * Implements an interface of the tab switcher library on behalf of the activity.
 */
public class ActivityTabCreator implements e.a.a.a.b_2 {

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
        // The class adds nothing beyond this field and declares no methods of its own for
        // e.a.a.a.b_2.
        this.activity = activity;
    }

}

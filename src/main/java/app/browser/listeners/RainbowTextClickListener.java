package app.browser.listeners;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import biz.zalririx.aashish.browser.MainActivity;

import java.util.Random;

/**
 * A click listener which allows to handle clicks on text views to show up some rainbow colors
 */
public class RainbowTextClickListener implements View.OnClickListener {

    /**
     * The {@link TabDecorator}, which inflated the view required by the listener.
     */
    public final MainActivity.TabDecorator owner;
    // The text, whose length gives the number of characters to color
    public final String  url;
    // The text wrapped in Spannable
    public final Spannable text;

    /**
     * Creates a new listener, which gives each character of the text a random color on click.
     *
     * @param owner The {@link TabDecorator}, which inflated the view required by the listener, as
     *              an instance of the class {@link TabDecorator}. The {@link TabDecorator} may not
     *              be null
     */
    public RainbowTextClickListener(final MainActivity.TabDecorator owner, final String urText, final Spannable text) {
        this.owner = owner;
        this.url   = urText;
        this.text  = text;
    }


    @Override
    public void onClick(final View v) {
        // The length comes from url but spans go on text, so text must be at least as long or
        // setSpan throws.
        for (int i = 0, length = url.length(); i < length; i++) {
            // nextInt(256) yields 0 to 255 per channel, and alpha 255 keeps each character opaque.
            // Earlier spans are not removed, so each click adds another layer.
            text.setSpan(new ForegroundColorSpan(Color.argb(255, new Random().nextInt(256), new Random().nextInt(256), new Random().nextInt(256))), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.owner.activity.titleView.setText(text);
    }

}

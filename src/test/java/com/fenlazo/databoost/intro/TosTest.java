/*
 * Robolectric builds the terms screen in full, then checks that the legal text holds tappable URL
 * spans and that clicking the toolbar's navigation button finishes the activity.
 */
package com.fenlazo.databoost.intro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.termsofservice.TosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms screen: legal text with links, and the toolbar's home arrow acting as back.
 */
@RunWith(RobolectricTestRunner.class)
public class TosTest {

    @Before
    public void setUp() {
        // Offline mode keeps the analytics client from trying to upload events that the activity
        // logs under the test runner.
        Amplitude.getInstance().setOffline(true);
    }

    @Test
    public void legalTextLinksAndHomeGoesBack() {
        TosActivity activity = Robolectric.buildActivity(TosActivity.class).setup().get();

        TextView legal = activity.findViewById(R.id.legal_text);
        // Without LinkMovementMethod the URL spans would be drawn, but taps on them would do
        // nothing.
        assertTrue(legal.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) legal.getText();
        assertTrue(text.getSpans(0, text.length(), URLSpan.class).length > 0);

        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        View home = null;
        // The navigation arrow is an ImageButton child of the toolbar with no id used here, so it
        // is found by type; if several existed, the last one would be kept.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                home = toolbar.getChildAt(i);
            }
        }
        assertFalse(activity.isFinishing());
        home.performClick();
        // Back from this screen means finishing it, not starting another screen.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Builds GetStartedActivity and checks that the terms text holds two link spans with a link
 * movement method. It then clicks the get-started button and asserts WelcomeTourActivity is the
 * next activity started.
 */
package com.fenlazo.databoost.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.getstarted.GetStartedActivity;
import com.fenlazo.databoost.screen.welcometour.WelcomeTourActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The get-started screen: tappable terms links and the button into the tour.
 */
@RunWith(RobolectricTestRunner.class)
public class GetStartedTest {

    @Before
    public void setUp() throws Exception {
        Amplitude.getInstance().setOffline(true);
        // ButterKnife's click debouncer is static: a click an earlier test left pending would
        // swallow the first click here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is private and static, so it is made accessible and set with a null instance.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void termsLinkAndButtonOpenTour() {
        GetStartedActivity activity = Robolectric.buildActivity(GetStartedActivity.class).setup().get();

        TextView terms = activity.findViewById(R.id.terms_of_service_text);
        // Without a link movement method the spans would show but not respond to taps.
        assertTrue(terms.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) terms.getText();
        // Exactly two URL spans must be in the terms text.
        assertEquals(2, text.getSpans(0, text.length(), URLSpan.class).length);

        activity.findViewById(R.id.get_started_button).performClick();
        // Running the main looper's pending tasks lets work the click posted there finish before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeTourActivity.class.getName(), next.getComponent().getClassName());
    }
}

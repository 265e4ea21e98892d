/*
 * Drives the welcome tour's pager through its three pages, using both the button and back, and
 * checks each page's position, title and button label. It also checks that the last page shows the
 * stored threshold and that pressing its button starts plan setup. Every click passes through
 * ButterKnife's debouncer, whose state is shared across clicks and tests. For that reason setUp
 * re-enables it and the click helper idles the main looper after each click.
 */
package com.fenlazo.databoost.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.setup.plan.SetupPlanActivity;
import com.fenlazo.databoost.screen.welcometour.WelcomeTourActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome tour paged through with its button and back.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTourTest {

    private WelcomeTourActivity activity;

    @Before
    public void setUp() throws Exception {
        Amplitude.getInstance().setOffline(true);
        // ButterKnife's click debouncer is static: a click an earlier test left pending would
        // swallow the first click here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target object is null; setting it to true lets the first
        // click of this test through.
        enabled.setBoolean(null, true);
    }

    @Test
    public void pagesFollowButtonAndBackThenOpenPlanSetup() {
        // This is written before the activity is built because the notification page reads it when
        // laid out; 25 then appears as "25%".
        DataBoostApplication.getStorage().writeInt("REMAINING_DATA_THRESHOLD", 25);
        activity = Robolectric.buildActivity(WelcomeTourActivity.class).setup().get();
        assertPage(0, R.string.welcome_tour_intro_title, "Continue");

        clickNext();
        assertPage(1, R.string.welcome_tour_track_data_title, "Continue");
        assertEquals(activity.getString(R.string.welcome_tour_track_data_description), text(R.id.description_text));

        clickNext();
        assertPage(2, R.string.welcome_tour_notification_title, "Let's go");
        assertTrue(text(R.id.description_text).contains("25%"));
        // Reaching the last page opens nothing by itself; only its button does.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        assertPage(1, R.string.welcome_tour_track_data_title, "Continue");
        // On a later page, back steps the pager back one page instead of closing the screen.
        assertFalse(activity.isFinishing());

        clickNext();
        // From page 1, the first click returns to the last page and the second presses "Let's go".
        clickNext();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupPlanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnFirstPageLeaves() {
        activity = Robolectric.buildActivity(WelcomeTourActivity.class).setup().get();
        activity.onBackPressed();
        // On page 0 there is no earlier page, so back falls through to finishing the activity.
        assertTrue(activity.isFinishing());
    }

    private void clickNext() {
        activity.findViewById(R.id.go_next_button).performClick();
        // Lets the button's debouncer re-enable clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPage(int position, int titleId, String buttonLabel) {
        // viewPager is read from another package, so it must stay public for this test to compile.
        assertEquals(position, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(titleId), text(R.id.page_title));
        assertEquals(buttonLabel, text(R.id.go_next_button));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

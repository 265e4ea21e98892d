/*
 * Launches SplashActivity under Robolectric with the default application and empty preferences. It
 * checks that the splash starts GetStartedActivity and finishes itself.
 */
package com.fenlazo.databoost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.screen.getstarted.GetStartedActivity;
import com.fenlazo.databoost.screen.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does on a fresh install and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Amplitude is put offline so events logged during the launch are queued rather than
        // uploaded.
        Amplitude.getInstance().setOffline(true);
    }

    @Test
    public void freshInstallReachesGetStarted() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DataBoostApplication);
        // setup() drives create, start and resume, so the splash has chosen its route before get()
        // returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // This is the intent the splash passed to startActivity; if none was started it is null
        // and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Start reached: " + next.getComponent().getShortClassName());
        assertEquals(GetStartedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

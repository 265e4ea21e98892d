/*
 * Startup entry screen. It builds the activity's dependency component from the application's,
 * which fills the preference store. It then starts the analytics and experiment libraries and
 * records a notification open when the launching intent carries a FROM_NOTIFICATION extra. Finally
 * it hands off to one of two screens: the FIRST_RUN flag, read as true when unset, chooses
 * GetStartedActivity over MainActivity, and the splash finishes itself either way.
 */
package com.fenlazo.databoost.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.di.ActivityComponent;
import com.fenlazo.databoost.di.ActivityModule;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.di.ActivityComponentBuilder;
import com.fenlazo.databoost.screen.getstarted.GetStartedActivity;
import com.fenlazo.databoost.screen.main.MainActivity;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;
import com.fenlazo.databoost.util.optimizely.OptimizelySetup;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {

    protected PreferenceStore preferences;

    private ActivityComponent component;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent appComponent = ((DataBoostApplication) getApplicationContext()).appComponent;

        component = ActivityComponentBuilder.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .build();

        // Fills preferences; this has to run before the FIRST_RUN read below, which would
        // otherwise dereference a null field.
        component.inject(this);

        // init our analytics
        AmplitudeEvents.initialize(this);
        OptimizelySetup.init(this.getApplication());


        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {

            // The extra's value is the path passed to the push-open event; an intent whose extras
            // lack this key logs nothing.
            if (intent.getStringExtra("FROM_NOTIFICATION") != null) {

                // Event: open the app via a push notification
                GoogleAnalyticsTracker.trackEvent(this, "Notification", "Notification Interaction", "Open App From Notification");

                String path = intent.getStringExtra("FROM_NOTIFICATION");

                AmplitudeEvents.logPushOpened(path);
                Timber.d("App was launched from a notification: %s.", path);
            }

        }

        // show welcome if this is our first run
        if (preferences.readBoolean("FIRST_RUN", true)) {
            Intent startIntent = new Intent(this, GetStartedActivity.class);
            startActivity(startIntent);
            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            SplashActivity.this.finish();
        } else {
            Intent startIntent = new Intent(this, MainActivity.class);
            startActivity(startIntent);
            SplashActivity.this.finish();
        }

    }
}

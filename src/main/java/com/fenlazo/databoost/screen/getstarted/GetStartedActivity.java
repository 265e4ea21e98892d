/*
 * Shows the first onboarding screen. It inflates its layout, makes the links in the
 * terms-of-service text tappable, and logs an analytics event each time the screen starts. Tapping
 * the get-started button logs a second event and opens the welcome tour, with a scene transition
 * where the platform supports one.
 */
package com.fenlazo.databoost.screen.getstarted;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.screen.welcometour.WelcomeTourActivity;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

/**
 * Get started activity.
 */
public class GetStartedActivity extends BaseActivity implements GetStartedView {

    @BindView(R.id.terms_of_service_text)
    protected TextView termsOfServiceText;

    @Override
    public final MvpPresenter createPresenter() {
        return new GetStartedPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        // Without a LinkMovementMethod, links in the text are drawn but do not respond to taps.
        termsOfServiceText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so this view event can fire several
        // times in one visit.
        AmplitudeEvents.logGetStartedView();
    }


    @OnClick(R.id.get_started_button)
    public void getStartedClick() {
        AmplitudeEvents.logGetStartedCta();

        Intent intent = new Intent(this, WelcomeTourActivity.class);
        // Scene transition options exist only from API 21; older devices get a plain activity
        // start.
        if (Build.VERSION.SDK_INT >= 21) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }
}

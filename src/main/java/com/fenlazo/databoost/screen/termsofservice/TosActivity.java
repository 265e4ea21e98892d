/*
 * Shows the terms-of-service text in a screen with an up-navigation toolbar, making links in the
 * text tappable and logging an analytics event each time the screen starts.
 */
package com.fenlazo.databoost.screen.termsofservice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

/**
 * Screen that displays the terms of service
 */
public class TosActivity extends BaseActivity implements TosView
{
    @BindView(R.id.legal_text)
    public TextView mLegalText;

    @Override
    public final MvpPresenter createPresenter() {
        // The presenter is empty, so this screen has no presenter-driven behaviour.
        return new TosPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is only non-null after setSupportActionBar above, so these calls
        // must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Without LinkMovementMethod, links in mLegalText would render but not respond to taps.
        mLegalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged in onStart rather than onCreate, so it fires again whenever the screen becomes
        // visible.
        AmplitudeEvents.logSettingsAboutView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key; the event still falls through
                // to super afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

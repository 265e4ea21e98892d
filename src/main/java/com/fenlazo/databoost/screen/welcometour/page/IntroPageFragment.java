/*
 * Intro page of the welcome tour: inflates its own layout after the base class injects
 * dependencies, and reads its title and description from string resources.
 */
package com.fenlazo.databoost.screen.welcometour.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;

/**
 * Intro fragment for Welcome Tour
 */
public final class IntroPageFragment extends BaseTourFragment {
    public static IntroPageFragment create() {
        return new IntroPageFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is ignored; the call is made only so the base class runs injection
        // first.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_welcome_tour_intro, container, false);
    }

    @Override
    public final String getTitle() {
        // Uses the application context, not getContext(), because the adapter asks for titles on
        // fragments that are never attached.
        return DataBoostApplication.getAppContext().getString(R.string.welcome_tour_intro_title);
    }

    @Override
    public final String getDescription() {
        return DataBoostApplication.getAppContext().getString(R.string.welcome_tour_intro_description);
    }
}

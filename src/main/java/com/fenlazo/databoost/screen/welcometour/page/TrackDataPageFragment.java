/*
 * Track-data page of the welcome tour: inflates its layout after base injection, and reads its
 * title and description from string resources.
 */
package com.fenlazo.databoost.screen.welcometour.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;

/**
 * Track Data fragment for Welcome Tour
 */
public final class TrackDataPageFragment extends BaseTourFragment {
    public static TrackDataPageFragment create() {
        return new TrackDataPageFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is ignored; the call is made only so the base class runs injection
        // first.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_welcome_tour_track_data, container, false);
    }

    @Override
    public final String getTitle() {
        // Uses the application context because the adapter and activity read titles and
        // descriptions from unattached fragments.
        return DataBoostApplication.getAppContext().getString(R.string.welcome_tour_track_data_title);
    }

    @Override
    public final String getDescription() {
        return DataBoostApplication.getAppContext().getString(R.string.welcome_tour_track_data_description);
    }
}

/*
 * Notification page of the welcome tour: inflates its layout after base injection, and builds a
 * description that includes the stored remaining-data threshold.
 */
package com.fenlazo.databoost.screen.welcometour.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;

/**
 * Notification fragment for Welcome Tour
 */
public final class NotificationPageFragment extends BaseTourFragment {
    public static NotificationPageFragment create() {
        return new NotificationPageFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is ignored; the call is made only so the base class runs injection
        // first.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_welcome_tour_notification, container, false);
    }

    @Override
    public final String getTitle() {
        // Uses the application context because titles are read from unattached fragments.
        return DataBoostApplication.getAppContext().getString(R.string.welcome_tour_notification_title);
    }

    @Override
    public final String getDescription() {
        // Read from storage on each call, so the description reflects the threshold current at the
        // moment of the page change.
        int threshold = DataBoostApplication.getStorage().getRemainingDataThreshold();
        // The threshold is passed as the format argument of the description string resource.
        return ((DataBoostApplication)DataBoostApplication.getAppContext())
                .getString(R.string.welcome_tour_notification_description, threshold);
    }
}

/*
 * Supplies the three welcome-tour pages to a ViewPager. The static pageForPosition maps a position
 * to a new page fragment. Both the pager's fragments and its page titles are built through it, and
 * the activity also calls it directly for descriptions.
 */
package com.fenlazo.databoost.screen.welcometour;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenlazo.databoost.screen.welcometour.page.BaseTourFragment;
import com.fenlazo.databoost.screen.welcometour.page.IntroPageFragment;
import com.fenlazo.databoost.screen.welcometour.page.NotificationPageFragment;
import com.fenlazo.databoost.screen.welcometour.page.TrackDataPageFragment;

/**
 * Fragments and viewpager details for Welcome Tour
 */
public final class WelcomeTourPagerAdapter extends FragmentPagerAdapter {

    public WelcomeTourPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public static BaseTourFragment pageForPosition(int position) {
        // The clamping below keeps position within 0 to 2, so each call returns a non-null
        // fragment.
        BaseTourFragment tourFragment = null;

        // Out-of-range positions are clamped: 5 yields the notification page and -1 yields the
        // intro page.
        if (position > 2) {
            position = 2;
        } else if (position < 0) {
            position = 0;
        }

        switch (position) {
            case 0:
                tourFragment = IntroPageFragment.create();
                break;
            case 1:
                tourFragment = TrackDataPageFragment.create();
                break;
            case 2:
                tourFragment = NotificationPageFragment.create();
                break;
        }
        return tourFragment;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager and calls this only
        // for a position it has no fragment for yet.
        return pageForPosition(position);
    }

    @Override
    public final int getCount() {
        // Must match the 0 to 2 range that pageForPosition clamps to, or extra positions would
        // repeat the last page.
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Builds a throwaway fragment just to read its title; getTitle does not depend on the
        // fragment being attached.
        return pageForPosition(position).getTitle();
    }
}

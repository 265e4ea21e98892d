package com.fenlazo.databoost.screen.welcometour;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.w;

import com.fenlazo.databoost.screen.welcometour.page.BaseTourFragment;
import com.fenlazo.databoost.screen.welcometour.page.IntroPageFragment;
import com.fenlazo.databoost.screen.welcometour.page.NotificationPageFragment;
import com.fenlazo.databoost.screen.welcometour.page.TrackDataPageFragment;

/**
 * Fragments and viewpager details for Welcome Tour
 */
public final class WelcomeTourPagerAdapter extends w {

    public WelcomeTourPagerAdapter(r fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Always returns a new fragment, so each title or description lookup creates a throwaway page.
     */
    public static BaseTourFragment pageForPosition(int position) {
        BaseTourFragment tourFragment = null;

        // Clamps the position to 0..2, so 5 gives the notification page and -1 gives the intro
        // page.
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
    public final m a(int position) {
        return pageForPosition(position);
    }

    /**
     * Must stay in step with the cases in pageForPosition; adding a page needs both changed.
     */
    @Override
    public final int c() {
        return 3;
    }

    @Override
    public final CharSequence b(int position) {
        // Titles come from a new, unattached fragment, so getTitle must not depend on fragment
        // state.
        return pageForPosition(position).getTitle();
    }
}

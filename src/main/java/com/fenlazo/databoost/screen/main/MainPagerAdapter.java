/*
 * Supplies the three pages of the main pager, with their tab icons and titles, each looked up by a
 * position from 0 to 2. getItemPosition also serves as a refresh hook: every notifyDataSetChanged
 * reaches it, and Refreshable pages reload before the pager decides to keep them in place.
 */
package com.fenlazo.databoost.screen.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.databudget.DataBudgetFragment;
import com.fenlazo.databoost.screen.settings.SettingsFragment;
import com.fenlazo.databoost.screen.streak.StreakFragment;

/**
 * Three fixed pages. TAB_ICONS, getTabTitle and the switch in getItem(int) must keep the same order.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_ICONS = {
        R.drawable.tab_home,
        R.drawable.tab_streak,
        R.drawable.tab_settings
    };

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment;

        // Out-of-range positions are clamped to the nearest page: 5 gives the settings page and -1
        // gives the data budget page.
        if (position > 2) {
            position = 2;
        }
        else if (position < 0) {
            position = 0;
        }

        switch (position) {
            case 0: fragment = DataBudgetFragment.newInstance(); break;
            case 1: fragment = StreakFragment.newInstance(); break;
            case 2: fragment = SettingsFragment.newInstance(); break;
            default: fragment = new Fragment();
        }

        return fragment;
    }


    @Override
    public final int getCount() {
        // The icon array sets the page count, 3, so adding a page means extending the array, the
        // titles and getItem together.
        return TAB_ICONS.length;
    }

    public static int getTabIcon(int position) {
        // Does not clamp like getItem(int), so an index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return TAB_ICONS[position];
    }

    public static CharSequence getTabTitle(final int position) {
        switch (position) {
            case 0: return "Data Budget";
            case 1: return "Streak";
            case 2: return "Settings";
            // Any other position gets an empty title instead of an exception.
            default: return "";
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    // Lets refreshable pages update themselves whenever item positions are requested
    @Override
    public final int getItemPosition(Object object) {
        if (object instanceof Refreshable) {
            ((Refreshable) object).refresh();
        }

        // The base implementation returns POSITION_UNCHANGED, so existing fragments are kept and
        // not recreated.
        return super.getItemPosition(object);
    }
}

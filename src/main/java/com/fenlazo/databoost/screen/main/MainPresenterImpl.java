/*
 * Fills a TabLayout with one icon tab per adapter page and links tab selection and page swipes in
 * both directions.
 */
package com.fenlazo.databoost.screen.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fenlazo.databoost.base.BasePresenter;

public final class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {

	@Override
	public final void setupTabs(ViewPager pager, MainPagerAdapter pagerAdapter, TabLayout tabLayout) {

        // Clearing first stops a repeated call from adding a second set of tabs.
        tabLayout.removeAllTabs();
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			TabLayout.Tab tab = tabLayout.newTab();
			int icon = MainPagerAdapter.getTabIcon(i);
			// The icon is loaded with tab.parent's context, so a null parent fails here with a clear
			// message.
			tabLayout.addTab(tab.setIcon(icon));
		}

		// This listener moves the tab indicator when pages change, and the next one turns tab taps
		// into page changes.
		pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));

        if (pagerAdapter.getCount() > 0) {
            int curItem = pager.getCurrentItem();
            // Matches the selected tab to a page restored away from the start; for example, pager
            // item 2 selects the third tab.
            if (tabLayout.getSelectedTabPosition() != curItem) {
                TabLayout.Tab tab = tabLayout.getTabAt(curItem);
                if (tab != null) {
                    tab.select();
                }
            }
        }
	}
}

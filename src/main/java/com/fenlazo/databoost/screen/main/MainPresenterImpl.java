package com.fenlazo.databoost.screen.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fenlazo.databoost.base.BasePresenter;

public final class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {

	@Override
	public final void setupTabs(ViewPager pager, MainPagerAdapter pagerAdapter, TabLayout tabLayout) {

        tabLayout.b();
		for (int i = 0; i < pagerAdapter.c(); i++) {
			TabLayout.e_2 tab = tabLayout.a();
			int icon = MainPagerAdapter.getTabIcon(i);
			// The icon is loaded with tab.g's context, so a null g fails here with a clear
			// message.
			if (tab.g == null) {
				throw new IllegalArgumentException("Tab not attached to a TabLayout");
			}
			tabLayout.a(tab.a(android.support.v7.d.a.b_2.b(tab.g.getContext(), icon)));
		}

		// Links both ways, so swiping moves the tab and tapping a tab moves the pager.
		pager.a(new TabLayout.f_2(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.h(pager));

        // Starts both on the same page when they differ, and is skipped when the adapter has no
        // pages.
        if (pagerAdapter.c() > 0) {
            int curItem = pager.getCurrentItem();
            if (tabLayout.getSelectedTabPosition() != curItem) {
                TabLayout.e_2 tab = tabLayout.a(curItem);
                if (tab != null) {
                    tab.a();
                }
            }
        }
	}
}

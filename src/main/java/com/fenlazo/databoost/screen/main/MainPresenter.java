/*
 * Declares the one presenter step that builds the main screen's tabs and links them to the pager.
 */
package com.fenlazo.databoost.screen.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fenlazo.databoost.base.AppPresenter;

public interface MainPresenter extends AppPresenter<MainView> {

	void setupTabs(ViewPager pager, MainPagerAdapter pagerAdapter, TabLayout tabLayout);
	
}

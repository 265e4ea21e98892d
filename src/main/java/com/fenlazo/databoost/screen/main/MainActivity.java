/*
 * Hosts the three main pages in a swipeable pager under a tab strip and passes page and settings
 * events on to analytics. onCreate builds a MainPagerAdapter, has the presenter create and link
 * the tabs, and starts data polling. Each resume polls data and calls notifyDataSetChanged, which
 * makes the adapter refresh every Refreshable page. A settings change returns through
 * onAddDataReserve and takes the same refresh path. dataLevelLogged is shared by
 * onBudgetPercentChanged and onStop, so one budget level is reported between stops.
 */
package com.fenlazo.databoost.screen.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.receiver.DataPollingReceiver;
import com.fenlazo.databoost.screen.databudget.DataBudgetFragment;
import com.fenlazo.databoost.screen.settings.SettingsFragment;
import com.fenlazo.databoost.screen.streak.StreakFragment;
import com.fenlazo.databoost.util.TrafficStatsSupport;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public class MainActivity extends BaseActivity implements DataBudgetFragment.FragmentListener, MainView, SettingsFragment.OnSettingsChangedListener, StreakFragment.OnFragmentInteractionListener {

    @BindView(R.id.main_tabs)
    public TabLayout mTabLayout;
    @BindView(R.id.pager)
    public ViewPager mViewPager;

    /**
     * Created in onCreate. Every later use, including the page listener, comes after that.
     */
    private MainPagerAdapter pagerAdapter;
    
    // Whether the data level has been reported since the last onStop
    private boolean dataLevelLogged = false;

    @Override
    public final MvpPresenter createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // The adapter must be set on the pager before setupTabs, which reads the page count and
        // the pager's current item to build and select the tabs.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        ((MainPresenter) getPresenter()).setupTabs(mViewPager, pagerAdapter, mTabLayout);
        TrafficStatsSupport.isTrafficStatsSupported();
        DataPollingReceiver.scheduleAlarm(this);
    }

    @Override
    protected void onStart() {

        super.onStart();
        GoogleAnalyticsTracker.trackEvent(this, "Launch App", "App Interaction", "Open App");
        // Reports the page now showing, which after a restore need not be the first; for example,
        // item 2 gives "Settings".
        GoogleAnalyticsTracker.trackScreen(this, MainPagerAdapter.getTabTitle(mViewPager.getCurrentItem()).toString());
    }

    @Override
    public void onResume() {

        super.onResume();
        DataPollingReceiver.pollData(this);
        // notifyDataSetChanged makes ViewPager call getItemPosition for each live page, and
        // MainPagerAdapter refreshes Refreshable pages there, so they show the data just polled.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {

        super.onStop();
        // Clearing the flag lets the next onBudgetPercentChanged report a level again after the
        // activity comes back.
        dataLevelLogged = false;
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when onCreate
     * registers it, even though it is declared below.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Do nothing
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Do nothing
        }

        @Override
        public final void onPageSelected(int position) {
            if (pagerAdapter != null) {
                CharSequence tabTitle = MainPagerAdapter.getTabTitle(position);
                GoogleAnalyticsTracker.trackScreen(MainActivity.this, tabTitle.toString());
            }
        }
    };

    @Override
    public final void onAddDataReserve() {
        pagerAdapter.notifyDataSetChanged();
    }

	@Override
	public final void onBudgetPercentChanged(final int percent) {
		// Only the first percentage after each onStop is sent; for example, 80 then 75 sends only
		// 80.
		if (!dataLevelLogged) {
            GoogleAnalyticsTracker.trackEventWithValue(this, "Data", "App Interaction", "Data Level on App Open", Long.valueOf(percent));
            dataLevelLogged = true;
		}
	}
}

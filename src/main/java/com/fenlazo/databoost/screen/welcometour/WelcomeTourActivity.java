/*
 * Runs the welcome carousel: onCreate attaches the pager adapter and a page listener, and the
 * listener updates the title, description and button label on each page change and logs analytics.
 * onStart logs the page showing whenever the screen becomes visible. The next button advances one
 * page, or on the last page logs completion and opens SetupPlanActivity. Back steps to the
 * previous page and only leaves the screen from the first page.
 */
package com.fenlazo.databoost.screen.welcometour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.base.BaseActivity;
import com.fenlazo.databoost.screen.setup.plan.SetupPlanActivity;
import com.fenlazo.databoost.analytics.AmplitudeEvents;
import com.fenlazo.databoost.analytics.GoogleAnalyticsTracker;

/**
 * Activity for Welcome Tour
 */
public class WelcomeTourActivity extends BaseActivity
        implements WelcomeTourView {

    @BindView(R.id.page_title)
    public TextView pageTitle;
    @BindView(R.id.pager)
    public ViewPager viewPager;
    @BindView(R.id.description_text)
    public TextView descriptionText;
    @BindView(R.id.go_next_button)
    protected Button nextButton;

    /**
     * Created in onCreate; the page listener and onStart both read it, so neither may run before
     * onCreate.
     */
    private WelcomeTourPagerAdapter adapter;
    /**
     * Only onPageSelected does work; scroll progress and scroll-state events are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no-op
        }

        @Override
        public final void onPageSelected(int position) {
            // update page-specific views
            String title = adapter.getPageTitle(position).toString();
            pageTitle.setText(title);
            GoogleAnalyticsTracker.trackScreen(WelcomeTourActivity.this, title);
            AmplitudeEvents.logCarouselView(position);

            // The description comes from a fresh fragment built by the static pageForPosition, not
            // from the instance the pager shows.
            String description = WelcomeTourPagerAdapter.pageForPosition(position).getDescription();
            descriptionText.setText(description);

            // With a count of 3, position 2 is the last page and gets the "let's go" label, and
            // positions 0 and 1 get "continue".
            if (position == adapter.getCount() - 1) {
                nextButton.setText(R.string.welcome_tour_lets_go_button);
            } else {
                nextButton.setText(R.string.welcome_tour_continue_button);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // no-op
        }
    };

    @Override
    public final MvpPresenter createPresenter() {
        return new WelcomeTourPresenter();
    }

    @Override
    public void onBackPressed() {
        // On page 2, back moves to page 1, then to page 0, and only a back press on page 0 closes
        // the activity.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_tour);

        // animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window enter and exit transitions exist only from Lollipop on, hence the version
            // check.
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Slide(Gravity.LEFT));
        }

        // setup viewpager
        adapter = new WelcomeTourPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The listener is added after the adapter is set, so every page change it reports belongs
        // to this adapter.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the tracking done in onPageSelected for whichever page is current when the
        // screen becomes visible, including on return from setup.
        int position = viewPager.getCurrentItem();
        GoogleAnalyticsTracker.trackScreen(this, adapter.getPageTitle(position).toString());
        AmplitudeEvents.logCarouselView(position);
    }

    @OnClick(R.id.go_next_button)
    public void goToNextPage() {
        int currentPage = viewPager.getCurrentItem();
        // next page or "let's go" into setup
        if (currentPage < adapter.getCount() - 1) {
            // Advancing fires onPageSelected, which updates the labels and logs the new page.
            viewPager.setCurrentItem(currentPage + 1);
        } else {
            // Reached only on the last page; the tour activity stays in the back stack beneath
            // setup.
            AmplitudeEvents.logCarouselComplete();
            Intent intent = new Intent(this, SetupPlanActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The scene-transition bundle lets the window transitions set in onCreate play
                // when setup opens.
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            } else {
                startActivity(intent);
            }
        }
    }
}

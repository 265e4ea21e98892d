/*
 * Finds the page title, pager, description text and next button in the given root view and assigns
 * them to the activity's fields. It also wires a click on the next button to goToNextPage. unbind
 * nulls those fields and removes the click listener, and a second call throws.
 */
package com.fenlazo.databoost.screen.welcometour;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class WelcomeTourActivity_ViewBinding<T extends WelcomeTourActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can remove the click listener after the target's button field is
   * cleared.
   */
  private View nextButtonView;

  public WelcomeTourActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler; a missing view fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.go_next_button, "field 'nextButton' and method 'goToNextPage'");
    target.nextButton = Utils.castView(view, R.id.go_next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap does
    // not skip a page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.goToNextPage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.viewPager = null;
    target.descriptionText = null;
    target.nextButton = null;

    // Clearing the listener stops the anonymous listener from keeping the target alive.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

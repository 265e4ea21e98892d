package com.fenlazo.databoost.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenlazo.databoost.R;

/**
 * Contains helper methods for configuring Toolbar.
 */
public final class ToolbarUtils {

  /**
   * Updates toolbar so that it has default back arrow and triggers the activity's back handling
   * when the arrow is clicked.
   *
   * @param activity Toolbar's parent activity
   * @param toolbar Toolbar instance
   */
  public static void configureBackNavigation(final AppCompatActivity activity, Toolbar toolbar) {
    activity.setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    // Gives the icon-only back button a spoken label.
    toolbar.setNavigationContentDescription(R.string.toolbar_back_content_description);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Routes the arrow through onBackPressed, the same path the system back key takes.
        activity.onBackPressed();
      }
    });
  }
}

/*
 * Declares what dialog- and fragment-level code can get from this component: field injection for a
 * tour page, two dialogs and the settings fragment, and access to the data-budget, streak and
 * settings presenters.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.dialogs.MonthlyPlanDialog;
import com.fenlazo.databoost.dialogs.UsageAdjustmentDialog;
import com.fenlazo.databoost.screen.databudget.DataBudgetPresenter;
import com.fenlazo.databoost.screen.settings.SettingsFragment;
import com.fenlazo.databoost.screen.settings.SettingsPresenter;
import com.fenlazo.databoost.screen.streak.StreakPresenter;
import com.fenlazo.databoost.screen.welcometour.page.BaseTourFragment;

public interface DialogComponent {

    void inject(BaseTourFragment baseTourFragment);

    void inject(MonthlyPlanDialog monthlyPlanDialog);

    void inject(UsageAdjustmentDialog usageAdjustmentDialog);

    void inject(SettingsFragment settingsFragment);

    DataBudgetPresenter getDataBudgetPresenter();

    StreakPresenter getStreakPresenter();

    SettingsPresenter getSettingsPresenter();

}

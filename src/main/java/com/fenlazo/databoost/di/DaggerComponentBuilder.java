package com.fenlazo.databoost.di;

import com.fenlazo.databoost.dialogs.MonthlyPlanDialog;
import com.fenlazo.databoost.dialogs.MonthlyPlanDialog_MembersInjector;
import com.fenlazo.databoost.dialogs.UsageAdjustmentDialog;
import com.fenlazo.databoost.dialogs.UsageAdjustmentDialog_MembersInjector;
import com.fenlazo.databoost.screen.databudget.DataBudgetFragment;
import com.fenlazo.databoost.screen.databudget.DataBudgetFragment_MembersInjector;
import com.fenlazo.databoost.screen.databudget.DataBudgetModel;
import com.fenlazo.databoost.screen.databudget.DataBudgetPresenter;
import com.fenlazo.databoost.screen.settings.SettingsFragment;
import com.fenlazo.databoost.screen.settings.SettingsFragment_MembersInjector;
import com.fenlazo.databoost.screen.settings.SettingsPresenter;
import com.fenlazo.databoost.screen.streak.StreakFragment;
import com.fenlazo.databoost.screen.streak.StreakFragment_MembersInjector;
import com.fenlazo.databoost.screen.streak.StreakInteractor;
import com.fenlazo.databoost.screen.streak.StreakPresenter;
import com.fenlazo.databoost.screen.welcometour.fragment.BaseTourFragment;
import com.fenlazo.databoost.screen.welcometour.fragment.TourFragmentMembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog- and fragment-level component. All shared objects come from the AppComponent given to the
 * builder. The DialogModule holds no state.
 */
public final class DaggerComponentBuilder implements DialogComponent {
    private c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private a.a_2<BaseTourFragment> tourFragmentMembersInjector;

    private c.a.a_2<EventBus> eventBusProvider;

    private a.a_2<MonthlyPlanDialog> monthlyPlanDialogMembersInjector;

    private a.a_2<UsageAdjustmentDialog> usageAdjustmentDialogMembersInjector;

    private a.a_2<DataBudgetFragment> dataBudgetFragmentMembersInjector;

    private a.a_2<StreakFragment> streakFragmentMembersInjector;

    private a.a_2<SettingsFragment> settingsFragmentMembersInjector;

    private c.a.a_2<DataBudgetModel> dataBudgetModelProvider;

    private c.a.a_2<DataBudgetPresenter> dataBudgetPresenterProvider;

    private c.a.a_2<StreakInteractor> streakInteractorProvider;

    private c.a.a_2<StreakPresenter> streakPresenterProvider;

    private c.a.a_2<SettingsPresenter> settingsPresenterProvider;

    private DaggerComponentBuilder(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Order matters: both AppComponent-backed providers must exist before the injectors, and each
     * model or interactor provider before the presenter that takes it.
     */
    private void initialize(final Builder builder) {

        this.preferenceStoreProvider =
                new a.a.b_2<PreferenceStore>() {
                    // Captured once here. Each call asks the AppComponent again for its store.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PreferenceStore a() {
                        return a.a.c_2.a(
                                appComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.tourFragmentMembersInjector = TourFragmentMembersInjector.create(preferenceStoreProvider);

        this.eventBusProvider =
                new a.a.b_2<EventBus>() {
                    // Same pattern as the store: the bus comes from AppComponent on every call,
                    // and AppComponentImpl returns the default bus.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public EventBus a() {
                        return a
                                .a
                                .c_2
                                .a(
                                        appComponent.getEventBus(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.monthlyPlanDialogMembersInjector =
                MonthlyPlanDialog_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.usageAdjustmentDialogMembersInjector =
                UsageAdjustmentDialog_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.dataBudgetFragmentMembersInjector =
                DataBudgetFragment_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.streakFragmentMembersInjector =
                StreakFragment_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.settingsFragmentMembersInjector =
                SettingsFragment_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        // Must be assigned before the presenter factory below, which reads this field.
        this.dataBudgetModelProvider =
                a.a.a_2.a(
                        DataBudgetModelFactory.create(builder.dialogModule, preferenceStoreProvider));

        this.dataBudgetPresenterProvider =
                a.a.a_2.a(
                        DataBudgetPresenterFactory.create(builder.dialogModule, dataBudgetModelProvider));

        // Likewise, the streak interactor comes before the streak presenter that takes it.
        this.streakInteractorProvider =
                a.a.a_2.a(
                        StreakInteractorFactory.create(builder.dialogModule, preferenceStoreProvider));

        this.streakPresenterProvider =
                a.a.a_2.a(
                        StreakPresenterFactory.create(builder.dialogModule, streakInteractorProvider));

        // The settings presenter has no dependencies and only receives the module.
        this.settingsPresenterProvider =
                a.a.a_2.a(SettingsPresenterFactory.create(builder.dialogModule));
    }

    /**
     * Tour fragments get only the store. The dialog and fragment injectors below also take the
     * bus.
     */
    @Override
    public void inject(BaseTourFragment baseTourFragment) {
        tourFragmentMembersInjector.a(baseTourFragment);
    }

    @Override
    public void inject(MonthlyPlanDialog monthlyPlanDialog) {
        monthlyPlanDialogMembersInjector.a(monthlyPlanDialog);
    }

    @Override
    public void inject(UsageAdjustmentDialog usageAdjustmentDialog) {
        usageAdjustmentDialogMembersInjector.a(usageAdjustmentDialog);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.a(settingsFragment);
    }

    /**
     * The presenter comes with its model already linked to it. See DataBudgetPresenterFactory.
     */
    @Override
    public DataBudgetPresenter getDataBudgetPresenter() {
        return dataBudgetPresenterProvider.a();
    }

    @Override
    public StreakPresenter getStreakPresenter() {
        return streakPresenterProvider.a();
    }

    @Override
    public SettingsPresenter getSettingsPresenter() {
        return settingsPresenterProvider.a();
    }

    public static final class Builder {
        DialogModule dialogModule;
        AppComponent appComponent;

        private Builder() {}

        /**
         * Unlike the activity component, a missing DialogModule is replaced with a new one. Only
         * the AppComponent is required.
         */
        public DialogComponent build() {
            if (dialogModule == null) {
                this.dialogModule = new DialogModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerComponentBuilder(this);
        }

        public Builder dialogModule(DialogModule dialogModule) {
            this.dialogModule = a.a.c_2.a(dialogModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = a.a.c_2.a(appComponent);
            return this;
        }
    }
}

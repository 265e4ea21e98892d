/*
 * Implements DialogComponent, which serves dialogs, fragments and their presenters, on top of an
 * AppComponent. The Builder requires the AppComponent but creates an empty DialogModule when none
 * is given. initialize wraps the AppComponent's store and bus getters in uncached providers and
 * hands them to six members injectors. It also chains memoized providers: store to data-budget
 * model to data-budget presenter, store to streak interactor to streak presenter, and a standalone
 * settings presenter. Because of DoubleCheck, each component instance hands out one instance of
 * each presenter.
 */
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
import com.fenlazo.databoost.screen.settings.SettingsFragmentMembersInjector;
import com.fenlazo.databoost.screen.settings.SettingsPresenter;
import com.fenlazo.databoost.screen.streak.StreakFragment;
import com.fenlazo.databoost.screen.streak.StreakFragment_MembersInjector;
import com.fenlazo.databoost.screen.streak.StreakInteractor;
import com.fenlazo.databoost.screen.streak.StreakPresenter;
import com.fenlazo.databoost.screen.welcometour.page.BaseTourFragment;
import com.fenlazo.databoost.screen.welcometour.page.TourFragmentMembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public final class DaggerComponentBuilder implements DialogComponent {
    private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private dagger.MembersInjector<BaseTourFragment> tourFragmentMembersInjector;

    private javax.inject.Provider<EventBus> eventBusProvider;

    private dagger.MembersInjector<MonthlyPlanDialog> monthlyPlanDialogMembersInjector;

    private dagger.MembersInjector<UsageAdjustmentDialog> usageAdjustmentDialogMembersInjector;

    private dagger.MembersInjector<DataBudgetFragment> dataBudgetFragmentMembersInjector;

    private dagger.MembersInjector<StreakFragment> streakFragmentMembersInjector;

    private dagger.MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    /**
     * Memoized so the presenter factory gets the same model object every time it asks within this
     * component.
     */
    private javax.inject.Provider<DataBudgetModel> dataBudgetModelProvider;

    private javax.inject.Provider<DataBudgetPresenter> dataBudgetPresenterProvider;

    private javax.inject.Provider<StreakInteractor> streakInteractorProvider;

    private javax.inject.Provider<StreakPresenter> streakPresenterProvider;

    private javax.inject.Provider<SettingsPresenter> settingsPresenterProvider;

    /**
     * Only reached from Builder.build, which has already checked the AppComponent and filled in a
     * DialogModule.
     */
    private DaggerComponentBuilder(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }
    
    private void initialize(final Builder builder) {

        // Every get asks the AppComponent again; with AppComponentImpl, which memoizes its store,
        // all injectors here end up with the same PreferenceStore.
        this.preferenceStoreProvider =
                new dagger.internal.Factory<PreferenceStore>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PreferenceStore get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.tourFragmentMembersInjector = TourFragmentMembersInjector.create(preferenceStoreProvider);

        // Same pattern for the event bus; a null reply throws NullPointerException with the
        // message below.
        this.eventBusProvider =
                new dagger.internal.Factory<EventBus>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public EventBus get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                        appComponent.getEventBus(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Both providers must already be assigned at this point; passing the fields any earlier
        // would hand the injectors null references.
        this.monthlyPlanDialogMembersInjector =
                MonthlyPlanDialog_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.usageAdjustmentDialogMembersInjector =
                UsageAdjustmentDialog_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.dataBudgetFragmentMembersInjector =
                DataBudgetFragment_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.streakFragmentMembersInjector =
                StreakFragment_MembersInjector.create(eventBusProvider, preferenceStoreProvider);

        this.settingsFragmentMembersInjector =
                SettingsFragmentMembersInjector.create(eventBusProvider, preferenceStoreProvider);

        // Assigned before the presenter provider, which takes it as input; DoubleCheck builds one
        // model on first use.
        this.dataBudgetModelProvider =
                dagger.internal.DoubleCheck.provider(
                        DataBudgetModelFactory.create(builder.dialogModule, preferenceStoreProvider));

        // The presenter's first get pulls the memoized model, so the model is created only when
        // getDataBudgetPresenter is first called.
        this.dataBudgetPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        DataBudgetPresenterFactory.create(builder.dialogModule, dataBudgetModelProvider));

        // First half of the streak chain: the interactor is memoized here so the presenter
        // provider below receives a single shared instance.
        this.streakInteractorProvider =
                dagger.internal.DoubleCheck.provider(
                        StreakInteractorFactory.create(builder.dialogModule, preferenceStoreProvider));

        this.streakPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        StreakPresenterFactory.create(builder.dialogModule, streakInteractorProvider));

        // Needs neither store nor bus, yet is still memoized, so there is one SettingsPresenter
        // per component.
        this.settingsPresenterProvider =
                dagger.internal.DoubleCheck.provider(SettingsPresenterFactory.create(builder.dialogModule));
    }

    @Override
    public void inject(BaseTourFragment baseTourFragment) {
        tourFragmentMembersInjector.injectMembers(baseTourFragment);
    }

    @Override
    public void inject(MonthlyPlanDialog monthlyPlanDialog) {
        monthlyPlanDialogMembersInjector.injectMembers(monthlyPlanDialog);
    }

    @Override
    public void inject(UsageAdjustmentDialog usageAdjustmentDialog) {
        usageAdjustmentDialogMembersInjector.injectMembers(usageAdjustmentDialog);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }

    @Override
    public DataBudgetPresenter getDataBudgetPresenter() {
        // Returns the same presenter on every call for this component; a second component builds
        // its own.
        return dataBudgetPresenterProvider.get();
    }

    @Override
    public StreakPresenter getStreakPresenter() {
        return streakPresenterProvider.get();
    }

    @Override
    public SettingsPresenter getSettingsPresenter() {
        return settingsPresenterProvider.get();
    }

    public static final class Builder {
        DialogModule dialogModule;
        AppComponent appComponent;

        private Builder() {}

        /**
         * Supplies an empty DialogModule when none was set, since that class holds no state. It
         * refuses to build without an AppComponent because every store and bus lookup goes through
         * it.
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
            // checkNotNull throws NullPointerException on null, so passing null does not fall back
            // to the default module.
            this.dialogModule = dagger.internal.Preconditions.checkNotNull(dialogModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}

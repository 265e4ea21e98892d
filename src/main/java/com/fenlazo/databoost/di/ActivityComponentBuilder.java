/*
 * Implements ActivityComponent on top of an already built AppComponent and an ActivityModule, and
 * the nested Builder requires both before build. At construction, initialize wires one chain: a
 * preference-store provider that asks the AppComponent on each get, which feeds two members
 * injectors and three presenter factories. The presenter providers are wrapped in DoubleCheck, so
 * each component instance creates each presenter once, on the first getter call, and returns that
 * same object afterwards. Separate components hold separate presenters. The inject methods and
 * getters only delegate to fields set by initialize, and the private constructor runs initialize
 * before any of them can be called.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.setup.billingcycle.BillingCyclePresenter;
import com.fenlazo.databoost.screen.setup.plan.PlanPresenter;
import com.fenlazo.databoost.screen.setup.usageadjustment.UsageAdjustmentPresenter;
import com.fenlazo.databoost.screen.splash.SplashActivity;
import com.fenlazo.databoost.screen.splash.SplashActivity_MembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

public final class ActivityComponentBuilder implements ActivityComponent {
    private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private dagger.MembersInjector<ActivityPresenterModule> activityPresenterModuleMembersInjector;

    private dagger.MembersInjector<SplashActivity> splashActivityMembersInjector;

    private javax.inject.Provider<PlanPresenter> planPresenterProvider;

    private javax.inject.Provider<BillingCyclePresenter> billingCyclePresenterProvider;

    private javax.inject.Provider<UsageAdjustmentPresenter> usageAdjustmentPresenterProvider;

    private ActivityComponentBuilder(Builder builder) {
        // The assert only checks when assertions are enabled; build has already ensured a non-null
        // builder, and initialize reads its fields immediately.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        ActivityModule activityModule;
        AppComponent appComponent;

        private Builder() {}

        /**
         * Fails fast with IllegalStateException naming the unset type; no default is created for
         * either module, so both setters must have been called.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(
                        ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentBuilder(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // checkNotNull throws NullPointerException on a null argument here, so a null never
            // reaches build's check.
            this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private void initialize(final Builder builder) {

        // Not cached: every get calls appComponent.getPreferenceStore() again, which leaves
        // sharing up to the AppComponent. A null reply becomes a NullPointerException carrying the
        // message below.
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

        this.activityPresenterModuleMembersInjector =
                ActivityPresenterModule_MembersInjector.create(preferenceStoreProvider);

        this.splashActivityMembersInjector =
                SplashActivity_MembersInjector.create(preferenceStoreProvider);

        // DoubleCheck memoizes: the first getPlanPresenter call builds the presenter from the
        // store, and later calls return that instance.
        this.planPresenterProvider =
                dagger.internal.DoubleCheck.provider(PlanPresenterFactory.create(builder.activityModule, preferenceStoreProvider));

        this.billingCyclePresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        BillingCyclePresenterFactory.create(builder.activityModule, preferenceStoreProvider));

        this.usageAdjustmentPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        UsageAdjustmentPresenterFactory.create(builder.activityModule, preferenceStoreProvider));
    }

    @Override
    public void inject(ActivityPresenterModule presenterModule) {
        // Writes the store into presenterModule.preferenceStore; a null module throws
        // NullPointerException.
        activityPresenterModuleMembersInjector.injectMembers(presenterModule);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public PlanPresenter getPlanPresenter() {
        return planPresenterProvider.get();
    }

    @Override
    public BillingCyclePresenter getBillingCyclePresenter() {
        return billingCyclePresenterProvider.get();
    }

    @Override
    public UsageAdjustmentPresenter getUsageAdjustmentPresenter() {
        return usageAdjustmentPresenterProvider.get();
    }
}

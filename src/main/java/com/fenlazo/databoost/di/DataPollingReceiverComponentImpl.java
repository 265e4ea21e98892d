/*
 * Fills DataPollingReceiver fields with the preference store from an AppComponent held by the
 * nested Builder. The store provider is not cached and calls getPreferenceStore on each get, so
 * the AppComponent decides whether the store is shared.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.receiver.DataPollingReceiver;
import com.fenlazo.databoost.receiver.DataPollingReceiver_MembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

public final class DataPollingReceiverComponentImpl
        implements DataPollingReceiverComponent {
    private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private dagger.MembersInjector<DataPollingReceiver> dataPollingReceiverMembersInjector;

    /**
     * Public constructor; the byte is ignored and only separates this signature from the private
     * one. builder.appComponent must be set beforehand, or every store lookup throws
     * NullPointerException.
     */
    public DataPollingReceiverComponentImpl(Builder builder, byte unused) {
        this(builder);
    }

    private DataPollingReceiverComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Public and assigned directly, since this builder has no setter or null check of its own.
         */
        public AppComponent appComponent;

        private Builder() {}
    }

    private void initialize(final Builder builder) {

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

        this.dataPollingReceiverMembersInjector =
                DataPollingReceiver_MembersInjector.create(preferenceStoreProvider);
    }

    @Override
    public void inject(DataPollingReceiver dataPollingReceiver) {
        dataPollingReceiverMembersInjector.injectMembers(dataPollingReceiver);
    }
}
